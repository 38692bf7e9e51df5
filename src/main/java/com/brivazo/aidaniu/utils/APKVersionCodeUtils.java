/*
 * Returns this app's versionName from PackageManager. If the package lookup fails, it logs the
 * message and returns an empty string instead of throwing.
 */
package com.brivazo.aidaniu.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class APKVersionCodeUtils {

    /**
     * 当前版本名，如 "1.3.0"
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("获取版本名失败：" + e.getMessage());
            return "";
        }
    }
}
