/*
 * Wraps the Alipay order response; callers take the order string from data.secretKey.
 */
package com.brivazo.aidaniu.bean;

/**
 * 支付宝下单的返回：secretKey 是拉起支付宝用的订单串。
 */
public class CreateOrderBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 订单信息。
     */
    public static class DataBean {

        private String secretKey;

        public String getSecretKey() {
            return secretKey;
        }
    }
}
