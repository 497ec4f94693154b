/*
 * Runs the app's main screen: a tab host with a project tab, a web statistics tab and a settings
 * tab, and a toolbar that holds a project spinner, a sync label and a refresh button. Each resume
 * refreshes the stored projects and teams when possible, then restoreProjectSelection fills the
 * spinner and picks a project from the intent extras or the saved state. A spinner pick goes
 * through changeProject, which updates the shared CurrentTaskState, auto-update binding, task
 * roles, the pending-task check, the tab fragments and the statistics permission. The sync
 * presenter reports back through the SyncView methods, which post their UI work with
 * runOnUiThread. onCreate must create the presenter and view model before initViews, and
 * onStart/onStop bind and dispose the sync subscription.
 */
package cn.nordalix.norvodor.ui.activity.biz;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.name.UserSession;
import app.autoupdate.AutoUpdateManager;
import app.autoupdate.DisposableHolder;
import app.autoupdate.ProjectSyncTask;
import app.base3.TitleActivity;
import callback.DialogCallback;
import cn.nordalix.brirevio.crash.exception.BizException;
import cn.nordalix.brirevio.db.dataobject.common.Project;
import cn.nordalix.brirevio.db.dataobject.common.Team;
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO;
import cn.nordalix.brirevio.helper.CombineAppHelper;
import cn.nordalix.brirevio.helper.HostUrls;
import cn.nordalix.brirevio.service.base.ProjectService;
import cn.nordalix.brirevio.service.base.TeamService;
import cn.nordalix.brirevio.sync.api.CommonBizHttpService;
import cn.nordalix.brirevio.util.AppUpdateHelper;
import cn.nordalix.norvodor.R;
import cn.nordalix.norvodor.biz.manager.CurrentTaskState;
import cn.nordalix.norvodor.biz.manager.KeyProCategoryTaskRelationManager;
import cn.nordalix.norvodor.biz.manager.TaskRoleManager;
import cn.nordalix.norvodor.biz.vm.MainViewModel;
import cn.nordalix.norvodor.ui.fragement.CategoryTaskListFragment;
import cn.nordalix.norvodor.ui.fragement.IssueListFragment;
import cn.nordalix.norvodor.ui.fragement.MainTabFragment;
import cn.nordalix.norvodor.ui.fragement.RecordListFragment;
import cn.nordalix.norvodor.ui.fragement.setting.SettingList4CombineFragment;
import cn.nordalix.norvodor.ui.fragement.setting.SettingListFragment;
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment;
import cn.nordalix.util.common.ListUtil;
import cn.nordalix.util.common.NetworkUtil;
import cn.nordalix.util.common.ToastUtils;
import cn.nordalix.widget.TabViewFactory;
import cn.nordalix.widget.fragment.BaseFragment;
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment;
import cn.nordalix.widget.spinner.old.SingleNameSpinner;
import app.path.NorvoDorPaths;
import app.base2.DefaultValues;
import widget.dialog.LoadingDialogManager;
import app.exception.BizExceptions;
import logging.Logger;
import app.norvodor.ui.ProjectIntentHelper;
import app.push.PushManager;
import com.alibaba.android.arouter.launcher.ARouter;
import app.setting.SettingManager;
import app.sync2.SyncContract;
import app.sync2.SyncPresenter;
import app.sync2.SyncView;

