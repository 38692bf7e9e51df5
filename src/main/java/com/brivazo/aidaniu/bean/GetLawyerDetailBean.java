/*
 * Reuses LawyerInfoBean.DataBean for data, so both responses parse into one type.
 */
package com.brivazo.aidaniu.bean;

/**
 * 律师详情的返回：data 与律师资料同形。
 */
public class GetLawyerDetailBean {

    private LawyerInfoBean.DataBean data;

    public LawyerInfoBean.DataBean getData() {
        return data;
    }
}
