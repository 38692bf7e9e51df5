/*
 * Holds a code, a message and a DataBean with an order's time, ids, status, appeal text, total
 * money, case id and a nested lawyer profile. It mirrors OrderDetailBean field for field, except
 * that its DataBean lacks imInfo, howLong and entranceQuestion and none of its classes implements
 * Serializable. Its nested types are separate classes from those in OrderDetailBean, so an object
 * of one cannot be assigned to the other, and moving data between them needs field-by-field
 * copying. Accessors store and return values unchanged with no checks.
 */
package com.brivazo.aidaniu.bean;

/**
 * Not Serializable, so passing it to ObjectOutputStream.writeObject throws
 * NotSerializableException; it also keeps Object's default toString, which prints only the class
 * name and hash.
 */
public class OrderGrabbingSuccessBean {

    /**
     * code is 0 until set; no constants here tell which values mean success.
     */
    private int code;
    private String msg;
    /**
     * data is null if never set, so callers check it before reading fields from it.
     */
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
     * Returns the stored reference, so changes made through it alter this bean's data.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it is created without an outer instance, as new
     * OrderGrabbingSuccessBean.DataBean().
     */
    public static class DataBean {

        /**
         * getCTime and setCTime make bean introspection see a property named CTime rather than
         * cTime.
         */
        private String cTime;
        private String id;
        /**
         * lawyerId and lawyerInfo.id are set independently; nothing keeps them matching.
         */
        private String lawyerId;
        /**
         * int status, while LawyerInfoBean.status below is a String; they are unrelated fields.
         */
        private int status;
        private String appeal;
        /**
         * Null until set; any code reading lawyer fields checks it first.
         */
        private LawyerInfoBean lawyerInfo;
        /**
         * Whole number in an int with no unit or scale applied here; values past Integer.MAX_VALUE
         * cannot be held.
         */
        private int totalMoney;
        /**
         * caseId is a plain string with no link to other objects in this class.
         */
        private String caseId;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Same String fields as OrderDetailBean.DataBean.LawyerInfoBean but a different,
         * non-Serializable type; changing one class leaves the other as it is, so edits meant for
         * both must be made twice.
         */
        public static class LawyerInfoBean {

            private String id;
            private String realname;
            private String practiceCardId;
            private String headImage;
            /**
             * Counts such as practiceYears, acceptNum and goodNum are Strings, so callers convert
             * them and handle empty or non-numeric text.
             */
            private String practiceYears;
            private String phoneNum;
            private String acceptNum;
            /**
             * practiceAddress and officeAddress are separate text fields; nothing here ties one to
             * the other.
             */
            private String practiceAddress;
            private String email;
            /**
             * hxPassword is an ordinary field with a getter and setter; toString is not
             * overridden, so default string conversion does not print it.
             */
            private String hxPassword;
            private String hxUsername;
            private String sex; // 性别
            /**
             * vipType holds the certification type as text, with no set of allowed values here.
             */
            private String vipType; // 认证类型
            private String introduce; // 简介
            private String officeAddress; // 办公地点
            private String interviewCount; // 面谈次数
            private String replyNum; // 回复率
            private String legalAdviserCount; // 法律顾问次数
            private String practiceArea;// 业务方向
            private String serviceTime;// 服务时长
            /**
             * labels is one String; no separator for several labels is defined here.
             */
            private String labels;//标签
            private String companyName;// 公司名称
            /**
             * totalProfit and evaluateScore are text; no numeric scale or rounding is fixed by
             * this class.
             */
            private String totalProfit; // 总收益
            private String evaluateScore; // 评分
            /**
             * recommended, interviewSetting and optimized are string flags with no defined true or
             * false values here.
             */
            private String recommended; // 是否推荐给新用户
            private String interviewSetting; // 设置了面谈
            private String goodNum; // 好评数
            /**
             * age and startDate are text, so no date or number parsing happens here.
             */
            private String age; // 年龄
            private String startDate; // 注册时间
            private String graduateSchool; //毕业院校

            /**
             * status is a String here, so comparisons need equals, not ==.
             */
            private String status;//  是否在线
            private String optimized;//是否审核通过
            /**
             * role accepts any string; no constants or checks are defined for it.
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
