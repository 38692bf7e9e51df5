// 占位实现（stand-in）：代替 XUtil 库的 ClickUtils，只含本项目调用的成员（再按一次退出）。
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public class ClickUtils {

    /** 上一次未完成的“按一次”的时刻，0 表示没有 */
    private static long sLastClickTime;

    /** time 毫秒内第二次调用时 onExit()，否则 onRetry() */
    public static void exitBy2Click(long time, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < time) {
            sLastClickTime = 0;
            listener.onExit();
        } else {
            sLastClickTime = now;
            listener.onRetry();
        }
    }

    public interface OnClick2ExitListener {
        void onRetry();

        void onExit();
    }
}
