/*
 * Maps the free-appointment lawyer list: code and msg report the result, and data.lawyer holds
 * each lawyer's title, description, image, lawname and user id.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 免费预约律师页的律师列表。
 */
public class LawyerBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 律师列表。
     */
    public static class DataBean {

        private List<Lawyer> lawyer;

        public List<Lawyer> getLawyer() {
            return lawyer;
        }

        /**
         * 一个律师；description 以逗号分隔。
         */
        public static class Lawyer {

            private String title;
            /**
             * Comma-separated, so split(",") on "A,B" gives two tags; an empty string gives one
             * empty tag, and a null value must be checked first.
             */
            private String description;
            private String image;
            private String lawname;
            /**
             * The snake-case field name matches the JSON key directly.
             */
            private String user_id;

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getImage() {
                return image;
            }

            public String getLawname() {
                return lawname;
            }

            public String getUser_id() {
                return user_id;
            }
        }
    }
}
