/*
 * Holds the list of consult types from the response; each entry exposes only its icon address.
 */
package com.brivazo.aidaniu.bean;

/**
 * 案件咨询类型的返回。
 */
public class CaseConsultBean {

    private java.util.List<ConsultTypeBean> data;

    public java.util.List<ConsultTypeBean> getData() {
        return data;
    }

    /**
     * 一个咨询类型。
     */
    public static class ConsultTypeBean {

        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}
