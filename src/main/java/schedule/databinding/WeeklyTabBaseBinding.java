/*
 * Abstract binding for a week tab screen. It exposes a horizontal scroll view with a tab row, a
 * divider view, a frame layout and the root relative layout as public final fields, and keeps a
 * stored click listener.
 */
package schedule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class WeeklyTabBaseBinding extends ViewDataBinding {
    public final HorizontalScrollView mScrollView;
    public final LinearLayout mTabLayout;
    public final View mDivideLine;
    public final FrameLayout mFrameLayout;
    public final RelativeLayout mWeekLayout;
    // variables
    protected android.view.View.OnClickListener mClickHandler;

    /**
     * Takes the divider before the frame layout, the reverse of the monthly base binding, so
     * subclasses must pass their slots in this order.
     */
    protected WeeklyTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalScrollView scrollView
        , LinearLayout tabLayout
        , View divideLine
        , FrameLayout frameLayout
        , RelativeLayout weekLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mScrollView = scrollView;
        this.mTabLayout = tabLayout;
        this.mDivideLine = divideLine;
        this.mFrameLayout = frameLayout;
        this.mWeekLayout = weekLayout;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
}
