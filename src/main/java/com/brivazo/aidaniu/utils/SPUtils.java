/*
 * Reads and writes strings in the app's default SharedPreferences. That file is separate from the
 * one PreferencesUtils uses, so keys in the two never collide.
 */
package com.brivazo.aidaniu.utils;

import android.preference.PreferenceManager;
import android.content.SharedPreferences;

import com.brivazo.aidaniu.common.AIDaniuApplication;

/**
 * 默认 SharedPreferences 读写（如最近使用的应用列表）
 */
public class SPUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AIDaniuApplication.getInstance());
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }
}
