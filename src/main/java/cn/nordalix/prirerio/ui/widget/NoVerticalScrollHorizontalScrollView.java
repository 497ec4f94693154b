/*
 * A HorizontalScrollView that decides during touch interception whether a drag is mostly
 * horizontal. It records that decision in a flag, and the flag then blocks the automatic
 * horizontal scroll that brings a child rectangle on screen unless a horizontal drag is in
 * progress.
 */
package cn.nordalix.prirerio.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NoVerticalScrollHorizontalScrollView extends HorizontalScrollView {
    /**
     * Written on each ACTION_MOVE, read by computeScrollDeltaToGetChildRectOnScreen, and not reset
     * on ACTION_UP.
     */
    private boolean horizontalDragging = false;
    private float lastTouchX;
    private float lastTouchY;

    public NoVerticalScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public NoVerticalScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoVerticalScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        // Reduce the horizontal auto scrolling
        if (!horizontalDragging) {
            return 0;
        } else {
            return super.computeScrollDeltaToGetChildRectOnScreen(rect);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldIntercept = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set only on ACTION_DOWN, so each move is measured from the down point. For
                // example, down at (10,10) and a move to (30,20) gives dx 20 and dy 10, so the
                // view intercepts.
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastTouchX);
                float dy = Math.abs(ev.getY() - lastTouchY);
                // A tie counts as horizontal, and a move with no displacement does not intercept.
                if ((dx > 0 || dy > 0) && dx >= dy) {
                    // Keeps ancestors from intercepting the rest of this gesture.
                    requestDisallowInterceptTouchEvent(true);
                    horizontalDragging = true;
                    shouldIntercept = true;
                } else {
                    horizontalDragging = false;
                    shouldIntercept = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                shouldIntercept = false;
                break;
        }
        return shouldIntercept;
    }
}
