/*
 * Five-star rating view. setStarRating clamps a fractional rating and invalidates. onDraw paints
 * each star grey, then overdraws a gold part clipped to that star's fill fraction. When the view
 * is enabled, onTouchEvent maps the touch x to a whole-star count and reports changes to the
 * listener. Measuring asks for five 24dp squares plus padding, while drawing uses the smaller of
 * per-star width and content height so stars stay square.
 */
package com.brivazo.aidaniu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：可显示小数评分；可用（enabled）时点击或滑动按整星评分
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    //未设置大小时每颗星的边长（dp）
    private static final int DEFAULT_STAR_SIZE_DP = 24;

    /**
     * Only setStarRating writes this, so it always stays within 0 to 5.
     */
    private float starRating = 0;
    private OnRatingChangeListener onRatingChangeListener;

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public interface OnRatingChangeListener {
        void onRatingChange(StarBar starBar, float starCount);
    }

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so both get these colours.
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        onRatingChangeListener = listener;
    }

    /**
     * 设置评分（0~5，可为小数）
     */
    public void setStarRating(float rating) {
        // Clamped into range, e.g. 7 becomes 5, -1 becomes 0, and 3.5 stays.
        starRating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    public float getStarRating() {
        return starRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, density 2 gives 48px per star, so the wanted width is 240 plus horizontal
        // padding; resolveSize then follows an exact or at-most spec from the parent.
        int size = (int) (DEFAULT_STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    //每颗星所占的边长
    private float starSize() {
        float w = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Never below 1, so the division in onTouchEvent never divides by zero, even for a
        // zero-size view.
        return Math.max(1, Math.min(w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            buildStar(left, getPaddingTop(), size);
            canvas.drawPath(starPath, emptyPaint);
            // Fill fraction for star i. With rating 3.4, stars 0 to 2 get 1, star 3 gets 0.4
            // (clipped to 40% of its width) and star 4 gets 0.
            float fill = Math.max(0, Math.min(1, starRating - i));
            if (fill > 0) {
                //按比例裁剪，画出部分填充的星
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    //五角星轮廓
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        // Ten points, 36 degrees apart starting at the top, alternate between outer and inner
        // radius. Outer is 95% of half the cell so tips stay inside it, and inner is 40% of outer.
        float outer = size / 2 * 0.95f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false, so touches go to the parent and the rating is
        // display-only.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                //按整星计，至少 1 星
                int count = (int) Math.ceil((event.getX() - getPaddingLeft()) / starSize());
                count = Math.max(1, Math.min(STAR_COUNT, count));
                // The listener fires only when the count differs from the current rating, so
                // moving within one star does not repeat callbacks. Returning true for DOWN keeps
                // MOVE and UP coming.
                if (count != starRating) {
                    setStarRating(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(this, count);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
