/*
 * Shows the users who can be picked for a task role as a list sorted by pinyin spelling, with an
 * alphabet side bar and a name filter, and returns the chosen user's id to SelectPersonActivity.
 * initData loads allUsers from a manager chosen by role type, gives each user a spell, sorts them
 * and copies them into users. initViews binds the adapter to users. filterUsers refills that same
 * list in place, so the adapter only needs a refresh.
 */
package cn.nordalix.norvodor.ui.fragement;

import app.norvodor.area.UserSpellAdapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.path.NorvoDorPaths;

import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.FixingPresetUserManager;
import cn.nordalix.norvodor.biz.manager.TaskUserManager;
import cn.nordalix.norvodor.ui.activity.biz.SelectPersonActivity;
import cn.nordalix.widget.ListSideBar;
import cn.nordalix.widget.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.github.promeg.pinyinhelper.Pinyin;
public class PersonListFragment extends BaseFragment {
    private View rootView;
    private ListView listView;
    /**
     * users is the list the adapter displays and is refilled in place; allUsers is the full sorted
     * source that it is filtered from.
     */
    private List<User> users = new ArrayList<>();
    private List<User> allUsers = new ArrayList<>();
    private UserSpellAdapter adapter;
    private Long taskId;
    /**
     * The role defaults to 20, the plain task-user case, and is replaced whenever arguments are
     * present.
     */
    private Integer taskRoleType = 20;
    private Context context;
    private ListSideBar sideBar;
    private SelectPersonActivity activity;
    private Long areaId;
    private String checkItemKey;

    /**
     * A user matches when the filter is a case-sensitive substring of the real name; a blank
     * filter restores every user. The method needs the adapter, so it only works after
     * onCreateView.
     */
    public void filterUsers(String filter) {
        users.clear();

        if (cn.nordalix.util.common.StringUtils.isBlank(filter)) {
            users.addAll(allUsers);
        } else {
            int size = allUsers.size();
            List<User> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                User user = allUsers.get(i);
                if (user.getReal_name().contains(filter)) {
                    list.add(user);
                }
            }
            users.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.norvodor_fragment_person_list, container, false);
        context = getActivity();
        initData();
        initViews();
        return rootView;
    }

    private void initData() {
        activity = (SelectPersonActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            taskId = bundle.getLong("TASK_ID", NorvoDorPaths.NO_ID);
            // getInt without a default returns 0 when the key is absent, which matches neither
            // role branch below and leaves allUsers empty.
            taskRoleType = bundle.getInt("ARG_KEY_TASK_ROLE_TYPE");
            areaId = bundle.getLong("AREA_ID", NorvoDorPaths.NO_ID);
            checkItemKey = bundle.getString("CHECK_ITEM_KEY");
        }

        // taskId stays null only when no arguments bundle was given, and then the list stays
        // empty.
        if (taskId == null) {
            return;
        }

        if (taskRoleType.equals(20)) {
            allUsers = TaskUserManager.getInstance().getUsersWithRole(taskId);
        } else if (taskRoleType.equals(60)) {
            // Role 60 loads preset users only when both an area and a check item key were
            // supplied; otherwise allUsers stays empty.
            if (areaId != NorvoDorPaths.NO_ID && !TextUtils.isEmpty(checkItemKey)) {
                allUsers = FixingPresetUserManager.getInstance().getPresetUsers(taskId, areaId, checkItemKey);
            }
        }

        for (User user : allUsers) {
            // Names are converted to pinyin with no separator between syllables, and a blank
            // result gets "#" so every user has a non-null spell for sorting.
            final String spell = Pinyin.toPinyin(user.getReal_name(), "");
            if (cn.nordalix.util.common.StringUtils.isBlank(spell)) {
                user.setSpell("#");
            } else {
                user.setSpell(spell);
            }
        }

        // Spells are sorted in plain string order; "#" (code 35) sorts before any letter, so a
        // user spelled "#" comes ahead of one whose spell starts with "A".
        Collections.sort(allUsers, new Comparator<User>() {
            @Override
            public int compare(User u1, User u2) {
                return u1.getSpell().compareTo(u2.getSpell());
            }
        });

        this.users.addAll(allUsers);
    }

    private void initViews() {
        sideBar = rootView.findViewById(R.id.side_bar_person_list);
        listView = rootView.findViewById(R.id.lv_corrective_list);
        adapter = new UserSpellAdapter(context, R.layout.norvodor_item_person, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // position indexes users, the filtered list the adapter shows, not allUsers.
                User user = users.get(position);
                if (activity != null) {
                    activity.finishWithUser(user.getId());
                }
            }
        });
        sideBar.setAlphabetData();
        sideBar.setOnTouchItemChangedListener(new ListSideBar.OnTouchItemChangedListener() {
            @Override
            public void onItemChanged(ListSideBar.SideBarItem item) {
                // This scrolls to the first user whose spell starts with the touched letter,
                // comparing the uppercased first character; if no user matches, the list does not
                // move.
                for (int i = 0; i < users.size(); i++) {
                    final String spell = users.get(i).getSpell();
                    if (!cn.nordalix.util.common.StringUtils.isBlank(spell) && String.valueOf(spell.charAt(0)).toUpperCase().equals(item.getName())) {
                        listView.setSelection(i);
                        break;
                    }
                }
            }
        });
    }
}
