/*
 * Filters by checker using three options: "no limit", "my checked" and "other checked", and the
 * last two may be selected together. Choosing "my checked" puts the session user into
 * selectedUsers. Choosing "other checked" reveals the add button, and users passed to setNodes
 * fill nodeList, which the delete adapter shows and whose deletions notify listeners.
 * getSelectedItems merges both lists into unique user ids. "No limit" or reset clears both lists
 * and restores the default option.
 */
package cn.nordalix.house.widget.filter.property;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.house.R;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseListFilterView;
import listener.ItemClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.tabs.RadioChoiceAdapter;

import com.alibaba.android.arouter.launcher.ARouter;

import app.name.UserSession;

public class CheckerFilterView extends BaseListFilterView<User> {
    private String noLimitLabel;
    private String myCheckedLabel;
    private String otherCheckedLabel;
    /**
     * Option labels double as the adapter's items, so click handling identifies options by
     * comparing label text.
     */
    private List<String> options;
    /**
     * Position of "no limit", which is 0 given the order the options are added.
     */
    private int defaultIndex;
    /**
     * Holds the session user while "my checked" is selected; it has at most one entry because
     * addSelfUser clears it first.
     */
    private List<User> selectedUsers = new ArrayList<>();
    /**
     * Same list object as the delete adapter's data, so it is changed in place rather than
     * reassigned.
     */
    private List<User> nodeList;

    public CheckerFilterView(Context context) {
        this(context, null);
    }

    public CheckerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void clearAll() {
        clearSelectedUsers();
        clearNodes();
    }

    /**
     * Does not notify listeners itself; the callers that need a notification send it.
     */
    private void clearSelectedUsers() {
        selectedUsers.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Also hides the add button and notifies listeners, since the added users are part of the
     * filter condition.
     */
    private void clearNodes() {
        nodeList.clear();
        adapter.notifyDataSetChanged();
        setOperateVisibility(GONE);
        notifyConditionChanged();
    }

    private void initViews(Context context) {
        noLimitLabel = context.getString(R.string.no_limit);
        myCheckedLabel = context.getString(R.string.house_my_checked);
        otherCheckedLabel = context.getString(R.string.house_other_checked);
        options = new ArrayList<>();
        options.add(noLimitLabel);
        options.add(myCheckedLabel);
        options.add(otherCheckedLabel);
        defaultIndex = options.indexOf(noLimitLabel);

        filterData = new RadioChoiceAdapter(context, (List) options) {
            @Override
            protected String getText(int i) {
                return options.get(i);
            }
        };

        recyclerView.setAdapter(filterData);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onOptionClick(position);
            }
        }));

        filterData.selectOnly(defaultIndex);

        nodeList = new ArrayList<>();

        // Built on nodeList, so it shows only users added through setNodes, not the session user.
        adapter = new DeleteItemAdapter(context, (List) nodeList) {
            @Override
            protected String getItemName(Object item) {
                return getRealName((User) item);
            }

            @Override
            protected void onItemDeleted() {
                notifyConditionChanged();
            }

            protected String getRealName(User user) {
                return user.getReal_name();
            }
        };
        setAdapter(adapter);
    }

    private void onOptionClick(int position) {
        if (filterData == null) {
            return;
        }

        // Taps inside ClickFilter's fast-click window are dropped.
        if (ClickFilter.isFastClick()) {
            return;
        }

        // "No limit" becomes the only option and both user lists are emptied, with listeners
        // notified through clearNodes.
        if (position == defaultIndex) {
            filterData.selectOnly(position);

            clearAll();
        } else {
            if (myCheckedLabel.equals(options.get(position))) {
                // If the deselected option was the last one selected, "no limit" is selected
                // again, so this path does not leave the options empty.
                if (filterData.isSelected(position)) {
                    filterData.deselectItem(position);
                    if (!filterData.hasSelection()) {
                        filterData.selectItem(defaultIndex);
                    }

                    clearSelectedUsers();
                } else {
                    filterData.selectItem(position);
                    filterData.deselectItem(defaultIndex);

                    addSelfUser();
                }

                notifyConditionChanged();
            } else if (otherCheckedLabel.equals(options.get(position))) {
                if (filterData.isSelected(position)) {
                    filterData.deselectItem(position);
                    if (!filterData.hasSelection()) {
                        filterData.selectItem(defaultIndex);
                    }

                    clearNodes();
                } else {
                    // Selecting "other checked" only reveals the add button and sends no
                    // notification; the condition changes once users arrive through setNodes.
                    filterData.selectItem(position);
                    filterData.deselectItem(defaultIndex);
                    setOperateVisibility(VISIBLE);
                }
            }
        }
    }

    private void addSelfUser() {
        // Looks up the current user through the ARouter-provided UserService, by the session's
        // user id.
        UserService userService = (UserService) ARouter.getInstance().navigation(UserService.class);
        User user = userService.getUser(UserSession.getInstance().getUserId());

        clearSelectedUsers();
        selectedUsers.add(user);
    }

    /**
     * Copies into nodeList, which the adapter shares. A null or empty list just clears it, and
     * listeners are notified unless the list was and stays empty.
     */
    public void setNodes(List<User> nodes) {
        boolean hadUsers = !nodeList.isEmpty();
        nodeList.clear();

        if (!ListUtil.isEmpty(nodes)) {
            for (User node : nodes) {
                nodeList.add(node);
            }
            notifyConditionChanged();
        } else if (hadUsers) {
            notifyConditionChanged();
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * Returns the live list shared with the adapter, not a copy.
     */
    public List<User> getNodeList() {
        return nodeList;
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_checker;
    }

    /**
     * Null means no checker restriction. Example: nodeList [A, B] with selectedUsers [A] gives the
     * ids of A and B once each, provided User equality treats both A entries as equal. The order
     * follows the HashSet, not the lists.
     */
    public List<Long> getSelectedItems() {
        if (nodeList.isEmpty() && selectedUsers.isEmpty()) {
            return null;
        }

        List<User> mergeList = new ArrayList<>();
        if (!nodeList.isEmpty()) {
            mergeList.addAll(nodeList);
        }
        if (!selectedUsers.isEmpty()) {
            mergeList.addAll(selectedUsers);
        }
        Set<User> removeDuplicateUserFromMergeList = new HashSet<>(mergeList);
        List<Long> userIdList = new ArrayList<>();
        for (User user : new ArrayList<>(removeDuplicateUserFromMergeList)) {
            userIdList.add(user.getId());
        }
        return userIdList;
    }

    @Override
    public int getTitleResId() {
        return R.string.house_checker_person;
    }

    public void reset() {
        filterData.selectOnly(defaultIndex);

        // clearAll already notifies listeners through clearNodes, and the call below notifies them
        // a second time.
        clearAll();

        notifyConditionChanged();
    }
}
