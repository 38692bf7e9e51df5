// AppDialog（com.king.app.dialog）的替身：用 Dialog 显示给定视图，同一时间只有一个。
package com.king.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public enum AppDialog {
    INSTANCE;

    private Dialog dialog;

    public void showDialog(Context context, View contentView) {
        dismissDialog();
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
