// Android-PickerView（com.bigkoo.pickerview，项目所用的改版）的替身：时间选择器。
// 年、月、日、时、分、秒各一列 NumberPicker（按 type 显示哪些列），初值为当前时间。
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener selectListener;
    private final OnTimeSelectChangeListener changeListener;
    private final View.OnClickListener cancelListener;
    private final boolean[] type;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, OnTimeSelectListener selectListener, OnTimeSelectChangeListener changeListener,
                          View.OnClickListener cancelListener, boolean[] type, String titleText, String cancelText,
                          boolean isDialog, boolean outSideCancelable) {
        super(context, titleText, cancelText, isDialog, outSideCancelable);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
        this.cancelListener = cancelListener;
        this.type = type;
    }

    @Override
    protected View createContent() {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            NumberPicker picker = new NumberPicker(context);
            pickers[i] = picker;
            picker.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    if (field == Calendar.MONTH) {
                        // 月份列显示 1-12
                        newVal--;
                    }
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        // 换年换月时日期不超过当月天数
                        Calendar c = (Calendar) selected.clone();
                        c.set(Calendar.DAY_OF_MONTH, 1);
                        c.set(field, newVal);
                        selected.set(Calendar.DAY_OF_MONTH, Math.min(selected.get(Calendar.DAY_OF_MONTH),
                                c.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    }
                    selected.set(field, newVal);
                    updateDayRange();
                    if (changeListener != null) {
                        changeListener.onTimeSelectChanged(selected.getTime());
                    }
                }
            });
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        setRange(0, 1900, 2100, selected.get(Calendar.YEAR));
        setRange(1, 1, 12, selected.get(Calendar.MONTH) + 1);
        updateDayRange();
        setRange(3, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, selected.get(Calendar.MINUTE));
        setRange(5, 0, 59, selected.get(Calendar.SECOND));
        return row;
    }

    private void updateDayRange() {
        setRange(2, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
    }

    private void setRange(int column, int min, int max, int value) {
        pickers[column].setMinValue(min);
        pickers[column].setMaxValue(max);
        pickers[column].setValue(value);
    }

    @Override
    protected void onConfirm(View v) {
        selectListener.onTimeSelect(selected.getTime(), v);
    }

    @Override
    protected void onCancel(View v) {
        if (changeListener != null) {
            changeListener.cancelClick();
        }
        if (cancelListener != null) {
            cancelListener.onClick(v);
        }
    }
}
