/*
 * Horizontal scroll container that takes over a drag only when it moves mainly sideways, so mostly
 * vertical drags stay with its ancestors. It also does not scroll itself to bring a focused or
 * requested child on screen unless a sideways drag is under way. onInterceptTouchEvent records the
 * down point and decides on each move, and onTouchEvent clears the drag flag when the gesture
 * ends.
 */
package cn.nordalix.lorrovex.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

public class NoVerticalScrollHorizontalScrollView extends HorizontalScrollView {
    private float downX;
    private float downY;
    /**
     * Set by onInterceptTouchEvent once a move counts as horizontal; cleared on a new down, on a
     * move that is not horizontal, and in onTouchEvent on up or cancel.
     */
    private boolean horizontalDragging = false;

    public NoVerticalScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public NoVerticalScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoVerticalScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * HorizontalScrollView uses this delta to bring a child rectangle on screen; returning 0
     * outside a horizontal drag stops those automatic jumps.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        if (!horizontalDragging) {
            return 0;
        }
        return super.computeScrollDeltaToGetChildRectOnScreen(rect);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalDragging = false;
                break;
            // Never intercepts on release, so a plain tap reaches the child.
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(ev.getX() - downX);
                float deltaY = Math.abs(ev.getY() - downY);
                // only a mainly horizontal move is taken over
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if ((deltaX > touchSlop || deltaY > touchSlop) && deltaX >= deltaY) {
                    // Keeps ancestors from taking the rest of the gesture; equal deltas count as
                    // horizontal, while movement within the touch slop does not.
                    requestDisallowInterceptTouchEvent(true);
                    horizontalDragging = true;
                    return true;
                }
                // Example with a slop of 8: a move of 20 across and 10 down intercepts, while 5
                // and 5, or 10 across and 30 down, do not.
                horizontalDragging = false;
                intercept = false;
                break;
        }
        return intercept;
    }

    /**
     * Resets only the drag flag here; scrolling itself stays with HorizontalScrollView.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            horizontalDragging = false;
        }
        return super.onTouchEvent(ev);
    }
}
