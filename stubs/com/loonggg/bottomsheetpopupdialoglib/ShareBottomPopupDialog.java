// BottomSheetPopupDialog（com.loonggg.bottomsheetpopupdialoglib）的替身：从屏幕底部弹出、装着给定视图的 PopupWindow。
package com.loonggg.bottomsheetpopupdialoglib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ShareBottomPopupDialog {
    private final PopupWindow popupWindow;

    public ShareBottomPopupDialog(Context context, View contentView) {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设了背景，返回键可关掉弹窗
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** 以 parent 所在窗口为准，显示在底部 */
    public void showPopup(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
