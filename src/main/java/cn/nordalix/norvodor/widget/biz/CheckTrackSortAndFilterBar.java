/*
 * Builds a tab bar with three fixed keys for check states and passes each tab selection on to one
 * optional listener as the selected tab's key. The tabs and the initial selection of the
 * waiting-for-check key are set up inside the constructor, and filter item selections are ignored.
 */
package cn.nordalix.norvodor.widget.biz;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.norvodor.R;
import cn.nordalix.widget.bar.MultilayerTabAndFilterBar;

public class CheckTrackSortAndFilterBar extends MultilayerTabAndFilterBar {

    private OnSortTypeChangeListener sortTypeChangeListener;

    public CheckTrackSortAndFilterBar(Context context) {
        this(context, null);
    }

    public CheckTrackSortAndFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpTabs();
    }

    private void setUpTabs() {
        addTab("BY_WAIT_CHECK", R.string.norvodor_task_status_wait_check);
        addTab("BY_CHECK_PASS", R.string.norvodor_category_statistics_check_pass);
        addTab("BY_NOT_PASS", R.string.norvodor_not_pass);

        setOnTagChangeListener(new OnTagChangeListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // This guard matters at construction time: the default check runs before
                // setOnSortTypeChangeListener can be called, so any event it raises is not
                // forwarded.
                if (sortTypeChangeListener != null) {
                    sortTypeChangeListener.onSortTypeChanged(tab.getKey());
                }
            }

            @Override
            public void onFilterSelected(FilterItem filterItem) {

            }
        });

        // 默认选中
        checkTab("BY_WAIT_CHECK");
    }

    public void setOnSortTypeChangeListener(OnSortTypeChangeListener onSortTypeChangeListener) {
        this.sortTypeChangeListener = onSortTypeChangeListener;
    }

    public interface OnSortTypeChangeListener {
        void onSortTypeChanged(String sortType);
    }

}
