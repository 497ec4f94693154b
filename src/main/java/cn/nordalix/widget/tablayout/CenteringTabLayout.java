/*
 * Makes the first and last tab able to scroll to the horizontal centre of the bar. After the
 * normal TabLayout layout pass, it pads the tab strip at start and end by half the bar width minus
 * half the width of the edge tab.
 */
package cn.nordalix.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * 居中TabLayout
 */
public class CenteringTabLayout extends TabLayout {
    public CenteringTabLayout(Context context) {
        super(context);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup tabStrip = (ViewGroup) getChildAt(0);
        View tabView = tabStrip.getChildAt(0);
        View endView = tabStrip.getChildAt(tabStrip.getChildCount() - 1);

        //首尾留出内边距，使第一个和最后一个Tab可以显示在TabLayout的中间
        int left = (getWidth() / 2) - (tabView.getWidth() / 2);
        // Example: a 1080px bar with a 200px last tab gives 540 - 100 = 440px of end padding;
        // integer division drops odd halves. With a single tab, the first and last view are the
        // same view.
        int rightMargin = (getWidth() / 2) - (endView.getWidth() / 2);
        // The padding is relative, so under right-to-left layout the start value lands on the
        // right.
        ViewCompat.setPaddingRelative(getChildAt(0), left, 0, rightMargin, 0);
    }
}
