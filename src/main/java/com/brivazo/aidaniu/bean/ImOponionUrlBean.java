package com.brivazo.aidaniu.bean;

/**
 * IM 意见书的返回，调用方只转交，不读取成员。
 */
public class ImOponionUrlBean {
}
