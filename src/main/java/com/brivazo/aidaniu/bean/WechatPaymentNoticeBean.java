package com.brivazo.aidaniu.bean;

/**
 * 微信支付成功的 EventBus 事件，不带数据。
 */
public class WechatPaymentNoticeBean {
}
