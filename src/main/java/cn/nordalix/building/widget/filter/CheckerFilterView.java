/*
 * Checker filter with three radio options: "no limit", checked by me and checked by others, where
 * the last two can be on at the same time. Checked by me puts the current user, looked up through
 * ARouter's UserService, into selectedUsers. Checked by others shows the add button and lets the
 * caller fill the deletable items list, for example through setCheckers. getSelectedItems merges
 * both lists into user IDs, and turning either option off or choosing "no limit" empties the
 * matching list.
 */
package cn.nordalix.building.widget.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.name.UserSession;
import app.tabs.RadioChoiceAdapter;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.brirevio.service.base.UserService;
import cn.nordalix.building.R;
import cn.nordalix.util.common.ClickFilter;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.widget.filter.BaseListFilterView;
import listener.ItemClickListener;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 检查人筛选，多选，列表
 */
public class CheckerFilterView extends BaseListFilterView<User> {

    private String noLimitLabel;
    private String myCheckedLabel;
    private String otherCheckedLabel;
    private List<String> optionNames;
    private int noLimitIndex;
    /**
     * Checkers added under checked by others; the same list backs the DeleteItemAdapter.
     */
    private List<User> items;
    /**
     * Holds the current user while checked by me is on and is empty otherwise.
     */
    private List<User> selectedUsers = new ArrayList<>();

    public CheckerFilterView(Context context) {
        this(context, null);
    }

    public CheckerFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public int getTitleResId() {
        return R.string.building_checker_person;
    }

    @Override
    public int getOperateResId() {
        return R.string.building_add_checker;
    }

    private void initView(Context context) {
        noLimitLabel = context.getString(R.string.no_limit);
        myCheckedLabel = context.getString(R.string.building_my_checked);
        otherCheckedLabel = context.getString(R.string.building_other_checked);

        optionNames = new ArrayList<>();
        optionNames.add(noLimitLabel);
        optionNames.add(myCheckedLabel);
        optionNames.add(otherCheckedLabel);
        noLimitIndex = optionNames.indexOf(noLimitLabel);

        filterData = new RadioChoiceAdapter(context, optionNames) {
            @Override
            protected String getText(int position) {
                return optionNames.get(position);
            }
        };
        recyclerView.setAdapter(filterData);
        recyclerView.addOnItemTouchListener(new ItemClickListener(new ItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                handleOptionClick(position);
            }
        }));
        filterData.selectOnly(noLimitIndex);

        // 初始化adapter
        items = new ArrayList<>();
        adapter = new DeleteItemAdapter(context, items) {
            @Override
            protected String getItemName(Object obj) {
                User item = (User) obj;
                return getUserName(item);
            }

            @Override
            protected void onItemDeleted() {
                notifyConditionChanged();
            }

            protected String getUserName(User user) {
                return user.getReal_name();
            }
        };
        setAdapter(adapter);
    }

    private void handleOptionClick(int position) {
        if(filterData == null) {
            return;
        }
        if (ClickFilter.isFastClick()) {
            return;
        }
        // "No limit" clears both lists; clearItems sends the notification.
        if (position == noLimitIndex) {
            filterData.selectOnly(position);
            clearAll();
        } else if (myCheckedLabel.equals(optionNames.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
                clearSelectedUsers();
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
                selectCurrentUser();
            }
            // Notifies in both directions of the checked-by-me toggle.
            notifyConditionChanged();
        } else if (otherCheckedLabel.equals(optionNames.get(position))) {
            if (filterData.isSelected(position)) {
                filterData.deselectItem(position);
                if (!filterData.hasSelection()) {
                    filterData.selectItem(noLimitIndex);
                }
                clearItems();
            } else {
                filterData.selectItem(position);
                filterData.deselectItem(noLimitIndex);
                setOperateVisibility(View.VISIBLE);
            }
        }
    }

    private void clearAll() {
        clearSelectedUsers();
        clearItems();
    }

    private void clearSelectedUsers() {
        selectedUsers.clear();
        adapter.notifyDataSetChanged();
    }

    private void selectCurrentUser() {
        // Looks up the current user's record through the ARouter-provided UserService and makes it
        // the only entry in selectedUsers.
        UserService service = (UserService) ARouter.getInstance().navigation(UserService.class);
        User me = service.getUser(UserSession.getInstance().getUserId());
        clearSelectedUsers();
        selectedUsers.add(me);
    }

    /**
     * Also hides the add button and notifies, even when the list was already empty.
     */
    private void clearItems() {
        items.clear();
        adapter.notifyDataSetChanged();
        setOperateVisibility(View.GONE);
        notifyConditionChanged();
    }

    /**
     * Replaces the added checkers. Listeners are notified unless the list was and stays empty.
     */
    public void setCheckers(List<User> checkers) {
        // Copies the new checkers into the existing list instead of replacing it, so the adapter
        // keeps working on the same list object.
        boolean hadUsers = !items.isEmpty();
        items.clear();
        if (!ListUtil.isEmpty(checkers)) {
            for (User checker : checkers) {
                items.add(checker);
            }
            notifyConditionChanged();
        } else if (hadUsers) {
            notifyConditionChanged();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns the live list behind the adapter.
     */
    public List<User> getNodeList() {
        return this.items;
    }

    /**
     * Returns null when neither list has entries. Duplicates, such as the current user also added
     * as a checker, collapse only as far as User's equals and hashCode treat them as equal, and
     * going through the HashSet leaves the ID order unspecified.
     */
    public List<Long> getSelectedItems() {
        if (items.isEmpty() && selectedUsers.isEmpty()) {
            return null;
        }
        List<User> users = new ArrayList<>();
        if (!items.isEmpty()) {
            users.addAll(items);
        }
        if (!selectedUsers.isEmpty()) {
            users.addAll(selectedUsers);
        }
        HashSet<User> set = new HashSet<>(users);
        List<User> userList = new ArrayList<>(set);
        List<Long> userIds = new ArrayList<>();
        for (User user : userList) {
            userIds.add(user.getId());
        }
        return userIds;
    }

    /**
     * Returns to "no limit", empties both lists and notifies; clearItems has already notified once
     * by then.
     */
    public void reset() {
        filterData.selectOnly(noLimitIndex);
        clearAll();
        notifyConditionChanged();
    }
}
