/*
 * Maps the latest opinion-document response. Callers also receive codes other than 1, so they must
 * check code before relying on data.opinionUrl.
 */
package com.brivazo.aidaniu.bean;

/**
 * 最新咨询意见书的返回；非 1 的 code 也会交给页面，由页面判断。
 */
public class ImOponionUrlBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String opinionUrl;

        public String getOpinionUrl() {
            return opinionUrl;
        }
    }
}
