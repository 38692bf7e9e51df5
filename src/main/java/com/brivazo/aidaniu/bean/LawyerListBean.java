/*
 * Maps the recommended-lawyer list. Its DataBean is also the entry type of GetLawyerListBean and
 * GetLegalAdviserBean2, so a change here affects all three responses.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 推荐律师列表。
 */
public class LawyerListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个律师；labels 以 | 分隔。
     */
    public static class DataBean {

        private String id;
        private String realname;
        private String companyName;
        /**
         * A string, so the count must be parsed before any arithmetic on it.
         */
        private String replyNum;
        private String headImage;
        /**
         * Same pipe-separated form as the LawyerInfoBean labels, so split needs the escaped "\\|"
         * pattern.
         */
        private String labels;
        private String phoneNum;

        public String getId() {
            return id;
        }

        public String getRealname() {
            return realname;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getReplyNum() {
            return replyNum;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getLabels() {
            return labels;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
