/*
 * Holds the add-appeal response; callers reach the address, region id and record id through
 * getData.
 */
package com.brivazo.aidaniu.bean;

/**
 * 添加诉求的返回：data 里是诉求地址和地区 id。
 */
public class AddAppealBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 诉求地址与地区 id。
     */
    public static class DataBean {

        private String address;
        /**
         * Boxed Integer, so a missing regionId stays null rather than 0, and unboxing it unchecked
         * would throw.
         */
        private Integer regionId;
        private long id;

        public String getAddress() {
            return address;
        }

        public long getId() {
            return id;
        }

        public Integer getRegionId() {
            return regionId;
        }
    }
}
