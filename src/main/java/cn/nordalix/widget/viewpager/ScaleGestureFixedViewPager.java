package cn.nordalix.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for pages that zoom with two fingers: ViewPager throws "pointerIndex out of range"
 * when a pinch on a page ends while it tracks the pointers; such an event is dropped instead.
 */
public class ScaleGestureFixedViewPager extends ViewPager {

    public ScaleGestureFixedViewPager(Context context) {
        super(context);
    }

    public ScaleGestureFixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
