/*
 * Shows the repairers of one task, or of every task in the saved project, as a checkable list and
 * returns the checked users as an id string. The task id and any preselected ids come in through
 * the intent. The repairer list is built once in initView and sorted before the adapter is
 * created. The adapter's check and uncheck callbacks keep selectedUsers up to date, and the Done
 * button joins those users' ids into the result.
 */
package cn.nordalix.building.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.nordalix.brirevio.comparator.UserSorter;
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask;
import cn.nordalix.brirevio.db.dataobject.common.User;
import cn.nordalix.building.R;
import cn.nordalix.building.biz.service.task.BuildingTaskService;
import cn.nordalix.building.domain.biz.TaskFilterCondition;
import cn.nordalix.util.common.ListUtil;

import app.tabs.MultiChoiceAdapter2;
import app.base3.TitleActivity;
import app.helper.TaskTypeHelper;
import app.base2.DefaultValues;
import app.building.helper.TaskRoleHelper;
import app.building.helper.UserService2;
import app.building.helper.UserSettingCache;
import app.db.QueryUtils;
import com.alibaba.android.arouter.launcher.ARouter;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import java.util.ArrayList;
import java.util.List;

public class AssignRepairerActivity extends TitleActivity {
    /**
     * Read from the user setting cache. When null, the screen shows only its title and nothing
     * else is wired.
     */
    private Long projectId;
    private Long taskId;
    /**
     * Parsed from USER_IDS_STR. It stays null when that extra is absent, and is handed to the
     * adapter either way.
     */
    private List selectedUserIds;
    private List allUsers;
    /**
     * Holds only users the adapter reports as checked on this screen, in the order they were
     * checked.
     */
    private List selectedUsers;

    private BuildingTaskService buildingTaskService;

    public AssignRepairerActivity() {
        // Resolved through ARouter when the activity object is constructed, so it is available
        // before onCreate calls initView.
        buildingTaskService = (BuildingTaskService) ARouter.getInstance().navigation(BuildingTaskService.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.building_activity_assign_repairer);
        loadIntentData();
        initView();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        taskId = intent.getLongExtra("TASK_ID", DefaultValues.LONG_INVALID_NUMBER);
        projectId = UserSettingCache.getInstance().getSavedProjectId();
        // Optional comma-style id list from the caller, parsed by QueryUtils.parseLongIds.
        String sUserIds = getIntent().getStringExtra("USER_IDS_STR");
        if (sUserIds != null) {
            selectedUserIds = QueryUtils.parseLongIds(sUserIds);
        }
    }

    private void initView() {
        setTitleRes(R.string.building_point_repairer);
        if (projectId == null) {
            return;
        }
        Button btnDone = findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                Intent intent = new Intent();
                // With nothing checked, the result is still RESULT_OK but carries no USER_IDS_STR
                // extra. A caller must read a missing extra as an empty choice.
                if (!selectedUsers.isEmpty()) {
                    intent.putExtra("USER_IDS_STR", UserService2.getInstance().joinUserIds(selectedUsers));
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Without a task id, the repairers come from every task of the project limited to the
        // current task types. For example, 3 matching tasks give 3 ids, and the repairers of all
        // of them are gathered.
        if (Long.valueOf(DefaultValues.LONG_INVALID_NUMBER).equals(taskId)) {
            TaskFilterCondition taskFilterCondition = new TaskFilterCondition();
            taskFilterCondition.setProjectId(projectId);
            taskFilterCondition.setCategoryClsList(TaskTypeHelper.getCurrentTypes());
            List<BuildingTask> tasks = buildingTaskService.queryTasks(taskFilterCondition);
            if (!ListUtil.isEmpty(tasks)) {
                List<Long> taskIds = new ArrayList<>();
                for (BuildingTask task : tasks) {
                    taskIds.add(task.getTask_id());
                }
                allUsers = TaskRoleHelper.getInstance().getRepairerUserIdsByTasks(taskIds);
            }
        } else {
            // With a task id, only that task's repairers are listed.
            allUsers = TaskRoleHelper.getInstance().getRepairerUserIds(taskId);
        }

        // Sorting happens before the adapter is built because the callbacks index allUsers by
        // adapter position. Reordering afterwards would map checks to the wrong users.
        UserSorter.INSTANCE.sortUsers(allUsers);
        selectedUsers = new ArrayList();
        MultiChoiceAdapter2 adapter = new MultiChoiceAdapter2(this, allUsers, selectedUserIds) {
            @Override
            public Object getValue(Object item) {
                return getUserId((User) item);
            }

            @Override
            public String getLabel(Object item) {
                return getUserName((User) item);
            }

            @Override
            public void onItemUnchecked(int position) {
                User user = (User) allUsers.get(position);
                // Removal relies on User equality with the instance added in onItemChecked, which
                // is the same object taken from allUsers.
                selectedUsers.remove(user);
            }

            @Override
            public void onItemChecked(int position) {
                selectedUsers.add((User) allUsers.get(position));
            }

            // The id is the adapter value and the real name is the label shown for each row.
            public Long getUserId(User member) {
                return member.getId();
            }

            public String getUserName(User member) {
                return member.getReal_name();
            }
        };
        RecyclerView rvUser = findViewById(R.id.rv_list);
        rvUser.setLayoutManager(new LinearLayoutManager(this));
        rvUser.setAdapter(adapter);
    }

    @Override
    protected boolean isPageStatsDisabled() {
        // Returns false, unlike the other activities here, so page stats stay enabled for this
        // screen.
        return false;
    }
}
