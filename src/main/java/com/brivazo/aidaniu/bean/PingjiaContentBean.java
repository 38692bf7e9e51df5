/*
 * Holds the single content text parsed out of a lawyer-evaluation JSON string.
 */
package com.brivazo.aidaniu.bean;

/**
 * 律师评价 content 字段（json 字符串）解析出的评价文字。
 */
public class PingjiaContentBean {

    private String content;

    public String getContent() {
        return content;
    }
}
