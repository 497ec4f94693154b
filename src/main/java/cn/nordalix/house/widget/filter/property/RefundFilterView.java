/*
 * Offers a refund filter as a multi-choice list of -1 ("no limit"), 1 ("yes") and 0 ("no"), with
 * "no limit" selected at construction. Taps toggle entries through the base class.
 * getSelectedItems returns the chosen codes, or null for no restriction, and reset returns to "no
 * limit" and notifies listeners.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.house.R;
import cn.nordalix.widget.filter.BaseMultiChoiceFilterView;
import listener.ItemClickListener;

import java.util.List;

import app.tabs.RadioChoiceAdapter;

public class RefundFilterView extends BaseMultiChoiceFilterView<Integer> {

    private String noLimitLabel;

    public RefundFilterView(Context context) {
        this(context, null);
    }

    public RefundFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        noLimitLabel = getContext().getString(R.string.no_limit);
        // The item values are the filter codes themselves; getItemLabel maps each to its text.
        items.add(-1);
        items.add(1);
        items.add(0);

        RadioChoiceAdapter adapter = new RadioChoiceAdapter(getContext(), items) {
            @Override
            protected String getText(int i) {
                return getItemLabel((Integer) items.get(i));
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toggleItem(position);
            }
        }));
        // Assigned after the adapter is attached and the tap listener added, and before
        // selectOnly, which goes through this field.
        filterData = adapter;
        filterData.selectOnly(0);
    }

    private String getItemLabel(Integer refundStatus) {
        String itemLabel = "";
        // Unboxes the code; values other than -1, 0 and 1 get an empty label.
        switch (refundStatus) {
            case -1:
                itemLabel = noLimitLabel;
                break;
            case 0:
                itemLabel = getContext().getString(R.string.no);
                break;
            case 1:
                itemLabel = getContext().getString(R.string.yes);
                break;
        }

        return itemLabel;
    }

    /**
     * Example: selecting "yes" and "no" returns a list holding 1 and 0. If -1 is selected as well,
     * null is returned.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> selectedRefundStatusList = filterData.getSelectedItems();
        if (selectedRefundStatusList.contains(-1)) {
            return null;
        }

        return selectedRefundStatusList;
    }

    @Override
    protected int getTitleResId() {
        return R.string.house_filter_is_refund;
    }

    public void reset() {
        filterData.selectOnly(0);
        notifyConditionChanged();
    }
}
