package com.example.yangletang.module.bean;

/**
 * Response of users/isFocus: whether the user follows the other account, and the follow record.
 */
public class FocusTypeBean {

    private String status;
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        /** The follow record's id; null when not following. */
        private String id;
        /** 0 when not following. */
        private int result;

        public String getId() {
            return id;
        }

        public int getResult() {
            return result;
        }
    }
}
