/*
 * Holds a response with an int code and a String msg whose data is a list of DataBean records.
 * Each record describes one order entry between a from side and a to side. Every one of the 26
 * record fields is a String, including status, finishedNum and the times, so no parsing, ordering
 * or validation happens here and callers convert values as needed. Records are filled only through
 * setters and hold no links to each other.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

public class ImOrderListBean {

    private int code;
    /**
     * The list is held by reference and is null until setData runs. The class never replaces null
     * with an empty list, so callers must handle both cases.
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

        /**
         * cTime and mTime are Strings, so comparing them orders by text rather than by time unless
         * their format makes the two agree.
         */
        private String cTime;
        /**
         * The c-prefixed and to-prefixed Hx username and password fields come in pairs. Each is
         * set independently, so one of a pair may be null while the other is set.
         */
        private String cUserHxPassword;
        private String cUserHxUsername;
        private String cUserId;
        private String caseId;
        private String entranceQuestion;
        private String finishApplyTime;
        /**
         * A String. Reading it as a count needs Integer.parseInt or similar, which throws
         * NumberFormatException on null or non-digit text.
         */
        private String finishedNum;
        /**
         * The from-prefixed fields (head image, phone number, real name) and the matching
         * to-prefixed fields hold the two sides of the entry, each stored separately.
         */
        private String fromHeadImage;
        private String fromPhoneNum;
        private String fromRealName;
        /**
         * id, orderId and caseId are separate strings, and the class does not relate them.
         */
        private String id;
        private String lastQuestion;
        private String legalAdviser;
        private String mTime;
        private String mUserId;
        private String opinionUrl;
        private String orderId;
        private String pdfUrl;
        /**
         * A String here, unlike the int status in GetCaseDetailsBean, so its values cannot be
         * compared with that class's S_ constants without conversion.
         */
        private String status;
        private String toHeadImage;
        private String toPhoneNum;
        private String toRealName;
        private String toUserHxPassword;
        private String toUserHxUsername;
        private String toUserId;


        public String getOpinionUrl() {
            return opinionUrl;
        }

        public void setOpinionUrl(String opinionUrl) {
            this.opinionUrl = opinionUrl;
        }

        /**
         * The accessors capitalize the leading single letter. Under JavaBeans naming the property
         * is therefore MUserId rather than the field name mUserId, and the same holds for cTime,
         * mTime, cUserId and the cUserHx pair.
         */
        public String getMUserId() {
            return mUserId;
        }

        public void setMUserId(String mUserId) {
            this.mUserId = mUserId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getToHeadImage() {
            return toHeadImage;
        }

        public void setToHeadImage(String toHeadImage) {
            this.toHeadImage = toHeadImage;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public String getToUserId() {
            return toUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public String getCUserId() {
            return cUserId;
        }

        public void setCUserId(String cUserId) {
            this.cUserId = cUserId;
        }

        public String getFinishedNum() {
            return finishedNum;
        }

        public void setFinishedNum(String finishedNum) {
            this.finishedNum = finishedNum;
        }

        public String getFinishApplyTime() {
            return finishApplyTime;
        }

        public void setFinishApplyTime(String finishApplyTime) {
            this.finishApplyTime = finishApplyTime;
        }

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getToPhoneNum() {
            return toPhoneNum;
        }

        public void setToPhoneNum(String toPhoneNum) {
            this.toPhoneNum = toPhoneNum;
        }

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public String getToUserHxPassword() {
            return toUserHxPassword;
        }

        public void setToUserHxPassword(String toUserHxPassword) {
            this.toUserHxPassword = toUserHxPassword;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCUserHxPassword() {
            return cUserHxPassword;
        }

        public void setCUserHxPassword(String cUserHxPassword) {
            this.cUserHxPassword = cUserHxPassword;
        }

        public String getToRealName() {
            return toRealName;
        }

        public void setToRealName(String toRealName) {
            this.toRealName = toRealName;
        }

        public String getToUserHxUsername() {
            return toUserHxUsername;
        }

        public void setToUserHxUsername(String toUserHxUsername) {
            this.toUserHxUsername = toUserHxUsername;
        }

        public String getLastQuestion() {
            return lastQuestion;
        }

        public void setLastQuestion(String lastQuestion) {
            this.lastQuestion = lastQuestion;
        }

        public String getFromPhoneNum() {
            return fromPhoneNum;
        }

        public void setFromPhoneNum(String fromPhoneNum) {
            this.fromPhoneNum = fromPhoneNum;
        }

        public String getCUserHxUsername() {
            return cUserHxUsername;
        }

        public void setCUserHxUsername(String cUserHxUsername) {
            this.cUserHxUsername = cUserHxUsername;
        }

        public String getEntranceQuestion() {
            return entranceQuestion;
        }

        public void setEntranceQuestion(String entranceQuestion) {
            this.entranceQuestion = entranceQuestion;
        }

        public String getFromHeadImage() {
            return fromHeadImage;
        }

        public void setFromHeadImage(String fromHeadImage) {
            this.fromHeadImage = fromHeadImage;
        }

        public String getMTime() {
            return mTime;
        }

        public void setMTime(String mTime) {
            this.mTime = mTime;
        }

        public String getLegalAdviser() {
            return legalAdviser;
        }

        public void setLegalAdviser(String legalAdviser) {
            this.legalAdviser = legalAdviser;
        }

        public String getFromRealName() {
            return fromRealName;
        }

        public void setFromRealName(String fromRealName) {
            this.fromRealName = fromRealName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
