package com.brivazo.aidaniu.bean;

/**
 * 纠纷类型的返回，调用方只转交，不读取成员。
 */
public class GetJiuFenTypeBean {
}
