// 占位实现（stand-in）：代替 XUI 库的 RippleView：触摸或调用 animateRipple 时从该点扩散一圈水波纹的容器。
package com.xuexiang.xui.widget.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RippleView extends RelativeLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mX;
    private float mY;
    private float mRadius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0x33000000);
    }

    /** 以 (x, y) 为圆心播放一次水波纹 */
    public void animateRipple(float x, float y) {
        mX = x;
        mY = y;
        ValueAnimator animator = ValueAnimator.ofFloat(0, Math.max(getWidth(), getHeight()));
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = animation.getAnimatedFraction() < 1 ? (float) animation.getAnimatedValue() : 0;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            animateRipple(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
