/*
 * Holds the response to starting a consultation; the only field read is data.orderId, kept as a
 * string.
 */
package com.brivazo.aidaniu.bean;

/**
 * 发起咨询的返回：订单 Id。
 */
public class FaQiZiXunBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
