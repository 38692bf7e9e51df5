/*
 * A GridView that grows to the full height of its rows instead of scrolling. It replaces the
 * incoming height spec with a large AT_MOST bound.
 */
package com.brivazo.aidaniu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * @file 自適應高度的  GridView
 */
public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure Height
        int heightMeasureSpec_custom = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 fits the size
        // field. With AT_MOST, GridView measures every row.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_custom);
    }
}
