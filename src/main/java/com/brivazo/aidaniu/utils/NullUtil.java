/*
 * Varargs check that stops at the first null or empty string; with no arguments it returns false.
 */
package com.brivazo.aidaniu.utils;

/**
 * 空值判断
 */
public class NullUtil {

    /**
     * 任一字符串为 null 或空串时返回 true
     */
    public static boolean isNullOrEmpty(String... strs) {
        for (String str : strs) {
            if (str == null || str.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
