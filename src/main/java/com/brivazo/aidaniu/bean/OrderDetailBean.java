/*
 * Holds a code, a message and a DataBean describing one order: its time, ids, status, appeal text,
 * money, case id and two text answers, plus a nested LawyerInfoBean and ImInfoBean. Every class in
 * this graph implements Serializable, so an OrderDetailBean can be written whole with Java object
 * serialization; a nested field whose type did not implement it would make writeObject throw
 * NotSerializableException. All accessors store and return fields unchanged with no validation, so
 * nulls and empty strings pass through. The nested types are static, so they are created without
 * an outer instance, unlike the inner classes of MyCardInfoBean.
 */
package com.brivazo.aidaniu.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and bytes written with the older shape then fail to deserialize
 * with InvalidClassException.
 */
public class OrderDetailBean implements Serializable {

    /**
     * Plain int, 0 until set; no constants here say which codes mean success.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the same DataBean reference that was set, not a copy, so changes made through it
     * alter this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be built with new OrderDetailBean.DataBean() and
     * serialized on its own as well as inside the outer bean.
     */
    public static class DataBean implements Serializable {

        /**
         * The accessors are named getCTime and setCTime, so JavaBeans introspection derives the
         * property name CTime, not cTime, because the first two letters after get are both
         * uppercase.
         */
        private String cTime;
        private String id;
        /**
         * lawyerId and lawyerInfo.id are separate fields; nothing keeps them equal.
         */
        private String lawyerId;
        /**
         * int status here, while LawyerInfoBean.status is a String; the two are separate fields
         * with no mapping between them.
         */
        private int status;
        private String appeal;
        /**
         * Both nested references may be null; nothing creates them by default, so callers check
         * before reading their fields.
         */
        private LawyerInfoBean lawyerInfo;
        private ImInfoBean imInfo;
        /**
         * Whole-number amount in an int; no unit or currency conversion is applied by this class.
         */
        private int totalMoney;
        /**
         * DataBean.caseId and ImInfoBean.caseId are independent fields; setting one does not
         * update the other.
         */
        private String caseId;
        /**
         * Kept as free text, like entranceQuestion below; no parsing or allowed-value check is
         * done here.
         */
        private String howLong; // 发布导航第一页中'多久了？'
        private String entranceQuestion; // 导航页第二页问题

        public String getCaseId() {
            return caseId;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public int getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }

        public LawyerInfoBean getLawyerInfo() {
            return lawyerInfo;
        }

        public void setLawyerInfo(LawyerInfoBean lawyerInfo) {
            this.lawyerInfo = lawyerInfo;
        }

        public String getCTime() {
            return cTime;
        }

