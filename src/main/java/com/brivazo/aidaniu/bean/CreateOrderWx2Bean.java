/*
 * Unwraps the WeChat Pay order response through two levels, data and then order, down to the
 * fields needed to start the payment.
 */
package com.brivazo.aidaniu.bean;

/**
 * 微信下单的返回：data.order 里是调起微信支付的参数。
 */
public class CreateOrderWx2Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 订单信息。
     */
    public static class DataBean {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        /**
         * 微信支付参数。
         */
        public static class OrderBean {

            /**
             * All four values are kept as strings, timestamp included, so they can be passed on
             * without any number conversion.
             */
            private String prepayid;
            private String noncestr;
            private String sign;
            private String timestamp;

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getSign() {
                return sign;
            }

            public String getTimestamp() {
                return timestamp;
            }
        }
    }
}
