/*
 * Typed getters and setters over one private SharedPreferences file opened through the application
 * instance. They need no Context but work only once that instance exists. Boolean, string and int
 * values share one key space, and the several boolean setters write the same way, differing only
 * in name.
 */
package com.brivazo.aidaniu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivazo.aidaniu.common.AIDaniuApplication;

/**
 * 本地配置存储（登录状态、登录信息、语音开关、专家版开关等，全部存在同一个文件中）
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "aidaniu_preferences";

    private static SharedPreferences getPreferences() {
        return AIDaniuApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPreferenceLoging(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setPreferenceLoging(String key, boolean value) {
        // commit writes to disk before it returns, so a call on the main thread blocks while the
        // file is written.
        getPreferences().edit().putBoolean(key, value).commit();
    }

    public static String getPreferenceString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void setPreference(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static int getPreferenceInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void setPreference(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }

    /**
     * 读取语音、专家版等开关
     */
    public static boolean getPreferenceVoice(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * 保存语音开关
     */
    public static void setPreferenceVioce(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 保存专家版等开关
     */
    public static void setPreferenceLike(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).commit();
    }

    /**
     * 清除所有配置
     */
    public static void clear() {
        // Removes every key in this file, including login data and the switches; the default
        // preferences that SPUtils uses are left untouched.
        getPreferences().edit().clear().commit();
    }
}
