/*
 * Write-only request body: callers set the chosen reason ids and the free text, and the serializer
 * reads the two fields, since no getters exist.
 */
package com.brivazo.aidaniu.bean;

import java.util.List;

/**
 * 终止诉求的提交内容，由 Gson 转成请求 json：{"select":[id...],"reason":"..."}。
 */
public class AppealUpdateReasonBean {

    private List<Integer> select;
    private String reason;

    public void setSelect(List<Integer> select) {
        this.select = select;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
