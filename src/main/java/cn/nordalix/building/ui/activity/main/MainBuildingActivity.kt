/*
 * Hosts the building module's main screen: a FragmentTabHost with task, issue, statistics and
 * guide tabs, plus a settings tab outside the combined app. The toolbar carries a sync label and a
 * project spinner. It implements MainBuildingContract.View and SyncStatusView, so
 * MainBuildingPresenter drives it through callbacks such as onDataRefresh, refreshProjects,
 * setSyncText and showSyncHint. The lifecycle methods forward start, refresh, stop and release to
 * the presenter. Picking a spinner entry runs doChangeProject, which publishes the project id to
 * BusinessInfoManager and reloads the task and issue fragments. Several methods address tabs by
 * index, so they depend on the order in which initView adds them.
 */
package cn.nordalix.building.ui.activity.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentTabHost
import androidx.appcompat.widget.Toolbar
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.nordalix.bizbase.BizConstant
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.util.AppModeHelper
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.BuildingModuleHelper
import cn.nordalix.building.biz.manager.BusinessInfoManager
import cn.nordalix.building.biz.manager.ProjectTeamService
import cn.nordalix.building.biz.manager.SettingManager
import cn.nordalix.building.biz.presenter.MainBuildingContract
import cn.nordalix.building.biz.presenter.MainBuildingPresenter
import cn.nordalix.building.biz.sync.SyncStatusView
import cn.nordalix.plan.domain.biz.ProjectSection
import cn.nordalix.building.ui.adapter.ProjectSectionAdapter
import cn.nordalix.building.ui.fragment.GuideBookFragment
import cn.nordalix.building.ui.fragment.ProjectIssueListFragment
import cn.nordalix.building.ui.fragment.SettingList4CombineFragment
import cn.nordalix.building.ui.fragment.SettingListFragment
import cn.nordalix.building.ui.fragment.StatisticsModelFragment
import cn.nordalix.building.ui.fragment.TaskListFragment
import cn.nordalix.building.util.AppTypeUtil
import cn.nordalix.building.util.ShowcaseKeys
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TabIndicatorHelper
import cn.nordalix.widget.activity.BaseActivity
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.showcase.ShowcaseView
import cn.nordalix.widget.spinner.OperationSpinner

class MainBuildingActivity : BaseActivity(), MainBuildingContract.View, SyncStatusView {
    /**
     * Assigned in onCreate before initView. Every later lifecycle callback and view callback uses
     * it.
     */
    lateinit var presenter: MainBuildingContract.Presenter
    /**
     * Toolbar title for the issue tab. It stays null until that tab is first shown, which is why
     * the hide method checks for null.
     */
    private var tvIssueRecord: TextView? = null
    private lateinit var tvSync: TextView
    private lateinit var groupSpinner: OperationSpinner<ProjectSection>
    /**
     * True while the sync hint icon is on tvSync. It changes only inside runOnUiThread blocks, and
     * showSyncHint and hideSyncHint read it first, so the icon is set or cleared once per change.
     */
    private var syncing = false
    /**
     * Id of the project last applied by doChangeProject, which uses it to skip the same project.
     * onProjectReset sets it to null so the next selection applies again. It is also passed to
     * BuildingModuleHelper.onExit.
     */
    private var projectId: Long? = null
    /**
     * Turns true once refreshProjects has consumed the PROJECT_ID and TEAM_ID extras. From then on
     * both are read as LONG_INVALID_NUMBER.
     */
    private var projectIdChanged = false

