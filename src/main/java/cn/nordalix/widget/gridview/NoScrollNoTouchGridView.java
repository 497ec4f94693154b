package cn.nordalix.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A full-height grid that shows only: it takes no touches, so a tap on it goes to the row or view
 * that holds it.
 */
public class NoScrollNoTouchGridView extends NoScrollGridView {

    public NoScrollNoTouchGridView(Context context) {
        super(context);
    }

    public NoScrollNoTouchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
