/*
 * Filters issues by their repairer with a choice list (no limit, unassigned, the option held in
 * pointLabel) and a deletable list of picked users. No limit excludes both other options;
 * unassigned and the pointLabel option can be on together. Choosing the pointLabel option shows
 * the add action, and users are then supplied through setSelectedUsers; removing that option or
 * choosing no limit empties them. getSelectedItems returns user ids or null, and
 * getUnassignedSelection returns true or null.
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
 * 整改负责人筛选控件
 *
 */
public class RepairerFilterView extends BaseListFilterView<User> {

    private List<String> options;
    private List<User> nodeList;
    private String unassignedLabel;
    private String pointLabel;
    private String noLimitLabel;
    /**
     * Set to 0 from the order of options, which puts no limit first.
     */
    private int noLimitIndex;

    public RepairerFilterView(Context context) {
        this(context, null);
    }

    public RepairerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter(context);
    }


    private void initFilter(Context context) {
        noLimitLabel = context.getString(R.string.no_limit);
        unassignedLabel = context.getString(R.string.building_unassigned_repairer);
        pointLabel = context.getString(R.string.building_point_repairer);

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
        // Initial state is no limit; listeners are not told.
        filterData.selectOnly(noLimitIndex);


        nodeList = new ArrayList<>();
        // Rows are backed by nodeList directly; each deletion removes from that list and reports a
        // change.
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
     * Used whenever the pointLabel option is dropped or no limit is chosen; it also reports the
     * change.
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

        // Rapid repeat taps are dropped before any state changes.
        if (ClickFilter.isFastClick()) {
            return;
        }
        // Choosing no limit clears both other options and any picked users.
        if (position == noLimitIndex) {
            filterData.selectOnly(position);
            clearSelection();
        } else if (unassignedLabel.equals(options.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                // Falls back to no limit when the last option is removed, keeping one option
                // selected.
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
            } else {
                filterData.selectItem(position);
                // Turning on unassigned takes no limit off; the pointLabel option is left as it
                // is.
                filterData.deselectItem(noLimitIndex);
            }
            notifyConditionChanged();
        } else if (pointLabel.equals(options.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
                // Picked users are only meaningful with the pointLabel option, so they are
                // discarded with it.
                clearSelection();
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
                // Just reveals the add action; the filter is unchanged until users are set, so
                // nothing is reported yet.
                this.setOperateVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the chosen users with a copy of the given ones. The change is reported unless
     * the list was and stays empty.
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
        // The same list the adapter shows is handed out, not a copy.
        return nodeList;
    }

    /**
     * null表示“不限”，相当于整改人为全集
     *
     * @return result
     */
    public List<Long> getSelectedItems() {
        // With no users picked the repairer filter is treated as no limit, whatever the choice
        // list shows.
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
     * true表示“选择了尚未分配整改人”，null表示“不限”
     *
     * @return result
     */
    public Boolean getUnassignedSelection() {
        // Yields true or null, never false.
        return filterData.getSelectedItems().contains(unassignedLabel) ? true : null;
    }

    public void reset() {
        filterData.selectOnly(noLimitIndex);
        clearSelection();
        notifyConditionChanged();
    }

    @Override
    public int getTitleResId() {
        return R.string.building_leader_repairer;
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_repairer;
    }

}
