/*
 * Holds the response for one participant's details: a message and status plus a ResultEntity of
 * att-prefixed fields, an account id and a birth date. Every member is a plain setter or getter,
 * so unset fields keep Java defaults.
 */
package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

public class L_JoinerInfoBean extends BasicRespondBean {

    private String message;
    private String status;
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
     * Static nested record, so it can be built on its own. attId and accountId are ints that read
     * 0 when unset, which is indistinguishable from an explicit 0.
     */
    public static class ResultEntity {

        private int attId;
        private int accountId;
        private String attName;
        private String attSex;
        private String attPhone;
        /**
         * Stored as a string, so leading zeros and letters are kept exactly as given.
         */
        private String attIdNum;
        private String attComment;
        /**
         * Unlike the long time fields in the activity beans, this date is a String. Nothing here
         * parses it or checks its format.
         */
        private String bornDate;
        /**
         * This status belongs to the participant record and is separate from the response-level
         * status.
         */
        private String status;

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
