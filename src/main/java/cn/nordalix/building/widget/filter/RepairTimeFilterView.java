/*
 * Offers a multi-choice list of repair-time buckets headed by a no-limit row, with clicks handled
 * by the base class's toggleItem. Rows after the first are fixed keys shown through
 * getOptionLabel. getSelectedItems returns null when no limit is among the selection, and
 * otherwise passes the selected keys to IssueFilterHelper.buildTimeScopeList to get the time
 * scopes.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.helper.IssueFilterHelper;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.List;

/**
 * 整改时间筛选控件
 *
 */
public class RepairTimeFilterView extends BaseMultiChoiceFilterView<String> {
    private String noLimitLabel;

    public RepairTimeFilterView(Context context) {
        this(context, null);
    }

    public RepairTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context);
    }

    /**
     * 初始化整改时间筛选条件列表
     */
    private void initFilter(Context context) {
        noLimitLabel = context.getString(R.string.no_limit);

        // Index 0 is the localized no-limit text and the others are keys, which getText
        // distinguishes by position.
        items.add(noLimitLabel);
        items.add("NO_TIME");
        items.add("EXCEED");
        items.add("RECENT");
        items.add("THREE_TO_SEVEN");
        items.add("LONG");

        filterData = new RadioChoiceAdapter(this.getContext(), items) {
            @Override
            protected String getText(int position) {
                if (position == 0) {
                    return noLimitLabel;
                } else {
                    return getOptionLabel((String) items.get(position));
                }
            }
        };

        this.recyclerView.setAdapter(filterData);
        this.recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Selection rules for a tap, including how no limit interacts with the buckets,
                // come from the base class's toggleItem.
                toggleItem(position);
            }
        }));

        // Starts on no limit without reporting.
        filterData.selectOnly(0);
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * 整改时间筛选条件标签
     */
    @Override
    protected int getTitleResId() {
        return R.string.building_corrective_time;
    }

    /**
     * 筛选条件的非不限标签
     */
    public String getOptionLabel(String name) {
        switch (name) {
            case "NO_TIME":
                return this.getResources().getString(R.string.uncertain);
            case "EXCEED":
                return this.getResources().getString(R.string.exceed);
            case "RECENT":
                return this.getResources().getString(R.string.recent);
            case "THREE_TO_SEVEN":
                return this.getResources().getString(R.string.three_to_seven);
            case "LONG":
                return this.getResources().getString(R.string.longer);
            default:
                // Unknown keys get an empty label.
                return "";
        }
    }

    public List<TimeScope> getSelectedItems() {
        List<String> selectedList = filterData.getSelectedItems();
        // When no limit is selected the result is null no matter which buckets are also selected.
        if (selectedList.contains(noLimitLabel)) {
            return null;
        } else {
            // Only keys reach the helper here, since the no-limit label was excluded by the check
            // above.
            return IssueFilterHelper.buildTimeScopeList(selectedList);
        }
    }
}
