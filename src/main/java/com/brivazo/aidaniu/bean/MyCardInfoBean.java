/*
 * Holds a result code, a message and a Data object wrapping a list of card entries, each with a
 * name, number, image, use counts, money amount, dates and a validity flag. Every accessor stores
 * or returns its field unchanged with no checks, so null, negative or mismatched values pass
 * through. The toString methods chain from the outer bean to Data to each MyCardList, and string
 * concatenation prints a null at any level as null instead of throwing.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

public class MyCardInfoBean {

    private int code;
    private String msg;
    /**
     * Null until set; toString then prints data=null.
     */
    private Data data;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MyCardInfoBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so each Data keeps a reference to an enclosing MyCardInfoBean and,
     * outside that class, is created as bean.new Data().
     */
    public class Data {
        private List<MyCardList> myCardList;

        /**
         * Keeps the caller's list reference, so later changes to that list show through
         * getMyCardList.
         */
        public void setMyCardList(List<MyCardList> myCardList) {
            this.myCardList = myCardList;
        }

        public List<MyCardList> getMyCardList() {
            return myCardList;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "myCardList=" + myCardList +
                    '}';
        }

        /**
         * Also an inner class, this time of Data, so creating one needs a Data instance, as in
         * data.new MyCardList().
         */
        public class MyCardList {

            private String name;
            private String cardNum;
            private String img;
            private int remainedTimes; // 剩余次数
            private int usedTimes; // 已使用次数
            /**
             * No code here keeps cardTotalTimes equal to remainedTimes plus usedTimes; each count
             * is set on its own.
             */
            private int cardTotalTimes; // 卡的总次数
            /**
             * A long with no unit or scale applied anywhere in this class.
             */
            private long showMoney; // 现金卡金额
            /**
             * Dates are raw strings; nothing here parses or checks their format.
             */
            private String expiresDate;
            private String bindDate; // 绑定卡的时间
            /**
             * Plain int flag with no constants or range defined here, so callers decide which
             * values mean valid.
             */
            private int isAvalible; // 卡是否有效

            public void setName(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }

            public void setCardNum(String cardNum) {
                this.cardNum = cardNum;
            }

            public String getCardNum() {
                return cardNum;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }

            public void setRemainedTimes(int remainedTimes) {
                this.remainedTimes = remainedTimes;
            }

            public int getRemainedTimes() {
                return remainedTimes;
            }

            public void setUsedTimes(int usedTimes) {
                this.usedTimes = usedTimes;
            }

            public int getUsedTimes() {
                return usedTimes;
            }

            public void setCardTotalTimes(int cardTotalTimes) {
                this.cardTotalTimes = cardTotalTimes;
            }

            public int getCardTotalTimes() {
                return cardTotalTimes;
            }

            public void setShowMoney(long showMoney) {
                this.showMoney = showMoney;
            }

            public long getShowMoney() {
                return showMoney;
            }

            public void setExpiresDate(String expiresDate) {
                this.expiresDate = expiresDate;
            }

            public String getExpiresDate() {
                return expiresDate;
            }

            public void setBindDate(String bindDate) {
                this.bindDate = bindDate;
            }

            public String getBindDate() {
                return bindDate;
            }

            public void setIsAvalible(int isAvalible) {
                this.isAvalible = isAvalible;
            }

            public int getIsAvalible() {
                return isAvalible;
            }

            @Override
            public String toString() {
                return "MyCardList{" +
                        "name='" + name + '\'' +
                        ", cardNum='" + cardNum + '\'' +
                        ", img='" + img + '\'' +
                        ", remainedTimes=" + remainedTimes +
                        ", usedTimes=" + usedTimes +
                        ", cardTotalTimes=" + cardTotalTimes +
                        ", showMoney=" + showMoney +
                        ", expiresDate='" + expiresDate + '\'' +
                        ", bindDate='" + bindDate + '\'' +
                        ", isAvalible=" + isAvalible +
                        '}';
            }
        }
    }
}
