/*
 * Binds a count reply; result is kept as a string, and nothing here parses it.
 */
package com.example.yangletang.module.bean;

/**
 * 关注数、粉丝数：users/getCountFocus 与 users/getCountFans 的返回（result 按文本读）
 */
public class L_FocusBean {

    private String status;
    private String result;

    public String getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
