/*
 * A RelativeLayout whose both constructors simply pass through, so it can be built in code or
 * inflated from XML with attributes, while it never claims touch events from its children.
 */
package com.brivazo.aidaniu.ui.activitys;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 重写布局的onInterceptTouchEvent方法。
 * 该方法属于拦截事件的，返回值表示是否拦截事件。
 * 这里返回false，表示不拦截事件。
 */

public class MyRealtiveLayout extends RelativeLayout {

    public MyRealtiveLayout(Context context) {
        super(context);
    }

    public MyRealtiveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
