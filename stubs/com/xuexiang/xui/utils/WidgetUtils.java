// 占位实现（stand-in）：代替 XUI 库的 WidgetUtils，只含本项目调用的成员。
package com.xuexiang.xui.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.LoadingDialog;

public class WidgetUtils {

    /** 竖直线性列表 */
    public static void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public static LoadingDialog getLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }
}
