/*
 * Maps a lawyer's review list; each entry carries the JSON-encoded content, a years value and the
 * creation time.
 */
package com.brivazo.aidaniu.bean;

/**
 * 律师收到的评价列表。
 */
public class GetLawyerEvaluateListBean {

    private java.util.List<DataBean> data;

    public java.util.List<DataBean> getData() {
        return data;
    }

    /**
     * 一条评价；content 是 json 字符串（见 PingjiaContentBean）。
     */
    public static class DataBean {

        private String content;
        /**
         * An int, so an absent value reads as 0.
         */
        private int years;
        private String cTime;

        public String getContent() {
            return content;
        }

        public int getYears() {
            return years;
        }

        public String getCTime() {
            return cTime;
        }
    }
}
