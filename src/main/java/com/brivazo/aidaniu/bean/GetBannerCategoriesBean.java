/*
 * Maps the home-page category response as a two-level list: each DataBean is one category with a
 * name and its children, and each ChildrenBean is one hot question. Because ChildrenBean is posted
 * as an EventBus event, its class is the type that subscribers match on.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 首页六大类：每类一页 banner，页内是该类的热门问题。
 */
public class GetBannerCategoriesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个大类：名称与子项。
     */
    public static class DataBean {

        private String name;
        private List<ChildrenBean> children;

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        /**
         * 一个热门问题：名称、图标、正在问的人数和问题文字。也用作 EventBus 事件。
         */
        public static class ChildrenBean {

            private String name;
            private String icon;
            /**
             * An int, so a missing count parses as 0.
             */
            private int adviceNum;
            private String question;

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public int getAdviceNum() {
                return adviceNum;
            }

            public String getQuestion() {
                return question;
            }
        }
    }
}
