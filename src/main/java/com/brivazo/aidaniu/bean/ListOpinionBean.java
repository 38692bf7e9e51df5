/*
 * Holds a response with an int code and a String msg around a list of DataBean records. Each
 * record has a creation time, a conversation id, an entrance question, an id, an opinion format
 * code, an opinion URL and a PDF URL. Values are stored and returned only through setters and
 * getters.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

public class ListOpinionBean {

    private int code;
    /**
     * Null until set, and an empty list and null are distinct cases.
     */
    private List<DataBean> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String cTime;
        private String conversationId;
        private String entranceQuestion;
        /**
         * The id is a long here, whereas GetCaseDetailsBean and ImOrderListBean keep id as a
         * String, so values moved between them need conversion.
         */
        private long id;
        /**
         * An int code that reads 0 when unset; no meanings are defined for its values here.
         */
        private int opinionFormat;
        private String opinionUrl;
        private String pdfUrl;

        public String getOpinionUrl() {
            return opinionUrl;
        }

        public void setOpinionUrl(String opinionUrl) {
            this.opinionUrl = opinionUrl;
        }


        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public int getOpinionFormat() {
            return opinionFormat;
        }

        public void setOpinionFormat(int opinionFormat) {
            this.opinionFormat = opinionFormat;
        }

        public String getConversationId() {
            return conversationId;
        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEntranceQuestion() {
            return entranceQuestion;
        }

        public void setEntranceQuestion(String entranceQuestion) {
            this.entranceQuestion = entranceQuestion;
        }
    }
}
