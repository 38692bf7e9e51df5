/*
 * Its entries are LawyerListBean.DataBean, so the adviser list and the recommended-lawyer list
 * share one entry type.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 法律顾问的返回：律师列表，与推荐律师同形。
 */
public class GetLegalAdviserBean2 {

    private List<LawyerListBean.DataBean> data;

    public List<LawyerListBean.DataBean> getData() {
        return data;
    }
}
