/*
 * Holds a paged list of people taking part in an activity, as a message and status string plus one
 * result object. The result carries four paging counters, a list of page-size choices and the list
 * of per-person entries. Each entry also has a selection flag that the other fields lack. Every
 * accessor just stores or returns its field, with no checks, copies or derived values.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

import java.util.List;

/**
 *     参与该活动的用户的列表
 */

public class L_JoinerListBean extends BasicRespondBean{

    private String message;

    private String status;

    /**
     * Null until setResult is called, so callers reading the paging data or entries need a null
     * check first.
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
         * The four counters default to 0 and are stored independently; nothing here checks that
         * pageNo lies within pageCount or that rowCount agrees with pageSize and pageCount.
         */
        private int pageSize;
        private int pageNo;
        private int pageCount;
        private int rowCount;
        private List<Integer> pageSizeList;
        /**
         * Both lists are kept by reference: the setter stores the caller's list and the getter
         * returns that same list, so changes made through either side show in this object.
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
            private int attId;
            private int accountId;
            private String attName;
            private String attSex;
            private String attPhone;
            private String attIdNum;
            private String attComment;
            /**
             * bornDate is held as text, not as a date type, so any parsing or formatting is left
             * to callers.
             */
            private String bornDate;
            private String status;

            /**
             * Selection flag for this entry, false by default; unlike the other fields it is read
             * through isSelected and written through setIsSelected, so each entry of a list can be
             * flipped on its own.
             */
            private boolean IsSelected;

            public boolean isSelected() {
                return IsSelected;
            }

            public void setIsSelected(boolean isSelected) {
                IsSelected = isSelected;
            }

            public void setAttId(int attId) {
                this.attId = attId;
            }

            public void setAccountId(int accountId) {
                this.accountId = accountId;
            }

            public void setAttName(String attName) {
                this.attName = attName;
            }

            public void setAttSex(String attSex) {
                this.attSex = attSex;
            }

            public void setAttPhone(String attPhone) {
                this.attPhone = attPhone;
            }

            public void setAttIdNum(String attIdNum) {
                this.attIdNum = attIdNum;
            }

            public void setAttComment(String attComment) {
                this.attComment = attComment;
            }

            public void setBornDate(String bornDate) {
                this.bornDate = bornDate;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getAttId() {
                return attId;
            }

            public int getAccountId() {
                return accountId;
            }

            public String getAttName() {
                return attName;
            }

            public String getAttSex() {
                return attSex;
            }

            public String getAttPhone() {
                return attPhone;
            }

            public String getAttIdNum() {
                return attIdNum;
            }

            public String getAttComment() {
                return attComment;
            }

            public String getBornDate() {
                return bornDate;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
