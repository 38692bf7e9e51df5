/*
 * Holds a response with an int code and a String msg around one DataBean that describes a single
 * case, plus seven int status codes. The DataBean fields are independent values filled by setters
 * with no validation or cross-checks. Amount-like fields are ints, while timeOut, the URLs and the
 * text fields are Strings.
 */
package com.brivazo.aidaniu.bean;

public class GetCaseDetailsBean {

    /*
    * S_UNKNOWN            = 0
	* S_CONSULTING        = 1
	* S_PAYING            = 2
	* S_PAY                = 3
	* S_MEDIATING        = 4
	* S_MEDIATED        = 5
    * S_TERMINATE        = 6
    */

    public final static int S_UNKNOWN = 0;
    public final static int S_CONSULTING = 1;
    public final static int S_PAYING = 2;
    public final static int S_PAY = 3;
    public final static int S_MEDIATING = 4;
    public final static int S_MEDIATED = 5;
    public final static int S_TERMINATE = 6;


    private int code;
    /**
     * One case per response. getData returns null until setData is called, so check it before
     * reading any case field.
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
         * A whole-number int. This class does no conversion or scaling of it.
         */
        private int amountFen;
        private String conversation;
        private String entranceQuestion;
        private String evaluateContent;
        private String evaluateContentOpinion;
        private String id;
        private String mediatorId;
        private String name;
        /**
         * An int rather than a boolean, so any value can be stored; this class gives no meaning to
         * particular values.
         */
        private int needPrice;
        /**
         * An int code with no constants defined for it, unlike status.
         */
        private int opinionFormat;
        private String opinionUrl;

        private String pdfUrl;
        /**
         * A plain int with no range check against the S_ constants. A DataBean whose status was
         * never set reads 0, which equals S_UNKNOWN, so an unset status and an unknown one look
         * the same.
         */
        private int status;
        /**
         * Kept as a String, so this class never parses it or compares it as a time.
         */
        private String timeOut;
        /**
         * Reads 0 when unset, the same as an explicit count of zero.
         */
        private int totalNum;

        public int getOpinionFormat() {
            return opinionFormat;
        }

        public void setOpinionFormat(int opinionFormat) {
            this.opinionFormat = opinionFormat;
        }


        public String getEvaluateContent() {
            return evaluateContent;
        }

        public void setEvaluateContent(String evaluateContent) {
            this.evaluateContent = evaluateContent;
        }


        public int getNeedPrice() {
            return needPrice;
        }

        public void setNeedPrice(int needPrice) {
            this.needPrice = needPrice;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMediatorId() {
            return mediatorId;
        }

        public void setMediatorId(String mediatorId) {
            this.mediatorId = mediatorId;
        }


        public int getAmountFen() {
            return amountFen;
        }

        public void setAmountFen(int amountFen) {
            this.amountFen = amountFen;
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

        public String getOpinionUrl() {
            return opinionUrl;
        }

        public void setOpinionUrl(String opinionUrl) {
            this.opinionUrl = opinionUrl;
        }

        public String getEvaluateContentOpinion() {
            return evaluateContentOpinion;
        }

        public void setEvaluateContentOpinion(String evaluateContentOpinion) {
            this.evaluateContentOpinion = evaluateContentOpinion;
        }

        public String getEntranceQuestion(){ return entranceQuestion;}

        public void setEntranceQuestion(String entranceQuestion){this.entranceQuestion = entranceQuestion;}

        public String getPdfUrl() {
            return pdfUrl;
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public String getTimeOut() {
            return timeOut;
        }

        public void setTimeOut(String timeOut) {
            this.timeOut = timeOut;
        }
    }
}
