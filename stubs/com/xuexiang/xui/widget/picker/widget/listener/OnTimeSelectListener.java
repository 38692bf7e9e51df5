// 占位实现（stand-in）：代替 XUI 库时间选择器的 OnTimeSelectListener（点确定时回调选中的日期）。
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelected(Date date, View v);
}
