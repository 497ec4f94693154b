/*
 * Shows check details for one task or a batch of tasks. The intent carries a category key and a
 * list of task ids, and the first id sets the user's role and the shared current task state. A
 * CheckDetailFragment tab is always added with arguments built from the key and ids. Issue and
 * record tabs are added only for a single task. The result code starts at 1 and becomes 2 when the
 * fragment reports onTaskDone, and every activity result is forwarded to the attached fragments.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.base3.TitleActivity;
import app.name.UserSession;

import cn.nordalix.brirevio.db.dataobject.norvodor.KeyProTask;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.ui.fragement.CheckDetailFragment;
import cn.nordalix.norvodor.ui.fragement.IssueListFragment;
import cn.nordalix.norvodor.ui.fragement.RecordListFragment;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CheckDetailActivity extends TitleActivity implements CheckDetailFragment.CheckDetailListener {
    private String categoryKey;
    private int roleType;
    /**
     * Task ids from the intent; several code paths read element 0, so the list must be non-empty.
     */
    private ArrayList taskIds;
    private FragmentTabHost tabHost;

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    /**
     * The role is looked up for the first task and the current session user.
     */
    private void loadIntentData() {
        this.categoryKey = getIntent().getStringExtra("CATEGORY_KEY");
        this.taskIds = (ArrayList) getIntent().getSerializableExtra("BATCH_TASK_ID_ARRAY_LIST");
        this.roleType = TaskRoleManager.getInstance().getUserRoleInTask((Long) this.taskIds.get(0), UserSession.getInstance().getUserId());
        // Setting result 1 up front means leaving without onTaskDone still reports 1 to the
        // caller.
        setResult(1);
    }

    private void initTabs() {
        setTitleRes(R.string.norvodor_check_detail);
        this.tabHost = findViewById(android.R.id.tabhost);
        this.tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        // A fully transparent divider hides the tab dividers.
        this.tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The shared task id and role are set before the first tab is added.
        CurrentTaskState.getInstance().setCurrentTaskId((Long) this.taskIds.get(0));
        CurrentTaskState.getInstance().setCurrentRoleType(this.roleType);
        Bundle args = CheckDetailFragment.createArguments(this.categoryKey, this.taskIds);
        TabHost.TabSpec spec = this.tabHost.newTabSpec(CheckDetailFragment.class.getSimpleName());
        spec.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.norvodor_check_detail)));
        this.tabHost.addTab(spec, CheckDetailFragment.class, args);
        this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Fragment fragment = CheckDetailActivity.this.getSupportFragmentManager().findFragmentByTag(tabId);
                if (fragment != null && (fragment instanceof BaseFragment)) {
                    ((BaseFragment) fragment).setAutoTrack(true);
                }
            }
        });
        // With one id the screen has three tabs and a logo; with four ids only the detail tab
        // exists and the tab strip is hidden.
        if (this.taskIds.size() == 1) {
            TabHost.TabSpec issueListSpec = this.tabHost.newTabSpec(IssueListFragment.class.getSimpleName());
            issueListSpec.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.norvodor_issue_list)));
            this.tabHost.addTab(issueListSpec, IssueListFragment.class, null);
            TabHost.TabSpec recordListSpec = this.tabHost.newTabSpec(RecordListFragment.class.getSimpleName());
            recordListSpec.setIndicator(TabViewFactory.INSTANCE.createCommonTab(this, getString(R.string.norvodor_work_record)));
            this.tabHost.addTab(recordListSpec, RecordListFragment.class, null);
        }
        // With the detail tab alone, the tab strip is hidden and no logo is added.
        if (this.tabHost.getTabWidget().getChildCount() > 1) {
            addLogo();
        } else {
            this.tabHost.getTabWidget().setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the single task id in a list and takes the category key from the task itself.
     */
    public static void startFromTask(Activity activity, KeyProTask task) {
        List taskIds = new ArrayList();
        taskIds.add(task.getId());
        launch(activity, task.getCategory_key(), taskIds);
    }

    /**
     * The category key comes from the first id's task, or an empty string when that task is not
     * found.
     */
    public static void startFromTaskIds(Activity activity, List taskIds) {
        KeyProTask task = KeyProTaskManager.getInstance().getTask((Long) taskIds.get(0));
        launch(activity, task != null ? task.getCategory_key() : "", taskIds);
    }

    private static void launch(Activity activity, String categoryKey, List taskIds) {
        Intent intent = new Intent(activity, CheckDetailActivity.class);
        intent.putExtra("CATEGORY_KEY", categoryKey);
        // The ids are copied into a new ArrayList so the extra is a Serializable list that
        // loadIntentData can cast back.
        intent.putExtra("BATCH_TASK_ID_ARRAY_LIST", new ArrayList(taskIds));
        // Started for a result with request code 18 so the caller can read the 1 or 2 result code.
        activity.startActivityForResult(intent, 18);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_check_detail);
        loadIntentData();
        initTabs();
    }

    @Override
    public void onTaskDone() {
        setResult(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to every non-null fragment, because no single fragment is tracked as the
        // requester.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList == null) {
            return;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
