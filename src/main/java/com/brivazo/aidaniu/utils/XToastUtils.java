/*
 * Shows toasts from any thread: runOnMain runs the display code directly on the main thread, or
 * else posts it through one main-looper Handler. toast and error differ only in length.
 * showToastLontTime keeps re-showing a single toast through that same Handler until its deadline
 * passes, and then cancels it.
 */
package com.brivazo.aidaniu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Toast;

import com.brivazo.aidaniu.common.AIDaniuApplication;

/**
 * 提示工具（可在任意线程调用，统一投递到主线程显示）
 */
public class XToastUtils {

    /**
     * Bound to the main looper when the class loads, so every Runnable it runs touches views on
     * the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void toast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AIDaniuApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 错误提示
     */
    public static void error(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AIDaniuApplication.getInstance(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 长时间提示：在 duration 毫秒内持续显示
     *
     * @param xOffset  横向偏移
     * @param yOffset  纵向偏移
     * @param isCenter true 居中显示，false 底部显示
     */
    public static void showToastLontTime(final Context context, final int xOffset, final int yOffset, final String msg,
                                         final int duration, final boolean isCenter) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
                toast.setGravity(isCenter ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
                // The deadline is based on uptimeMillis. For example, duration 10000 shows the
                // toast at 0, 3000, 6000 and 9000 ms, and the check at 12000 cancels it; a
                // duration of 0 or less cancels before any show.
                final long end = SystemClock.uptimeMillis() + duration;
                // The repeater's first run happens immediately in this pass; later runs come from
                // postDelayed with this same instance.
                new Runnable() {
                    @Override
                    public void run() {
                        if (SystemClock.uptimeMillis() < end) {
                            toast.show();
                            //LENGTH_LONG 约 3.5 秒，到期前重复显示
                            handler.postDelayed(this, 3000);
                        } else {
                            toast.cancel();
                        }
                    }
                }.run();
            }
        });
    }

    //主线程直接显示，其他线程投递到主线程
    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
