/*
 * A single-choice filter over six node statuses, with ALL first. Tapping an unselected status
 * clears every selection and selects only that one. Tapping the selected status falls back to ALL,
 * and reset does the same. getNodeStatus returns the key of the first selected item.
 */
package cn.nordalix.plan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.plan.R;
import cn.nordalix.plan.domain.enumeration.NodeStatusEnum;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;

import java.util.Arrays;

import app.tabs.RadioChoiceAdapter;
import listener.ItemClickListener;

public class NodeStatusFilterView extends BaseMultiChoiceFilterView<NodeStatusEnum> {
    public NodeStatusFilterView(Context context) {
        this(context, null);
    }

    public NodeStatusFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the time filter, the options, adapter and touch listener are all built in the
        // constructor, so no separate setup call is needed.
        setupOptions();
    }

    private void setupOptions() {
        // ALL must stay at position 0, since getText, selectOnly(0) in the click handler, the
        // initial selection and reset all treat index 0 as the ALL option.
        this.items.addAll(Arrays.asList(NodeStatusEnum.ALL, NodeStatusEnum.UN_START, NodeStatusEnum.DOING, NodeStatusEnum.FINISH_ONTIME, NodeStatusEnum.FINISH_DELAY, NodeStatusEnum.DELAY_UN_FINISH));
        RadioChoiceAdapter adapter = new RadioChoiceAdapter(getContext(), this.items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow2;
            }

            @Override
            protected String getText(int position) {
                // Position 0 shows the localized "all" string instead of the enum's value.
                if (position == 0) {
                    return NodeStatusFilterView.this.getContext().getString(R.string.all);
                }
                return ((NodeStatusEnum) items.get(position)).getValue();
            }
        };
        this.filterData = adapter;
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // tapping a selected status falls back to "all"
                if (NodeStatusFilterView.this.filterData.isSelected(position)) {
                    NodeStatusFilterView.this.filterData.selectOnly(0);
                    NodeStatusFilterView.this.notifyConditionChanged();
                    return;
                }
                // Clearing before selecting keeps one choice. For example, tapping DOING while ALL
                // is selected leaves only DOING selected.
                NodeStatusFilterView.this.filterData.clearSelection();
                NodeStatusFilterView.this.filterData.selectItem(position);
                NodeStatusFilterView.this.notifyConditionChanged();
            }
        }));
        // The initial selection is ALL, so getNodeStatus has an item to read before the first tap.
        this.filterData.selectOnly(0);
    }

    public void reset() {
        this.filterData.selectOnly(0);
        notifyConditionChanged();
    }

    public int getNodeStatus() {
        // get(0) needs a non-empty selection, which the initial selectOnly(0), the click handler
        // and reset keep in place.
        return ((NodeStatusEnum) this.filterData.getSelectedItems().get(0)).getKey();
    }

    @Override
    protected int getTitleResId() {
        return R.string.plan_node_filter_status;
    }
}
