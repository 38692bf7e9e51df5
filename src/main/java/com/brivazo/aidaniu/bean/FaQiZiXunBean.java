package com.brivazo.aidaniu.bean;

/**
 * 发起咨询的返回，调用方只转交，不读取成员。
 */
public class FaQiZiXunBean {
}
