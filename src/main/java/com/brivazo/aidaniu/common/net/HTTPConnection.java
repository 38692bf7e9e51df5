/*
 * Supplies BaseConnection with a plain HttpURLConnection created in the constructor. If building
 * or opening the URL throws, the trace is printed and getURLConnection returns null.
 */
package com.brivazo.aidaniu.common.net;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP连接（HTTPSConnection 只处理 https）
 */
public class HTTPConnection extends BaseConnection {
    private HttpURLConnection mConn = null;

    public HTTPConnection(String url) {
        try {
            mConn = (HttpURLConnection) new URL(url).openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getURLConnection() {
        return mConn;
    }
}
