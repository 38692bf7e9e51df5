// 占位实现（stand-in）：代替 XUI 库的 SuperTextView：一行靠右显示文字的条目，只含本项目调用的成员。
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {

    private final TextView mRightTextView;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightTextView = new TextView(context);
        addView(mRightTextView);
    }

    public void setRightString(CharSequence text) {
        mRightTextView.setText(text);
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }
}
