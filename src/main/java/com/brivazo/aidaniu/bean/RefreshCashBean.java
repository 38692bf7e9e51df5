package com.brivazo.aidaniu.bean;

/**
 * 刷新钱包余额的 EventBus 事件，不带数据。
 */
public class RefreshCashBean {
}
