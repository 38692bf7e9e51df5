package com.brivazo.aidaniu.bean;

/**
 * 调解员详情的返回。
 */
public class MediatorDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String introduce;

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }
    }
}
