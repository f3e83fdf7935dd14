/*
 * Binds the reply that names the support chat account; only the username is read from the result.
 */
package com.example.yangletang.module.bean;

/**
 * 客服的环信账号：huanxin/getHuanxinMM 的返回
 */
public class L_KefuMMBean {

    private String status;
    private ResultEntity result;

    public String getStatus() {
        return status;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {
        /** 客服的环信用户名 */
        private String username;

        public String getUsername() {
            return username;
        }
    }
}