        public void setCTime(String cTime) {
            this.cTime = cTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(String lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getAppeal() {
            return appeal;
        }

        public void setAppeal(String appeal) {
            this.appeal = appeal;
        }


        public ImInfoBean getImInfo() {
            return imInfo;
        }

        /**
         * Stores the reference as given; null is accepted and clears the link.
         */
        public void setImInfo(ImInfoBean imInfo) {
            this.imInfo = imInfo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getHowLong() {
            return howLong;
        }

        public void setHowLong(String howLong) {
            this.howLong = howLong;
        }

        public String getEntranceQuestion() {
            return entranceQuestion;
        }

        public void setEntranceQuestion(String entranceQuestion) {
            this.entranceQuestion = entranceQuestion;
        }

        /**
         * Static nested Serializable holder for the ImInfo part of an order: ids, paired username
         * and password strings for the toUser and cUser sides, counts, status and two link
         * strings, each passed through unchanged.
         */
        public static class ImInfoBean implements Serializable {

            private String id;
            /**
             * toUserId and cUserId identify the two sides; each side has its own username,
             * password and phone fields.
             */
            private String toUserId;
            private String toUserHxUsername;
            /**
             * Password strings are ordinary fields, none marked transient, so they are included
             * whenever the object is serialized.
             */
            private String toUserHxPassword;
            /**
             * The int fields legalAdviser, finishedNum and status have no constants or range
             * checks here; their meaning is set by whoever fills them.
             */
            private int legalAdviser;
            private String lastQuestion;
            private String caseId;
            /**
             * opinionUrl and pdfUrl are plain strings; nothing checks that they form valid links.
             */
            private String opinionUrl;
            private String pdfUrl;
            /**
             * ImInfoBean.orderId is not linked to DataBean.id by any code here; a caller relating
             * them must compare the strings.
             */
            private String orderId;
            private int finishedNum;
            private int status;
            /**
             * Accessors for the cUser and cTime fields capitalize the C, as in getCUserHxUsername
             * and getCTime, so bean introspection sees properties named CUserHxUsername and CTime.
             */
            private String cUserHxUsername;
            private String cUserHxPassword;
            private String cTime; // 创建时间
            private String mUserId; // 跟单的客服
            private String cUserId; // 当事人
            /**
             * Phone number strings are stored as given, with no format check.
             */
            private String cUserPhoneNum; // 当事人联系方式
            private String toUserPhoneNum; // 被咨询律师联系方式

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getToUserId() {
                return toUserId;
            }

            public void setToUserId(String toUserId) {
                this.toUserId = toUserId;
            }

            public String getToUserHxUsername() {
                return toUserHxUsername;
            }

            public void setToUserHxUsername(String toUserHxUsername) {
                this.toUserHxUsername = toUserHxUsername;
            }

            public String getToUserHxPassword() {
                return toUserHxPassword;
            }

            public void setToUserHxPassword(String toUserHxPassword) {
                this.toUserHxPassword = toUserHxPassword;
            }

            public int getLegalAdviser() {
                return legalAdviser;
            }

            public void setLegalAdviser(int legalAdviser) {
                this.legalAdviser = legalAdviser;
            }

            public String getLastQuestion() {
                return lastQuestion;
            }

            public void setLastQuestion(String lastQuestion) {
                this.lastQuestion = lastQuestion;
            }

            public String getCaseId() {
                return caseId;
            }

            public void setCaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getOpinionUrl() {
                return opinionUrl;
            }

            public void setOpinionUrl(String opinionUrl) {
                this.opinionUrl = opinionUrl;
            }

            public String getPdfUrl() {
                return pdfUrl;
            }

            public void setPdfUrl(String pdfUrl) {
                this.pdfUrl = pdfUrl;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getFinishedNum() {
                return finishedNum;
            }

            public void setFinishedNum(int finishedNum) {
                this.finishedNum = finishedNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getCUserHxUsername() {
                return cUserHxUsername;
            }

            public void setCUserHxUsername(String cUserHxUsername) {
                this.cUserHxUsername = cUserHxUsername;
            }

            public String getCUserHxPassword() {
                return cUserHxPassword;
            }

            public void setCUserHxPassword(String cUserHxPassword) {
                this.cUserHxPassword = cUserHxPassword;
            }

            public String getCTime() {
                return cTime;
            }

            public void setCTime(String cTime) {
                this.cTime = cTime;
            }

            public String getCUserId() {
                return cUserId;
            }

            public void setCUserId(String cUserId) {
                this.cUserId = cUserId;
            }

            public String getMUserId() {
                return mUserId;
            }

            public void setMUserId(String mUserId) {
                this.mUserId = mUserId;
            }

            /**
             * Named with a lowercase c, unlike the other cUser accessors, so introspection derives
             * the property cUserPhoneNum here but CUserId for getCUserId.
             */
            public String getcUserPhoneNum() {
                return cUserPhoneNum;
            }

            public void setcUserPhoneNum(String cUserPhoneNum) {
                this.cUserPhoneNum = cUserPhoneNum;
            }

            public String getToUserPhoneNum() {
                return toUserPhoneNum;
            }

            public void setToUserPhoneNum(String toUserPhoneNum) {
                this.toUserPhoneNum = toUserPhoneNum;
            }
        }

        /**
         * Static nested Serializable holder of profile fields, every one a String, including
         * counts, scores, age and flags such as status and optimized; nothing here parses or
         * checks them, so a caller needing numbers or booleans converts them and handles null or
         * unparsable text itself.
         */
        public static class LawyerInfoBean implements Serializable {

            private String id;
            private String realname;
            private String practiceCardId;
            /**
             * headImage is a string with no check that it names a reachable image.
             */
            private String headImage;
            /**
             * practiceYears, acceptNum and the other counts are Strings, so an empty or
             * non-numeric value is stored as given.
             */
            private String practiceYears;
            private String phoneNum;
            private String acceptNum;
            private String practiceAddress;
            private String email;
            /**
             * hxPassword and hxUsername are not transient, so they are written whenever this
             * object is serialized.
             */
            private String hxPassword;
            private String hxUsername;
            private String sex; // 性别
            private String vipType; // 认证类型
            private String introduce; // 简介
            private String officeAddress; // 办公地点
            private String interviewCount; // 面谈次数
            /**
             * Stored as text; no scale, percent or fraction, is fixed by this class.
             */
            private String replyNum; // 回复率
            private String legalAdviserCount; // 法律顾问次数
            private String practiceArea;// 业务方向
            private String serviceTime;// 服务时长
            /**
             * labels is a single String; any separator between several labels is not defined here.
             */
            private String labels;//标签
            private String companyName;// 公司名称
            private String totalProfit; // 总收益
            private String evaluateScore; // 评分
            /**
             * recommended, interviewSetting and optimized are string flags; this class defines no
             * true or false values for them.
             */
            private String recommended; // 是否推荐给新用户
            private String interviewSetting; // 设置了面谈
            private String goodNum; // 好评数
            private String age; // 年龄
            /**
             * Dates and ages are text; no parsing or range check is done.
             */
            private String startDate; // 注册时间
            private String graduateSchool; //毕业院校

            /**
             * Unlike ImInfoBean.status and DataBean.status, this status is a String, so
             * comparisons need equals rather than ==.
             */
            private String status;//  是否在线
            private String optimized;//是否审核通过
            /**
             * role has no constants or checks; any string is accepted.
             */
            private String role;

            public String getPracticeAddress() {
                return practiceAddress;
            }

            public void setPracticeAddress(String practiceAddress) {
                this.practiceAddress = practiceAddress;
            }

            public String getGraduateSchool() {
                return graduateSchool;
            }

            public void setGraduateSchool(String graduateSchool) {
                this.graduateSchool = graduateSchool;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getTotalProfit() {
                return totalProfit;
            }

            public void setTotalProfit(String totalProfit) {
                this.totalProfit = totalProfit;
            }

            public String getEvaluateScore() {
                return evaluateScore;
            }

            public void setEvaluateScore(String evaluateScore) {
                this.evaluateScore = evaluateScore;
            }

            public String getHxPassword() {
                return hxPassword;
            }

            public void setHxPassword(String hxPassword) {
                this.hxPassword = hxPassword;
            }

            public String getOptimized() {
                return optimized;
            }

            public void setOptimized(String optimized) {
                this.optimized = optimized;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getPracticeArea() {
                return practiceArea;
            }

            public void setPracticeArea(String practiceArea) {
                this.practiceArea = practiceArea;
            }

            public String getPracticeYears() {
                return practiceYears;
            }

            public void setPracticeYears(String practiceYears) {
                this.practiceYears = practiceYears;
            }

            public String getPhoneNum() {
                return phoneNum;
            }

            public void setPhoneNum(String phoneNum) {
                this.phoneNum = phoneNum;
            }

            public String getReplyNum() {
                return replyNum;
            }

            public void setReplyNum(String replyNum) {
                this.replyNum = replyNum;
            }

            public String getAcceptNum() {
                return acceptNum;
            }

            public void setAcceptNum(String acceptNum) {
                this.acceptNum = acceptNum;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getGoodNum() {
                return goodNum;
            }

            public void setGoodNum(String goodNum) {
                this.goodNum = goodNum;
            }

            public String getPracticeCardId() {
                return practiceCardId;
            }

            public void setPracticeCardId(String practiceCardId) {
                this.practiceCardId = practiceCardId;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }


            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }


            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getVipType() {
                return vipType;
            }

            public void setVipType(String vipType) {
                this.vipType = vipType;
            }

            public String getHxUsername() {
                return hxUsername;
            }

            public void setHxUsername(String hxUsername) {
                this.hxUsername = hxUsername;
            }

            public String getOfficeAddress() {
                return officeAddress;
            }

            public void setOfficeAddress(String officeAddress) {
                this.officeAddress = officeAddress;
            }

            public String getInterviewCount() {
                return interviewCount;
            }

            public void setInterviewCount(String interviewCount) {
                this.interviewCount = interviewCount;
            }

            public String getLegalAdviserCount() {
                return legalAdviserCount;
            }

            public void setLegalAdviserCount(String legalAdviserCount) {
                this.legalAdviserCount = legalAdviserCount;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public void setServiceTime(String serviceTime) {
                this.serviceTime = serviceTime;
            }

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getRecommended() {
                return recommended;
            }

            public void setRecommended(String recommended) {
                this.recommended = recommended;
            }

            public String getInterviewSetting() {
                return interviewSetting;
            }

            public void setInterviewSetting(String interviewSetting) {
                this.interviewSetting = interviewSetting;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
