/*
 * Its entries are LawyerListBean.DataBean, so both lists share one entry type.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 律师列表（按地区、姓名）的返回，与推荐律师同形。
 */
public class GetLawyerListBean {

    private List<LawyerListBean.DataBean> data;

    public List<LawyerListBean.DataBean> getData() {
        return data;
    }
}
