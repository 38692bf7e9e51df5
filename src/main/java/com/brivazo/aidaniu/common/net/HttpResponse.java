/*
 * Holds the code, message and authorization value from a server reply; subclasses decide how the
 * reply is turned into a string through parse().
 */
package com.brivazo.aidaniu.common.net;

/**
 * 网络请求，服务器返回值
 */
public abstract class HttpResponse {
    public int code;
    public String msg;
    public String authorization;



    public HttpResponse() {
    }

    public HttpResponse(int code, String msg, String authorization) {
        this.code = code;
        this.msg = msg;
        this.authorization = authorization;
    }

    @Override
    public String toString() {
        // Each field becomes a key=value pair led by '&', e.g.
        // "&code=200&msg=ok&authorization=null" when authorization is unset.
        String response = "";
        response += "&code=" + code;
        response += "&msg=" + msg;
        response += "&authorization=" + authorization;
        return response;
    }

    /**
     * 解析服务器返回值
     *
     * @return
     */
    public abstract String parse();

}
