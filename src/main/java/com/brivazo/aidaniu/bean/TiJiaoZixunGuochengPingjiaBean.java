/*
 * Write-only evaluation payload: callers fill other, score and createTime through setters. An
 * unset score stays 0 and unset strings stay null.
 */
package com.brivazo.aidaniu.bean;

/**
 * 咨询评价的提交内容，由 Gson 转成请求 json：{"other":"...","score":n,"createTime":"..."}。
 */
public class TiJiaoZixunGuochengPingjiaBean {

    private String other;
    private int score;
    private String createTime;

    public void setOther(String other) {
        this.other = other;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
