/*
 * Maps the top-level Q&A category response: code and msg report the result, and
 * data.qaCategoryList holds each category's name and id. Both the name and the id stay strings
 * exactly as received.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 即问即答的一级分类。
 */
public class CategoryBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * 分类列表。
     */
    public static class Data {

        private List<QaCategoryList> qaCategoryList;

        public List<QaCategoryList> getQaCategoryList() {
            return qaCategoryList;
        }

        /**
         * 一个分类：名称与 id。
         */
        public static class QaCategoryList {

            private String qcSname;
            private String qcSid;

            public String getQcSname() {
                return qcSname;
            }

            public String getQcSid() {
                return qcSid;
            }

            /**
             * Prints both fields quoted, e.g. name Labour with id 3 gives
             * QaCategoryList{qcSname='Labour', qcSid='3'}; a null field prints as null.
             */
            @Override
            public String toString() {
                return "QaCategoryList{" +
                        "qcSname='" + qcSname + '\'' +
                        ", qcSid='" + qcSid + '\'' +
                        '}';
            }
        }
    }
}
