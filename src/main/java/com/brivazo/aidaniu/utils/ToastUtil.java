/*
 * Shows toasts with the application context from any thread. On the main thread it shows them
 * directly; otherwise it posts through a main-looper Handler.
 */
package com.brivazo.aidaniu.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.brivazo.aidaniu.common.AIDaniuApplication;

/**
 * 简单提示（无需 Context，可在任意线程调用）
 */
public class ToastUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String msg) {
        showToast(msg, false);
    }

    /**
     * @param isLong 是否长时间显示
     */
    public static void showToast(final String msg, final boolean isLong) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AIDaniuApplication.getInstance(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    //主线程直接显示，其他线程投递到主线程
    private static void runOnMain(Runnable runnable) {
        // Comparing loopers identifies the main thread; a background thread without a looper gets
        // null here and also takes the post path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
