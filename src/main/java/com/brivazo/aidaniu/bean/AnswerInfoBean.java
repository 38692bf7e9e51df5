/*
 * Mutable record for one suggestion line under an answer: the caller sets index and question text,
 * and check tracks whether the user has selected it.
 */
package com.brivazo.aidaniu.bean;

/**
 * 回答下方的一条推荐选项：序号、问题文字和本地的选中状态。
 */
public class AnswerInfoBean {

    private int index;
    private String question;
    private boolean check;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
