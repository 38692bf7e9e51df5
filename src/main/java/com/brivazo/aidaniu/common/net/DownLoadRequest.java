/*
 * Chained builder for a download request: each setter stores a value on HttpRequest and returns
 * this. The URL is the host followed by the path. Success and failure both reach the one handler
 * as a BaseResponse, distinguished only by its code and msg; no token is copied on success.
 */
package com.brivazo.aidaniu.common.net;

public class DownLoadRequest extends HttpRequest {
    private HttpResponseHandler<BaseResponse> mResponseHandlerHandler;
    /**
     * Empty, so the path comes only from setPath.
     */
    private static String mPath = "";

    public DownLoadRequest(HttpResponseHandler<BaseResponse> responsehandler) {
        super(mPath);
        mResponseHandlerHandler = responsehandler;
    }

    public DownLoadRequest setHost(String domainUrl) {
        setDomain(domainUrl);
        return this;
    }

    public DownLoadRequest setPath(String domainPath) {
        setDomainPath(domainPath);
        return this;
    }

    public DownLoadRequest setTargetFilePath(String savePath) {
        // Only the file name goes here; doDownLoadRequest adds the folder and the ".pdf" ending.
        setDownloadFilePath(savePath);
        return this;
    }

    public DownLoadRequest setDownloadRequest(boolean download) {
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
        result.msg = json;
        result.code = code;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(result);
        }
    }

    @Override
    protected void onRequestFailure(int code, String msg) {
        BaseResponse result = new BaseResponse();
        result.msg = msg;
        result.code = code;
        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse(result);
        }
    }

}
