/*
 * Read-only system message list response: a code, a message, and a list of entries, each with a
 * title, a creation time kept as text, content and an integer type.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 系统消息列表。
 */
public class NewMessageBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条消息。
     */
    public static class DataBean {

        private String title;
        /**
         * The creation time stays a raw string exposed through getCTime, so any parsing or
         * formatting happens in the caller.
         */
        private String cTime;
        private String content;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getCTime() {
            return cTime;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
