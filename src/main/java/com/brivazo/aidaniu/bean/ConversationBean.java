/*
 * Holds the history parsed from a case's conversation JSON string. records lists the question and
 * answer pairs, and each record has its type, report flags and the recommended follow-ups that sit
 * under its answer. RecommendBean carries the same index and question as AnswerInfoBean, but
 * without the selection state.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 案件详情里 conversation 字段（json 字符串）解析出的历史对话。
 */
public class ConversationBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * 一条问答记录。report / reporting 为 1 表示已上报 / 正在上报。
     */
    public static class RecordsBean {

        /**
         * The id is a string here, unlike the numeric case ids in GetCaseListBean.
         */
        private String id;
        private String question;
        private String answer;
        private int type;
        private int report;
        private int reporting;
        private List<RecommendBean> recommend;

        public String getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public int getType() {
            return type;
        }

        public int getReport() {
            return report;
        }

        public int getReporting() {
            return reporting;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        /**
         * 回答下方的一条推荐选项。
         */
        public static class RecommendBean {

            private int index;
            private String question;

            public int getIndex() {
                return index;
            }

            public String getQuestion() {
                return question;
            }
        }
    }
}
