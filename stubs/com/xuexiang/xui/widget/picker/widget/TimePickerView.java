// 占位实现（stand-in）：代替 XUI 库的 TimePickerView：内含 android DatePicker 的对话框，点确定时报告所选日期。
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectChangeListener;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final AlertDialog mDialog;

    public TimePickerView(Context context, String title, final OnTimeSelectListener selectListener,
                          final OnTimeSelectChangeListener changeListener) {
        // Date only: there are no hour or minute columns as in the library picker, and the dialog
        // always opens on today.
        final DatePicker picker = new DatePicker(context);
        Calendar today = Calendar.getInstance();
        picker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        if (changeListener != null) {
                            changeListener.onTimeSelectChanged(toDate(view));
                        }
                    }
                });
        mDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectListener.onTimeSelected(toDate(picker), picker);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /** 所选日期的 0 点 */
    private static Date toDate(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
