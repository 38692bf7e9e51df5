package com.brivazo.aidaniu.bean;

/**
 * 律师详情的返回，调用方只转交，不读取成员。
 */
public class GetLawyerDetailBean {
}
