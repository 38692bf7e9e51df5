// 占位实现（stand-in）：代替 XUI 库的 XUI 入口，只保存应用上下文供 ResUtils 使用。
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public class XUI {

    private static Application sContext;

    /** 在 Application.onCreate 中调用 */
    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
