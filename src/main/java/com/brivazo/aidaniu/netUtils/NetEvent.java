/*
 * Carries connectivity state as an EventBus event, and subscribers read its public isNetConnect
 * flag.
 */
package com.brivazo.aidaniu.netUtils;

/**
 * 网络变化事件（EventBus）
 */
public class NetEvent {

    //是否有网络
    public boolean isNetConnect;

    public NetEvent(boolean isNetConnect) {
        this.isNetConnect = isNetConnect;
    }
}
