/*
 * Abstract binding for a month tab screen. It exposes a horizontal scroll view with a tab row, a
 * frame layout, a divider view and the root relative layout as public final fields, and keeps a
 * stored click listener.
 */
package schedule.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MonthlyTabBaseBinding extends ViewDataBinding {
    public final HorizontalScrollView mScrollView;
    public final LinearLayout mTabLayout;
    public final FrameLayout mFrameLayout;
    public final View mDivideLine;
    public final RelativeLayout mMonthLayout;
    // variables
    protected android.view.View.OnClickListener mClickHandler;

    /**
     * The parameter order is scroll view, tab layout, frame layout, divider, root. The weekly
     * counterpart takes the divider before the frame, so the two are not interchangeable.
     */
    protected MonthlyTabBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HorizontalScrollView scrollView
        , LinearLayout tabLayout
        , FrameLayout frameLayout
        , View divideLine
        , RelativeLayout monthLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mScrollView = scrollView;
        this.mTabLayout = tabLayout;
        this.mFrameLayout = frameLayout;
        this.mDivideLine = divideLine;
        this.mMonthLayout = monthLayout;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);
}
