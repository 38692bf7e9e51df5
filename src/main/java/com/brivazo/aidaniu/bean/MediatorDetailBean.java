/*
 * Read-only mediator detail response whose data holds a name, an introduction and a list of
 * evaluations. The list reuses the entry type from ForMediatorPersonalEvaluateBean, so both
 * responses share one evaluation shape.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 调解员详情的返回。
 */
public class MediatorDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String introduce;
        private List<ForMediatorPersonalEvaluateBean.DataBean> evaluates;

        public String getName() {
            return name;
        }

        public String getIntroduce() {
            return introduce;
        }

        public List<ForMediatorPersonalEvaluateBean.DataBean> getEvaluates() {
            return evaluates;
        }
    }
}
