/*
 * Maps the home banner response: code and msg report the result, and data lists the pages, each
 * with an image address and the web page that a tap opens.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 首页 banner。
 */
public class HomeBannerBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一页 banner：图片地址与点击打开的网页。
     */
    public static class DataBean {

        private String imageUrl;
        private String h5Url;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getH5Url() {
            return h5Url;
        }
    }
}
