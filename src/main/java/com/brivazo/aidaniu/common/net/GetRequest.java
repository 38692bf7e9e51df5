/*
 * Chained builder for a request whose URL is host plus path. Success and failure both reach the
 * one handler as a BaseResponse; only success also fills authorization with the token.
 */
package com.brivazo.aidaniu.common.net;

public class GetRequest extends HttpRequest {

    private HttpResponseHandler<BaseResponse> mResponseHandlerHandler;
    private static String mPath = "";

    public GetRequest(HttpResponseHandler<BaseResponse> responsehandler) {
        super(mPath);
        mResponseHandlerHandler = responsehandler;
    }

    public GetRequest setHost(String domainUrl) {
        setDomain(domainUrl);
        return this;
    }

    public GetRequest setPath(String domainPath) {
        setDomainPath(domainPath);
        return this;
    }

    /**
     * Sets the download flag: true with no body makes doRequest save a file instead of returning
     * text, and no file name is set by this class.
     */
    public GetRequest setGetRequest(boolean download) {
        setDownload(download);
        return this;
    }

    @Override
    public String getUrl() {
        return getBaseUrl();
    }

    @Override
    protected void onRequestSuccess(int code, String json, String token) {
        BaseResponse result = new BaseResponse();
        result.code = code;
        result.msg = json;
        result.authorization = token;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(result);
        }
    }

    @Override
    protected void onRequestFailure(int code, String msg) {
        BaseResponse result = new BaseResponse();
        result.code = code;
        result.msg = msg;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(result);
        }
    }
}
