/*
 * Receives download progress, and the meaning of size depends on which MyListenerType value is
 * passed.
 */
package com.brivazo.aidaniu.netUtils;

/**
 * 下载进度回调
 */
public interface MyListener {
    void onCallback(MyListenerType type, long size);
}
