// Android-PickerView（com.bigkoo.pickerview，项目所用的改版）的替身：最多四级联动的选项选择器。
// 每级一列 NumberPicker，下一级的选项随上一级的选中项变化；各项显示其 toString()。
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final int textColorCenter;
    private final int contentTextSize;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;
    private List<List<List<List<T>>>> options4Items;
    private final int[] selected = new int[4];
    private NumberPicker[] pickers;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, String cancelText,
                             int textColorCenter, int contentTextSize, boolean outSideCancelable) {
        super(context, titleText, cancelText, false, outSideCancelable);
        this.listener = listener;
        this.textColorCenter = textColorCenter;
        this.contentTextSize = contentTextSize;
    }

    /** 传 null 的级别不显示 */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items,
                          List<List<List<T>>> options3Items, List<List<List<List<T>>>> options4Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.options4Items = options4Items;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        setSelectOptions(option1, option2, option3, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3, int option4) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        selected[3] = option4;
    }

    @Override
    protected View createContent() {
        int levels = options4Items != null ? 4 : options3Items != null ? 3 : options2Items != null ? 2 : 1;
        LinearLayout row = new LinearLayout(context);
        pickers = new NumberPicker[levels];
        for (int i = 0; i < levels; i++) {
            final int level = i;
            NumberPicker picker = new NumberPicker(context);
            // textColorCenter and contentTextSize take effect here only on Android 10 (API 29) and
            // later, because the NumberPicker setters need that level; Android-PickerView draws
            // its own wheel and applies both settings on any version.
            if (textColorCenter != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(textColorCenter);
            }
            if (contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    selected[level] = newVal;
                    for (int j = level + 1; j < selected.length; j++) {
                        selected[j] = 0;
                    }
                    fill(level + 1);
                }
            });
            pickers[i] = picker;
            row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(0);
        return row;
    }

    /** 从 fromLevel 级起按上级选中项重新填各列 */
    private void fill(int fromLevel) {
        for (int level = fromLevel; level < pickers.length; level++) {
            List<?> items = itemsOf(level);
            NumberPicker picker = pickers[level];
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            if (items == null || items.isEmpty()) {
                picker.setMaxValue(0);
                picker.setDisplayedValues(new String[]{""});
                selected[level] = 0;
            } else {
                String[] labels = new String[items.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = String.valueOf(items.get(i));
                }
                picker.setMaxValue(labels.length - 1);
                picker.setDisplayedValues(labels);
                selected[level] = Math.max(0, Math.min(selected[level], labels.length - 1));
            }
            picker.setValue(selected[level]);
        }
    }

    private List<?> itemsOf(int level) {
        switch (level) {
            case 0:
                return options1Items;
            case 1:
                return child(options2Items, selected[0]);
            case 2:
                return child(child(options3Items, selected[0]), selected[1]);
            default:
                return child(child(child(options4Items, selected[0]), selected[1]), selected[2]);
        }
    }

    private static List<?> child(List<?> parent, int index) {
        return parent != null && index < parent.size() ? (List<?>) parent.get(index) : null;
    }

    @Override
    protected void onConfirm(View v) {
        listener.onOptionsSelect(selected[0], selected[1], selected[2], selected[3], v);
    }

    @Override
    protected void onCancel(View v) {
        listener.onCancelSelect();
    }
}
