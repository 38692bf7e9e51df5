// 占位实现（stand-in）：代替 XUI 库时间选择器的 OnTimeSelectChangeListener（滚动改变日期时回调）。
package com.xuexiang.xui.widget.picker.widget.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
