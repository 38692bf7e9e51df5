/*
 * Builds a URL-encoded form string from a map, and formats doubles with exactly two decimals and
 * no grouping.
 */
package com.brivazo.aidaniu.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具
 */
public class Utils {

    /**
     * 参数表转为表单格式 "k1=v1&k2=v2"（值做 URL 编码）
     */
    public static String convertMapToUrl(HashMap<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // HashMap iteration order is unspecified, so two maps with equal content can produce their
        // pairs in different orders; an empty map gives "".
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the raw value is appended as it is; keys are never encoded.
                LogUtil.e("参数编码失败：" + e.getMessage());
            }
            sb.append(entry.getKey()).append("=").append(value);
        }
        return sb.toString();
    }

    /**
     * 保留两位小数，如 12.3 → "12.30"
     */
    public static String keepTwoDigits(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
