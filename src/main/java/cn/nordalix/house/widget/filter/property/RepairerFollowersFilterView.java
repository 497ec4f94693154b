/*
 * Filters by repairer followers through a no-limit option, an unassigned option and a
 * specific-followers option that reveals a deletable user list. The option labels live in
 * optionKeys behind filterData. The chosen users live in userNodes, which the delete adapter is
 * built on and which setUserList refills in place. Clicks run through toggleOption, which keeps at
 * least one option selected and clears users when the specific option is left. getSelectedItems
 * and getUnassignedFlag turn the state into query values.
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

public class RepairerFollowersFilterView extends BaseListFilterView<User> {
    private List<String> optionKeys;
    /**
     * Shared with the delete adapter built in initOptions. It is only ever cleared and refilled,
     * so the adapter and getNodeList always see the same list.
     */
    private List<User> userNodes;
    private String noLimitKey;
    private String unassignedKey;
    private String pointKey;
    /**
     * Position of no-limit among the options, 0 given the insertion order.
     */
    private int noLimitIndex;

    public RepairerFollowersFilterView(Context context) {
        this(context, null);
    }

    public RepairerFollowersFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOptions(context);
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_repairer_followers;
    }

    @Override
    public int getTitleResId() {
        return R.string.building_common_repairer;
    }

    /**
     * Also hides the add button and notifies, so callers need no extra notify after it.
     */
    private void clearUserNodes() {
        userNodes.clear();
        adapter.notifyDataSetChanged();
        setOperateVisibility(GONE);
        notifyConditionChanged();
    }

    private void initOptions(Context context) {
        noLimitKey = context.getString(R.string.no_limit);
        unassignedKey = context.getString(R.string.building_unassigned_repairer_followers);
        pointKey = context.getString(R.string.building_point_repairer_followers);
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
        // The option list starts on no-limit.
        adapter.selectOnly(noLimitIndex);
        userNodes = new ArrayList<>();
        this.adapter = new BaseListFilterView.DeleteItemAdapter(context, (List) userNodes) {
            protected String getRealName(User user) {
                return user.getReal_name();
            }

            @Override
            protected void onItemDeleted() {
                // Deleting a chosen follower counts as a filter change.
                RepairerFollowersFilterView.this.notifyConditionChanged();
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
        // Fast repeated clicks are ignored.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // No-limit wipes the other options and the chosen followers.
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
                // Leaving the specific option discards the chosen followers; clearUserNodes
                // notifies.
                clearUserNodes();
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
                // Selecting the specific option only reveals the add button. The filter is
                // notified once users arrive through setUserList.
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
     * Refills the list shared with the delete adapter in place. Null or empty input leaves the
     * list empty and notifies only if it held users before.
     */
    public void setUserList(List<User> users) {
        // Captured before the clear so that empty input notifies only if users were actually
        // removed.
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
        // Returns the same list the delete adapter shows.
        return this.userNodes;
    }

    public List<Long> getSelectedItems() {
        // Null when no followers are chosen, independent of the option selection.
        if (userNodes.isEmpty()) {
            return null;
        }
        List<Long> repairFollowerIDs = new ArrayList<>();
        for (User u : userNodes) {
            repairFollowerIDs.add(u.getId());
        }
        return repairFollowerIDs;
    }

    /**
     * TRUE when the unassigned option is selected, otherwise null, never FALSE.
     */
    public Boolean getUnassignedFlag() {
        List<String> selectedKeys = filterData.getSelectedItems();
        if (selectedKeys.contains(unassignedKey)) {
            return Boolean.TRUE;
        }
        return null;
    }
}
