/*
 * A ListView for use inside a scrolling parent. On touch down it asks the parent not to intercept,
 * and on up or cancel it allows interception again, so the list scrolls itself while the finger is
 * down. The interception decision itself stays with ListView.
 */
package com.brivazo.aidaniu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InnerListview extends ListView {

    public InnerListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InnerListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerListview(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setParentScrollAble(true);

            // UP and CANCEL fall through into this break with no further effect, and MOVE changes
            // nothing.
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void setParentScrollAble(boolean flag) {
        // flag is inverted: false asks the parent to stop intercepting, and true lets it intercept
        // again.
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }
}
