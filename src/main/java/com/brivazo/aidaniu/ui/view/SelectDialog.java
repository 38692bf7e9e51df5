/*
 * A Dialog that shows a caller-supplied view and positions its window by gravity. Each constructor
 * sets the content view, then reads the window's LayoutParams and changes gravity and alpha.
 * Depending on the constructor it also sets the width to the screen width in pixels and the dim
 * amount. The params are then written back with setAttributes and FLAG_DIM_BEHIND is added. The
 * four constructors differ only in theme, whether the width is forced and whether dimAmount is
 * set.
 */
package com.brivazo.aidaniu.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.brivazo.aidaniu.R;

/**
 * 可供外部自定义底层dialog(多复用)
 */
public class SelectDialog extends Dialog {

    /**
     * 上下文
     */
    private Context context = null;
    /**
     * 设置佈局
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * Filled with display metrics only by constructors that force full width. It stays null when
     * widthSwitch is false.
     */
    private DisplayMetrics dm;

    /**
     * 自适应距离底边
     *
     * @param context
     * @param view
     */
    public SelectDialog(Activity context, View view, int gravity) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(view);
        // This is the window's live params object, but changes to it take effect only once
        // setAttributes is called below.
        layoutParams = this.getWindow().getAttributes();
        // gravity takes android.view.Gravity values, for example BOTTOM to anchor the dialog at
        // the screen bottom.
        layoutParams.gravity = gravity;
        dm = new DisplayMetrics();
        // The Activity parameter type is what makes getWindowManager available here. The metrics
        // are in pixels, so widthPixels spans the display.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;//屏幕宽度
        // An alpha of 1.0 keeps the dialog window itself fully opaque.
        layoutParams.alpha = 1.0f;
        this.getWindow().setAttributes(layoutParams);
        // FLAG_DIM_BEHIND darkens the activity behind the dialog by the window's dimAmount. Only
        // the dimAmount constructor sets that value, and the others keep the theme's value.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * When widthSwitch is false, the width comes from the theme and layout instead of the screen
     * width.
     */
    public SelectDialog(Activity context, View view, int gravity, boolean widthSwitch) {
        super(context, R.style.dialog);
        this.context = context;
        this.setContentView(view);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        if (widthSwitch) {
            dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels;//屏幕宽度
        }
        layoutParams.alpha = 1.0f;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * Same as the widthSwitch constructor, but customDialogTheme replaces R.style.dialog.
     */
    public SelectDialog(int customDialogTheme, Activity context, View view, int gravity, boolean widthSwitch) {
        // customDialogTheme is passed straight to Dialog as its theme resource in place of
        // R.style.dialog.
        super(context, customDialogTheme);
        this.context = context;
        this.setContentView(view);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        if (widthSwitch) {
            dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels;//屏幕宽度
        }
        layoutParams.alpha = 1.0f;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }



    /**
     * 底边覆盖全屏
     *
     * @param context
     * @param view
     * @param dimAmount 0-1 ；0 代表无阴影
     */
    public SelectDialog(Activity context, View view, int gravity, float dimAmount) {
        super(context, R.style.dialog);
        this.setContentView(view);
        layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = gravity;
        dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;//屏幕宽度
        layoutParams.alpha = 1.0f;
        // Example: 0.5 darkens the screen behind by half and 1 makes it black. It is set before
        // setAttributes, so it applies together with the gravity and width.
        layoutParams.dimAmount = dimAmount;
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
