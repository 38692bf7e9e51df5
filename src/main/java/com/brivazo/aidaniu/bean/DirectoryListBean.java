/*
 * Maps the latest-questions feed that scrolls on the home page: code and msg report the result,
 * and data lists the question texts.
 */
package com.brivazo.aidaniu.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * 首页滚动的最新咨询列表。
 */
public class DirectoryListBean {

    private int code;
    private String msg;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * data prints through ArrayList.toString, which calls each DataBean.toString, e.g.
     * data=[DataBean{eSquestion='q'}].
     */
    @Override
    public String toString() {
        return "DirectoryListBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 一条咨询问题。
     */
    public static class DataBean {

        /**
         * Pins the JSON key to eSquestion, so renaming the field would not break parsing.
         */
        @SerializedName("eSquestion")
        private String eSquestion;

        public String getESquestion() {
            return eSquestion;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "eSquestion='" + eSquestion + '\'' +
                    '}';
        }
    }
}
