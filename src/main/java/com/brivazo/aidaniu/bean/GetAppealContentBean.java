/*
 * Reads the appeal-content response; callers get the text from data.appealContent.
 */
package com.brivazo.aidaniu.bean;

/**
 * 诉求内容的返回。
 */
public class GetAppealContentBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appealContent;

        public String getAppealContent() {
            return appealContent;
        }
    }
}
