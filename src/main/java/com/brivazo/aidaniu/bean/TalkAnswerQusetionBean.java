/*
 * Write-only question and answer pair: both fields are set through setters, and the class exposes
 * no getters.
 */
package com.brivazo.aidaniu.bean;

/**
 * 一轮问答：提问与回答。
 */
public class TalkAnswerQusetionBean {

    private String question;
    private String answer;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
