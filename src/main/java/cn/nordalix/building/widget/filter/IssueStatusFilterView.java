/*
 * Shows a multi-choice issue status filter whose first row, ALL, means no status limit, and turns
 * the selection into status keys for the issue condition.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.building.R;
import cn.nordalix.building.domain.enumeration.IssueStatusEnum;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base2.BaseApplication;
import app.tabs.RadioChoiceAdapter;
import listener.ItemClickListener;

public class IssueStatusFilterView extends BaseMultiChoiceFilterView<IssueStatusEnum> {

    public IssueStatusFilterView(Context context) {
        this(context, null);
    }

    public IssueStatusFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusItems();
    }

    @Override
    protected int getTitleResId() {
        return R.string.building_issue_state;
    }

    private void initStatusItems() {
        // ALL must stay at index 0, because getText, the initial selection and resetSelection all
        // treat position 0 as the no-limit row.
        items.addAll(Arrays.asList(IssueStatusEnum.ALL, IssueStatusEnum.RECORD, IssueStatusEnum.WAIT_APPOINT,
                IssueStatusEnum.WAIT_REPAIR, IssueStatusEnum.WAIT_AUDIT, IssueStatusEnum.PASS_AUDIT,
                IssueStatusEnum.CANCEL));
        filterData = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int position) {
                if (position == 0) {
                    return IssueStatusFilterView.this.getContext().getString(R.string.no_limit);
                } else {
                    // Each status's getValue is a string resource id, which is resolved through
                    // the application context.
                    return BaseApplication.getAppContext().getString(((IssueStatusEnum) items.get(position)).getValue());
                }
            }
        };
        recyclerView.setAdapter(filterData);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleItem(position);
            }
        }));
        // The initial selection is ALL, and it is set without notifying listeners.
        filterData.selectOnly(0);
    }

    public void resetSelection() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }

    /**
     * Returns null as soon as ALL is among the selected rows, even alongside other statuses, which
     * means no status filter. Otherwise it returns the keys in the order getSelectedItems gives
     * them, or an empty list when nothing is selected.
     */
    public List<Integer> getSelectedItems() {
        List<IssueStatusEnum> statusEnums = filterData.getSelectedItems();
        List<Integer> selectedItems = new ArrayList<>();
        for (IssueStatusEnum enums : statusEnums) {
            if (IssueStatusEnum.ALL.equals(enums)) {
                return null;
            }
            selectedItems.add(enums.getKey());
        }
        return selectedItems;
    }
}
