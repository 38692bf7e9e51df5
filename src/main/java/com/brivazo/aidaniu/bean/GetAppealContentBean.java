package com.brivazo.aidaniu.bean;

/**
 * 诉求内容的返回，调用方只转交，不读取成员。
 */
public class GetAppealContentBean {
}
