/*
 * A FloatingActionButton that can be dragged inside its parent and that glides to a side edge on
 * release. ACTION_DOWN records the touch point and the parent size. ACTION_MOVE shifts the button
 * by the finger delta, clamped to the parent. ACTION_UP animates the button to x = 0 or to
 * parentWidth minus its width. isNotDrag decides whether the base class also sees the event, so
 * clicks register only for undragged touches while the button rests on an edge.
 */
package com.brivazo.aidaniu.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.brivazo.aidaniu.utils.LogUtil;

public class DragFloatActionButton extends FloatingActionButton {
    /**
     * Reset on ACTION_DOWN and set by each ACTION_MOVE that actually moves the button. isNotDrag
     * reads it to gate click handling.
     */
    private boolean isDrag;
    /**
     * Raw screen coordinates of the previous event, so that each move applies only the delta since
     * then.
     */
    private int lastX;
    private int lastY;
    /**
     * The parent size is captured on ACTION_DOWN. While it is still 0, ACTION_MOVE refuses to
     * drag.
     */
    private int parentHeight;
    private int parentWidth;


    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based and stay stable while the view moves. event.getX is
        // view-relative and would shift with every setX.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        // The mask keeps only the action bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                isDrag = false;
                // Keeps ancestors such as a scrolling container from taking over the gesture
                // mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Animates only after a drag or when the button is off an edge. Otherwise the
                // release is left to the base class as a click.
                if (!isNotDrag()) {
                    setPressed(false);
                    // Example: with parentWidth 1080 the threshold is 540. A release at rawX 700
                    // slides right, and one at 300 slides to x = 0.
                    if (rawX >= parentWidth / 2) {
                        // xBy takes the remaining distance, so the end x is parentWidth -
                        // getWidth().
                        animate().setInterpolator(new DecelerateInterpolator()).setDuration(500)
                                .xBy((parentWidth - getWidth()) - getX()).start();
                        break;
                    } else {
                        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
                        valueAnimator.setInterpolator(new DecelerateInterpolator());
                        valueAnimator.setDuration(500);
                        valueAnimator.start();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    isDrag = false;
                    break;
                } else {
                    isDrag = true;
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    // With int deltas this is 0 only when dx and dy are both 0. A zero-length move
                    // also clears isDrag set by an earlier move.
                    if (((int) Math.sqrt((dx * dx) + (dy * dy))) == 0) {
                        isDrag = false;
                        break;
                    } else {
                        // Example: parentWidth 1080, width 168, x 950 and dx 20 give 970, which is
                        // clamped to 912.
                        float newX = dx + getX();
                        float newY = dy + getY();
                        if (newX < 0f) {
                            newX = 0f;
                        } else if (newX > parentWidth - getWidth()) {
                            newX = parentWidth - getWidth();
                        }
                        if (newY < 0f) {
                            newY = 0f;
                        } else if (newY + getHeight() > parentHeight) {
                            newY = parentHeight - getHeight();
                        }
                        setX(newX);
                        setY(newY);
                        // The reference point advances only after a real move, so the next delta
                        // is measured from this event.
                        lastX = rawX;
                        lastY = rawY;
                        LogUtil.e("x:"+newX+"   y:"+newY+"   isDrag="+isDrag+"     getX="+getX()+"      getY="+getY()+"     parentWidth="+parentWidth);
                        break;
                    }
                }
        }
        // The base class (press state, click) runs only when isNotDrag holds, and otherwise the
        // event is consumed unseen. Returning true keeps this view receiving the rest of the
        // gesture.
        if (isNotDrag() && !super.onTouchEvent(event)) {
            return false;
        }
        return true;
    }

    // True when no drag is in progress and the button rests against the left or right edge
    private boolean isNotDrag() {
        return !isDrag && (getX() == 0f || getX() == parentWidth - getWidth());
    }
}
