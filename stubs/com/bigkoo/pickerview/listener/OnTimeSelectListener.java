// Android-PickerView（com.bigkoo.pickerview，项目所用的改版）的替身：时间选择确认回调。
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
