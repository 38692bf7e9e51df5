/*
 * Shares LawyerInfoBean.DataBean with GetLawyerDetailBean, so both responses parse into one type.
 */
package com.brivazo.aidaniu.bean;

/**
 * 律师详情的返回（聘请法律顾问页）：data 与律师资料同形。
 */
public class LawyerDetailBean {

    private LawyerInfoBean.DataBean data;

    public LawyerInfoBean.DataBean getData() {
        return data;
    }
}
