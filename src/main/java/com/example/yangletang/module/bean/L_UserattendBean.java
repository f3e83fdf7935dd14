/*
 * Holds a paged list of activity records for a user, as a message and status string plus one
 * result object. The result wraps four paging counters, a list of page-size choices and the
 * entries. Each entry describes one activity with its topic, price, place and four time values.
 * The outer and paging shape matches the other list beans in this package, but the entry fields
 * differ. All accessors only store or return a field, with no checks or conversions.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

/**
 *  用户考勤记录
 */

public class L_UserattendBean extends BasicRespondBean{

    private String message;
    private String status;
    /**
     * Stays null until setResult is called; calling getResult().getResultList() on a fresh
     * instance throws NullPointerException.
     */
    private ResultEntity result;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        /**
         * Paging counters default to 0 and are set one by one; the class keeps no rule tying
         * pageNo, pageCount, rowCount and pageSize together.
         */
        private int pageSize;
        private int pageNo;
        private int pageCount;
        private int rowCount;
        private List<Integer> pageSizeList;
        /**
         * Lists are held by reference, so the list passed to a setter is the one later returned,
         * and any change to it is seen here.
         */
        private List<ResultListEntity> resultList;

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public void setRowCount(int rowCount) {
            this.rowCount = rowCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageSizeList(List<Integer> pageSizeList) {
            this.pageSizeList = pageSizeList;
        }

        public void setResultList(List<ResultListEntity> resultList) {
            this.resultList = resultList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        public int getRowCount() {
            return rowCount;
        }

        public int getPageCount() {
            return pageCount;
        }

        public List<Integer> getPageSizeList() {
            return pageSizeList;
        }

        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        public static class ResultListEntity {
            private int actId;
            private String actTopic;
            private String actPhotoName;
            private String priKey;
            /**
             * Price is a double, so values such as 0.1 may not be held exactly; compare or sum it
             * with care, and format it before showing it.
             */
            private double enrollPrice;
            /**
             * enrollLimit is a plain int defaulting to 0; nothing here tells an unset limit apart
             * from a limit of zero.
             */
            private int enrollLimit;
            private String moreDetails;
            private String address;
            /**
             * address and detailAdd are kept as two separate strings; joining them for display is
             * up to the caller.
             */
            private String detailAdd;
            /**
             * The four time fields are longs defaulting to 0, stored as given with no unit
             * conversion; nothing here checks that beginTime precedes endTime or that the
             * enrollment window comes before the activity.
             */
            private long beginTime;
            private long endTime;
            private long enrollBeginTime;
            private long enrollEndTime;
            /**
             * status is free text; this class does not define which values it may take.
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
}
