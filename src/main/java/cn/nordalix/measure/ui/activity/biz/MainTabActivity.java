/*
 * Runs the measuring module's main screen: a tab host with a task list, a web statistics page and,
 * outside the combined app, a settings list, plus toolbar widgets for project choice, sync
 * control, a refresh button and a conflict icon. On each resume the project list is fetched from
 * the network when connected and saved through ProjectService. An initial project is then picked
 * from intent extras, from the id stored in LorbeRoState, or as the only project available.
 * Picking a project stores its id in projectId and LorbeRoState, stops any running sync and tells
 * attached fragments to refresh. The public sync-state, hint, progress and conflict methods update
 * the toolbar widgets, and sync clicks depend on the task list fragment having been registered
 * through setTaskListFragment.
 */
package cn.nordalix.measure.ui.activity.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import app.base3.TitleActivity;

import cache.CacheManager;

import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO;
import cn.nordalix.brirevio.helper.CombineAppHelper;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.sync.SyncProgress;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.brirevio.util.AppUpdateHelper;
import cn.nordalix.bizsync.util.SyncEventReporter;
import cn.nordalix.measure.R;
import cn.nordalix.measure.biz.manager.LorbeRoState;
import cn.nordalix.measure.biz.manager.ZoneResultManager;
import cn.nordalix.measure.ui.activity.biz.zone.ConflictMeasureZoneListActivity;
import cn.nordalix.measure.ui.fragment.SettingListFragment;
import cn.nordalix.measure.ui.fragment.TaskListFragment;
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment;
import cn.nordalix.widget.progress.CircleProgressBar;
import cn.nordalix.widget.spinner.old.SingleNameSpinner;

import com.growingio.android.sdk.autotrack.inject.DialogInjector;
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import app.name.CombineNameHelper;
import app.name.UserSession;

import app.base2.DefaultValues;

import app.keyboard.JsFormulaEvaluator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;

import lorbero.MeasureSyncManager;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.alibaba.android.arouter.launcher.ARouter;

import house.sync.ProjectSelectHelper;
import house.sync.SyncPlanFactory;

@Route(path = "/measure/activity/main")
public class MainTabActivity extends TitleActivity implements CommonWebViewFragment.StatisticsFragmentCallback, BaseJsBridgeWebViewFragment.OnTitleChangeListener {
    /**
     * Id of the selected project; null until a project is chosen, and getProjectId reports it as
     * DefaultValues.invalidLong while null.
     */
    private Long projectId;
    /**
     * Holds the last id passed to selectProject, the same value as projectId, so selecting that id
     * again is ignored; getTeamId does not read it.
     */
    private Long teamId;
    private Context context;

    /**
     * Whether the hint drawable is currently attached to syncAllText; keeps showSyncHint and
     * hideSyncHint from repeating their work.
     */
    private boolean syncHintShown = false;
    private FragmentTabHost tabHost;
    private SingleNameSpinner projectSpinner;
    private LinearLayout syncInfoView;
    private ImageView refreshButton;
    private ImageView conflictIcon;
    private LinearLayout progressLayout;
    private TextView syncAllText;
    /**
     * Last state applied by updateSyncState; it starts at 0, so a first call with state 0 changes
     * nothing.
     */
    private int syncState;
    /**
     * Resolved through ARouter once, when the activity object is built; used to load, save and
     * look up projects.
     */
    private ProjectService projectService = ARouter.getInstance().navigation(ProjectService.class);
    /**
     * Set once intent extras have carried a team or project id, so later reloads from onResume do
     * not apply those extras again.
     */
    private boolean projectLaunchHandled = false;

