package com.brivazo.aidaniu.bean;

/**
 * 创建 IM 会话的返回，调用方只转交，不读取成员。
 */
public class CreateIMBean {
}
