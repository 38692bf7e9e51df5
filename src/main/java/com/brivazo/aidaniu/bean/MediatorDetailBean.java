package com.brivazo.aidaniu.bean;

/**
 * 调解员详情的返回，调用方只转交，不读取成员。
 */
public class MediatorDetailBean {
}
