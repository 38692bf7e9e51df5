/*
 * Turns one iFlytek dictation JSON result into text by concatenating the first candidate word of
 * every segment.
 */
package com.brivazo.aidaniu.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析
 */
public class JsonParser {

    /**
     * 听写 JSON 转文字：依次拼接 ws[].cw[0].w，解析失败或为空时返回 ""
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // 取第一个（最可能的）候选词
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            // A missing key or malformed JSON stops the loop, but any words appended before the
            // failure are still returned.
            LogUtil.e("听写结果解析失败：" + e.getMessage());
        }
        return text.toString();
    }
}
