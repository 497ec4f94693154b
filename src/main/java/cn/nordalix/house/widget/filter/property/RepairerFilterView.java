/*
 * Filters by lead repairer through three options (no limit, unassigned, specific repairers) and a
 * deletable list of chosen users below them. filterData is the option adapter over optionKeys.
 * adapter is the delete list built on userNodes, which setUserList refills in place so the list
 * adapter sees each change. Selecting the specific-repairer option shows the add button; leaving
 * it or choosing no-limit clears the users and hides the button. Callers read getSelectedItems for
 * user ids and getUnassignedFlag for the unassigned option.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.house.R;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseListFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class RepairerFilterView extends BaseListFilterView<User> {
    private List<String> optionKeys;
    /**
     * userNodes is the list handed to the delete adapter. It is cleared and refilled in place, not
     * reassigned, so the adapter keeps showing the live contents.
     */
    private List<User> userNodes;
    private String noLimitKey;
    private String unassignedKey;
    private String pointKey;
    /**
     * Index of the no-limit option, which is 0 given the order the labels are added.
     */
    private int noLimitIndex;

    public RepairerFilterView(Context context) {
        this(context, null);
    }

    public RepairerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions(context);
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_repairer;
    }

    @Override
    public int getTitleResId() {
        return R.string.building_leader_repairer;
    }

    /**
     * Empties the user list, refreshes it, hides the add button and notifies listeners, all in one
     * step.
     */
    private void clearUserNodes() {
        userNodes.clear();
        adapter.notifyDataSetChanged();
        setOperateVisibility(GONE);
        notifyConditionChanged();
    }

    private void initOptions(Context context) {
        noLimitKey = context.getString(R.string.no_limit);
        unassignedKey = context.getString(R.string.building_unassigned_repairer);
        pointKey = context.getString(R.string.building_point_repairer);
        optionKeys = new ArrayList<>();
        optionKeys.add(noLimitKey);
        optionKeys.add(unassignedKey);
        optionKeys.add(pointKey);
        noLimitIndex = optionKeys.indexOf(noLimitKey);
        // The localized labels serve as both keys and display text, so getText returns them
        // unchanged.
        RadioChoiceAdapter adapter = new RadioChoiceAdapter(context, (List) optionKeys) {
            @Override
            protected String getText(int position) {
                return optionKeys.get(position);
            }
        };
        filterData = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                toggleOption(position);
            }
        }));
        // The option list starts on no-limit before the user list even exists.
        adapter.selectOnly(noLimitIndex);
        userNodes = new ArrayList<>();
        this.adapter = new BaseListFilterView.DeleteItemAdapter(context, (List) userNodes) {
            protected String getRealName(User user) {
                return user.getReal_name();
            }

            @Override
            protected void onItemDeleted() {
                // Removing a user from the list counts as a filter change.
                RepairerFilterView.this.notifyConditionChanged();
            }

            @Override
            protected String getItemName(Object item) {
                return getRealName((User) item);
            }
        };
        setAdapter(this.adapter);
    }

    private void toggleOption(int position) {
        if (filterData == null) {
            return;
        }
        // Repeated fast clicks are dropped using ClickFilter's shared timing.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // No-limit clears the other options and any chosen users.
        if (position == noLimitIndex) {
            filterData.selectOnly(position);
            clearUserNodes();
        } else if (unassignedKey.equals(optionKeys.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
            }
            notifyConditionChanged();
        } else if (pointKey.equals(optionKeys.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
                // Turning off the specific-repairer option also drops the chosen users;
                // clearUserNodes notifies listeners.
                clearUserNodes();
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
                // Selecting specific repairers only shows the add button. Nothing is notified
                // until setUserList supplies users.
                setOperateVisibility(VISIBLE);
            }
        }
    }

    public void reset() {
        filterData.selectOnly(noLimitIndex);
        clearUserNodes();
        notifyConditionChanged();
    }

    /**
     * Refills the same list the delete adapter was built on, so the adapter sees the new users. A
     * null or empty list clears the users and notifies listeners only if users were there before.
     */
    public void setUserList(List<User> users) {
        // Read before clearing, so an empty input can tell whether the filter actually changed.
        boolean hadUsers = !userNodes.isEmpty();
        this.userNodes.clear();
        if (!ListUtil.isEmpty(users)) {
            for (User u : users) {
                userNodes.add(u);
            }
            notifyConditionChanged();
        } else if (hadUsers) {
            notifyConditionChanged();
        }
        adapter.notifyDataSetChanged();
    }

    public List<User> getNodeList() {
        // Returns the live list backing the delete adapter, not a copy.
        return this.userNodes;
    }

    public List<Long> getSelectedItems() {
        // With no users chosen this gives null, whatever options are selected.
        if (userNodes.isEmpty()) {
            return null;
        }
        List<Long> repairerIds = new ArrayList<>();
        for (User u : userNodes) {
            repairerIds.add(u.getId());
        }
        return repairerIds;
    }

    /**
     * Gives TRUE or null, never FALSE, so callers treat null as "not filtering on unassigned".
     */
    public Boolean getUnassignedFlag() {
        List<String> selectedKeys = filterData.getSelectedItems();
        if (selectedKeys.contains(unassignedKey)) {
            return Boolean.TRUE;
        }
        return null;
    }
}