import com.growingio.android.sdk.autotrack.inject.ViewClickInjector;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/key_procedure/activity/main")
public class MainTabActivity extends TitleActivity implements SyncView, CommonWebViewFragment
        .StatisticsFragmentCallback, BaseJsBridgeWebViewFragment.OnTitleChangeListener {

    /**
     * Prefix for the bind/unbind debug logs written in onStart and onStop.
     */
    private static final String TAG = "MainTabActivity";
    private FragmentTabHost tabHost;
    private TextView syncText;
    private ImageView refreshButton;
    /**
     * Last project applied by changeProject, used to ignore a repeat pick of the same project; it
     * starts null, and Long.equals(null) is false, so the first pick always goes through.
     */
    private Long lastProjectId;
    /**
     * True while the sync label shows the pending-task icon: set by showTaskExists, cleared by
     * showProgress; onResume skips checkTask while it is set.
     */
    private boolean syncHintShown = false;
    private Context context;
    /**
     * Set when the project changes while another tab is showing; the tab listener consumes it when
     * the project tab is shown again.
     */
    private boolean needsRefresh;

    private SyncContract syncHelper;
    private DisposableHolder syncBinder;
    /**
     * Null until a project is chosen; startSync uses null to open the picker instead of syncing.
     */
    private Long currentProjectId;
    /**
     * Both services are looked up through ARouter when the activity is constructed, before
     * onCreate runs.
     */
    private ProjectService projectService = (ProjectService) ARouter.getInstance().navigation(ProjectService
            .class);
    private TeamService teamService = (TeamService) ARouter.getInstance().navigation(TeamService.class);
    private SingleNameSpinner<Project> projectSpinner;
    private MainViewModel viewModel;
    /**
     * Becomes true only when the intent carried a project or team id, so intent-driven selection
     * happens once; with neither extra it stays false and every resume restores the selection
     * again.
     */
    private boolean projectSelectionDone = false;

    /**
     * Fills the spinner from the locally stored projects and chooses which one to select. It runs
     * after syncProjectsAndTeams has tried to refresh that store.
     */
    private void restoreProjectSelection() {
        if (projectSelectionDone) {
            return;
        }
        // A missing extra comes back as DefaultValues.invalidLong, so the two has* flags below
        // just compare against that value.
        Long projectIdFromIntent = getIntent().getLongExtra("PROJECT_ID",
                DefaultValues.invalidLong);
        Long teamId = getIntent().getLongExtra("TEAM_ID",
                DefaultValues.invalidLong);
        boolean hasProjectId = !projectIdFromIntent.equals(DefaultValues.invalidLong);
        boolean hasTeamId = !teamId.equals(DefaultValues.invalidLong);
        if (hasProjectId || hasTeamId) {
            projectSelectionDone = true;
        }
        // Both ids are passed as they are, including invalidLong when absent; an empty result
        // clears the saved project and shows the "no project" text.
        List<Project> projects = projectService.getProjectsByTeamAndUser(teamId, projectIdFromIntent);
        if (ListUtil.isEmpty(projects)) {
            resetProjectSelection(true);
        } else {
            projectSpinner.setDataList(projects);

            // Both ids select the intent's project. A team alone auto-selects only when exactly
            // one project matches; for example, three projects leave the spinner showing "select
            // project". A project id without a team id matches none of these branches, so the list
            // is filled and nothing is selected.
            if (hasTeamId && hasProjectId) {
                selectSpinnerProject(projectIdFromIntent);
            } else if (hasTeamId && !hasProjectId) {
                if (projects.size() == 1) {
                    selectSpinnerProject(projects.get(0).getId());
                } else {
                    resetProjectSelection(false);
                }
            } else if (!hasTeamId && !hasProjectId) {
                // Fall back to the project saved from the last session
                Long savedProjectId = CurrentTaskState.getInstance().getCurrentUserId();
                // Null or invalidLong means no project was saved by an earlier changeProject call.
                if (savedProjectId == null || savedProjectId.equals(DefaultValues.invalidLong)) {
                    if (projects.size() == 1) {
                        selectSpinnerProject(projects.get(0).getId());
                    } else {
                        resetProjectSelection(false);
                    }
                } else {
                    // The saved id goes through selectProjectAsync, which may load category-task
                    // relations before selecting.
                    selectProjectAsync(savedProjectId);
                }
            }
        }
    }

    /**
     * Scans the spinner's current list and selects the first item whose id equals id; if no item
     * matches, the selection stays as it was. id must not be null.
     */
    private void selectSpinnerProject(Long id) {
        List<Project> projectList = projectSpinner.getDataList();
        for (int i = 0; i < projectList.size(); i++) {
            if (id.equals(projectList.get(i).getId())) {
                projectSpinner.selectItem(i);
                break;
            }
        }
    }

    /**
     * Writes invalidLong as the saved project so the next restore will not reuse it, and shows
     * either the "no project" or the "select project" prompt; currentProjectId and the spinner
     * list are left as they are.
     */
    private void resetProjectSelection(boolean noProject) {
        CurrentTaskState.getInstance().setCurrentUserId(DefaultValues.invalidLong);
        if (noProject) {
            projectSpinner.setSpinnerText(getString(R.string.no_project));
        } else {
            projectSpinner.setSpinnerText(getString(R.string.select_project));
        }
    }

    /**
     * Selects at once when relations for the project are already held. Otherwise it refreshes them
     * on the io scheduler behind a loading dialog and selects on the main thread afterwards.
     */
    private void selectProjectAsync(final Long id) {
        if (KeyProCategoryTaskRelationManager.getInstance().hasRelations(id)) {
            selectSpinnerProject(id);
        } else {
            Completable.create(new CompletableOnSubscribe() {
                @Override
                public void subscribe(CompletableEmitter emitter) {
                    KeyProCategoryTaskRelationManager.getInstance().refreshCategoryTaskRelations(id);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // RxJava calls onSubscribe on the subscribing thread, which is the
                            // main thread here, so the dialog appears before the background
                            // refresh starts.
                            LoadingDialogManager.getInstance().showLoading(MainTabActivity.this);
                        }

                        @Override
                        public void onComplete() {
                            selectSpinnerProject(id);
                            LoadingDialogManager.getInstance().dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed refresh still selects the project and dismisses the dialog,
                            // so the screen is never left without the selection or stuck behind
                            // the loading dialog.
                            e.printStackTrace();
                            selectSpinnerProject(id);
                            LoadingDialogManager.getInstance().dismiss();
                        }
                    });
        }
    }

    /**
     * Applies a newly picked project. After the repeat check it stores the id, ends any sync in
     * progress, applies the auto-sync setting, refreshes roles, checks pending tasks, refreshes or
     * defers the fragment refresh, and finally requests the statistics permission.
     */
    private void changeProject(Long projectId) {
        if (projectId.equals(lastProjectId)) {
            return;
        }

        lastProjectId = projectId;
        currentProjectId = projectId;
        // The id is saved through setCurrentUserId; restoreProjectSelection reads it back with
        // getCurrentUserId on a later resume.
        CurrentTaskState.getInstance().setCurrentUserId(currentProjectId);
        // A sync still running for the previous project is finished, and the label goes back to
        // the plain sync text.
        if (ProjectSyncTask.getInstance().isSyncing()) {
            showMessage(getString(R.string.sync));
            ProjectSyncTask.getInstance().finishSync();
        }
        // Auto update is bound to this activity only while the setting is on; otherwise any
        // earlier registration is removed.
        if (SettingManager.getInstance().isAutoSyncEnabled()) {
            AutoUpdateManager.getInstance().bind(this);
        } else {
            AutoUpdateManager.getInstance().unregister();
        }
        TaskRoleManager.getInstance().refreshUserRole(projectId, null);
        // The presenter may answer through showTaskExists, which puts the hint icon on the sync
        // label.
        syncHelper.checkTask(currentProjectId);

        // Refreshes now if the project tab is visible. Otherwise the flag makes the next switch
        // back to that tab refresh.
        if (tabHost != null && isProjectTabSelected()) {
            refreshTabFragments();
        } else {
            needsRefresh = true;
        }

        // The result arrives through the statistics-permission LiveData observed in initViews,
        // which shows or hides the statistics tab.
        viewModel.pullStatisticsPermission(this, projectId);
    }

    /**
     * Finds the statistics fragment by the same tag used for its tab spec; it returns null until
     * that tab has been shown once.
     */
    private CommonWebViewFragment findStatisticsFragment() {
        return (CommonWebViewFragment) getSupportFragmentManager().findFragmentByTag(CommonWebViewFragment
                .Companion.getFragmentTag());
    }

    private void hideRefreshButton() {
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Builds the toolbar widgets and the three tabs. It needs viewModel already created, because
     * it observes the statistics permission. The back button is hidden unless the app runs in
     * combined mode.
     */
    private void initViews() {
        if (!CombineAppHelper.INSTANCE.isInCombineApp(this)) {
            hideBackButton();
        }

        syncText = new TextView(this);
        syncText.setText(getString(R.string.sync));
        syncText.setTextColor(Color.WHITE);
        syncText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen
                .base_text_size_16));
        // The label is pinned to the right end of the toolbar and fills its height.
        Toolbar.LayoutParams textLp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .MATCH_PARENT, Gravity.RIGHT);
        syncText.setPadding(0, 0, 30, 0);
        getToolbar().addView(syncText, textLp);
        syncText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the click to the GrowingIO auto-track hook before starting the sync.
                ViewClickInjector.viewOnClick(this, v);
                startSync();
            }
        });

        tabHost = findViewById(android.R.id.tabhost);
        // setup must come before any addTab; tab fragments are placed in realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabHost.getTabWidget().setDividerDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The title array must hold at least three entries, indexed 0 to 2 for the three tabs.
        String[] tabTitles = getResources().getStringArray(R.array
                .norvodor_main_tab_title_array);
        // 关键工序 tab
        tabHost.addTab(tabHost.newTabSpec(MainTabFragment.TAG).setIndicator(TabViewFactory.INSTANCE
                .createMainTab(this, R.drawable.ic_task_select, tabTitles[0])), MainTabFragment
                .class, null);

        // 分数统计 tab
        Bundle scoreStatisticsArg = new Bundle();
        // The token is inserted by String.format. The trailing %1$s is appended after formatting,
        // so it stays in the URL as a literal placeholder, followed by flags that ask the page to
        // hide its back button and top bar.
        scoreStatisticsArg.putString("COMMON_URL", HostUrls.INSTANCE.getBaseUrl() +
                String.format("/public/app3/key_procedure/proj/stat.html?token=%1$s",
                        UserSession.getInstance().getToken()) + "%1$s&no_back_button=1&no_top_bar=1#/");
        tabHost.addTab(tabHost.newTabSpec(CommonWebViewFragment.Companion.getFragmentTag())
                .setIndicator(TabViewFactory.INSTANCE.createMainTab(this, R
                        .drawable.ic_score_statistics, tabTitles[1])), CommonWebViewFragment
                .class, scoreStatisticsArg);

        // 设置 tab
        if (CombineAppHelper.INSTANCE.isInCombineApp(this)) {
            // Combined mode uses a separate settings fragment; both share tab position 2.
            tabHost.addTab(tabHost.newTabSpec(SettingList4CombineFragment.TAG).setIndicator
                    (TabViewFactory.INSTANCE.createMainTab(this, R.drawable
                            .ic_setting, tabTitles[2])), SettingList4CombineFragment.class,
                    null);
        } else {
            tabHost.addTab(tabHost.newTabSpec(SettingListFragment.TAG).setIndicator(TabViewFactory
                    .INSTANCE.createMainTab(this, R.drawable.ic_setting, tabTitles[2])),
                    SettingListFragment.class, null);
        }

        // The first tab added becomes the current tab, so its logo is set here; later switches go
        // through the listener below.
        addLogo();

        // Adjusts the toolbar for each tab. The project tab shows the sync label, logo and
        // spinner, and applies any deferred refresh. The statistics tab shows only the refresh
        // button. Any other tab shows the settings title and hides all of these.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals(MainTabFragment.TAG)) {
                    setTitleText("");
                    showSyncText();
                    addLogo();
                    showProjectSpinner();
                    if (needsRefresh) {
                        refreshTabFragments();
                        needsRefresh = false;
                    }
                    hideRefreshButton();
                } else if (tabId.equals(CommonWebViewFragment.Companion.getFragmentTag())) {
                    setTitleText(getString(R.string.statistics));
                    hideSyncText();
                    hideProjectSpinner();
                    removeLogo();
                    showRefreshButton();
                } else {
                    setTitleRes(R.string.setting);
                    hideSyncText();
                    hideProjectSpinner();
                    removeLogo();
                    hideRefreshButton();
                }
            }
        });

        // Child 1 is the statistics indicator because of the order of addTab calls; it stays
        // hidden until a permission result arrives.
        setStatisticsTabVisible(false);

        viewModel.getStatisticsPermission().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                setStatisticsTabVisible(aBoolean);
            }
        });

        // The spinner starts empty and is filled by restoreProjectSelection; picks go to
        // changeProject, and each item is shown by its project name.
        List<Project> projectList = new ArrayList<>();
        projectSpinner = new SingleNameSpinner<Project>(this, projectList, new
                SingleNameSpinner.SelectionListener() {
                    @Override
                    public void onItemSelected(Object project, int index) {
                        Long projectId = ((Project) project).getId();
                        changeProject(projectId);
                    }
                }) {
            @Override
            public String getItemText(Object item) {
                return ((Project) item).getName();
            }
        };
        projectSpinner.setSpinnerText(getString(R.string.select_project));
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .MATCH_PARENT, Gravity.LEFT);
        projectSpinner.setPadding(0, 20, 0, 20);
        getToolbar().addView(projectSpinner, lp);

        // Reloads the statistics web view when the fragment exists; it is shown only on the
        // statistics tab.
        refreshButton = new ImageView(this);
        refreshButton.setImageResource(R.drawable.ic_toolbar_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickInjector.viewOnClick(this, v);
                BaseJsBridgeWebViewFragment fragment = findStatisticsFragment();
                if (fragment != null) {
                    fragment.getWebViewOrNull().reload();
                }
            }
        });
        // Hidden at first because the project tab is selected first.
        hideRefreshButton();
        ViewGroup.MarginLayoutParams lp2 = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, Gravity.RIGHT);
        lp2.rightMargin = getResources().getDimensionPixelSize(R.dimen.base_common_gap_16);
        getToolbar().addView(refreshButton, lp2);
    }

    private boolean isStatisticsTabSelected() {
        return CommonWebViewFragment.Companion.getFragmentTag().equals(tabHost.getCurrentTabTag());
    }

    /**
     * Index 1 again depends on the statistics tab being added second.
     */
    private void setStatisticsTabVisible(boolean isVisible) {
        if (isVisible) {
            tabHost.getTabWidget().getChildAt(1).setVisibility(View.VISIBLE);
        } else {
            tabHost.getTabWidget().getChildAt(1).setVisibility(View.GONE);
        }
    }

    private void showRefreshButton() {
        refreshButton.setVisibility(View.VISIBLE);
    }

    /**
     * With a project chosen, syncs it. Otherwise it shows a toast if no project is stored, or
     * opens the picker so one can be chosen.
     */
    private void startSync() {
        if (currentProjectId != null) {
            syncHelper.sync(this, currentProjectId);
        } else {
            if (projectService.getAllProjects().isEmpty()) {
                ToastUtils.showToast(this, R.string.not_join_project);
            } else {
                showProjectPicker();
            }
        }
    }

    @Override
    protected boolean isPageStatsDisabled() {
        return true;
    }

    /**
     * Index 0 is the project tab, from the order of addTab calls in initViews.
     */
    public boolean isProjectTabSelected() {
        return tabHost.getCurrentTab() == 0;
    }

    /**
     * Does nothing until the project tab fragment is attached. It updates that fragment's tab
     * state, then refreshes each child list by type, and also calls onDismiss2 on any visible
     * child that implements DismissListener.
     */
    public void refreshTabFragments() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainTabFragment.TAG);
        if (fragment == null || !fragment.isAdded()) {
            return;
        }

        ((MainTabFragment) fragment).updateTabState();
        List<Fragment> allFragments = fragment.getChildFragmentManager().getFragments();
        for (Fragment tabFragment : allFragments) {
            if (tabFragment instanceof CategoryTaskListFragment) {
                ((CategoryTaskListFragment) tabFragment).refreshTaskList();
            } else if (tabFragment instanceof IssueListFragment) {
                ((IssueListFragment) tabFragment).resetState();
            } else if (tabFragment instanceof RecordListFragment) {
                ((RecordListFragment) tabFragment).onDismiss2();
            }

            if (tabFragment instanceof BaseFragment.DismissListener && tabFragment.isVisible()) {
                ((BaseFragment.DismissListener) tabFragment).onDismiss2();
            }
        }
    }

    public void hideSyncText() {
        syncText.setVisibility(View.GONE);
    }

    public void showSyncText() {
        syncText.setVisibility(View.VISIBLE);
    }

    /**
     * An empty spinner gives a toast instead of an empty drop-down.
     */
    public void showProjectPicker() {
        if (projectSpinner.getItemCount() <= 0) {
            ToastUtils.showToast(this, getString(R.string.not_join_project));
        } else {
            projectSpinner.showDropDown();
        }
    }

    public void hideProjectSpinner() {
        if (projectSpinner.getVisibility() != View.GONE) {
            projectSpinner.setVisibility(View.GONE);
        }
    }

    public void showProjectSpinner() {
        if (projectSpinner.getVisibility() != View.VISIBLE) {
            projectSpinner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back is handled in layers: web history on the statistics tab first, then any child of the
     * project tab that consumes it. In combined mode it then ends syncing, clears the saved
     * project and stops auto update, before returning the current project as the result and
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if (isStatisticsTabSelected()) {
            BaseJsBridgeWebViewFragment fragment = findStatisticsFragment();
            if (fragment.getWebViewOrNull().canGoBack()) {
                fragment.getWebViewOrNull().goBack();
                return;
            }
        }

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainTabFragment.TAG);
        if (fragment != null) {
            List<Fragment> allFragments = fragment.getChildFragmentManager().getFragments();
            for (Fragment tabFragment : allFragments) {
                if (tabFragment != null && tabFragment instanceof BaseFragment
                        .BackPressedListener && ((BaseFragment.BackPressedListener) tabFragment)
                        .onBackPressed()) {
                    return;
                }
            }
        }
        if (CombineAppHelper.INSTANCE.isInCombineApp(this)) {
            if (ProjectSyncTask.getInstance().isSyncing()) {
                ProjectSyncTask.getInstance().finishSync();
            }
            CurrentTaskState.getInstance().setCurrentUserId(DefaultValues.invalidLong);
            AutoUpdateManager.getInstance().unregister();
        }
        ProjectIntentHelper.INSTANCE.setProjectResult(this, currentProjectId);
        super.onBackPressed();
    }

    /**
     * Called when sync progress starts; it removes the pending-task icon. The flag is read on the
     * calling thread but cleared on the UI thread.
     */
    @Override
    public void showProgress() {
        if (syncHintShown) {
            runOnUiThread((new Runnable() {
                @Override
                public void run() {
                    syncText.setCompoundDrawables(null, null, null, null);
                    syncHintShown = false;
                }
            }));
        }
    }

    /**
     * Formats progress divided by 10,000,000 as a whole percent; for example 2,500,000 gives 0.25,
     * shown as "25%" in the default locale, followed by the stop-sync label.
     */
    @Override
    public void updateProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                percentFormat.setMaximumFractionDigits(0);
                String progressStr = percentFormat.format((float) progress / 10000000);
                showMessage(progressStr + " " + getString(R.string.stop_sync));
            }
        });
    }

    @Override
    public void showMessage(String message) {
        syncText.setText(message);
    }

    /**
     * Adds a 20 by 20 pixel hint icon to the left of the sync label once; later calls return while
     * the flag is set.
     */
    @Override
    public void showTaskExists() {
        if (syncHintShown) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Drawable syncHint = getResources().getDrawable(R.drawable.ic_sync_hint);
                syncHint.setBounds(0, 0, 20, 20);
                syncText.setCompoundDrawables(syncHint, null, null, null);
                syncText.setCompoundDrawablePadding(10);
                syncHintShown = true;
            }
        });
    }

    /**
     * Resets the label and refreshes roles. Fragments are refreshed only if the project tab is
     * showing; unlike changeProject, no deferred refresh is set. The toast appears only when isAll
     * is false.
     */
    @Override
    public void onSucceeded(final boolean isAll) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.sync));
                TaskRoleManager.getInstance().refreshUserRole(currentProjectId, null);
                if (tabHost != null && isProjectTabSelected()) {
                    refreshTabFragments();
                }
                if (!isAll) {
                    ToastUtils.showToast(context, getString(R.string
                            .sync_done));
                }
            }
        });
    }

    /**
     * The error dialog appears only when isAll is false; its positive button retries the sync for
     * the current project.
     */
    @Override
    public void onSyncFailed(final boolean isAll, final BizException e) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessage(getString(R.string.sync));
                if (!isAll) {
                    BizExceptions.showDialogDefault(MainTabActivity.this, e, new DialogCallback() {
                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            syncHelper.sync(context, currentProjectId);
                        }

                    });
                }
            }
        });
    }

    /**
     * The layout must be set before initViews looks up the tab host, and the presenter and view
     * model are created before initViews and any spinner pick use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norvodor_activity_main);
        setTitleText("");
        context = this;
        ProjectIntentHelper.INSTANCE.navigateToCurrentProject();
        syncHelper = new SyncPresenter(this);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        if (!CombineAppHelper.INSTANCE.isInCombineApp(this)) {
            AppUpdateHelper.checkAppUpdate(this, true);
        }
        // Binds this user's push alias using two keys from the session.
        PushManager.getInstance(this).bindAlias(UserSession.getInstance().getUserIdKey(), UserSession.getInstance().getUserScopedKey());
        initViews();
    }

    /**
     * Clears the current task id on every return to this screen. On the first resume
     * currentProjectId may still be null when checkTask runs, and the project list is refreshed
     * last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CurrentTaskState.getInstance().setCurrentTaskId(NorvoDorPaths.NO_ID);
        if (!syncHintShown) {
            syncHelper.checkTask(currentProjectId);
        }
        syncProjectsAndTeams();
    }

    /**
     * In combined mode or without network, selection is restored from the local store only.
     * Otherwise projects and teams are fetched, saved and then restored; a failed fetch still
     * restores from local data and logs the message.
     */
    private void syncProjectsAndTeams() {
        if (CombineAppHelper.INSTANCE.isInCombineApp(this) || !NetworkUtil.isNetworkConnected(this)) {
            restoreProjectSelection();
            return;
        }
        CommonBizHttpService
                .Companion.getInstance()
                .getModuleTeamProject(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ModuleTeamProjectDTO>() {
                    @Override
                    public void accept(ModuleTeamProjectDTO combinedDTO) {
                        projectService.saveProjects(combinedDTO.getProjects());
                        teamService.saveTeams(combinedDTO.getTeams());
                        restoreProjectSelection();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        restoreProjectSelection();
                        Logger.error(throwable.getMessage());
                    }
                });
    }

    /**
     * Each start creates a new holder whose subscribe stores the presenter's sync subscription;
     * onStop disposes it, so the sync binding lives only while the activity is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG + " bind sync");

        syncBinder = new DisposableHolder() {
            @Override
            public void subscribe() {
                subscription = syncHelper.startSync();
            }
        };
        syncBinder.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG + " unbind sync");

        if (syncBinder != null) {
            syncBinder.dispose();
            syncBinder = null;
        }

        // Matches onCreate, where the update check also runs only outside combined mode.
        if (!CombineAppHelper.INSTANCE.isInCombineApp(this)) {
            AppUpdateHelper.cancel();
        }
    }

    /**
     * These getters give SyncView callers the current project, its team and the current team.
     */
    @Override
    public long getProjectId() {
        return currentProjectId;
    }

    @Override
    public long getTeamId() {
        // Uses the team id of the stored project, or invalidLong when the project is not found.
        Project project = projectService.getProject(currentProjectId);
        return project != null ? project.getTeam_id() : DefaultValues.invalidLong;
    }

    @Override
    public long getGroupId() {
        Team team = teamService.getCurrentTeam();
        return team != null ? team.getId() : DefaultValues.invalidLong;
    }

    /**
     * Titles from the web fragment are applied only while the statistics tab is selected, so they
     * never overwrite the project or settings title.
     */
    @Override
    public void onTitleChanged(String title) {
        if (isStatisticsTabSelected()) {
            setTitleText(title);
        }
    }

    /**
     * Shows the tab bar again after the statistics page closes; onStatisticsRefresh hides it.
     */
    @Override
    public void onStatisticsClosed() {
        tabHost.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatisticsRefresh() {
        tabHost.setVisibility(View.GONE);
    }

    @Override
    public void onSettingsOpened() {
    }

    @Override
    public void onShareRequested() {
    }

    /**
     * Posted to the UI thread like the other SyncView callbacks, since the toast must be shown
     * there.
     */
    @Override
    public void showNetworkSlow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(context, getString(R.string.network_slow));
            }
        });
    }
}
