/*
 * Maps the wallet-balance response. data holds four int values, and amounts are in fen, so a money
 * value of 1050 means 10.50 yuan.
 */
package com.brivazo.aidaniu.bean;

/**
 * 钱包余额。金额单位为分。
 */
public class GetWalletBalanceBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 余额信息。
     */
    public static class DataBean {

        /**
         * All four are primitives, so missing numbers parse as 0.
         */
        private int totalNum;
        private int money;
        private int daniubi;
        private int total;

        public int getTotalNum() {
            return totalNum;
        }

        public int getMoney() {
            return money;
        }

        public int getDaniubi() {
            return daniubi;
        }

        public int getTotal() {
            return total;
        }
    }
}
