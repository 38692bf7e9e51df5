/*
 * data is a plain string holding the code itself, not a nested object.
 */
package com.brivazo.aidaniu.bean;

/**
 * 获取短信验证码的返回：data 是验证码。
 */
public class GetVerificationCodeBean {

    private String data;

    public String getData() {
        return data;
    }
}