    /**
     * Set in onResume, cleared in onPause, and reported by isActivityResumed.
     */
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_main_tab)

        BuildingModuleHelper.onEnter()

        // initView runs before presenter.start, so the lateinit tvSync and groupSpinner already
        // exist if the presenter calls straight back into the view.
        presenter = MainBuildingPresenter(this, this)
        initView()
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        this.resumed = true
        // Runs on every return to the foreground, not only the first.
        presenter.refresh()
    }

    override fun onPause() {
        super.onPause()
        this.resumed = false
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the refresh in onResume; the presenter is released separately in onDestroy.
        presenter.stop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 将结果转交给当前 tab 的 Fragment
        val fragmentTabHost = findViewById<FragmentTabHost>(android.R.id.tabhost)
        // Looks up the fragment of the selected tab by its tag. If none is attached, the result is
        // dropped.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTabHost.currentTabTag)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager
                .findFragmentByTag(getString(R.string.building_fragment_issue_record))
        // A BackHandler fragment under this tag can consume the press. Otherwise the combined app
        // checks sync state before leaving, while the standalone app exits at once.
        if (currentFragment is BaseFragment.BackHandler && (currentFragment as BaseFragment.BackHandler).handleBackPressed()) {
            return
        }

        if (AppModeHelper.isCombinedApp(this)) {
            onTestBackPress()
        } else {
            BuildingModuleHelper.onExit(this, projectId)
            super.onBackPressed()
        }
    }

    private fun onTestBackPress() {
        val planKey = AppTypeUtil.getPlanKey()
        // The exit decision waits for the sync connection callback, so the activity does not
        // finish inside this method. isSyncing may return null, and comparing with == true treats
        // null as not syncing.
        SyncConnection.connect(this) {
            if (it.isSyncing(planKey) == true) { // 当前正在同步，不允许退出界面
                ToastUtils.showToast(this@MainBuildingActivity, getString(R.string.syncing_no_exit))
            } else { // 当前没有同步，允许退出界面
                BuildingModuleHelper.onExit(this@MainBuildingActivity, projectId)
                super.onBackPressed()
            }
        }
    }

    private fun initView() {
        val context = this
        if (!AppModeHelper.isCombinedApp(context)) {
            initAccountMenu()
        }

        setToolbarTitle("")

        // Right-aligned toolbar label that starts a full sync. Its text is replaced through
        // setSyncText and its left icon through showSyncHint and hideSyncHint.
        tvSync = TextView(context)
        tvSync!!.text = getString(R.string.sync_all)
        tvSync!!.setTextColor(Color.WHITE)
        tvSync!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.primary_text_size))
        tvSync!!.setPadding(0, 0, 30, 0)
        tvSync!!.setOnClickListener {
            // Drops a click that ClickFilter reports as too soon after the previous one.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            refreshTaskList()
        }
        var tvSyncLayoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT)
        getToolbar().addView(tvSync, tvSyncLayoutParams)

        // Tabs are added in a fixed order: 0 task list, 1 issue list, 2 statistics, 3 guide book,
        // 4 settings. showStatisticsTab, hideStatisticsTab and updateGuideBookTabVisibility
        // address tab widgets by these indices, so reordering tabs here means updating them too.
        val tabHost = findViewById<FragmentTabHost>(android.R.id.tabhost)
        tabHost!!.setup(context, supportFragmentManager, R.id.realtabcontent)
        tabHost!!.getTabWidget().setDividerDrawable(ColorDrawable(Color.TRANSPARENT))

        // Titles are read by index 0 to 3, plus 4 when the settings tab is added, so the array
        // needs that many entries.
        val tabsTitle = resources.getStringArray(R.array.building_main_tab_title_array)

        // 待办任务
        tabHost!!.addTab(tabHost!!.newTabSpec(TaskListFragment.getTag())
                .setIndicator(TabIndicatorHelper.createIndicator(context, R.drawable.ic_tab_todo_task_normal, tabsTitle[0])),
                TaskListFragment::class.java, null)

        // 问题记录
        var issueListBundle = Bundle()
        // 是否显示底部栏
        issueListBundle.putBoolean("SHOW_BOTTOM_BAR", false)
        // 是否显示全部位置路径
        issueListBundle.putBoolean("SHOW_WHOLE_AREA_PATH", true)
        // 是否显示户型图
        issueListBundle.putBoolean("SHOW_APARTMENT", false)
        tabHost!!.addTab(tabHost!!.newTabSpec(ProjectIssueListFragment.TAG)
                .setIndicator(TabIndicatorHelper.createIndicator(context, R.drawable.ic_issue_list, tabsTitle[1])),
                ProjectIssueListFragment::class.java, issueListBundle)

        // 进度统计
        tabHost!!.addTab(tabHost!!.newTabSpec(StatisticsModelFragment.getTag())
                .setIndicator(TabIndicatorHelper.createIndicator(context, R.drawable.ic_tab_progress_statistics_normal,
                        tabsTitle[2])), StatisticsModelFragment::class.java, null)

        // 操作指南
        tabHost!!.addTab(tabHost!!.newTabSpec(GuideBookFragment.TAG)
                .setIndicator(TabIndicatorHelper.createIndicator(context, R.drawable.ic_tab_guide_book_normal, tabsTitle[3])),
                GuideBookFragment::class.java, null)

        // 设置
        if (!AppModeHelper.isCombinedApp(context)) {
            tabHost!!.addTab(tabHost!!.newTabSpec(SettingListFragment.TAG)
                    .setIndicator(TabIndicatorHelper.createIndicator(context, R.drawable.ic_tab_setting_normal, tabsTitle[4])),
                    SettingListFragment::class.java, null)
        }

        // Each branch sets the toolbar parts for the selected tab: the sync label and spinner only
        // on the task tab, the issue title only on the issue tab, and no toolbar at all on the
        // guide tab.
        tabHost!!.setOnTabChangedListener { tabId ->
            if (tabId == TaskListFragment.getTag()) {
                hideIssueRecordViews()
                showToolbar()
                showSyncViews()
                setToolbarTitle("")
            } else if (tabId == ProjectIssueListFragment.TAG) {
                showIssueRecordViews()
                hideSyncViews()
                showToolbar()
                setToolbarTitle("")
                val projectIssueListFragment =
                        supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG) as BaseFragment?
                if (projectIssueListFragment != null) {
                    // Marks the issue fragment visible each time its tab is selected.
                    projectIssueListFragment.setVisibleToUser(true)
                }
            } else if (tabId == StatisticsModelFragment.getTag()) {
                // In the combined app the statistics tab is never kept. The host switches back to
                // the task tab, and the presenter shows statistics for BusinessInfoManager's
                // current project instead.
                if (AppModeHelper.isCombinedApp(this@MainBuildingActivity)) {
                    val tabHost = findViewById<FragmentTabHost>(android.R.id.tabhost)
                    tabHost!!.setCurrentTabByTag(TaskListFragment.getTag())
                    presenter.showStatistics(BusinessInfoManager.getInstance().projectId)
                } else {
                    hideIssueRecordViews()
                    hideSyncViews()
                    showToolbar()
                    setToolbarTitle(getString(R.string.statistics))
                }
            } else if (tabId == GuideBookFragment.TAG) {
                hideIssueRecordViews()
                hideSyncViews()
                hideToolbar()
                setToolbarTitle("")
            } else if (tabId == SettingListFragment.TAG ||
                    tabId == SettingList4CombineFragment.TAG) {
                hideIssueRecordViews()
                hideSyncViews()
                showToolbar()
                setToolbarTitle(getString(R.string.setting))
            }
        }
        // 判断操作指南tab是否显示
        updateGuideBookTabVisibility()
        // 显示功能介绍
        showGuide()

        // 项目(组)切换控件
        groupSpinner = object : OperationSpinner<ProjectSection>(context) {
            // Spinner entries are labelled by the section name.
            override fun getItemText(item: ProjectSection): String {
                return item.name
            }
        }
        // Starts empty; refreshProjects fills it with sections built from the presenter's projects
        // and teams.
        groupSpinner.setAdapter(ProjectSectionAdapter(ArrayList()))
        groupSpinner.setPadding(0, 20, 0, 20)
        groupSpinner.setOnOperationSpinnerListener(object : OperationSpinner.OnOperationSpinnerListener<ProjectSection>() {
            override fun onItemSelected(item: ProjectSection) {
                // doChangeProject ignores an entry whose project id equals the last applied one.
                doChangeProject(item.project)
            }

            override fun onSpinnerClick() {
                groupSpinner.showDropDown()
            }
        })
        // Shows the select-project prompt until refreshProjects supplies items.
        resetGroupSpinner()
        val groupSpinnerLayoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT)
        getToolbar().addView(groupSpinner, groupSpinnerLayoutParams)
        // 隐藏进度统计tab页
        hideStatisticsTab()
    }

    /**
     * Handler for the sync label. With an empty spinner it shows a toast. With no current project
     * it opens the dropdown so the user picks one. Only with a valid current project does it ask
     * the task fragment to sync.
     */
    private fun refreshTaskList() {
        // 无可加入的项目时，禁止同步
        if (groupSpinner.getItemCount() <= 0) {
            ToastUtils.showToast(this@MainBuildingActivity, getString(R.string.not_join_project))
            return
        }
        val projectId = BusinessInfoManager.getInstance().projectId
        if (projectId == null || projectId == BizConstant.LONG_INVALID_NUMBER) {
            // 当前项目为空，查找项目
            groupSpinner.showDropDown()
            return
        }
        val taskListFragment = getTaskListFragment()
        // Skipped when the task fragment is not attached.
        taskListFragment?.syncTasks()
    }

    /**
     * Index 3 is the guide book tab. It is always hidden in the combined app; otherwise
     * SettingManager's guide book flag decides. onDataRefresh calls this again each time.
     */
    private fun updateGuideBookTabVisibility() {
        if (AppModeHelper.isCombinedApp(this)) {
            findViewById<FragmentTabHost>(android.R.id.tabhost).tabWidget.getChildAt(3).visibility =
                    View.GONE
            return
        }
        // 判断操作指南tab是否显示
        if (SettingManager.getInstance().isGuideBookEnabled) {
            // 根据配置判断是否显示
            findViewById<FragmentTabHost>(android.R.id.tabhost).tabWidget.getChildAt(3).visibility =
                    View.VISIBLE
        } else {
            // 否则不显示
            findViewById<FragmentTabHost>(android.R.id.tabhost).tabWidget.getChildAt(3).visibility =
                    View.GONE
        }
    }

    /**
     * Presenter callback after data changes. It refreshes the issue list, rebuilds the project
     * spinner, updates sync progress of kind 2 and rechecks the guide tab.
     */
    override fun onDataRefresh() {
        val projectIssueListFragment = getProjectIssueListFragment()
        if (projectIssueListFragment != null) {
            projectIssueListFragment.refresh()
        }
        refreshProjects()
        setSyncProgress(2)
        updateGuideBookTabVisibility()
    }

    override fun refreshProjects() {
        // Intent 中传入的项目和小组只处理一次
        val intent = intent
        // Example: started with PROJECT_ID 42 and no TEAM_ID. The first call reads projectId 42
        // and teamId LONG_INVALID_NUMBER, sets projectIdChanged and selects project 42. A later
        // call reads both ids as invalid and takes the last branch, which reuses
        // BusinessInfoManager's project id.
        val projectId = if (projectIdChanged) BizConstant.LONG_INVALID_NUMBER else intent.getLongExtra("PROJECT_ID", BizConstant.LONG_INVALID_NUMBER)
        val teamId = if (projectIdChanged) BizConstant.LONG_INVALID_NUMBER else intent.getLongExtra("TEAM_ID", BizConstant.LONG_INVALID_NUMBER)

        val isProjectIdValid = null == BizConstant.LONG_INVALID_NUMBER || projectId != BizConstant.LONG_INVALID_NUMBER
        val isTeamIdValid = null == BizConstant.LONG_INVALID_NUMBER || teamId != BizConstant.LONG_INVALID_NUMBER
        // The Intent ids are used until a refresh finds at least one of them differing from
        // LONG_INVALID_NUMBER. Later refreshes treat both as invalid and fall back to the last or
        // only project.
        projectIdChanged = projectIdChanged || isTeamIdValid || isProjectIdValid

        // Both ids go to getProjects. An empty result clears the stored id and the tasks and shows
        // the no-project text.
        val projectGroups = presenter.getProjects(teamId, projectId)
        if (ListUtil.isEmpty(projectGroups)) {
            setNoProjectState(true)
            return
        }
        // Sections are built from the project groups and the presenter's teams, and they replace
        // the spinner items before any selection below.
        val projectSectionList    = ProjectTeamService.getInstance().buildProjectSections(projectGroups, presenter.getTeams())
        groupSpinner.setItems(projectSectionList)
        if (isProjectIdValid) {
            // 项目存在，进入项目
            selectProject(presenter.getProject(projectId))
        } else if (isTeamIdValid) {
            // TeamId存在，ProjectId不存在：如果只有一个项目，则直接进入该项目，
            // 如果有多个项目，则提示选项目
            if (projectGroups.size == 1) {
                selectProject(projectGroups[0])
            } else {
                setNoProjectState(false)
            }
        } else {
            // 项目和小组都不存在时，尝试选“最后的”项目，不行就在只有一个项目时选它，
            // 再不行就“选项目”
            val projectId = BusinessInfoManager.getInstance().projectId
            // This local projectId shadows both the Intent value and the activity field. It is the
            // id BusinessInfoManager holds, which an earlier doChangeProject may have set.
            if (projectId != null && projectId != BizConstant.LONG_INVALID_NUMBER) {
                selectProject(presenter.getProject(projectId))
            } else {
                if (projectGroups.size == 1) {
                    selectProject(projectGroups[0])
                } else {
                    setNoProjectState(false)
                }
            }
        }
    }

    /**
     * Does nothing when the presenter returns no project for the id. Otherwise it selects a new
     * ProjectSection wrapping that project.
     */
    private fun selectProject(project: Project?) {
        if (project != null) {
            groupSpinner.selectItem(ProjectSection(project))
        }
    }

    /**
     * Clears the id stored in BusinessInfoManager and the task list. noProject chooses between the
     * no-project and select-project spinner texts.
     */
    private fun setNoProjectState(noProject: Boolean) {
        BusinessInfoManager.getInstance().projectId = BizConstant.LONG_INVALID_NUMBER
        val taskListFragment = getTaskListFragment()
        taskListFragment?.clearTasks()

        if (noProject) {
            groupSpinner.setSpinnerText(getString(R.string.no_project))
        } else {
            groupSpinner.setSpinnerText(getString(R.string.select_project))
        }
    }

    /**
     * Returns early when the id equals the last applied one. Otherwise the order is: record the
     * id, stop sync of kind 1, update sync progress, publish the id to BusinessInfoManager, then
     * reload tasks, issues and the presenter's project data.
     */
    private fun doChangeProject(project: Project) {
        if (project.id == projectId) {
            return
        }

        this.projectId = project.id
        SyncConnection.connect(this) {
            it.stopSync(1)
        }
        // 每次切换项目时将需要更新同步进度
        this.setSyncProgress(2)
        BusinessInfoManager.getInstance().projectId = project.id

        val taskListFragment = getTaskListFragment()
        taskListFragment?.loadTasks(project.id)

        val projectIssueListFragment = getProjectIssueListFragment()
        projectIssueListFragment?.refresh()

        // projectId is a mutable property, so Kotlin cannot smart-cast it and needs !! even though
        // it was just assigned.
        presenter.loadProjectData(projectId!!, false)
    }

    override fun setSyncProgress(progressKind: Int) {
        presenter.updateSyncProgress(progressKind)
    }

    override fun setSyncText(text: String) {
        tvSync.text = text
    }

    override fun showSyncHint() {
        if (syncing) {
            return
        }
        // runOnUiThread lets a caller on any thread request the change. The icon is bounded to 20
        // by 20 pixels with 10 pixels of padding.
        runOnUiThread {
            // 显示同步提示图标
            val drawable = resources.getDrawable(R.drawable.ic_sync_hint)
            drawable.setBounds(0, 0, 20, 20)
            tvSync!!.setCompoundDrawables(drawable, null, null, null)
            tvSync!!.compoundDrawablePadding = 10
            syncing = true
        }
    }

    override fun hideSyncHint() {
        if (!syncing) {
            return
        }
        // Clears every compound drawable on the label, not only the left one.
        runOnUiThread {
            tvSync!!.setCompoundDrawables(null, null, null, null)
            syncing = false
        }
    }

    override fun showGuide() {
        // Points a rectangular showcase at the sync label, keyed by ShowcaseKeys.getSyncAllKey();
        // touching anywhere or the target dismisses it.
        ShowcaseView.Builder(this)
                .setTarget(tvSync)
                .withRectangleShape()
                .setDismissText(getString(R.string.building_showcase_i_know))
                .setContentText(getString(R.string.building_showcase_click_here_to_sync_all))
                .setShowcaseId(ShowcaseKeys.getSyncAllKey())
                .setDismissOnTouch(true)
                .setDismissOnTargetTouch(true)
                .show()
    }

    /**
     * The sync label and the project spinner are always shown and hidden together.
     */
    private fun showSyncViews() {
        tvSync.visibility = View.VISIBLE
        groupSpinner.visibility = View.VISIBLE
    }

    private fun hideSyncViews() {
        tvSync!!.visibility = View.GONE
        groupSpinner.visibility = View.GONE
    }

    /**
     * Empties the spinner, then clears projectId so the next selection passes doChangeProject's
     * equality check even for the same project. It then asks the presenter to reload.
     */
    override fun onProjectReset() {
        resetGroupSpinner()
        projectId = null
        presenter.refresh()
    }

    override fun showStatisticsTab() {
        // Index 2 is the statistics tab, which initView hides once all views are built.
        findViewById<FragmentTabHost>(android.R.id.tabhost)!!.getTabWidget().getChildAt(2).setVisibility(View.VISIBLE)
    }

    override fun hideStatisticsTab() {
        findViewById<FragmentTabHost>(android.R.id.tabhost)!!.getTabWidget().getChildAt(2).setVisibility(View.GONE)
    }

    private fun showIssueRecordViews() {
        // The title is created and added to the toolbar once, centered, on the first visit to the
        // issue tab. After that it is only toggled.
        if (tvIssueRecord == null) {
            tvIssueRecord = TextView(this)
            tvIssueRecord!!.text = resources.getString(R.string.building_issue_record)
            tvIssueRecord!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.primary_text_size))
            tvIssueRecord!!.setTextColor(Color.WHITE)

            val params2 = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            getToolbar().addView(tvIssueRecord, params2)
        }
        tvIssueRecord?.visibility = View.VISIBLE
    }

    private fun hideIssueRecordViews() {
        if (tvIssueRecord != null) {
            tvIssueRecord!!.visibility = View.GONE
        }
    }

    private fun resetGroupSpinner() {
        groupSpinner.setItems(ArrayList<ProjectSection>())
        groupSpinner.setSpinnerText(getString(R.string.select_project))
    }

    override fun onDestroy() {
        // Releases the presenter before the base class tears the activity down.
        presenter.release()
        super.onDestroy()
    }

    override fun useToolbarBackNavigation(): Boolean {
        return true
    }

    override fun isActivityResumed(): Boolean {
        // Lets the presenter ask whether the screen is between onResume and onPause.
        return resumed
    }

    private fun getTaskListFragment(): TaskListFragment? {
        // Returns null when no fragment with this tag is in the manager, or it has another type.
        // Callers then skip their step.
        return supportFragmentManager
                .findFragmentByTag(TaskListFragment.getTag()) as? TaskListFragment
    }

    private fun getProjectIssueListFragment(): ProjectIssueListFragment? {
        return supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG) as? ProjectIssueListFragment
    }
}
