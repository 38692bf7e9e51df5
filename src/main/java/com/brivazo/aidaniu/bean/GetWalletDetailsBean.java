/*
 * Maps the wallet history: code reports the result, and each DataBean is one entry with its pay
 * type, direction, count, amount and creation time.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 钱包明细。
 */
public class GetWalletDetailsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * data prints through List.toString, which calls each DataBean.toString in turn.
     */
    @Override
    public String toString() {
        return "GetWalletDetailsBean{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * 一条明细：payType 1-4，type 1 收入 2 支出，amountFen 单位为分，timeNum 为次数。
     */
    public static class DataBean {

        private int payType;
        private int type;
        private int timeNum;
        /**
         * In fen, so 250 shows as 2.50 yuan; as an int, it tops out at 2147483647 fen, about 21.47
         * million yuan.
         */
        private int amountFen;
        private String cTime;

        public int getPayType() {
            return payType;
        }

        public int getType() {
            return type;
        }

        public int getTimeNum() {
            return timeNum;
        }

        public int getAmountFen() {
            return amountFen;
        }

        public String getCTime() {
            return cTime;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "payType=" + payType +
                    ", type=" + type +
                    ", timeNum=" + timeNum +
                    ", amountFen=" + amountFen +
                    ", cTime='" + cTime + '\'' +
                    '}';
        }
    }
}
