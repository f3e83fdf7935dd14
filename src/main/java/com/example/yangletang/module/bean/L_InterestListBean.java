/*
 * Holds a flat list of activities under a message and status. Unlike the other list response,
 * result is a List of ResultEntity directly, with no paging wrapper, so there is no page number or
 * total count to read. Each ResultEntity repeats the activity fields of the list item beans,
 * except that moreDetails is typed Object.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

public class L_InterestListBean extends BasicRespondBean {

    private String message;
    private String status;
    /**
     * This is null until set. getResult returns the same list reference, so caller edits change
     * the bean.
     */
    private List<ResultEntity> result;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Same members as L_ActivitisListBean's ResultListEntity. The one difference is moreDetails,
     * which here is Object instead of String.
     */
    public static class ResultEntity {

        private int actId;
        private String actTopic;
        private String actPhotoName;
        private String priKey;
        /**
         * A double, so values like 0.1 are held only approximately.
         */
        private double enrollPrice;
        private int enrollLimit;
        /**
         * Typed Object, so it can hold a string or any other value. Callers must check its type
         * before treating it as text.
         */
        private Object moreDetails;
        private String address;
        private String detailAdd;
        /**
         * The four time fields default to 0 when unset. No begin-before-end rule is checked.
         */
        private long beginTime;
        private long endTime;
        private long enrollBeginTime;
        private long enrollEndTime;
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

        public void setPriKey(String priKey) {
            this.priKey = priKey;
        }

        public void setEnrollPrice(double enrollPrice) {
            this.enrollPrice = enrollPrice;
        }

        public void setEnrollLimit(int enrollLimit) {
            this.enrollLimit = enrollLimit;
        }

        public void setMoreDetails(Object moreDetails) {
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

        public String getPriKey() {
            return priKey;
        }

        public double getEnrollPrice() {
            return enrollPrice;
        }

        public int getEnrollLimit() {
            return enrollLimit;
        }

        /**
         * Returns the stored object unconverted. Calling toString on a null value here throws
         * NullPointerException.
         */
        public Object getMoreDetails() {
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
