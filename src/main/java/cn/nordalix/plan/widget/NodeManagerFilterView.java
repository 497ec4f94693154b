/*
 * Manager filter shown as a single chip that holds the chosen manager's name, starting as the "all
 * managers" string with id 0. initView must run before setManager or reset, because it creates
 * filterData. Tapping the chip while it reads "all managers" calls the result callback; otherwise
 * the tap clears the choice back to "all managers" with id 0.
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

public class NodeManagerFilterView extends BaseMultiChoiceFilterView<String> {

    /**
     * Manager account id written into the condition; 0 goes with the "all managers" label.
     */
    private long managerId;
    private String managerName;
    private FilterCallback resultListener;

    public NodeManagerFilterView(Context context) {
        this(context, null);
    }

    public NodeManagerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        managerName = getContext().getString(R.string.plan_node_filter_all_manager);
        items.add(managerName);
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
                // The state is checked by label text; here the callback is called with no null
                // check, so setResultListener must be called before the first tap on the "all
                // managers" chip.
                if (getContext().getString(R.string.plan_node_filter_all_manager).equals(managerName)) {
                    resultListener.onFilter();
                } else {
                    setManager(0l, getContext().getString(R.string.plan_node_filter_all_manager));
                }
            }
        }));

        recyclerView.setAdapter(filterData);
        // Marks the single chip as selected so that it is drawn as active.
        filterData.selectItem(0);
    }

    public long getManagerId() {
        return managerId;
    }

    @Override
    protected int getTitleResId() {
        return R.string.plan_node_filter_manager;
    }

    public void reset() {
        // setManager already notifies, so a reset notifies the listener twice with id 0.
        setManager(0, getContext().getString(R.string.plan_node_filter_all_manager));
        notifyConditionChanged();
    }

    /**
     * Overwrites the single list entry with the new name and notifies the parent, which copies the
     * id into the condition.
     */
    public void setManager(long managerId, String managerName) {
        this.managerId = managerId;
        this.managerName = managerName;
        items.clear();
        items.add(this.managerName);
        filterData.notifyDataSetChanged();
        notifyConditionChanged();
    }

    public void setResultListener(FilterCallback listener) {
        this.resultListener = listener;
    }
}
