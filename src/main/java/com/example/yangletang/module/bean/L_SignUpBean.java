package com.example.yangletang.module.bean;

import com.example.yangletang.module.BasicRespondBean;

/**
 * The plain status reply: status ("200" on success) and message, no result read.
 */
public class L_SignUpBean extends BasicRespondBean {
    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
