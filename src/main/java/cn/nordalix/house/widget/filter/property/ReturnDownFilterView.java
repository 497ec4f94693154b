/*
 * Yes/no filter on whether an issue was returned, with the Integer items -1 (no limit), 1 (yes)
 * and 0 (no); getLabelFor turns each code into display text. The constructor builds everything,
 * and clicks go to the base class's toggleItem. getSelectedItems returns the chosen codes, or null
 * when no-limit is among them.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.house.R;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.List;

public class ReturnDownFilterView extends BaseMultiChoiceFilterView<Integer> {
    private String noLimitLabel;

    public ReturnDownFilterView(Context context) {
        this(context, null);
    }

    public ReturnDownFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        noLimitLabel = getContext().getString(R.string.no_limit);
        items.add(-1);//不限
        // 1 shows as yes and 0 as no, per getLabelFor.
        items.add(1);
        items.add(0);
        final RadioChoiceAdapter adapter = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int position) {
                return getLabelFor((Integer) items.get(position));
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
        // Index 0, the -1 entry, is the initial selection, and reset returns to it.
        adapter.selectOnly(0);
    }

    @Override
    protected int getTitleResId() {
        return R.string.house_filter_is_return_down;
    }

    public List<Integer> getSelectedItems() {
        List<Integer> selectItems = filterData.getSelectedItems();
        // contains(-1) matches by Integer equality. Any selection that includes no-limit gives
        // null, meaning no restriction.
        return selectItems.contains(-1) ? null : selectItems;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * Codes other than -1, 0 and 1 get an empty label.
     */
    private String getLabelFor(int level) {
        switch (level) {
            case -1:
                return noLimitLabel;
            case 0:
                return getContext().getString(R.string.no);
            case 1:
                return getContext().getString(R.string.yes);
            default:
                return "";
        }
    }
}
