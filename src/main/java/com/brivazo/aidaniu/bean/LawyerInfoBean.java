/*
 * Maps the lawyer profile response: code reports the result, and data holds the profile, a type
 * that GetLawyerDetailBean and LawyerDetailBean reuse. Every profile field stays a string, dates
 * and ids included, so any parsing is left to the caller.
 */
package com.brivazo.aidaniu.bean;

/**
 * 律师资料页的返回。
 */
public class LawyerInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 律师资料；labels 以 | 分隔。
     */
    public static class DataBean {

        private String headImage;
        private String realname;
        private String practiceArea;
        private String companyName;
        private String practiceCardId;
        /**
         * Pipe-separated, and String.split takes a regex: split("\\|") on "a|b" gives two labels,
         * while split("|") would split between every character.
         */
        private String labels;
        private String phoneNum;
        private String introduce;
        private String startDate;

        public String getHeadImage() {
            return headImage;
        }

        public String getRealname() {
            return realname;
        }

        public String getPracticeArea() {
            return practiceArea;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPracticeCardId() {
            return practiceCardId;
        }

        public String getLabels() {
            return labels;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * Lists every field quoted, the phone number included, so logging it writes that number
         * out; a null field prints as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "headImage='" + headImage + '\'' +
                    ", realname='" + realname + '\'' +
                    ", practiceArea='" + practiceArea + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", practiceCardId='" + practiceCardId + '\'' +
                    ", labels='" + labels + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", introduce='" + introduce + '\'' +
                    ", startDate='" + startDate + '\'' +
                    '}';
        }
    }
}
