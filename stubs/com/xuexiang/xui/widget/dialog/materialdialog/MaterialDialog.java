// 占位实现（stand-in）：代替 XUI 库的 MaterialDialog（及 Builder），底层用 android.app.AlertDialog，只含本项目调用的成员。
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog {

    private final AlertDialog mDialog;

    private MaterialDialog(final Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.content)
                .setCancelable(builder.cancelable);
        if (builder.iconRes != 0) {
            alert.setIcon(builder.iconRes);
        }
        // If content is also set, AlertDialog shows only the message and drops this list, whereas
        // MaterialDialog shows the content above the items.
        if (builder.items != null) {
            alert.setMultiChoiceItems(builder.items, builder.checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    builder.checked[which] = isChecked;
                }
            });
        }
        if (builder.positiveText != null) {
            alert.setPositiveButton(builder.positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.multiChoiceCallback != null) {
                        // 确定时把勾选的序号和文字交给回调
                        List<Integer> indices = new ArrayList<>();
                        List<CharSequence> texts = new ArrayList<>();
                        for (int i = 0; i < builder.items.length; i++) {
                            if (builder.checked[i]) {
                                indices.add(i);
                                texts.add(builder.items[i]);
                            }
                        }
                        builder.multiChoiceCallback.onSelection(MaterialDialog.this,
                                indices.toArray(new Integer[0]), texts.toArray(new CharSequence[0]));
                    }
                    if (builder.onPositive != null) {
                        builder.onPositive.onClick(MaterialDialog.this, DialogAction.POSITIVE);
                    }
                }
            });
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (builder.onNegative != null) {
                        builder.onNegative.onClick(MaterialDialog.this, DialogAction.NEGATIVE);
                    }
                }
            });
        }
        mDialog = alert.create();
    }

    /** 按钮点击回调 */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    /** 多选列表回调：which 为选中的序号，text 为对应文字 */
    public interface ListCallbackMultiChoice {
        boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean cancelable = true;
        private int iconRes;
        private CharSequence[] items;
        private boolean[] checked;
        private ListCallbackMultiChoice multiChoiceCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder items(Collection collection) {
            items = new CharSequence[collection.size()];
            int i = 0;
            for (Object item : collection) {
                items[i++] = String.valueOf(item);
            }
            checked = new boolean[items.length];
            return this;
        }

        /** selectedIndices 为初始勾选项，确定时回调 */
        public Builder itemsCallbackMultiChoice(Integer[] selectedIndices, ListCallbackMultiChoice callback) {
            // Call items() first: checked is created there, so an earlier call throws
            // NullPointerException and a later items() wipes these ticks; the library stores the
            // indices separately, so either order works.
            for (Integer index : selectedIndices) {
                checked[index] = true;
            }
            this.multiChoiceCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.mDialog.show();
            return dialog;
        }
    }
}
