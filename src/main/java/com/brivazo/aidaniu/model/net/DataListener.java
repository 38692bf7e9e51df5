/*
 * A callback pair for one request: onSuccess receives the result as type T, and onFailure receives
 * the error together with a message.
 */
package com.brivazo.aidaniu.model.net;

/**
 * 接口回调：onSuccess 收到服务端返回的原始 JSON 字符串，onFailure 收到网络或服务端异常。
 * 两者都在主线程回调。
 */
public interface DataListener<T> {

    void onSuccess(T t);

    void onFailure(Throwable throwable, String msg);
}
