/*
 * A single regex check for push tag and alias strings; an empty string fails because the pattern
 * needs at least one character.
 */
package com.brivazo.aidaniu.utils;

/**
 * 推送标签/别名格式校验
 */
public class ExampleUtil {

    /**
     * 标签或别名只能由中文、字母、数字和 _!@#$&*+=.| 组成，且不为空
     */
    public static boolean isValidTagAndAlias(String s) {
        return s != null && s.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
    }
}
