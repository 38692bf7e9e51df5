/*
 * Keeps only the code and msg of the appointment response.
 */
package com.brivazo.aidaniu.bean;

/**
 * 预约律师的返回。
 */
public class MakeAnAppointLawyerBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
