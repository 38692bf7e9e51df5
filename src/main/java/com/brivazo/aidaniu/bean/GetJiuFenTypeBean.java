/*
 * Reads the list of dispute categories from the response; each entry exposes only its name, and no
 * id is kept.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 纠纷类别的返回。
 */
public class GetJiuFenTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
