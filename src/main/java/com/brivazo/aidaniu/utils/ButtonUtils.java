/*
 * Static helpers: a 1000 ms click throttle whose one static timestamp is shared by every caller, a
 * null-or-whitespace string check, and a dial-screen launcher.
 */
package com.brivazo.aidaniu.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

/**
 * 按钮相关工具：防重复点击、空字符串判断、拨打电话
 */
public class ButtonUtils {

    //两次点击的最小间隔（毫秒）
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at -1000 so the first call passes even when elapsedRealtime is still small soon after
     * boot.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 防多次点击：距上次有效点击超过间隔时返回 true（允许点击）
     */
    public static boolean isFastTimeClick() {
        long now = SystemClock.elapsedRealtime();
        // For example, after a click accepted at 5000, a call at 5600 returns false without moving
        // the timestamp, and one at 6000 returns true.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * null、空串或只有空白时返回 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // NEW_TASK lets this start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
