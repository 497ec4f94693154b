/*
 * Base binding that exposes a layout's TabLayout and ViewPager as public fields, both supplied
 * once by a subclass constructor from its mapped views; nothing here links the tabs to the pages.
 */
package schedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabViewPagerBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    protected TabViewPagerBinding(Object bindingComponent, View root, int localFieldCount,
                                  TabLayout tabLayout, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

}
