/*
 * Maps the mediator list response; each DataBean holds an id, name, sex, speciality and average
 * score.
 */
package com.brivazo.aidaniu.bean;

/**
 * 调解员列表。
 */
public class GetMediatorListBean {

    private java.util.List<DataBean> data;

    public java.util.List<DataBean> getData() {
        return data;
    }

    /**
     * 一个调解员。sex：0 男；averageScore 是数字字符串，如 "4.5"。
     */
    public static class DataBean {

        private long id;
        private String name;
        private int sex;
        private String speciality;
        /**
         * Kept as text, so it must be parsed before any numeric use, e.g. Float.parseFloat("4.5")
         * gives 4.5f; a null or empty value throws instead.
         */
        private String averageScore;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getAverageScore() {
            return averageScore;
        }
    }
}
