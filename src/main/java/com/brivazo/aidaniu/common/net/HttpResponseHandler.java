package com.brivazo.aidaniu.common.net;

/**
 * Http请求, 服务器返回监听
 */
public interface HttpResponseHandler<T> {

    /**
     * 服务器返回的信息（成功或失败）
     *
     * @param response
     */
    void onResponse(T response);
}
