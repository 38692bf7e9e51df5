/*
 * Runs each common.net request on a shared pool. doRequest maps the url, picks an https or plain
 * connection by scheme, and sends the request. It then judges success and calls the request's
 * handler on the pool thread.
 */
package com.brivazo.aidaniu.common.net;

import com.brivazo.aidaniu.http.BuildApi;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在后台线程执行 common.net 的请求，结果经请求自带的 mHttpResponseHandler 回调（回调不在主线程）。
 */
public class HTTPServer {
    private static HTTPServer instance;
    /**
     * The cached pool adds a thread per concurrent request and reuses idle ones; daemon threads do
     * not keep the process alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "HTTPServer");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized HTTPServer getInstance() {
        if (instance == null) {
            instance = new HTTPServer();
        }
        return instance;
    }

    public void doRequest(final HttpRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String url = BuildApi.mapUrl(request.getUrl());
                // The scheme is checked after mapping, so pointing aidaniu.server at an http
                // address switches an https request to HTTPConnection.
                BaseConnection connection = url.startsWith("https") ? new HTTPSConnection(url) : new HTTPConnection(url);
                HttpURLConnection conn = connection.getURLConnection();
                // Output has to be enabled before the connection is made, so it is set here, ahead
                // of doRequest.
                if (conn != null && request.data != null) {
                    conn.setDoOutput(true);
                }
                String result = connection.doRequest(request);
                int code = connection.getResponseCode();
                // A download succeeds when its result text equals HTTP_SUCCESS; any other request
                // succeeds only on status 200, so a 201 or 204 goes to onFailure.
                boolean ok = request.mDownload ? HTTPConstants.HTTP_SUCCESS.equals(result) : code == HttpURLConnection.HTTP_OK;
                if (ok) {
                    request.mHttpResponseHandler.onSuccess(code, result, conn.getHeaderField("Authorization"));
                } else {
                    request.mHttpResponseHandler.onFailure(code, result);
                }
            }
        });
    }
}
