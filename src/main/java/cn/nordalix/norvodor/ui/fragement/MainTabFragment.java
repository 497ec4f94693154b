/*
 * Hosts the main screen's four tabs in a FragmentTabHost backed by the child fragment manager:
 * task operations, categorised task list, issue list and record list. onCreateView inflates the
 * layout and calls initTabs. initTabs registers the tabs, hooks tab changes and then calls
 * updateTabState. A tab switch marks the newly shown child fragment for auto-tracking, and
 * updateTabState hides or shows the second tab depending on whether the current user has an open
 * task.
 */
package cn.nordalix.norvodor.ui.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;

import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProTaskManager;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;

public class MainTabFragment extends BaseFragment {
    public static final String TAG = MainTabFragment.class.getSimpleName();
    private View rootView;
    private Context context;
    private FragmentTabHost tabHost;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.norvodor_fragment_main_tab, container, false);
        context = getActivity();
        // The child manager is used instead of the activity's, so the tab fragments live inside
        // this fragment and the tab-change listener can look them up by tag in that same manager.
        fragmentManager = getChildFragmentManager();
        initTabs();
        return rootView;
    }

    private void initTabs() {
        tabHost = rootView.findViewById(android.R.id.tabhost);
        // setup must run before any addTab call, and it places each tab's fragment into the
        // real_tab_content container.
        tabHost.setup(context, fragmentManager, R.id.real_tab_content);

        // Both flags are false, so the issue and record lists opened from these tabs start with
        // their add actions off; RecordListFragment, for example, hides its add button when
        // ADD_RECORD is false.
        Bundle issueListArg = new Bundle();
        issueListArg.putBoolean("ADD_ISSUE", false);
        Bundle recordListArg = new Bundle();
        recordListArg.putBoolean("ADD_RECORD", false);

        // Each tab id is the fragment's simple class name, and the tab host uses that id as the
        // fragment's tag, which is what onTabChanged passes to findFragmentByTag.
        TabHost.TabSpec taskOperationIndicator = tabHost.newTabSpec(TaskOperationMainFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(context, getString(R.string.norvodor_category_task_operation)));
        // This tab is added first, so it is child 0 of the tab widget, the tab that updateTabState
        // clicks.
        tabHost.addTab(taskOperationIndicator, TaskOperationMainFragment.class, null);

        // 分类任务列表
        TabHost.TabSpec taskListIndicator = tabHost.newTabSpec(CategoryTaskListFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(context, getString(R.string.norvodor_category_task_list)));
        // This second tab is child 1, the one updateTabState hides while the user has an open
        // task.
        tabHost.addTab(taskListIndicator, CategoryTaskListFragment.class, null);

        // 问题列表
        TabHost.TabSpec issueListIndicator = tabHost.newTabSpec(IssueListFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(context, getString(R.string.norvodor_issue_list)));
        tabHost.addTab(issueListIndicator, IssueListFragment.class, issueListArg);

        // 记录列表
        TabHost.TabSpec recordListIndicator = tabHost.newTabSpec(RecordListFragment.class.getSimpleName())
                .setIndicator(TabViewFactory.INSTANCE.createCommonTab(context, getString(R.string.norvodor_record_list)));

        tabHost.addTab(recordListIndicator, RecordListFragment.class, recordListArg);

        tabHost.getTabWidget().setDividerDrawable(null);
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // This is null when no fragment with that tag is in the manager, and then no flag
                // is set. RecordListFragment reloads in onResume when this flag is set, then
                // clears it.
                Fragment meFragment = getChildFragmentManager().findFragmentByTag(tabId);
                if (meFragment != null) {
                    if (meFragment instanceof BaseFragment) {
                        ((BaseFragment) meFragment).setAutoTrack(true);
                    }
                }
            }
        });
        // This call has to come last because it indexes tab widget children 0 and 1, which exist
        // only after the tabs above are added.
        updateTabState();
    }

    /**
     * Call this only after onCreateView, because it reads tabHost. With no current user the second
     * tab stays visible. When that user has an open task, the second tab is hidden and the first
     * is clicked, so the view does not stay on the hidden tab.
     */
    public void updateTabState() {
        Long userId = CurrentTaskState.getInstance().getCurrentUserId();
        if (userId != null && KeyProTaskManager.getInstance().isNorvoDorTaskOpen(userId)) {
            tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
            tabHost.getTabWidget().getChildAt(0).performClick();
        } else {
            tabHost.getTabWidget().getChildAt(1).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
