package com.brivazo.aidaniu.bean;

/**
 * 律师详情的返回，调用方只检查 data 是否为空。
 */
public class LawyerDetailBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
