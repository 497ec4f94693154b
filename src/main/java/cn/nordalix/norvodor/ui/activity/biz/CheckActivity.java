/*
 * Main work screen for one task, with check item, issue and record tabs plus a task status bar.
 * The task id is passed through CurrentTaskState rather than the intent. start refreshes the
 * user's role and stores the id, and initTabs reads it back to load the task. Between onStart and
 * onStop the activity subscribes to ProjectSyncTask results. For groups that match this task's big
 * task id, each result refreshes the affected tabs through refreshFragment. Status bar changes
 * refresh the check item tab, and tree changes reported by that tab refresh the status bar.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.autoupdate.DisposableHolder;
import app.autoupdate.ProjectSyncTask;
import app.base3.TitleActivity;
import logging.Logger;
import model.group.ItemGroup;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.ui.fragement.CheckItemListFragment;
import cn.nordalix.norvodor.ui.fragement.IssueListFragment;
import cn.nordalix.norvodor.ui.fragement.RecordListFragment;
import cn.nordalix.norvodor.widget.TaskStatusControlBar;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CheckActivity extends TitleActivity implements CheckItemListFragment.OnTreeActionListener {
    private KeyProTask task;
    private TaskStatusControlBar statusControlBar;
    private FragmentTabHost tabHost;
    private DisposableHolder syncHelper;
    /**
     * Tag of the fragment that should receive activity results; it starts empty and changes only
     * through setCurrentTab.
     */
    private String currentTab = "";

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    /**
     * If the stored id has no task, the activity shows a toast, finishes, and skips all remaining
     * setup.
     */
    private void initTabs() {
        this.addLogo();
        long taskId = CurrentTaskState.getInstance().getCurrentTaskId();
        task = KeyProTaskManager.getInstance().getTask(taskId);
        if (task == null) {
            ToastUtils.showToast(this, "任务关联错误");
            finish();
            return;
        }
        setTitleText(KeyProTaskManager.getInstance().getTaskDisplayName(task));
        // Writes the loaded task's id back into the shared state.
        CurrentTaskState.getInstance().setCurrentTaskId(task.getId());

        tabHost = this.findViewById(android.R.id.tabhost);
        tabHost.setup(this, this.getSupportFragmentManager(), R.id.real_tab_content);

        // Each tab is tagged with its fragment's simple class name; refreshFragment and the tab
        // listener find fragments by these tags.
        TabHost.TabSpec specCheckItemList = tabHost.newTabSpec(CheckItemListFragment.class.getSimpleName());
        specCheckItemList.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string
                .norvodor_check_item_list)));
        tabHost.addTab(specCheckItemList, CheckItemListFragment.class, null);

        TabHost.TabSpec specIssueList = tabHost.newTabSpec(IssueListFragment.class.getSimpleName());
        specIssueList.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string
                .norvodor_issue_list)));
        tabHost.addTab(specIssueList, IssueListFragment.class, null);

        TabHost.TabSpec specRecordList = tabHost.newTabSpec(RecordListFragment.class.getSimpleName());
        specRecordList.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string
                .norvodor_record_list)));
        tabHost.addTab(specRecordList, RecordListFragment.class, null);

        tabHost.getTabWidget().setDividerDrawable(null);
        // The fragment for the newly selected tab has auto tracking switched on, provided it
        // exists and is a BaseFragment.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tabId);
                if (fragment != null && fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setAutoTrack(true);
                }
            }
        });

        statusControlBar = findViewById(R.id.layout_task_status_control_bar);
        // A task status change makes the check item tab reload through refreshFragment.
        statusControlBar.setOnTaskStatusChangeListener(new TaskStatusControlBar.StatusChangeListener() {
            @Override
            public void onStatusChanged() {
                refreshFragment(CheckItemListFragment.class.getSimpleName());
            }
        });
    }

    /**
     * The role is refreshed and the task id stored before launch, because the intent carries no
     * extras and initTabs reads the id from CurrentTaskState.
     */
    public static void start(Context context, Long taskId) {
        Long userId = CurrentTaskState.getInstance().getCurrentUserId();
        TaskRoleManager.getInstance().refreshUserRole(userId, taskId);
        CurrentTaskState.getInstance().setCurrentTaskId(taskId);
        Intent intent = new Intent(context, CheckActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called by CheckItemListFragment when its tree changes, so the status bar reflects the new
     * item state.
     */
    @Override
    public void onTreeDataChanged() {
        statusControlBar.refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_check);
        initTabs();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentTab.equals(CheckActivity.class.getSimpleName())) {
            return;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(currentTab);
        if (fragment == null) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Consumer for sync results from ProjectSyncTask's result subject, subscribed in bindSync.
     */
    private class AutoSyncSuccess implements Consumer<Bundle> {
        @Override
        public void accept(Bundle bundle) {
            handleSyncResult(bundle);
        }

        private void handleSyncResult(final Bundle bundle) {
            // Handling is posted with runOnUiThread, so fragment refreshes run on the main thread
            // whichever thread delivers the bundle.
            CheckActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.log("CheckActivity receive:" + bundle.toString());
                    // The change list is a JSON array of ItemGroup under this key; a missing or
                    // empty string means nothing to refresh.
                    String changeString = bundle.getString("SYNC_BIG_TASK_DATA_CHANGE");
                    if (TextUtils.isEmpty(changeString)) {
                        return;
                    }

                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type so Gson builds ItemGroup
                    // objects rather than maps.
                    List<ItemGroup> list = gson.fromJson(changeString, new TypeToken<List<ItemGroup>>() {
                    }.getType());
                    for (ItemGroup group : list) {
                        // Groups for other big tasks are skipped. For this task, COMPLETE_RECORD
                        // refreshes both the record tab and the check item tab, WORK_TASK and
                        // RECORD refresh only the record tab, ISSUE refreshes the issue tab, and
                        // other names do nothing.
                        if (!group.getId().equals(task.getBig_task_id())) {
                            continue;
                        }
                        String issueListTag = IssueListFragment.class.getSimpleName();
                        String recordListTag = RecordListFragment.class.getSimpleName();
                        String listTag = CheckItemListFragment.class.getSimpleName();
                        switch (group.getName()) {
                            case "WORK_TASK":
                            case "RECORD":
                                refreshFragment(recordListTag);
                                break;
                            case "COMPLETE_RECORD":
                                refreshFragment(recordListTag);
                                refreshFragment(listTag);
                                break;
                            case "ISSUE":
                                refreshFragment(issueListTag);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Finds the first tagged fragment whose tag equals the given one and that implements
     * DismissListener, calls onDismiss2 on it, then stops; an unknown tag changes nothing.
     */
    public void refreshFragment(String tag) {
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment.getTag() == null) {
                continue;
            }
            if (tag.equals(fragment.getTag()) && fragment instanceof BaseFragment.DismissListener) {
                ((BaseFragment.DismissListener) fragment).onDismiss2();
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Each fragment that implements BackPressedListener is asked in list order, and the first
        // one that returns true consumes the press; otherwise default back handling runs.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null && fragment instanceof BaseFragment.BackPressedListener) {
                boolean backPressResult = ((BaseFragment.BackPressedListener) fragment).onBackPressed();
                if (backPressResult) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("CheckActivity bind sync");
        bindSync();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("CheckActivity unbind sync");
        unbindSync();
    }

    /**
     * Clearing the field after dispose makes a second call a no-op.
     */
    private void unbindSync() {
        if (syncHelper != null) {
            syncHelper.dispose();
            syncHelper = null;
        }
    }

    private void bindSync() {
        // Each start builds a fresh holder, and its subscribe stores the subject subscription in
        // the holder's subscription field.
        syncHelper = new DisposableHolder() {
            @Override
            public void subscribe() {
                this.subscription = ProjectSyncTask.getInstance().getResultSubject()
                        .subscribe(new AutoSyncSuccess());
            }
        };
        syncHelper.subscribe();
    }

}
