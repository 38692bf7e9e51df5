// CustomBanner（com.donkingliang.banner）的替身：轮播横幅。每个数据项一页，页面由 ViewCreator 创建并绑定，
// 点击页面回调 OnPageClickListener；startTurning 之后用 Handler 定时翻到下一页（末页后回到首页）。
package com.donkingliang.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomBanner<T> extends ViewPager {
    private ViewCreator<T> creator;
    private List<T> data = new ArrayList<>();
    private OnPageClickListener<T> pageClickListener;
    private long turningTime;
    private int scrollDuration;

    public interface ViewCreator<T> {
        View createView(Context context, int position);

        void updateUI(Context context, View view, int position, T data);
    }

    public interface OnPageClickListener<T> {
        void onPageClick(int position, T data);
    }

    private final Runnable turning = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // After the last page this jumps back to page 0 with a smooth scroll, so the
                // animation runs backward across every page; the library's CustomBanner instead
                // keeps looping forward to the first page.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, turningTime);
        }
    };

    public CustomBanner(Context context) {
        super(context);
    }

    public CustomBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBanner<T> setPages(ViewCreator<T> creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        setAdapter(new Pages());
        return this;
    }

    /** 每 turningTime 毫秒翻一页 */
    public CustomBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        removeCallbacks(turning);
        postDelayed(turning, turningTime);
        return this;
    }

    /** 翻页动画时长：系统 ViewPager 不能设，替身只记下，翻页用 ViewPager 自己的动画 */
    public CustomBanner<T> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public CustomBanner<T> setOnPageClickListener(OnPageClickListener<T> listener) {
        this.pageClickListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turningTime > 0) {
            removeCallbacks(turning);
            postDelayed(turning, turningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口时停止定时器，回到窗口时继续
        removeCallbacks(turning);
        super.onDetachedFromWindow();
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = creator.createView(getContext(), position);
            creator.updateUI(getContext(), page, position, data.get(position));
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageClickListener != null) {
                        pageClickListener.onPageClick(position, data.get(position));
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
