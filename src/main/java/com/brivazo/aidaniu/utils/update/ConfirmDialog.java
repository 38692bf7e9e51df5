/*
 * Wraps an AlertDialog whose two buttons report the user's choice to one Callback: 1 for confirm,
 * 0 for cancel. Construct it, optionally set the message through the chainable setContent, then
 * call show.
 */
package com.brivazo.aidaniu.utils.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 更新确认对话框：确定回调 1，取消回调 0
 */
public class ConfirmDialog {

    private final Context context;
    private final Callback callback;
    /**
     * Defaults to empty, so a dialog shown without setContent has a blank message.
     */
    private String content = "";

    public ConfirmDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public ConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public void show() {
        // Not cancelable, so back presses and outside taps do nothing, and each showing ends only
        // through one of the two buttons, which always fires the callback once.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(content)
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(0);
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(1);
                    }
                })
                .show();
    }
}
