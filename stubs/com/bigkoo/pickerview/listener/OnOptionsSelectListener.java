// Android-PickerView（com.bigkoo.pickerview，项目所用的改版）的替身：四级联动选项的确认与取消回调。
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, int options4, View v);

    void onCancelSelect();
}
