// 占位实现（stand-in）：代替 XUI 库的 ResUtils，只含本项目调用的成员。
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.xuexiang.xui.XUI;

public class ResUtils {

    /** 应用的资源（需先调用 XUI.init） */
    public static Resources getResources() {
        return XUI.getContext().getResources();
    }
}
