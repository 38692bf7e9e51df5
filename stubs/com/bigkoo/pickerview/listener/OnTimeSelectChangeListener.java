// Android-PickerView（com.bigkoo.pickerview，项目所用的改版）的替身：滚动选择时间时、点取消时的回调。
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);

    void cancelClick();
}
