/*
 * Maps the response for one Q&A category: data holds the child categories in qaCategoryList and
 * the common questions in qaList, each with text and a string id. Its QaCategoryList mirrors
 * CategoryBean's nested class of the same name but is a separate type, so the two cannot be passed
 * for one another.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 即问即答的分类子项：子分类与常见问题。
 */
public class CategoryBeanDetails {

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
     * 子分类列表与问题列表。
     */
    public static class Data {

        /**
         * Either list can be absent from the JSON and then stays null, so check both before
         * iterating.
         */
        private List<QaCategoryList> qaCategoryList;
        private List<QaList> qaList;

        public List<QaCategoryList> getQaCategoryList() {
            return qaCategoryList;
        }

        public List<QaList> getQaList() {
            return qaList;
        }

        /**
         * 一个子分类：名称与 id。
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

            @Override
            public String toString() {
                return "QaCategoryList{" +
                        "qcSname='" + qcSname + '\'' +
                        ", qcSid='" + qcSid + '\'' +
                        '}';
            }
        }

        /**
         * 一个常见问题：问题文字与 id。
         */
        public static class QaList {

            private String qaSquestion;
            private String qaSid;

            public String getQaSquestion() {
                return qaSquestion;
            }

            public String getQaSid() {
                return qaSid;
            }

            /**
             * Same quoting as the category toString: question "How to sue?" with id 12 prints
             * QaList{qaSquestion='How to sue?', qaSid='12'}.
             */
            @Override
            public String toString() {
                return "QaList{" +
                        "qaSquestion='" + qaSquestion + '\'' +
                        ", qaSid='" + qaSid + '\'' +
                        '}';
            }
        }
    }
}
