/*
 * Read-only fee response: data says whether the opinion document already exists and carries
 * amountFen and needPrice. For example, amountFen 1500 means 15.00 yuan.
 */
package com.brivazo.aidaniu.bean;

/**
 * 咨询回复里带 amountFen 时解析的整个返回：意见书是否已生成与费用（分）。
 */
public class ViewSubmissionBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 意见书与费用。
     */
    public static class DataBean {

        private boolean opinionGenerated;
        private int amountFen;
        private int needPrice;

        public boolean isOpinionGenerated() {
            return opinionGenerated;
        }

        public int getAmountFen() {
            return amountFen;
        }

        public int getNeedPrice() {
            return needPrice;
        }
    }
}
