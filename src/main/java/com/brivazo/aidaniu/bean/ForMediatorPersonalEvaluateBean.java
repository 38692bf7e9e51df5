/*
 * Gives the shape of one mediator review in DataBean: time, reviewer name and content. Content
 * needs a second JSON parse before its text can be shown.
 */
package com.brivazo.aidaniu.bean;

/**
 * 调解员收到的评价。
 */
public class ForMediatorPersonalEvaluateBean {

    /**
     * 一条评价；content 是 json 字符串，其中的 "content" 是评价文字。
     */
    public static class DataBean {

        private String cTime;
        private String realName;
        private String content;

        public String getCTime() {
            return cTime;
        }

        public String getRealName() {
            return realName;
        }

        public String getContent() {
            return content;
        }
    }
}
