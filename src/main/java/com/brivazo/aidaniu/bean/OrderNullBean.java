/*
 * Read-only payload for a case that has no order yet, carrying the case id as a string together
 * with the entrance question of that case.
 */
package com.brivazo.aidaniu.bean;

/**
 * 案件还没有订单时（code -10060003）的返回：案件 id 与入口问题。
 */
public class OrderNullBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 案件信息。
     */
    public static class DataBean {

        private String caseId;
        private String entranceQuestion;

        public String getCaseId() {
            return caseId;
        }

        public String getEntranceQuestion() {
            return entranceQuestion;
        }
    }
}
