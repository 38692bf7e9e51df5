/*
 * Avatar-source chooser: a dialog fragment showing a two-item list whose clicks go to a
 * ConfirmListener set before showing. The item index picks the callback, and Cancel only
 * dismisses.
 */
package com.brivazo.aidaniu.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 更换头像对话框：拍照 / 从相册选择
 */
public class MyHead_Dialog extends DialogFragment {

    private ConfirmListener confirmListener;

    public interface ConfirmListener {
        //拍照
        void onCamera();

        //从相册选择
        void onGallery();
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("更换头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, a tap just closes the dialog.
                        if (confirmListener == null) {
                            return;
                        }
                        // Index 0 is the first array entry; every other index goes to onGallery,
                        // so any item added to the array would also be routed there.
                        if (which == 0) {
                            confirmListener.onCamera();
                        } else {
                            confirmListener.onGallery();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
