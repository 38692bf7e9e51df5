/*
 * Maps the user's case list: code reports the result, and each DataBean is one case with its id,
 * opening question, creation time and status. The checked flag lives on the same object as the
 * server data, so reloading the list from the server gives fresh objects and drops any selection
 * the user had made.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 我的案件列表。
 */
public class GetCaseListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个案件；checked 是编辑时本地的选中状态，不来自服务器。
     */
    public static class DataBean {

        private long id;
        private String entranceQuestion;
        private String cTime;
        private int status;
        private boolean checked;

        public long getId() {
            return id;
        }

        public String getEntranceQuestion() {
            return entranceQuestion;
        }

        public String getCTime() {
            return cTime;
        }

        public int getStatus() {
            return status;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Includes checked, so a logged entry shows the local selection next to the server fields.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", entranceQuestion='" + entranceQuestion + '\'' +
                    ", cTime='" + cTime + '\'' +
                    ", status=" + status +
                    ", checked=" + checked +
                    '}';
        }
    }
}
