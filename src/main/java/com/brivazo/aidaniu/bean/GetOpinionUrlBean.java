/*
 * Holds a response with an int code and a String msg around one DataBean with case-related
 * details. These are the appeal fields, an address, a conversation value, ids, a name, an opinion
 * URL and three int codes. Every field is read and written through its own accessor pair, with no
 * validation or derived values.
 */
package com.brivazo.aidaniu.bean;

public class GetOpinionUrlBean {

    private int code;
    /**
     * A single object, null until setData runs.
     */
    private DataBean data;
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * appealAge is a String, not a number. Arithmetic or range checks need parsing by the
         * caller, and non-numeric text is accepted as it is.
         */
        private String appealAge;
        private String appealContent;
        private String appealName;
        /**
         * Free text, with no allowed values defined here.
         */
        private String appealSex;
        private String caseAddress;
        private String conversation;
        private String id;
        private String mediatorId;
        private String name;
        /**
         * needPrice, opinionFormat and status are primitive ints, so each reads 0 when unset.
         */
        private int needPrice;
        private int opinionFormat;
        /**
         * Stored unchecked, so an empty or malformed string is returned as it was given.
         */
        private String opinionUrl;
        /**
         * No constants are defined for this field. GetCaseDetailsBean defines S_ codes for its own
         * status field, but nothing links them to this one.
         */
        private int status;

        public String getAppealName() {
            return appealName;
        }

        public void setAppealName(String appealName) {
            this.appealName = appealName;
        }

        public String getOpinionUrl() {
            return opinionUrl;
        }

        public void setOpinionUrl(String opinionUrl) {
            this.opinionUrl = opinionUrl;
        }


        public int getNeedPrice() {
            return needPrice;
        }

        public void setNeedPrice(int needPrice) {
            this.needPrice = needPrice;
        }

        public String getAppealContent() {
            return appealContent;
        }

        public void setAppealContent(String appealContent) {
            this.appealContent = appealContent;
        }

        public String getMediatorId() {
            return mediatorId;
        }

        public void setMediatorId(String mediatorId) {
            this.mediatorId = mediatorId;
        }

        public String getCaseAddress() {
            return caseAddress;
        }

        public void setCaseAddress(String caseAddress) {
            this.caseAddress = caseAddress;
        }

        public int getOpinionFormat() {
            return opinionFormat;
        }

        public void setOpinionFormat(int opinionFormat) {
            this.opinionFormat = opinionFormat;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAppealSex() {
            return appealSex;
        }

        public void setAppealSex(String appealSex) {
            this.appealSex = appealSex;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAppealAge() {
            return appealAge;
        }

        public void setAppealAge(String appealAge) {
            this.appealAge = appealAge;
        }

        public String getConversation() {
            return conversation;
        }

        public void setConversation(String conversation) {
            this.conversation = conversation;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
