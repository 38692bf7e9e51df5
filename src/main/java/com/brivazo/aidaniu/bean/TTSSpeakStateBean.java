/*
 * Immutable event carrying one integer speech state, fixed at construction because there is no
 * setter.
 */
package com.brivazo.aidaniu.bean;

/**
 * 语音播报状态的 EventBus 事件；message 为 10 表示播报结束。
 */
public class TTSSpeakStateBean {

    private int message;

    public TTSSpeakStateBean(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
