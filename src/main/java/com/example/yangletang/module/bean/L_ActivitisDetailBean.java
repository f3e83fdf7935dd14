/*
 * Holds the response for a single activity's details: a message and status, the user's favorite
 * id, an enrollment flag, and a nested ResultEntity with the activity's own fields. It consists
 * only of setters and getters, with no checks or derived values. Any field never set keeps Java's
 * default: null for strings and objects, 0 for numbers, false for the boolean.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

public class L_ActivitisDetailBean extends BasicRespondBean {

    private String message;
    private ResultEntity result;
    /**
     * Stored as a string. It stays null when no value has been set.
     */
    private String favId;
    /**
     * Defaults to false, so a response that never sets it reads as not enrolled.
     */
    private boolean ifEnroll;
    /**
     * This response-level status is separate from the status field inside ResultEntity; each has
     * its own setter.
     */
    private String status;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setFavId(String favId) {
        this.favId = favId;
    }

    public void setIfEnroll(boolean ifEnroll) {
        this.ifEnroll = ifEnroll;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getFavId() {
        return favId;
    }

    /**
     * The getter uses the boolean is-prefix, so bean-style tools read the property as ifEnroll.
     */
    public boolean isIfEnroll() {
        return ifEnroll;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Static nested, so it can be created without an outer bean. It carries the same activity
     * fields as the list item in L_ActivitisListBean, plus enrollCount.
     */
    public static class ResultEntity {

        private int actId;
        private String actTopic;
        private String actPhotoName;
        /**
         * Stored exactly as given; nothing here compares it with enrollLimit.
         */
        private int enrollCount;
        private String priKey;
        /**
         * Held as a binary double. A price such as 0.1 is therefore stored only approximately, and
         * exact money sums need rounding by the caller.
         */
        private double enrollPrice;
        private int enrollLimit;
        private String moreDetails;
        private String address;
        private String detailAdd;
        /**
         * The four time fields are plain longs and default to 0 when unset. Nothing here checks
         * that begin comes before end.
         */
        private long beginTime;
        private long endTime;
        private long enrollBeginTime;
        private long enrollEndTime;
        /**
         * This status belongs to the activity record and is independent of the outer response's
         * status.
         */
        private String status;

        public void setActId(int actId) {
            this.actId = actId;
        }

        public void setActTopic(String actTopic) {
            this.actTopic = actTopic;
        }

        public void setActPhotoName(String actPhotoName) {
            this.actPhotoName = actPhotoName;
        }

        public void setEnrollCount(int enrollCount) {
            this.enrollCount = enrollCount;
        }

        public void setPriKey(String priKey) {
            this.priKey = priKey;
        }

        public void setEnrollPrice(double enrollPrice) {
            this.enrollPrice = enrollPrice;
        }

        public void setEnrollLimit(int enrollLimit) {
            this.enrollLimit = enrollLimit;
        }

        public void setMoreDetails(String moreDetails) {
            this.moreDetails = moreDetails;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setDetailAdd(String detailAdd) {
            this.detailAdd = detailAdd;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEnrollBeginTime(long enrollBeginTime) {
            this.enrollBeginTime = enrollBeginTime;
        }

        public void setEnrollEndTime(long enrollEndTime) {
            this.enrollEndTime = enrollEndTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getActId() {
            return actId;
        }

        public String getActTopic() {
            return actTopic;
        }

        public String getActPhotoName() {
            return actPhotoName;
        }

        public int getEnrollCount() {
            return enrollCount;
        }

        public String getPriKey() {
            return priKey;
        }

        public double getEnrollPrice() {
            return enrollPrice;
        }

        public int getEnrollLimit() {
            return enrollLimit;
        }

        public String getMoreDetails() {
            return moreDetails;
        }

        public String getAddress() {
            return address;
        }

        public String getDetailAdd() {
            return detailAdd;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public long getEnrollBeginTime() {
            return enrollBeginTime;
        }

        public long getEnrollEndTime() {
            return enrollEndTime;
        }

        public String getStatus() {
            return status;
        }
    }
}
