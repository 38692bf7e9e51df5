/*
 * Its entries reuse OrderDetailBean.DataBean, so the appointment list and the order detail share
 * one entry type.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 预约面谈（律师订单）列表的返回。
 */
public class GetinterviewIMListBean {

    private List<OrderDetailBean.DataBean> data;

    public List<OrderDetailBean.DataBean> getData() {
        return data;
    }
}
