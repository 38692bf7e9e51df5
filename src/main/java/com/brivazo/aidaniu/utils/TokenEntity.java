/*
 * Reads the saved login token, returning "" when none has been stored.
 */
package com.brivazo.aidaniu.utils;

/**
 * 登录后保存的 token（LandActivity 写入偏好 "token"）。
 */
public class TokenEntity {

    public static String getToken() {
        return PreferencesUtils.getPreferenceString("token", "");
    }
}
