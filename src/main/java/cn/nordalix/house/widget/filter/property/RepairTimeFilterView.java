/*
 * Multi-choice filter over repair-time categories, with a no-limit entry at index 0 and five fixed
 * keys after it. The constructor fills items and wires the adapter, so the view is ready right
 * after construction. Clicks are passed to the base class's toggleItem. getSelectedItems hands the
 * selected keys to IssueFilterHelper, which turns them into TimeScope ranges.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.entity.biz.TimeScope;
import cn.nordalix.house.R;
import cn.nordalix.house.biz.helper.IssueFilterHelper;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.List;

public class RepairTimeFilterView extends BaseMultiChoiceFilterView<String> {

    private String noLimitLabel;

    public RepairTimeFilterView(Context context) {
        this(context, null);
    }

    public RepairTimeFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions(context);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_corrective_time;
    }

    private void initOptions(Context context) {
        noLimitLabel = context.getString(R.string.no_limit);
        items.add(noLimitLabel);
        // These keys do two jobs: getOptionLabel maps them to display text, and
        // IssueFilterHelper.toTimeScopeList receives them as they are.
        items.add("NO_TIME");
        items.add("EXCEED");
        items.add("RECENT");
        items.add("THREE_TO_SEVEN");
        items.add("LONG");
        RadioChoiceAdapter adapter = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int index) {
                if (index == 0) {
                    // Index 0 holds the localized label itself, which getOptionLabel does not
                    // know, so it is returned directly.
                    return noLimitLabel;
                } else {
                    return getOptionLabel((String) items.get(index));
                }
            }
        };
        filterData = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                toggleItem(position);
            }
        }));
        // No-limit is selected initially.
        adapter.selectOnly(0);
    }

    public List<TimeScope> getSelectedItems() {
        List<String> selectedKeys = filterData.getSelectedItems();
        // No-limit is recognised by its localized label. If it is selected, the result is null,
        // meaning no time restriction, even when other keys are also selected.
        if (selectedKeys.contains(noLimitLabel)) {
            return null;
        }
        return IssueFilterHelper.toTimeScopeList(selectedKeys);
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * Keys that are not listed, including the no-limit label, map to an empty string.
     */
    public String getOptionLabel(String key) {
        switch (key) {
            case "NO_TIME":
                return getResources().getString(R.string.uncertain);
            case "EXCEED":
                return getResources().getString(R.string.exceed);
            case "RECENT":
                return getResources().getString(R.string.recent);
            case "THREE_TO_SEVEN":
                return getResources().getString(R.string.three_to_seven);
            case "LONG":
                return getResources().getString(R.string.longer);
            default:
                return "";
        }
    }
}
