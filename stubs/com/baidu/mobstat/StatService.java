// 百度移动统计（com.baidu.mobstat）的替身：不上报任何数据，只在本地记下是否已授权、是否已启动。
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static boolean authorized;
    private static boolean started;

    public static void setAuthorizedState(Context context, boolean authorizedState) {
        authorized = authorizedState;
    }

    /** 只有已授权才算启动 */
    public static void start(Context context) {
        started = authorized;
        Log.i("StatService", "统计替身" + (started ? "已启动（不上报）" : "未授权，不启动"));
    }
}
