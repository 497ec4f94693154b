/*
 * Abstract binding that exposes a tab strip and a view pager from one inflated layout as public
 * final fields, each assigned once in the constructor.
 */
package schedule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class NotificationLateBinding extends ViewDataBinding {

    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Subclasses supply both views after locating them in the inflated layout.
     */
    protected NotificationLateBinding(Object bindingComponent, View root, int localFieldCount,
                                  TabLayout tabLayout,
                                  ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }


}
