/*
 * The two result strings doDownLoadRequest returns to report its outcome.
 */
package com.brivazo.aidaniu.common.net;

/**
 * 请求结果常量
 */
public class HTTPConstants {
    public static final String HTTP_FAIL = "fail";
    public static final String HTTP_SUCCESS = "success";
}
