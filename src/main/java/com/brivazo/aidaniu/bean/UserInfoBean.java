/*
 * Read-only user info response wrapping one data object with the company id, avatar, real name,
 * company name and the remaining card count.
 */
package com.brivazo.aidaniu.bean;

/**
 * 用户信息。
 */
public class UserInfoBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 用户信息；totalNum 是大牛卡剩余次数。
     */
    public static class DataBean {

        private int companyId;
        private String headImage;
        private String realname;
        private String companyName;
        /**
         * This is an int field, so it reads 0 whenever it was never filled.
         */
        private int totalNum;

        public int getCompanyId() {
            return companyId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getRealname() {
            return realname;
        }

        public String getCompanyName() {
            return companyName;
        }

        public int getTotalNum() {
            return totalNum;
        }
    }
}
