/*
 * Bottom dialog for picking a region from an AddressBean tree. selected holds the chosen index at
 * each level, level is the column being shown, and itemsOf walks the tree along selected to get
 * any level's options. Tapping a row trims selections past the current level and adds the new
 * index. It then either finishes (dismiss, then callback with all indices) or moves one level
 * down. Tapping a tab jumps back to that level. refresh rebuilds tabs and list after every change,
 * and the cancel button and back key both end in cancelClick.
 */
package com.brivazo.aidaniu.ui.view.address;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择弹框（省、市、区县、街道/村逐级选择），从底部弹出。
 * 选到最后一级（或没有下级）时回调所选各级下标。
 */
public class AddressAreaPickerView extends Dialog {

    /**
     * Held by reference, so changes to that list show on the next refresh.
     */
    private final List<AddressBean> addressBeans;
    //需选择的级数：3 省市县，4 省市县街道
    private int addressSelectorType = 4;
    //各级已选下标
    private final List<Integer> selected = new ArrayList<>();
    //当前显示的级别（从 0 开始）
    private int level = 0;

    /**
     * May be null; the cancel listener and onSelect both check before calling it.
     */
    private AreaPickerViewCallback areaPickerViewCallback;

    private final LinearLayout tabLayout;
    private final ArrayAdapter<String> adapter;

    public interface AreaPickerViewCallback {
        void callback(int... value);

        void cancelClick();
    }

    public AddressAreaPickerView(Context context, int themeResId, List<AddressBean> addressBeans) {
        super(context, themeResId);
        this.addressBeans = addressBeans;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        //标题栏：取消 + 标题
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = textView(context, "取消", Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel goes through the OnCancelListener set below, so this button and
                // the back key both reach cancelClick.
                cancel();
            }
        });
        TextView title = textView(context, "请选择所在地区", Color.BLACK);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleBar);

        //已选各级（点击可返回该级重新选择）
        tabLayout = new LinearLayout(context);
        root.addView(tabLayout);

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelect(position);
            }
        });
        // The list is fixed at half the screen height, e.g. 960px on a 1920px screen, however many
        // rows the level has.
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.5f);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setContentView(root);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (areaPickerViewCallback != null) {
                    areaPickerViewCallback.cancelClick();
                }
            }
        });
        // With nothing selected yet, this shows level 0 with the top-level list and one "please
        // choose" tab.
        refresh();
    }

    private static TextView textView(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    @Override
    public void show() {
        // Applied on every show: bottom gravity, full width and height wrapping the content.
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setAreaPickerViewCallback(AreaPickerViewCallback callback) {
        areaPickerViewCallback = callback;
    }

    /**
     * 设置选择级数：3 省市县，4 省市县街道
     */
    public void setAddressSelectorType(int addressSelectorType) {
        this.addressSelectorType = addressSelectorType;
    }

    /**
     * 打开时定位到上次所选（null 表示从头选择）
     */
    public void setSelect(int... value) {
        // setSelect(3, 5, 2) stores those indices and opens at level 2 with three tabs.
        // Out-of-range indices do not throw because itemsOf and refresh check sizes. A call with
        // no arguments passes an empty array, so level becomes max(0, -1) = 0.
        selected.clear();
        level = 0;
        if (value != null) {
            for (int index : value) {
                selected.add(index);
            }
            level = Math.max(0, selected.size() - 1);
        }
        refresh();
    }

    //第 n 级的候选列表
    private List<AddressBean> itemsOf(int n) {
        // Follows selected[0..n-1] down the tree, e.g. n=2 gives the children of the chosen city's
        // province pick. A missing or out-of-range index, or null children, yields an empty list
        // instead of throwing.
        List<AddressBean> items = addressBeans;
        for (int i = 0; i < n && items != null; i++) {
            if (i >= selected.size() || selected.get(i) >= items.size()) {
                return new ArrayList<>();
            }
            items = items.get(selected.get(i)).getChildren();
        }
        return items == null ? new ArrayList<AddressBean>() : items;
    }

    private void onSelect(int position) {
        // Drops selections at and after the current level, so choosing again from an earlier tab
        // discards the later choices.
        while (selected.size() > level) {
            selected.remove(selected.size() - 1);
        }
        selected.add(position);
        // position comes from the adapter, which holds this same level's labels, so it is in
        // range.
        List<AddressBean> children = itemsOf(level).get(position).getChildren();
        // Finishes at the configured depth or at a leaf. For example, with type 3 a pick at level
        // 2 returns three indices, and with type 4 a region without children still ends at three.
        // The dialog is dismissed before the callback runs.
        if (selected.size() >= addressSelectorType || children == null || children.isEmpty()) {
            int[] result = new int[selected.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = selected.get(i);
            }
            dismiss();
            if (areaPickerViewCallback != null) {
                areaPickerViewCallback.callback(result);
            }
            return;
        }
        level++;
        refresh();
    }

    //刷新已选标签和当前级列表
    private void refresh() {
        tabLayout.removeAllViews();
        // One tab per level up to the current one. Levels without a valid pick show the "please
        // choose" text, and the current level is blue. Each tab captures its index in target, so
        // clicking it resets level and rebuilds without clearing later picks until a new row is
        // chosen.
        for (int i = 0; i <= level; i++) {
            List<AddressBean> items = itemsOf(i);
            boolean chosen = i < selected.size() && selected.get(i) < items.size();
            TextView tab = textView(getContext(), chosen ? items.get(selected.get(i)).getLabel() : "请选择",
                    i == level ? Color.parseColor("#1A7CFF") : Color.BLACK);
            final int target = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    level = target;
                    refresh();
                }
            });
            tabLayout.addView(tab);
        }
        List<String> labels = new ArrayList<>();
        for (AddressBean bean : itemsOf(level)) {
            labels.add(bean.getLabel());
        }
        // Replaces the list contents with the current level's labels.
        adapter.clear();
        adapter.addAll(labels);
        adapter.notifyDataSetChanged();
    }
}