    /**
     * Fills the spinner with the projects matching the intent's team and project ids and selects
     * one of them; runs at the end of each project load.
     */
    private void selectInitialProject() {
        if (projectLaunchHandled) {
            // 非首次选择项目，忽略 Intent 参数、不重置
            return;
        }

        // Missing extras come back as DefaultValues.invalidLong, which the two flags below treat
        // as absent.
        Long intentProjectId = getIntent().getLongExtra("PROJECT_ID", DefaultValues.invalidLong);
        Long intentTeamId = getIntent().getLongExtra("TEAM_ID", DefaultValues.invalidLong);
        boolean hasTeam = !intentTeamId.equals(DefaultValues.invalidLong);
        boolean hasProject = !intentProjectId.equals(DefaultValues.invalidLong);
        // Only launches that carried an id mark the launch as handled; without extras, every later
        // call runs the fallback choice below again.
        if (hasTeam || hasProject) {
            projectLaunchHandled = true;
        }

        List<Project> projects = projectService.getProjectsByTeamAndUser(intentTeamId, intentProjectId);
        if (ListUtil.isEmpty(projects)) {
            setNoProjectText(true);
        } else {
            projectSpinner.setDataList(projects);
            // With only a project id and no team id, none of these branches match, so the spinner
            // is filled but nothing is selected.
            if (hasTeam && hasProject) {
                selectSpinnerProject(intentProjectId);
            } else if (hasTeam && !hasProject) {
                // For example, a team with one project selects that project; with three projects
                // the spinner shows the select prompt instead and the stored id is cleared.
                if (projects.size() == 1) {
                    // 当传入 Team ID、不传入 Project ID 时，若只有一个项目，则直接弹出数据
                    selectSpinnerProject(projects.get(0).getId());
                } else {
                    setNoProjectText(false);
                }
            } else if (!hasTeam && !hasProject) {
                // 初始化时未传入 Team ID、Project ID
                Long pref = LorbeRoState.getInstance().getCurrentUserId();
                // This is the id selectProject writes through setCurrentUserId, so reopening the
                // screen restores the last chosen project when it is still in the list.
                if (pref != null && !pref.equals(DefaultValues.invalidLong)) {
                    // 如果当前用户已经存在有效项目
                    selectSpinnerProject(pref);
                } else if (projects.size() == 1) {
                    selectSpinnerProject(projects.get(0).getId());
                } else {
                    setNoProjectText(false);
                }
            }
        }
    }

    /**
     * Searches the spinner's list by id and selects the first match; the spinner is left unchanged
     * when no project has that id.
     */
    private void selectSpinnerProject(Long targetProjectId) {
        List<Project> projectList = projectSpinner.getDataList();
        for (int i = 0; i < projectList.size(); i++) {
            if (targetProjectId.equals(projectList.get(i).getId())) {
                projectSpinner.selectItem(i);
                break;
            }
        }
    }

    /**
     * Besides setting the prompt text, it resets the stored id in LorbeRoState, so a later reload
     * will not restore an earlier choice.
     */
    private void setNoProjectText(boolean isNoProject) {
        if (isNoProject) {
            projectSpinner.setSpinnerText(getString(R.string.no_project));
        } else {
            projectSpinner.setSpinnerText(getString(R.string.select_project));
        }
        LorbeRoState.getInstance().setCurrentUserId(DefaultValues.invalidLong);
    }

    /**
     * Handles the toolbar sync button: without a project it opens the selector, while syncing it
     * stops the sync and reports the pause, and otherwise it asks the task list to start syncing.
     */
    private void handleSyncClick() {
        if (projectId != null) {
            if (MeasureSyncManager.getInstance().isSyncing()) {
                // A further click while a stop is already under way is ignored.
                if (MeasureSyncManager.getInstance().isStopping()) {
                    return;
                }

                MeasureSyncManager.getInstance().stopSync();
                // Tells the task list to refresh after the stop, then reports the pause together
                // with a newly built sync plan.
                taskListFragment.onDismiss2();
                SyncEventReporter.INSTANCE.reportPaused(getApplicationContext(), SyncPlanFactory.INSTANCE.createSyncPlan());
            } else {
                taskListFragment.syncTasks();
            }
        } else {
            showProjectSelector();
        }
    }

    /**
     * Set from outside through setTaskListFragment; handleSyncClick dereferences it once a project
     * is chosen, so it must be set by then.
     */
    private TaskListFragment taskListFragment;

    public void setTaskListFragment(TaskListFragment taskListFragment) {
        this.taskListFragment = taskListFragment;
    }

