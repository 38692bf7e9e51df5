/*
 * Carries the list of appeal stop reasons. Each DataBean pairs a server id and reason text with a
 * check flag that the screen flips as the user picks reasons, so the same objects hold both server
 * data and the current selection.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 终止诉求的原因列表。
 */
public class AppealStopReasonBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条原因；check 是本地的选中状态，不来自服务器。
     */
    public static class DataBean {

        private int id;
        private String reason;
        private boolean check;

        public int getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
