package com.brivazo.aidaniu.bean;

/**
 * 法律顾问的返回，调用方只转交，不读取成员。
 */
public class GetLegalAdviserBean2 {
}