    /**
     * Applies a spinner choice: records the id in both fields and in LorbeRoState, stops any
     * running sync, and refreshes the attached fragments.
     */
    private void selectProject(Long projectId) {
        // Returns early when the id equals teamId, which holds the previous selection, so choosing
        // the same project again does nothing.
        if (projectId.equals(this.teamId)) {
            return;
        }
        this.teamId = projectId;
        this.projectId = projectId;
        LorbeRoState.getInstance().setCurrentUserId(this.projectId);

        if (MeasureSyncManager.getInstance().isSyncing()) {
            MeasureSyncManager.getInstance().stopSync();
        }

        // tabHost is still null before initViews runs, so no fragment refresh is attempted at that
        // point.
        if (tabHost != null) {
            refreshFragments();
        }
    }

    /**
     * Looks up the statistics fragment by its tab tag; returns null while that tab's fragment has
     * not been created.
     */
    private CommonWebViewFragment getCommonWebViewFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CommonWebViewFragment.Companion.getFragmentTag());
        return fragment != null ? (CommonWebViewFragment) fragment : null;
    }

    private void hideRefreshButton() {
        refreshButton.setVisibility(View.GONE);
    }

    private void showRefreshButton() {
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tab host again, undoing the hiding done in onStatisticsRefresh.
     */
    @Override
    public void onStatisticsClosed() {
        tabHost.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatisticsRefresh() {
        tabHost.setVisibility(View.GONE);
    }

    public void onShareRequested() {
        // do nothing
    }

    public void onPageLoadFinished() {
    }

    /**
     * Called on every resume and when the task tab finds no stored project; success, failure and
     * offline all end by calling selectInitialProject.
     */
    private void loadProjects() {
        if (NetworkUtil.isNetworkConnected(this)) {
            CommonBizHttpService.Companion
                .getInstance()
                .getModuleTeamProject(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ModuleTeamProjectDTO>() {
                    @Override
                    public void accept(ModuleTeamProjectDTO moduleTeamProject) {
                        // The fetched projects are saved before selection, so the query in
                        // selectInitialProject sees them.
                        projectService.saveProjects(moduleTeamProject.getProjects());
                        selectInitialProject();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 项目更新失败不影响项目显示
                        selectInitialProject();
                        Logger.error(throwable.getMessage());
                    }
                });
        } else {
            selectInitialProject();
        }
    }

    /**
     * Builds the toolbar widgets and the tabs; it must run after setContentView because it looks
     * up the tab host and toolbar from the layout.
     */
    private void initViews() {
        CombineAppHelper helper = CombineAppHelper.INSTANCE;
        if (!helper.isInCombineApp(this)) {
            hideBackButton();
        }

        // The sync info view is inflated without a parent and added to the toolbar's right side; a
        // click anywhere on it goes through handleSyncClick.
        syncInfoView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.measure_layout_sync_info, null);
        Toolbar.LayoutParams showHintLayoutParam = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        getToolbar().addView(syncInfoView, showHintLayoutParam);

        progressLayout = syncInfoView.findViewById(R.id.ll_progress);
        syncAllText = syncInfoView.findViewById(R.id.tv_sync_all);

        syncInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                MainTabActivity.this.handleSyncClick();
            }
        });

        // The conflict icon sits inside the sync info view, and its own listener opens the
        // conflict zone list.
        conflictIcon = syncInfoView.findViewById(R.id.iv_conflict);
        conflictIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                ConflictMeasureZoneListActivity.start(context);
            }
        });

        tabHost = findViewById(android.R.id.tabhost);
        // The tab host needs the fragment manager and the container id before any tab is added.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        ColorDrawable dividingLine = new ColorDrawable(Color.TRANSPARENT);
        tabHost.getTabWidget().setDividerDrawable(dividingLine);
        // The array is read at indexes 0, 1 and 2, so it must hold at least three titles, even in
        // the combined app where the third tab is skipped.
        String[] tabTitles = getResources().getStringArray(R.array.measure_main_tab_title_array);

        TabHost.TabSpec tabSpec;

        String title = tabTitles[0];
        // Tab tags are the fragment tags, which the tab-change listener and
        // isStatisticsTabSelected compare against.
        tabSpec = tabHost.newTabSpec(TaskListFragment.TAG);
        View customizedTabView = TabViewFactory.INSTANCE.inflateMainTab(this, R.drawable.ic_tab_todo_task_selected, title, R.color.base_blue_3, R.drawable.ic_tab_todo_task_normal);
        tabSpec.setIndicator(customizedTabView);
        tabHost.addTab(tabSpec, TaskListFragment.class, null);

        title = tabTitles[1];
        tabSpec = tabHost.newTabSpec(CommonWebViewFragment.Companion.getFragmentTag());
        customizedTabView = TabViewFactory.INSTANCE.inflateMainTab(this, R.drawable.ic_tab_statistics_selected, title, R.color.base_blue_3, R.drawable.ic_tab_statistics_normal);
        tabSpec.setIndicator(customizedTabView);

        // The statistics page URL is built from the enterprise host and the session token, and is
        // passed to the web fragment under the COMMON_URL key.
        String host = CombineNameHelper.INSTANCE.getEnterpriseName();
        String url = "/public/app3/measure/proj/stat.html?token=%1$s";
        url = String.format(url, UserSession.getInstance().getToken());
        url = host + url + "%1$s&no_top_bar=1#/";
        Bundle bundle = new Bundle();
        bundle.putString("COMMON_URL", url);
        tabHost.addTab(tabSpec, CommonWebViewFragment.class, bundle);

        title = tabTitles[2];
        // The settings tab exists only outside the combined app, so inside it the screen has two
        // tabs.
        if (!helper.isInCombineApp(this)) {
            tabSpec = tabHost.newTabSpec(SettingListFragment.TAG);
            customizedTabView = TabViewFactory.INSTANCE.createMainTab(this, R.drawable.ic_tab_setting_normal, title);
            tabSpec.setIndicator(customizedTabView);
            tabHost.addTab(tabSpec, SettingListFragment.class, null);
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Each tab sets its own title and toolbar widgets: only the task tab shows the
                // project spinner and sync info, and only the statistics tab shows the refresh
                // button.
                if (tabId.equals(TaskListFragment.TAG)) {
                    setTitleText("");
                    setProjectSpinnerVisible(true);
                    setSyncInfoVisible(true);

                    // A null stored id clears both fields, resets the prompt and reloads projects,
                    // which runs selectInitialProject again.
                    if (LorbeRoState.getInstance().getCurrentUserId() == null) {
                        teamId = null;
                        projectId = null;
                        projectSpinner.setSpinnerText(getString(R.string.select_project));

                        loadProjects();
                    }

                    hideRefreshButton();
                } else if (tabId.equals(CommonWebViewFragment.Companion.getFragmentTag())) {
                    setTitleText(getString(R.string.statistics));
                    setProjectSpinnerVisible(false);
                    setSyncInfoVisible(false);

                    showRefreshButton();
                } else if (tabId.equals(SettingListFragment.TAG)) {
                    setProjectSpinnerVisible(false);
                    setSyncInfoVisible(false);

                    setTitleText(getString(R.string.setting));
                    hideRefreshButton();
                }
            }
        });

        List<Project> projectList = new ArrayList<>();
        // The spinner holds Project items, shows each project's name, and passes each choice to
        // selectProject by id.
        projectSpinner = new SingleNameSpinner<Project>(this, projectList,
            new SingleNameSpinner.SelectionListener() {
                @Override
                public void onItemSelected(Object selectedItem, int position) {
                    Long newProjectId = ((Project) selectedItem).getId();
                    selectProject(newProjectId);
                }
            }
        ) {
            @Override
            public String getItemText(Object project) {
                return ((Project) project).getName();
            }
        };

        projectSpinner.setSpinnerText(getString(R.string.select_project));
        Toolbar.LayoutParams projectSpinnerLayoutParams = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        // Padding values are in pixels.
        projectSpinner.setPadding(0, 20, 0, 20);
        getToolbar().addView(projectSpinner, projectSpinnerLayoutParams);

        refreshButton = new ImageView(this);
        refreshButton.setImageResource(R.drawable.ic_toolbar_refresh);
        // Reloads the statistics web view when that fragment exists; the button is visible only on
        // the statistics tab.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                BaseJsBridgeWebViewFragment fragment = getCommonWebViewFragment();
                if (fragment != null) {
                    fragment.getWebViewOrNull().reload();
                }
            }
        });
        hideRefreshButton();

        ViewGroup.MarginLayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
        Resources resources = this.getResources();
        lp.rightMargin = resources.getDimensionPixelSize(R.dimen.base_common_gap_16);
        getToolbar().addView(refreshButton, lp);
    }

    private boolean isStatisticsTabSelected() {
        return CommonWebViewFragment.Companion.getFragmentTag().equals(tabHost.getCurrentTabTag());
    }

    @Override
    public void onTitleChanged(final String title) {
        // Page titles from the web view are applied only while the statistics tab is current, so
        // they never replace the other tabs' titles.
        if (isStatisticsTabSelected()) {
            setTitleText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // On the statistics tab, back first walks the web view's history, and the screen closes
        // only when the web view cannot go back.
        if (isStatisticsTabSelected()) {
            CommonWebViewFragment fragment = getCommonWebViewFragment();
            if (fragment.getWebViewOrNull().canGoBack()) {
                fragment.getWebViewOrNull().goBack();
                return;
            }
        }

        // Leaving the screen stops any running sync and passes the selected project id back
        // through ProjectSelectHelper before finishing.
        if (MeasureSyncManager.getInstance().isSyncing()) {
            MeasureSyncManager.getInstance().stopSync();
        }

        ProjectSelectHelper.INSTANCE.setProjectResult(this, projectId);

        super.onBackPressed();
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measure_activity_main);
        setTitleText("");
        // Kept for the listeners below, which need the activity as a context.
        context = this;
        // Points the measure HTTP service at the session's server before anything loads.
        ProjectSelectHelper.INSTANCE.selectCurrentProject();

        // Update checking runs only outside the combined app; onStop cancels it under the same
        // condition.
        CombineAppHelper helper = CombineAppHelper.INSTANCE;
        if (!helper.isInCombineApp(this)) {
            AppUpdateHelper.checkAppUpdate(this, true);
        }

        // The formula evaluator is initialized with the application context before the views are
        // built.
        JsFormulaEvaluator.initialize(this.getApplicationContext());
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheManager.getInstance().clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the stored projects; selectInitialProject then
        // decides whether the selection changes.
        loadProjects();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The conflict icon is rechecked each time the screen starts, including after returning
        // from the conflict list.
        checkConflictIcon();
    }

    @Override
    public void onStop() {
        super.onStop();

        CombineAppHelper helper = CombineAppHelper.INSTANCE;
        if (!helper.isInCombineApp(this)) {
            AppUpdateHelper.cancel();
        }
    }

    /**
     * Shows a toast when no project is stored at all or when the spinner holds no items; otherwise
     * opens the spinner's drop-down.
     */
    public void showProjectSelector() {
        if (projectService.getAllProjects().isEmpty()) {
            ToastUtils.showToast(this, R.string.not_join_project);
        } else {
            if (projectSpinner.getItemCount() > 0) {
                projectSpinner.showDropDown();

            } else {
                ToastUtils.showToast(this, getString(R.string.not_join_project));
            }
        }
    }

    public void showSyncHint() {
        if (syncHintShown) {
            return;
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set first to 20
        // by 20 pixels.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_sync_hint);
        drawable.setBounds(0, 0, 20, 20);
        syncAllText.setCompoundDrawables(drawable, null, null, null);
        syncAllText.setCompoundDrawablePadding(10);

        syncHintShown = true;
    }

    public void hideSyncHint() {
        if (!syncHintShown) {
            return;
        }

        syncAllText.setCompoundDrawables(null, null, null, null);
        syncHintShown = false;
    }

    /**
     * Sums each entry's progress and adds a fixed 10000000 per entry to the maximum; for example,
     * two entries at 5000000 and 10000000 give 15000000 of 20000000, shown as 75%.
     */
    public void updateSyncProgress(Map<String, SyncProgress> syncProgressMap) {
        int progress = 0;
        int max = 0;
        for (Map.Entry<String, SyncProgress> entry : syncProgressMap.entrySet()) {
            progress += entry.getValue().getProgress();
            max += 10000000;
        }
        CircleProgressBar circleProgressBar = progressLayout.findViewById(R.id.cpb_progress);
        circleProgressBar.setProgress(progress);
        circleProgressBar.setMax(max);

        TextView progressText = progressLayout.findViewById(R.id.tv_sync_progress);
        // An empty map gives 0 over 0, a float NaN that the int cast turns into 0, so the text
        // reads 0%.
        progressText.setText((int) ((float) progress / max * 100) + "%");
    }

    /**
     * Maps a state number to the toolbar's look: 0 and 1 show the progress circle, 2 shows the
     * sync-all text, and 3 shows that text with the hint icon.
     */
    public void updateSyncState(int state) {
        // Repeating the current state is ignored, so the views are touched only on a change.
        if (state == syncState) {
            return;
        }
        syncState = state;

        switch (state) {
            case 0:
                syncAllText.setText(getString(R.string.syncing));
                syncAllText.setVisibility(View.GONE);
                hideSyncHint();
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                syncAllText.setText(getString(R.string.stop_sync));
                syncAllText.setVisibility(View.GONE);
                hideSyncHint();
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                syncAllText.setText(getString(R.string.sync_all));
                syncAllText.setVisibility(View.VISIBLE);
                hideSyncHint();
                progressLayout.setVisibility(View.GONE);
                break;
            case 3:
                syncAllText.setText(getString(R.string.sync_all));
                syncAllText.setVisibility(View.VISIBLE);
                showSyncHint();
                progressLayout.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * Runs ZoneResultManager.hasConflict on a new thread and shows or hides the conflict icon with
     * the result on the main thread; errors are only logged.
     */
    public void checkConflictIcon() {
        Observable
            .create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) {
                    boolean showIcon = ZoneResultManager.getInstance().hasConflict();
                    emitter.onNext(showIcon);
                }
            })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean showIcon) {
                    if (showIcon) {
                        showConflictIcon();
                    } else {
                        hideConflictIcon();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Logger.error(throwable.getMessage());
                }
            });
    }

    public void showConflictIcon() {
        conflictIcon.setVisibility(View.VISIBLE);
    }

    public void hideConflictIcon() {
        conflictIcon.setVisibility(View.GONE);
    }

    /**
     * Calls onDismiss2 on each attached fragment that implements DismissListener; nothing happens
     * when there are none.
     */
    public void refreshFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (ListUtil.isEmpty(fragments)) {
            return;
        }

        for (Fragment f : fragments) {
            if (f instanceof BaseFragment.DismissListener) {
                ((BaseFragment.DismissListener) f).onDismiss2();
            }
        }
    }

    /**
     * Shown after a failed sync; the positive button opens the conflict zone list, and the
     * negative one just closes the dialog.
     */
    public void showSyncFailDialog() {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage(R.string.measure_hint_sync_result_fail);
        dlg.setPositiveButton(R.string.measure_see_list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                ConflictMeasureZoneListActivity.start(MainTabActivity.this.context);
                dialog.dismiss();
            }
        });
        dlg.setNegativeButton(R.string.got_it, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogInjector.dialogOnClick(this, dialog, which);
                dialog.dismiss();
            }
        });
        dlg.show();
    }

    @Override
    public long getGroupId() {
        // The group id is the id of TeamService's current team, or DefaultValues.invalidLong when
        // there is no current team.
        TeamService teamService = (TeamService) ARouter.getInstance().navigation(TeamService.class);
        Team currentTeam = teamService.getCurrentTeam();
        return currentTeam != null ? currentTeam.getId() : DefaultValues.invalidLong;
    }

    @Override
    public long getProjectId() {
        return projectId == null ? DefaultValues.invalidLong : projectId;
    }

    /**
     * Looks up the selected project and returns its team_id rather than the teamId field; gives
     * invalidLong when no project is selected or the lookup finds nothing.
     */
    @Override
    public long getTeamId() {
        if (projectId == null) {
            return DefaultValues.invalidLong;
        }
        Project project = projectService.getProject(projectId);
        return (project != null) ? project.getTeam_id() : DefaultValues.invalidLong;
    }

    public void setSyncInfoVisible(boolean isShow) {
        if (isShow) {
            syncInfoView.setVisibility(View.VISIBLE);
        } else {
            syncInfoView.setVisibility(View.GONE);
        }
    }

    public void setProjectSpinnerVisible(boolean isShow) {
        if (isShow) {
            projectSpinner.setVisibility(View.VISIBLE);
        } else {
            projectSpinner.setVisibility(View.GONE);
        }
    }
}
