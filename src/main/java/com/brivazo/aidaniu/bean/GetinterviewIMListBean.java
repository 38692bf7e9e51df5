package com.brivazo.aidaniu.bean;

/**
 * 面谈 IM 列表的返回，调用方只转交，不读取成员。
 */
public class GetinterviewIMListBean {
}
