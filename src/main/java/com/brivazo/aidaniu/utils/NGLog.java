/*
 * Logs info and error messages under one fixed tag, writing null messages as "null".
 */
package com.brivazo.aidaniu.utils;

import android.util.Log;

/**
 * 调试日志（info / error）
 */
public class NGLog {

    private static final String TAG = "NGLog";

    public static void ii(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void ee(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
