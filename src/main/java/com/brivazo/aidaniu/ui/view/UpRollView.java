/*
 * ViewFlipper that advances every 3000 ms. The new child slides in from one own height below while
 * the old one slides up and out, each over 500 ms. setViews replaces all children and starts
 * flipping only when there is more than one.
 */
package com.brivazo.aidaniu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 向上滚动的轮播条（首页最新咨询），每 3 秒向上滚动一行
 */
public class UpRollView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UpRollView(Context context) {
        this(context, null);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Y offsets are fractions of the view's own height (1 is one height below, -1 one above); X
     * stays 0.
     */
    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 设置要滚动的内容并开始滚动（多于一行时）
     */
    public void setViews(List<View> views) {
        // Stopping first means an empty or single-view list leaves the flipper stopped instead of
        // still running from an earlier call.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}
