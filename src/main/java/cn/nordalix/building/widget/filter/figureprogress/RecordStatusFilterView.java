/*
 * Single-choice status filter over four fixed values, where position 0 means all statuses. The
 * adapter is built in the constructor, so this child is ready without an extra init call. Tapping
 * an unselected status selects only that status. Tapping the already selected one falls back to
 * position 0. Every tap and reset reports a change so the parent can read the selected key through
 * getCheckStatus.
 */
package cn.nordalix.building.widget.filter.figureprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.building.R;
import cn.nordalix.building.domain.enumeration.RecordStatusEnum;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;

import java.util.Arrays;
import java.util.List;

import app.tabs.RadioChoiceAdapter;
import listener.ItemClickListener;

public class RecordStatusFilterView extends BaseMultiChoiceFilterView<RecordStatusEnum> {

    public RecordStatusFilterView(Context context) {
        this(context, null);
    }

    public RecordStatusFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter();
    }

    private void setupAdapter() {
        // Order matters: ALL must stay at position 0, because getText, the tap handler and reset
        // all refer to index 0.
        items.addAll(Arrays.asList(RecordStatusEnum.ALL, RecordStatusEnum.FINISH, RecordStatusEnum.DOING, RecordStatusEnum.DELAY));

        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            public int getItemLayout() {
                return R.layout.item_multic_choice_flow2;
            }

            @Override
            protected String getText(int position) {
                // Position 0 shows the shared "all" text instead of the enum value. The other
                // positions show each enum's getValue.
                if (position == 0) {
                    return RecordStatusFilterView.this.getContext().getString(R.string.all);
                }
                return ((RecordStatusEnum) items.get(position)).getValue();
            }
        };
        recyclerView.setAdapter(filterData);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A second tap on the selected status undoes it by going back to ALL. Any other
                // tap clears the old selection first, so one item stays selected after each tap.
                if (filterData.isSelected(position)) {
                    filterData.selectOnly(0);
                    notifyConditionChanged();
                } else {
                    filterData.clearSelection();
                    filterData.selectItem(position);
                    notifyConditionChanged();
                }
            }
        }));
        filterData.selectOnly(0);
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_figure_filter_status;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * Reads the key of the first selected enum. The tap handler and reset each leave a selection
     * in place, so there is a value to read after them.
     */
    public int getCheckStatus() {
        List<RecordStatusEnum> enums = filterData.getSelectedItems();
        return enums.get(0).getKey();
    }
}
