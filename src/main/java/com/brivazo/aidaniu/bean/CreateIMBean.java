/*
 * Reads the IM-session response; the only value kept is the peer's hx username, under
 * data.toUserHxUsername.
 */
package com.brivazo.aidaniu.bean;

/**
 * 创建 IM 会话的返回。
 */
public class CreateIMBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String toUserHxUsername;

        public String getToUserHxUsername() {
            return toUserHxUsername;
        }
    }
}
