// 占位实现（stand-in）：代替 XUI 库的 SwitchButton：点一下切换选中状态的开关（CompoundButton），开为绿、关为灰。
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable track = new StateListDrawable();
        track.addState(new int[]{android.R.attr.state_checked}, track(0xFF4CAF50));
        track.addState(new int[0], track(0xFFBDBDBD));
        // Only the track color follows the checked state; unlike the library switch, no sliding
        // thumb is drawn.
        setBackground(track);
        setMinWidth(dp(48));
        setMinHeight(dp(28));
    }

    private GradientDrawable track(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(14));
        return drawable;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
