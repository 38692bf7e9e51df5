// Android-PickerView（com.bigkoo.pickerview）的替身：选择器的公共部分。
// 一个 Dialog：顶栏是"取消"、标题、"确定"，下面是各列 NumberPicker。
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {
    /** 是否正在显示 */
    public boolean isShowing;

    protected final Context context;
    private final String titleText;
    private final String cancelText;
    private final boolean isDialog;
    private final boolean outSideCancelable;
    private Dialog dialog;

    protected BasePickerView(Context context, String titleText, String cancelText, boolean isDialog, boolean outSideCancelable) {
        this.context = context;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.isDialog = isDialog;
        this.outSideCancelable = outSideCancelable;
    }

    /** 各列选择器，显示时创建 */
    protected abstract View createContent();

    protected abstract void onConfirm(View v);

    protected abstract void onCancel(View v);

    public void show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(cancelText == null ? "取消" : cancelText);
        TextView title = new TextView(context);
        title.setText(titleText);
        title.setGravity(Gravity.CENTER);
        Button confirm = new Button(context);
        confirm.setText("确定");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        root.addView(createContent());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onCancel(v);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onConfirm(v);
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                isShowing = false;
            }
        });
        dialog.show();
        // The library's non-dialog mode attaches its view to the activity's decor view; here a
        // Dialog is always used, and only its window moves to the bottom.
        if (!isDialog) {
            // 非对话框样式：贴在屏幕底部，占满宽度
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        isShowing = true;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        isShowing = false;
    }
}
