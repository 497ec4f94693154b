/*
 * Offers the issue-state choices of a filter panel as a flat list of code and name pairs, and
 * colours each choice by its code. loadStates registers the selection listener and fills the
 * inherited adapter; the base view then calls getItemName, getItemColor and getChildren with those
 * StateItem objects. The same six codes appear in loadStates and in the colour switch, so a new
 * state needs an entry in both.
 */
package cn.nordalix.polling.ui.widget.filter.sub;

import android.content.Context;
import android.util.AttributeSet;

import cn.nordalix.polling.R;
import cn.nordalix.widget.filter.BaseSubFilterItemView;

import java.util.ArrayList;
import java.util.List;

public class IssueStateSubFilterView extends BaseSubFilterItemView<IssueStateSubFilterView.StateItem> {

    public IssueStateSubFilterView(Context context) {
        super(context);
    }

    public IssueStateSubFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is set before the data so it is in place when the adapter receives the list.
     */
    public void loadStates(OnNodeSelectListener listener) {
        setOnFilterNodeSelectListener(listener);
        // Issue state codes paired with their display names
        List<StateItem> list = new ArrayList<>();
        // Items are added in this fixed order, not sorted by code: 10 (record) comes fifth.
        list.add(new StateItem(20, getResources().getString(R.string.wait_appoint)));
        list.add(new StateItem(30, getResources().getString(R.string.wait_repair)));
        list.add(new StateItem(50, getResources().getString(R.string.wait_audit)));
        list.add(new StateItem(60, getResources().getString(R.string.pass_audit)));
        list.add(new StateItem(10, getResources().getString(R.string.record)));
        list.add(new StateItem(70, getResources().getString(R.string.had_cancel)));
        adapter.setData(list);
    }

    @Override
    public int getItemTitleResId() {
        return R.string.all_issue_state;
    }

    @Override
    public String getItemName(Object item) {
        // Any item that is not a StateItem makes this cast throw ClassCastException.
        return ((StateItem) item).getName();
    }

    @Override
    public List<StateItem> getChildren(Object item) {
        // Returns null for every item, so no state has child nodes.
        return null;
    }

    @Override
    public int getItemColor(Object item) {
        int color;
        // Each known code picks its own colour resource, e.g. 50 gives polling_wait_audit; any
        // other code falls back to the base class colour.
        switch (((StateItem) item).getCode()) {
            case 20:
                color = getContext().getResources().getColor(R.color.polling_wait_appoint);
                break;
            case 30:
                color = getContext().getResources().getColor(R.color.polling_wait_repair);
                break;
            case 50:
                color = getContext().getResources().getColor(R.color.polling_wait_audit);
                break;
            case 60:
                color = getContext().getResources().getColor(R.color.polling_pass_audit);
                break;
            case 10:
                color = getContext().getResources().getColor(R.color.polling_record);
                break;
            case 70:
                color = getContext().getResources().getColor(R.color.polling_cancel);
                break;
            default:
                color = super.getItemColor(item);
        }
        return color;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing view.
     */
    public class StateItem {

        private int code;
        private String name;

        public StateItem(int code, String name) {
            this.code = code;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
