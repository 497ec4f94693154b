/*
 * Builds a tab bar with four fixed sort keys and reports each tab selection to one optional
 * listener as the key string of the chosen tab. The tabs are added and the default key is checked
 * inside the constructor, before any caller can register a listener, and filter selections are
 * ignored.
 */
package cn.nordalix.norvodor.widget.biz;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.norvodor.R;
import cn.nordalix.widget.bar.MultilayerTabAndFilterBar;

public class CategoryTaskSortAndFilterBar extends MultilayerTabAndFilterBar {

    private OnSortTypeChangeListener sortTypeChangeListener;

    public CategoryTaskSortAndFilterBar(Context context) {
        this(context, null);
    }

    public CategoryTaskSortAndFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpTabs();
    }

    private void setUpTabs() {
        addTab("BY_AREA_LIST", R.string.norvodor_sort_by_area);
        addTab("BY_CATEGORY", R.string.norvodor_sort_by_procedure);
        addTab("BY_DATE", R.string.norvodor_sort_by_date);
        addTab("BY_AREA_PLAN", R.string.norvodor_sort_by_plan);

        setOnTagChangeListener(new OnTagChangeListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // A listener can only be set after construction, so any selection event raised by
                // the default check is dropped here rather than forwarded.
                if (sortTypeChangeListener == null) {
                    return;
                }
                sortTypeChangeListener.onSortTypeChanged(tab.getKey());
            }

            @Override
            public void onFilterSelected(FilterItem filterItem) {

            }
        });

        // 默认选中
        checkTab("BY_AREA_LIST");
    }

    public void setOnSortTypeChangeListener(OnSortTypeChangeListener onSortTypeChangeListener) {
        this.sortTypeChangeListener = onSortTypeChangeListener;
    }

    public interface OnSortTypeChangeListener {
        void onSortTypeChanged(String sortType);
    }

}
