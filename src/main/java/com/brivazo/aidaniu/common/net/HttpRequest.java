/*
 * Holds what BaseConnection.doRequest reads for one request: cookies, headers, body bytes,
 * download flag and file name, all as public fields. The URL is a domain plus a path, set through
 * protected setters. Outcomes come in through mHttpResponseHandler, which turns each success or
 * failure into a call to the subclass's onRequestSuccess or onRequestFailure.
 */
package com.brivazo.aidaniu.common.net;

import android.text.TextUtils;

import java.util.HashMap;

public abstract class HttpRequest {
    public static final String HTTP_REQ_ENTITY_JOIN = "&";
    public static final String HTTP_REQ_ENTITY_MERGE = "=";
    protected String HTTP_DOMAIN = "";
    private static final String LOG_TAG = HttpRequest.class.getName();

    /**
     * Both maps are created empty in the constructor, so doRequest's size checks see null only if
     * setDomainHeader is given null.
     */
    public HashMap<String, String> cookieInfo;
    public HashMap<String, String> headerInfo;
    protected String mPath = "";

    public String mFilePath;

    protected abstract String getUrl();

    protected abstract void onRequestSuccess(int code, String msg, String token);

    protected abstract void onRequestFailure(int code, String msg);

    /**
     * An empty success body has nothing to parse and is delivered as a failure with the same code.
     * Exceptions thrown in onSuccess are caught, but onFailure does not guard onRequestFailure.
     */
    public HTTPRequestHandler mHttpResponseHandler = new HTTPRequestHandler() {
        @Override
        public void onSuccess(int code, String msg, String token) {
            try {
                if (TextUtils.isEmpty(msg)) {
                    onRequestFailure(code, msg);
                    return;
                }
                onRequestSuccess(code, msg, token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            onRequestFailure(code, msg);
        }
    };

    protected long requestTime = 0;
    /**
     * A non-null array makes doRequest send a POST; null leaves a GET or a download.
     */
    public byte[] data = null;
    public boolean mDownload = false;

    protected HttpRequest(String path) {
        cookieInfo = new HashMap<String, String>();
        headerInfo = new HashMap<String, String>();
        // A null or empty path from the constructor becomes "", so getBaseUrl never appends the
        // text "null" for it.
        if (TextUtils.isEmpty(path)) {
            mPath = "";
        } else {
            mPath = path;
        }
    }

    protected void setDomainHeader(HashMap<String, String> header) {
        // Replaces the whole map, so headers added before this call are dropped.
        headerInfo = header;
    }

    private String getDomain() {
        return HTTP_DOMAIN;
    }

    protected String getBaseUrl() {
        // Plain concatenation with no slash added: a domain ending in "/v1" and the path "/list"
        // give ".../v1/list".
        return getDomain() + mPath;
    }

    protected void setDomain(String domainUrl) {
        HTTP_DOMAIN = domainUrl;
    }

    protected void setDomainPath(String domainPath) {
        mPath = domainPath;
    }

    protected void setDownload(boolean download) {
        mDownload = download;
    }

    protected void setDownloadFilePath(String downloadFilePath) {
        mFilePath = downloadFilePath;
    }
}
