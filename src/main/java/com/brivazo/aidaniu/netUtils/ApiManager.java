/*
 * Wraps URLEncoder.encode with UTF-8 so callers need no checked-exception handling, and on failure
 * the input string is returned unchanged.
 */
package com.brivazo.aidaniu.netUtils;

import com.brivazo.aidaniu.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 接口参数工具
 */
public class ApiManager {

    /**
     * URL 编码（UTF-8）
     */
    public static String encodeURLString(String str) {
        try {
            // Uses form encoding, so a space becomes '+': for example, "a b" becomes "a+b".
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("URL编码失败：" + e.getMessage());
            return str;
        }
    }
}
