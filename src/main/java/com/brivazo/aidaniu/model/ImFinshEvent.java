package com.brivazo.aidaniu.model;

/**
 * IM 咨询结束事件（EventBus），TalkAdvisoryActivity 收到后关闭页面。
 */
public class ImFinshEvent {
}
