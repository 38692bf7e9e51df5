/*
 * Read-only holder of a response's code and msg; nothing in this class sets either field.
 */
package com.brivazo.aidaniu.model;

/**
 * 更换律师接口的返回。
 */
public class ReplaceLawyerBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
