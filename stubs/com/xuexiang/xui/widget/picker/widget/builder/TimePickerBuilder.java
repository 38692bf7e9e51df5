// 占位实现（stand-in）：代替 XUI 库的 TimePickerBuilder，只含本项目调用的成员。
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;

import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

public class TimePickerBuilder {

    private final Context mContext;
    private final OnTimeSelectListener mSelectListener;
    private OnTimeSelectChangeListener mChangeListener;
    private String mTitle;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        mContext = context;
        mSelectListener = listener;
    }

    public TimePickerBuilder setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        mChangeListener = listener;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(mContext, mTitle, mSelectListener, mChangeListener);
    }
}
