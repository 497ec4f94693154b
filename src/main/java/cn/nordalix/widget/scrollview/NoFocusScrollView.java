/*
 * A ScrollView that never passes a focus request on to its children.
 */
package cn.nordalix.widget.scrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 不让子 View 获取焦点的 ScrollView
 */
public class NoFocusScrollView extends ScrollView {


    public NoFocusScrollView(Context context) {
        super(context);
    }

    public NoFocusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFocusScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Returning true reports focus as handled without asking any child, so a request made
        // through this ScrollView gives focus to no descendant.
        return true;
    }
}
