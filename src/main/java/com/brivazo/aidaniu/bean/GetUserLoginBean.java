/*
 * Maps the login response, and the same type is used to restore the saved session. Data holds the
 * user's profile, status, token id and IM username and password. ActivityDetail supplies the image
 * addresses for the first-login popup. Because saved copies are read back into this class, adding
 * or renaming a field can leave older saved JSON without that field, and it then reads as null or
 * 0.
 */
package com.brivazo.aidaniu.bean;

/**
 * 登录的返回；整体以 json 存入 SP 的 login_info，再读回。
 */
public class GetUserLoginBean {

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
     * data prints as Data's default Object.toString, a class name and a hash, because Data defines
     * no toString of its own.
     */
    @Override
    public String toString() {
        return "GetUserLoginBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * 登录用户信息。isNew 为 "1" 表示首次登录，此时 activityDetail 是福利弹窗的图片。
     */
    public static class Data {

        private int companyId;
        private String headImage;
        private String id;
        private int status;
        private String phoneNum;
        private String passwordMd5;
        private String realname;
        private String hxUsername;
        private String hxPassword;
        private String currentTokenId;
        /**
         * Kept as a string, so the first-login test is a string comparison with "1"; a null value
         * is not equal and so counts as not new.
         */
        private String isNew;
        private ActivityDetail activityDetail;

        public int getCompanyId() {
            return companyId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getPasswordMd5() {
            return passwordMd5;
        }

        public String getRealname() {
            return realname;
        }

        public String getHxUsername() {
            return hxUsername;
        }

        public String getHxPassword() {
            return hxPassword;
        }

        public String getCurrentTokenId() {
            return currentTokenId;
        }

        public String getIsNew() {
            return isNew;
        }

        public ActivityDetail getActivityDetail() {
            return activityDetail;
        }

        /**
         * 首次登录福利弹窗的图片地址。
         */
        public static class ActivityDetail {

            private String imgBackground;
            private String imgActivity;
            private String imgClose;
            private String imgShow;

            public String getImgBackground() {
                return imgBackground;
            }

            public String getImgActivity() {
                return imgActivity;
            }

            public String getImgClose() {
                return imgClose;
            }

            public String getImgShow() {
                return imgShow;
            }
        }
    }
}
