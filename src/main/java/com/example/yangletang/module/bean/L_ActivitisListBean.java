/*
 * Holds a paged list of activities: a message and status, plus a ResultEntity with paging numbers
 * and a list of ResultListEntity items. Every member is a plain setter or getter. Paging values
 * are stored as given and never derived from one another, and list getters return the stored list
 * reference itself.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

public class L_ActivitisListBean extends BasicRespondBean {

    private String message;
    private String status;
    /**
     * This is null until setResult is called. Callers that read paging data must check for that
     * first.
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

    /**
     * Paging wrapper. pageSize, pageNo, rowCount and pageCount are independent ints, so none is
     * computed from the others. For example, setting rowCount 45 and pageSize 10 leaves pageCount
     * at 0 until it is set explicitly.
     */
    public static class ResultEntity {

        private int pageSize;
        private int pageNo;
        private int rowCount;
        private int pageCount;
        /**
         * Stores whatever list is passed in, with no check on its contents or order.
         */
        private List<Integer> pageSizeList;
        /**
         * Holds the items of the current page. It is null if never set, which differs from an
         * empty list.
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

        /**
         * Returns the stored list itself, so a caller that adds or removes items changes this
         * bean's contents.
         */
        public List<ResultListEntity> getResultList() {
            return resultList;
        }

        /**
         * Carries the same fields as L_ActivitisDetailBean.ResultEntity except enrollCount, so a
         * list item cannot report how many have enrolled.
         */
        public static class ResultListEntity {

            private int actId;
            private String actTopic;
            private String actPhotoName;
            private String priKey;
            /**
             * Double, so prices are stored approximately; for example, 0.1 has no exact binary
             * form.
             */
            private double enrollPrice;
            private int enrollLimit;
            private String moreDetails;
            private String address;
            private String detailAdd;
            /**
             * The time fields default to 0 when unset, and no ordering between them is enforced.
             */
            private long beginTime;
            private long endTime;
            private long enrollBeginTime;
            private long enrollEndTime;
            /**
             * This per-item status is distinct from the response-level status on the outer bean.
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
