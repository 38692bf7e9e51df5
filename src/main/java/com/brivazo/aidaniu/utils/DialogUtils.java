/*
 * Confirm dialog fragment: the title and message travel in its arguments Bundle, and its two
 * buttons report back through a ConfirmListener. Build it with newInstance, set the listener on
 * the result, then show it; onCreateDialog reads the Bundle when the dialog is built.
 */
package com.brivazo.aidaniu.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 确认对话框：标题 + 内容 + 取消/确定
 */
public class DialogUtils extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";

    /**
     * Held only in this field and not in the arguments, so an instance with no listener set still
     * shows the dialog, but its buttons report nothing.
     */
    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        //点击确定
        void onSubmit();

        //点击取消
        void onCancel();
    }

    /**
     * Returns a new fragment, not this one, so the listener must be set on the returned instance.
     */
    public DialogUtils newInstance(String title, String msg) {
        DialogUtils dialog = new DialogUtils();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_MSG, msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing Bundle falls back to an empty title and message instead of failing.
        Bundle bundle = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(bundle != null ? bundle.getString(KEY_TITLE) : "")
                .setMessage(bundle != null ? bundle.getString(KEY_MSG) : "")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onCancel();
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.onSubmit();
                        }
                    }
                })
                .create();
    }
}
