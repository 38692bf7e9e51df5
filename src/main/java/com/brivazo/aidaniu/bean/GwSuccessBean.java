/*
 * Keeps only code and msg; any other response fields are not mapped.
 */
package com.brivazo.aidaniu.bean;

/**
 * 雇佣法律顾问的返回。
 */
public class GwSuccessBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
