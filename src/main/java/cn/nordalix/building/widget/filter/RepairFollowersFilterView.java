/*
 * Filters by repair followers with two linked lists: a choice list of no limit, unassigned and the
 * option held in pointLabel, and a deletable list of picked users. No limit excludes the other two
 * options, which may be selected together. Selecting the pointLabel option only shows the add
 * action; users come in through setSelectedUsers and leave through deletion or clearSelection,
 * each of which reports a change. getSelectedItems gives the picked users' ids or null, and
 * getUnassignedSelection gives true or null.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.building.R;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseListFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Repair followers filter view
 *
 */
public class RepairFollowersFilterView extends BaseListFilterView<User> {
    private List<String> options;
    private List<User> nodeList;
    private String unassignedLabel;
    private String pointLabel;
    private String noLimitLabel;
    /**
     * Always 0, since the no-limit label is added first; the click handler compares against it.
     */
    private int noLimitIndex;

    public RepairFollowersFilterView(Context context) {
        this(context, null);
    }

    public RepairFollowersFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context);
    }

    private void initFilter(Context context) {
        noLimitLabel = context.getString(R.string.no_limit);
        unassignedLabel = context.getString(R.string.building_unassigned_repair_followers);
        pointLabel = context.getString(R.string.building_point_repair_followers);

        options = new ArrayList<>();
        options.add(noLimitLabel);
        options.add(unassignedLabel);
        options.add(pointLabel);

        noLimitIndex = options.indexOf(noLimitLabel);

        filterData = new RadioChoiceAdapter(context, options) {
            @Override
            protected String getText(int position) {
                return options.get(position);
            }
        };

        recyclerView.setAdapter(filterData);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handleOptionClick(position);
            }
        }));
        // Starts on no limit without reporting a change.
        filterData.selectOnly(noLimitIndex);


        nodeList = new ArrayList<>();
        // The adapter works on nodeList itself, so deleting a row changes the same list
        // getSelectedItems reads, then reports.
        adapter = new DeleteItemAdapter(context, nodeList) {
            @Override
            protected String getItemName(Object item) {
                User user = (User) item;
                return user.getReal_name();
            }

            @Override
            protected void onItemDeleted() {
                notifyConditionChanged();
            }
        };

        this.setAdapter(adapter);
    }

    /**
     * Empties the picked users, hides the add action and reports, so any path that drops the
     * pointLabel option also drops its users.
     */
    private void clearSelection() {
        nodeList.clear();
        adapter.notifyDataSetChanged();
        this.setOperateVisibility(View.GONE);
        notifyConditionChanged();
    }

    private void handleOptionClick(int position) {
        if (filterData == null) {
            return;
        }

        // Taps arriving in quick succession are ignored, so a double tap cannot toggle an option
        // twice.
        if (ClickFilter.isFastClick()) {
            return;
        }
        if (position == noLimitIndex) {
            filterData.selectOnly(position);
            clearSelection();
        } else if (unassignedLabel.equals(options.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                // If unselecting leaves nothing selected, no limit comes back, so the choice list
                // is never empty.
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
            } else {
                // Selecting unassigned removes no limit but keeps the pointLabel option if it is
                // on.
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
            }
            notifyConditionChanged();
        } else if (pointLabel.equals(options.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
                // Unselecting the pointLabel option discards the picked users and reports through
                // clearSelection.
                clearSelection();
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
                // No change is reported here; it is reported once users arrive through
                // setSelectedUsers.
                this.setOperateVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the given users into nodeList. An empty list clears the users and reports a change
     * only if users were picked before.
     */
    public void setSelectedUsers(List<User> users) {
        boolean hadUsers = !nodeList.isEmpty();
        nodeList.clear();
        if (!ListUtil.isEmpty(users)) {
            for (User u : users) {
                nodeList.add(u);
            }
            notifyConditionChanged();
        } else if (hadUsers) {
            notifyConditionChanged();
        }
        adapter.notifyDataSetChanged();
    }

    public List<User> getNodeList() {
        // Returns the live list, so changes by a caller affect the filter and the shown rows.
        return nodeList;
    }

    /**
     * null表示“不限”，相当于整改人为全集
     *
     * @return result
     */
    public List<Long> getSelectedItems() {
        // No picked users means no limit, even when the pointLabel option is selected.
        if (nodeList.isEmpty()) {
            return null;
        }

        List<Long> userIds = new ArrayList<>();
        for (User user : nodeList) {
            userIds.add(user.getId());
        }

        return userIds;
    }

    /**
     * true表示“选择了未分配整改人之后的整改关注人”，null表示“不限”
     *
     * @return result
     */
    public Boolean getUnassignedSelection() {
        // Never returns false: unselected unassigned yields null.
        return filterData.getSelectedItems().contains(unassignedLabel) ? true : null;
    }

    public void reset() {
        filterData.selectOnly(noLimitIndex);
        clearSelection();
        notifyConditionChanged();
    }

    @Override
    public int getTitleResId() {
        return R.string.building_common_repairer;
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_repair_followers;
    }
}
