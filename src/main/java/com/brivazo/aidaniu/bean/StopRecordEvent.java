package com.brivazo.aidaniu.bean;

/**
 * 停止录音的 EventBus 事件，不带数据。
 */
public class StopRecordEvent {
}
