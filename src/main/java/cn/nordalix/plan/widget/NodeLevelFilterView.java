/*
 * Level filter shown as a single chip that holds the current level name, starting as the "all"
 * string with level 0. initView must be called before setLevel or reset, because it creates
 * filterData. Tapping the chip while it reads "all" calls the result callback; tapping it while
 * another level is shown clears it back to "all".
 */
package cn.nordalix.plan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.plan.R;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import cn.nordalix.widget.filter.FilterCallback;

import listener.ItemClickListener;
import app.tabs.RadioChoiceAdapter;

public class NodeLevelFilterView extends BaseMultiChoiceFilterView<String> {

    private String levelName;
    /**
     * Numeric level passed to the condition; 0 goes with the "all" label.
     */
    private int level;
    private FilterCallback resultListener;

    public NodeLevelFilterView(Context context) {
        this(context, null);
    }

    public NodeLevelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        levelName = getContext().getString(R.string.all);
        // The list always holds exactly one entry, the current label, so position 0 is the only
        // chip.
        items.add(levelName);
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow4;
            }

            @Override
            protected String getText(int position) {
                return (String) items.get(position);
            }
        };
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The state is checked by comparing the label text with the "all" string, not by
                // the level number; the callback is skipped when none is registered.
                if (getContext().getString(R.string.all).equals(levelName)) {
                    if (resultListener != null) {
                        resultListener.onFilter();
                    }
                } else {
                    setLevel(0, getContext().getString(R.string.all));
                }
            }
        }));

        recyclerView.setAdapter(filterData);
        // Selects the single chip so that it is drawn as active.
        filterData.selectItem(0);
    }

    public int getNodeLevel() {
        return level;
    }

    @Override
    protected int getTitleResId() {
        return R.string.plan_node_filter_level;
    }

    public void reset() {
        // setLevel already notifies, so a reset notifies the listener twice with the same level,
        // 0.
        setLevel(0, getContext().getString(R.string.all));
        notifyConditionChanged();
    }

    /**
     * Replaces the single chip's text instead of adding to the list, then refreshes the list and
     * tells the parent so that the condition takes the new level.
     */
    public void setLevel(int level, String levelName) {
        this.levelName = levelName;
        this.level = level;
        items.clear();
        items.add(this.levelName);
        filterData.notifyDataSetChanged();
        notifyConditionChanged();
    }

    public void setResultListener(FilterCallback listener) {
        this.resultListener = listener;
    }
}
