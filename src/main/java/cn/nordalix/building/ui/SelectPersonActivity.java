/*
 * Lets the user pick repairers for a task, either one person or several, and returns the choice to
 * the caller. The USER_ROLE extra picks the mode. 10, the default, is single select: it finishes
 * as soon as a user is tapped and returns USER_ID. 20 is multi select: it collects picks as chips
 * and returns a joined USER_IDS_STR on back press. initView sets the mode, loads and sorts the
 * task's users, builds the list adapter, restores the caller's earlier selection from the intent,
 * then calls syncSelectedUsers to mark it. checkUsers and the callbackEnabled flag keep list
 * checks and chips in step without the two feeding back into each other.
 */
package cn.nordalix.building.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.building.adapter.SelectedPersonAdapter;
import app.building.adapter.UserSelectAdapter;
import app.base3.TitleActivity;
import app.base2.DefaultValues;
import app.binding.PersonListBinding;
import app.db.QueryUtils;
import decoration.SpaceItemDecoration;
import app.building.helper.TaskRoleHelper;
import app.building.helper.UserService2;

import cn.nordalix.brirevio.comparator.UserSorter;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.building.R;
import cn.nordalix.widget.ListSideBar;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonActivity extends TitleActivity {
    /**
     * Sent as USER_ID when finishWithUser gets null, which is what the single-select clear action
     * passes.
     */
    public static final Long zeroId = 0L;
    private UserSelectAdapter personAdapter;
    private SelectedPersonAdapter selectedChipsAdapter;
    private List<User> users = new ArrayList<>();
    private PersonListBinding binding;
    private Long taskId;
    private int userRole;
    /**
     * Set to false only inside checkUsers; while false, both adapter listener callbacks return at
     * once.
     */
    private boolean callbackEnabled = true;
    /**
     * Must be set by initView before setupPersonList, because it is passed into the adapter
     * constructor; a role other than 10 or 20 leaves it false.
     */
    private boolean multiSelect;
    private Context context;
    /**
     * The single-select choice, taken from the USER_ID extra or from a tap; syncSelectedUsers
     * reads it.
     */
    private User selectedUser;

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // In multi select, back is the way out that returns the chips, always with RESULT_OK.
        // Single select keeps the default back behaviour.
        if (multiSelect) {
            finishWithUserIds();
        } else {
            super.onBackPressed();
        }
    }

    private void finishWithUserIds() {
        Intent intent = new Intent();
        String userIds = "";
        // With no chips left, an empty string is still sent rather than leaving the extra out.
        if (selectedChipsAdapter.getData().size() > 0) {
            userIds = UserService2.getInstance().joinUserIds(selectedChipsAdapter.getData());
        }
        intent.putExtra("USER_IDS_STR", userIds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void finishWithUser(User user) {
        selectedUser = user;
        Intent intent = new Intent();
        // A null user is reported as zeroId (0), so the result always carries a USER_ID extra.
        Long userId = user != null ? user.getId() : zeroId;
        intent.putExtra("USER_ID", userId);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.building_activity_select_person, null, false);
        setContentView(binding.getRoot());
        context = this;
        taskId = getIntent().getLongExtra("TASK_ID", DefaultValues.invalidLong);
        // A missing USER_ROLE falls back to 10, the single-select mode.
        userRole = getIntent().getIntExtra("USER_ROLE", 10);
        initView();
    }

    private void setupPersonList() {
        personAdapter = new UserSelectAdapter(context, users, multiSelect);
        binding.personList.setAdapter(personAdapter);
        personAdapter.setListener(
                new UserSelectAdapter.UserSelectListener() {
                    @Override
                    public void onUserSelected(User user) {
                        if (!callbackEnabled) return;
                        SelectPersonActivity.this.onUserSelected(user);
                    }

                    @Override
                    public void onUserChecked(boolean isChecked, User user) {
                        if (!callbackEnabled) return;
                        SelectPersonActivity.this.updateChip(isChecked, user);
                    }
                });
        binding.personList.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initView() {
        switch (userRole) {
            case 10:
                multiSelect = false;
                setTitleText(getResources().getString(R.string.building_select_leader_repairer));
                binding.selectResultTitle.setText(R.string.building_leader_repairer);
                binding.clearPersonText.setText(R.string.building_clear_leader_repairer);
                break;
            case 20:
                multiSelect = true;
                setTitleText(getResources().getString(R.string.building_select_common_repairer));
                binding.selectResultTitle.setText(R.string.building_common_repairer);
                binding.clearPersonText.setText(R.string.building_clear_common_repairer);
                break;
            default:
        }

        // loadUsers replaces the users field with a new list, so it must run before
        // setupPersonList hands that field to the adapter; in the reverse order the adapter would
        // be bound to the empty initial list.
        loadUsers();
        setupPersonList();

        binding.sideBar.setAlphabetData();
        binding.sideBar.setOnTouchItemChangedListener(
                new ListSideBar.OnTouchItemChangedListener() {
                    @Override
                    public void onItemChanged(ListSideBar.SideBarItem item) {
                        // Scrolls the first user in list order whose spell starts with the touched
                        // letter to the top. The spell's first letter is upper-cased before the
                        // comparison. Example: with spells "bai", "chen" and "cui" and the item C,
                        // row 1 is scrolled to the top. Users with an empty spell are skipped, and
                        // when nothing matches the list stays where it is.
                        List<User> dataList = personAdapter.getUserList();
                        for (int i = 0; i < dataList.size(); i++) {
                            String spell = dataList.get(i).getSpell();
                            if (!TextUtils.isEmpty(spell)) {
                                String letter = String.valueOf(spell.charAt(0)).toUpperCase();
                                if (letter.equals(item.getName())) {
                                    ((LinearLayoutManager) binding.personList.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                    break;
                                }
                            }
                        }
                    }
                });

        if (multiSelect) {
            binding.selectedPersonList.setVisibility(View.VISIBLE);
            // Earlier picks arrive as an ID string; when it is empty or parses to no IDs, the chip
            // adapter is created with null.
            String userIdsStr = getIntent().getStringExtra("USER_IDS_STR");
            List<Long> userIds = null;
            if (!TextUtils.isEmpty(userIdsStr)) {
                userIds = QueryUtils.parseLongIds(userIdsStr);
            }
            List<User> preSelectedUsers = null;
            if (userIds != null && userIds.size() > 0) {
                preSelectedUsers = UserService2.getInstance().getUsersByIds(userIds);
            }
            selectedChipsAdapter = new SelectedPersonAdapter(preSelectedUsers);
            binding.selectedPersonList.setAdapter(selectedChipsAdapter);
            final ChipsLayoutManager chipsLayoutManager =
                    ChipsLayoutManager.newBuilder(this)
                            .setChildGravity(Gravity.TOP)
                            .setScrollingEnabled(true)
                            .setGravityResolver(
                                    new IChildGravityResolver() {
                                        @Override
                                        public int getItemGravity(int position) {
                                            return Gravity.CENTER;
                                        }
                                    })
                            .build();
            binding.selectedPersonList.setLayoutManager(chipsLayoutManager);
            binding.selectedPersonList.addItemDecoration(
                    new SpaceItemDecoration(
                            getResources().getDimensionPixelOffset(R.dimen.base_common_gap_4),
                            getResources().getDimensionPixelOffset(R.dimen.base_common_gap_4)));
            selectedChipsAdapter.setOnItemClickListener(
                    new com.chad.library.adapter.base.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                            User clickedUser = (User) selectedChipsAdapter.getData().get(position);
                            // Tapping a chip removes it, then syncSelectedUsers unchecks the
                            // matching row.
                            updateChip(false, clickedUser);
                            syncSelectedUsers();
                        }
                    });
        } else {
            binding.selectResultText.setVisibility(View.VISIBLE);
            // Only an ID other than DefaultValues.invalidLong that resolves to a user is shown and
            // kept as selectedUser.
            Long currentSelectedUserId = getIntent().getLongExtra("USER_ID", DefaultValues.invalidLong);
            if (!currentSelectedUserId.equals(DefaultValues.invalidLong)) {
                User currentSelectedUser = UserService2.getInstance().getUserById(currentSelectedUserId);
                if (currentSelectedUser != null) {
                    selectedUser = currentSelectedUser;
                    binding.selectResultText.setText(currentSelectedUser.getReal_name());
                }
            }
        }

        binding.clearPersonText.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewClickInjector.viewOnClick(this, v);
                        // In multi select, clearing empties the chips and unchecks every row but
                        // keeps the screen open; in single select it finishes at once with zeroId.
                        if (multiSelect) {
                            selectedChipsAdapter.setList(null);
                            syncSelectedUsers();
                        } else {
                            finishWithUser(null);
                        }
                    }
                });
        // Marks the restored selection in the list once all adapters exist.
        syncSelectedUsers();
    }

    private void syncSelectedUsers() {
        // In single select with no selectedUser, the list is left exactly as it is, with no
        // deselect either.
        if (multiSelect) {
            checkUsers(selectedChipsAdapter.getData());
        } else {
            if (selectedUser != null) {
                List<User> selectedUsers = new ArrayList<>();

                selectedUsers.add(selectedUser);
                checkUsers(selectedUsers);
            }
        }
    }

    private void checkUsers(List<User> users) {
        // Listener callbacks are suppressed while the checked state is rebuilt
        callbackEnabled = false;
        // Starting from a blank state makes rows that are no longer in users lose their check.
        // Matching uses User.equals through List.contains, and the users parameter hides the field
        // of the same name. If the adapter reported these programmatic changes, single select
        // would otherwise route them through onUserSelected and close the screen.
        personAdapter.deselectAll();
        for (int i = 0; i < personAdapter.getItemCount(); i++) {
            if (users.contains(personAdapter.getUserList().get(i))) {
                personAdapter.selectItem(i);
            }
        }
        callbackEnabled = true;
    }

    public void updateChip(boolean isChecked, User user) {
        // The contains checks keep the chip list free of duplicates, so repeated check or uncheck
        // events for one user have no further effect.
        if (isChecked) {
            if (!selectedChipsAdapter.getData().contains(user)) {
                selectedChipsAdapter.addData(user);
            }
        } else {
            if (selectedChipsAdapter.getData().contains(user)) {
                selectedChipsAdapter.removeUser(user);
            }
        }
    }

    public void loadUsers() {
        // The task's users are sorted in place by UserSorter before they are shown.
        users = TaskRoleHelper.getInstance().getRepairerUserIds(taskId);
        UserSorter.INSTANCE.sortUsers(users);
    }

    public void onUserSelected(User user) {
        // In single select, any tap ends the screen and returns that user.
        finishWithUser(user);
    }
}
