/*
 * Builds a POST request in chained style: each header, host, path and body setter returns the same
 * instance, and each body setter overwrites the data bytes written by the one before it. When
 * onRequestSuccess or onRequestFailure is called, the code and message are wrapped in a
 * BaseResponse and passed to the handler given at construction, if there is one.
 */
package com.brivazo.aidaniu.common.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Post请求方式
 */
public class PostRequest extends HttpRequest {

    private static final String TAG = PostRequest.class.getName();

    private HttpResponseHandler<BaseResponse> mResponseHandlerHandler;

    /**
     * Static and empty because it is read before the instance exists; the real path is supplied
     * afterwards through setPath.
     */
    private static String mPath = "";

    /**
     * 设置服务器返回监听
     *
     * @param responseHandlerHandler
     */
    public PostRequest(HttpResponseHandler<BaseResponse> responseHandlerHandler) {
        super(mPath);
        mResponseHandlerHandler = responseHandlerHandler;
    }

    /**
     * 设置http请求头参数
     *
     * @param paras
     */
    public PostRequest setHeader(HashMap<String, String> paras) {
        setDomainHeader(paras);
        return this;
    }

    /**
     * 设置域名地址
     *
     * @param host
     */
    public PostRequest setHost(String host) {
        setDomain(host);
        return this;
    }


    /**
     * 设置path路径，例如：/login
     *
     * @param path
     * @return
     */
    public PostRequest setPath(String path) {
        setDomainPath(path);
        return this;
    }


    /**
     * post请求参数，键和值按 UTF-8 做 URL 编码后拼接为 key=value&key=value 形式，跳过空键或空值
     *
     * @param paras
     * @return
     */
    public PostRequest setParams(HashMap<String, String> paras) {
        StringBuffer value = new StringBuffer();
        for (Map.Entry<String, String> param : paras.entrySet()) {
            // TextUtils.isEmpty treats null as empty, so null keys or values are dropped along
            // with blank ones.
            if (TextUtils.isEmpty(param.getKey()) || TextUtils.isEmpty(param.getValue())) {
                continue;
            }
            try {
                value.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                value.append("=");
                value.append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Every kept pair gets a trailing '&', and the last one is removed after the loop. For
            // example, {a=1, b=2} becomes "a=1&b=2", in whatever order the HashMap iterates.
            value.append("&");
        }
        // 移掉字符串末尾&符号
        if (value.length() > 0) {
            value.deleteCharAt(value.length() - 1);
        }
        // An empty or fully skipped map leaves an empty string, so the body is a zero-length array
        // rather than null.
        this.data = getBytesUTF8(value.toString());
        return this;
    }


    /**
     * 原始字节串
     *
     * @param bytes
     * @return
     */
    public PostRequest setBody(byte[] bytes) {
        this.data = bytes;
        return this;
    }

    /**
     * 原始字符串
     *
     * @param value
     * @return
     */
    public PostRequest setBody(String value) {
        this.data = getBytesUTF8(value);
        return this;
    }

    /**
     * 将字符串转换成utf8编码的字节数组
     *
     * @param value
     * @return
     */
    public static byte[] getBytesUTF8(String value) {
        try {
            return value.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            return null;
        }
    }

    @Override
    public String getUrl() {
        return getBaseUrl();
    }

    @Override
    protected void onRequestSuccess(int code, String msg, String authorization) {
        HttpResponse response = new BaseResponse();
        response.code = code;
        response.msg = msg;
        response.authorization = authorization;

        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse((BaseResponse) response);
        }
    }

    @Override
    protected void onRequestFailure(int code, String msg) {
        // The authorization field is not set here, so failure responses carry it as null.
        HttpResponse response = new BaseResponse();
        response.code = code;
        response.msg = msg;

        if (mResponseHandlerHandler != null) {
            mResponseHandlerHandler.onResponse((BaseResponse) response);
        }
    }

}
