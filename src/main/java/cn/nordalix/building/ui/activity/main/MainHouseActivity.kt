/*
 * Runs the main tabbed screen of the building module, acting as the view for a MainHouseContract
 * presenter and as a SyncListener. onCreate builds the toolbar (a project spinner on the left, a
 * sync-all label on the right) and a FragmentTabHost with task, issue, statistics and, outside
 * special mode, settings tabs. It then lets the presenter drive it through callbacks such as
 * loadProjects, refreshData and setSyncText. Picking a project in the spinner writes its id into
 * BusinessInfoManager and makes the tab fragments reload. Those fragments are found by tag on
 * demand rather than held.
 */
package cn.nordalix.building.ui.activity.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentTabHost
import androidx.appcompat.widget.Toolbar
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView

import cn.nordalix.bizbase.BizConstant
import cn.nordalix.brirevio.helper.AppModeHelper
import cn.nordalix.brirevio.setting.UserSetting
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.bizsync.util.SyncUtil
import cn.nordalix.building.R
import cn.nordalix.building.biz.manager.BusinessInfoManager
import cn.nordalix.building.biz.manager.ProjectTeamService
import cn.nordalix.building.biz.helper.ProjectHelper
import cn.nordalix.building.biz.presenter.MainHouseContract
import cn.nordalix.building.biz.presenter.MainHousePresenter
import cn.nordalix.building.biz.sync.SyncListener
import cn.nordalix.building.config.AppTypeUtil
import cn.nordalix.building.config.ShowcaseConfig
import cn.nordalix.plan.domain.biz.ProjectSection
import cn.nordalix.building.ui.adapter.ProjectSectionAdapter
import cn.nordalix.building.ui.fragment.ProjectIssueListFragment
import cn.nordalix.building.ui.fragment.SettingList4CombineFragment
import cn.nordalix.building.ui.fragment.SettingListFragment
import cn.nordalix.building.ui.fragment.StatisticsModelFragment
import cn.nordalix.building.ui.fragment.TaskListFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.activity.BaseActivity
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.showcase.ShowcaseView
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.spinner.OperationSpinner

import java.util.ArrayList
import java.util.HashMap

class MainHouseActivity : BaseActivity()
    , MainHouseContract.View
    , SyncListener {

    // Created in onCreate; it is lateinit, so any use before onCreate throws.
    lateinit var mPresenter: MainHouseContract.Presenter
    // Assigned in initToolbarAndTabs; its items come from loadProjects and are emptied by
    // resetGroupSpinner.
    private lateinit var mGroupSpinner: OperationSpinner<ProjectSection>
    private lateinit var mTvSync: TextView
    // Stays null until the issue tab is first selected; showIssueRecordView then creates it and
    // adds it to the toolbar once.
    private var mTvIssueRecord: TextView? = null
    // Records whether the hint drawable is attached, so showSyncHint and hideSyncHint return early
    // when nothing would change.
    private var syncHintShown = false
    // Id of the project last applied by doChangeProject, which compares against it to ignore
    // picking the same project again. resetProject clears it, and back navigation records it.
    private var selectedProjectId: Long? = null
    // Becomes true once loadProjects sees a PROJECT_ID or TEAM_ID extra, after which loadProjects
    // returns at once. Without extras it stays false, so loadProjects runs in full on every call.
    private var hasIntentProject: Boolean = false
    // True between onResume and onPause; this is what isForeground reports.
    private var resumed: Boolean = false
    // Looked up by tag on every access. It is null when the tab host has not created the fragment
    // yet, so callers use safe calls.
    private val taskListFragment: TaskListFragment?
        get() {
            var f: TaskListFragment? = null
            val fragment = supportFragmentManager.findFragmentByTag(TaskListFragment.TAG)
            if (fragment is TaskListFragment) {
                f = fragment
            }
            return f
        }

    // Same tag lookup as taskListFragment, for the issue tab; null until that tab has been
    // created.
    private val projectIssueListFragment: ProjectIssueListFragment?
        get() {
            var f: ProjectIssueListFragment? = null
            val fragment = supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG)
            if (fragment is ProjectIssueListFragment) {
                f = fragment
            }
            return f
        }

    // The presenter is built before initToolbarAndTabs, and init runs after it, so the lateinit
    // views that presenter callbacks use already exist.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.building_activity_main_tab)
        ProjectHelper.init()
        mPresenter = MainHousePresenter(this, this)
        initToolbarAndTabs()
        mPresenter.init()
    }

    // Reloads through the presenter on every resume, so returning to the screen refreshes it.
    override fun onResume() {
        super.onResume()
        resumed = true
        mPresenter.loadData()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    // Paired with destroy in onDestroy; stop runs each time the activity leaves the screen.
    override fun onStop() {
        super.onStop()
        mPresenter.stop()

    }

    // Results are forwarded only to the fragment of the current tab, found by its tag; if that
    // fragment is missing, nothing is forwarded.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragmentManager = supportFragmentManager
        val fragmentTabHost = getCachedView(android.R.id.tabhost) as FragmentTabHost
        val fragment = fragmentManager.findFragmentByTag(fragmentTabHost.currentTabTag)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    // The fragment under the issue-record string tag handles back first. In special mode, exit
    // waits for a sync check: a toast blocks it while the plan key is syncing, and a null answer
    // counts as not syncing. Otherwise the selected project id is recorded and the activity
    // finishes immediately.
    override fun onBackPressed() {
        val issueTabTag = getString(R.string.building_fragment_issue_record)
        val fragment = supportFragmentManager.findFragmentByTag(issueTabTag)
        if (fragment != null) {
            if (fragment is BaseFragment.BackPressHandler && fragment.handleBackPressed()) {
                return
            }
        }
        val context = this
        if (AppModeHelper.isSpecialMode(context)) {
            val planKey = AppTypeUtil.getSyncPlanKey()
            SyncUtil.checkSync(context) {
                if (it.isSyncing(planKey) == true) {
                    ToastUtils.showToast(this@MainHouseActivity, getString(R.string.syncing_no_exit))
                } else {
                    ProjectHelper.recordSelectedProjectIdOfMe(this@MainHouseActivity, selectedProjectId)
                    callSuperOnBackPressed()
                }
            }
        } else {
            ProjectHelper.recordSelectedProjectIdOfMe(this@MainHouseActivity, selectedProjectId)
            super.onBackPressed()
        }
    }

    // Lets the asynchronous sync-check callback in onBackPressed reach the superclass back
    // handling.
    private fun callSuperOnBackPressed() {
        super.onBackPressed()
    }

    // Builds every toolbar widget and tab. showCoachMark and the spinner setup rely on mTvSync
    // having been added to the toolbar first.
    private fun initToolbarAndTabs() {
        val context = this

        if (!AppModeHelper.isSpecialMode(context)) {
            hideNavigationIcon()
        }

        setToolbarTitle("")
        // "Sync all" button on the right of the toolbar
        mTvSync = TextView(context)
        mTvSync.text = getString(R.string.sync_all)
        mTvSync.setTextColor(Color.WHITE)
        mTvSync.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.primary_text_size))
        mTvSync.setPadding(0, 0, 30, 0)
        // ClickFilter drops rapid repeat taps, so a burst of taps starts only one refreshTaskList.
        mTvSync.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            refreshTaskList()
        }
        val paramsSync = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.RIGHT)
        toolbar.addView(mTvSync, paramsSync)

        //设置Tab
        val fragmentTabHost = getCachedView(android.R.id.tabhost) as FragmentTabHost
        // The tab host must be set up with the fragment manager and container before any tab is
        // added.
        fragmentTabHost.setup(context, supportFragmentManager, R.id.realtabcontent)
        val tabWidget = fragmentTabHost.tabWidget
        tabWidget.setDividerDrawable(ColorDrawable(Color.TRANSPARENT))

        // Titles are taken by fixed index: 0, 1 and 2, plus 4 for settings. The array therefore
        // needs at least five entries when the settings tab is added.
        val tabTitleArray = resources.getStringArray(R.array.building_main_tab_title_array)
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(TaskListFragment.TAG)
                .setIndicator(TabViewFactory.createTabView(context, R.drawable.ic_tab_todo_task_normal, tabTitleArray[0])),
                TaskListFragment::class.java, null)
        // These flags are passed as the issue list fragment's arguments when the tab host creates
        // it.
        val b = Bundle()
        b.putBoolean("SHOW_BOTTOM_BAR", false)
        b.putBoolean("SHOW_WHOLE_AREA_PATH", true)
        b.putBoolean("SHOW_APARTMENT", false)
        fragmentTabHost.addTab(fragmentTabHost
                .newTabSpec(ProjectIssueListFragment.TAG)
                .setIndicator(TabViewFactory.createTabView(context, R.drawable.ic_issue_list, tabTitleArray[1])),
                ProjectIssueListFragment::class.java, b)
        fragmentTabHost.addTab(fragmentTabHost.newTabSpec(StatisticsModelFragment.TAG)
                .setIndicator(TabViewFactory.createTabView(context, R.drawable.ic_tab_progress_statistics_normal, tabTitleArray[2])),
                StatisticsModelFragment::class.java, null)
        // Statistics is added third in both modes, so tabWidget child 2 is always the statistics
        // tab.
        if (!AppModeHelper.isSpecialMode(context)) {
            fragmentTabHost.addTab(fragmentTabHost.newTabSpec(SettingListFragment.TAG)
                    .setIndicator(TabViewFactory.createTabView(context, R.drawable.ic_tab_setting_normal, tabTitleArray[4])),
                    SettingListFragment::class.java, null)
        }
        // Each tab switch sets the toolbar contents. The spinner and sync label are visible only
        // on the task tab, and the issue-record title only on the issue tab.
        fragmentTabHost.setOnTabChangedListener { s ->
            if (s == TaskListFragment.TAG) {
                hideIssueRecordView()
                resetToolbar()
                showSyncControls()
                setToolbarTitle("")

            } else if (s == ProjectIssueListFragment.TAG) {
                showIssueRecordView()
                hideSyncControls()
                resetToolbar()
                setToolbarTitle("")

                val fragment = supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG)
                // Tells the issue fragment it became selected, but only if it has already been
                // created.
                if (fragment != null) {
                    (fragment as BaseFragment).setTabSelected(true)
                }
            } else if (s == StatisticsModelFragment.TAG) {
                // In special mode the statistics tab never stays selected: the host switches back
                // to the task tab and the presenter opens statistics for the current project.
                if (AppModeHelper.isSpecialMode(this)) {
                    // Statistics are opened elsewhere; stay on the task tab
                    (getCachedView(android.R.id.tabhost) as FragmentTabHost).setCurrentTabByTag(TaskListFragment.TAG)
                    mPresenter.openStatistics(BusinessInfoManager.getInstance().projectId)
                } else {
                    hideIssueRecordView()
                    hideSyncControls()
                    resetToolbar()
                    setToolbarTitle(getString(R.string.statistics))
                }
            } else if (s == SettingListFragment.TAG || s == SettingList4CombineFragment.TAG) {
                hideIssueRecordView()
                hideSyncControls()
                resetToolbar()
                setToolbarTitle(getString(R.string.setting))
            }
        }
        // Shown after mTvSync is in the toolbar, because the coach mark targets it.
        showCoachMark()

        // The anonymous subclass supplies each item's label as the section name.
        mGroupSpinner = object : OperationSpinner<ProjectSection>(context) {
            override fun getItemText(item: ProjectSection): String {
                return item.name
            }
        }
        // Starts with an empty adapter; real sections arrive in loadProjects.
        mGroupSpinner.setAdapter(ProjectSectionAdapter(ArrayList<ProjectSection>()))
        mGroupSpinner.setPadding(0, 20, 0, 20)
        mGroupSpinner.setOnOperationSpinnerListener(object : OperationSpinner.OnOperationSpinnerListener<ProjectSection> {
            override fun onSpinnerClick() {
                mGroupSpinner.showDropDown()
            }

            // Every selection goes through doChangeProject, which ignores reselecting the current
            // project.
            override fun onItemSelected(item: ProjectSection) {
                doChangeProject(item.project)
            }
        })
        resetGroupSpinner()
        val paramsLeft = Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.MATCH_PARENT, Gravity.LEFT)
        toolbar.addView(mGroupSpinner, paramsLeft)

        // The statistics tab starts hidden until showStatisticsTab makes child 2 visible.
        hideStatisticsTab()
    }

    // Three outcomes. An empty spinner shows a "not joined" toast. A missing or invalid shared
    // project id opens the dropdown. Otherwise the task fragment syncs all tasks.
    private fun refreshTaskList() {
        if (mGroupSpinner.itemCount <= 0) {
            ToastUtils.showToast(this, getString(R.string.not_join_project))
        } else {
            val currentProjectId = BusinessInfoManager.getInstance().projectId
            if (currentProjectId == null || currentProjectId == BizConstant.LONG_INVALID_NUMBER) {
                // No project selected yet: let the user pick one first
                mGroupSpinner.showDropDown()
                return
            } else {
                taskListFragment?.syncAllTasks()
            }
        }
    }

    // Refreshes the issue list, reapplies the projects, then calls startSync(2).
    override fun refreshData() {
        projectIssueListFragment?.refreshIssueList()
        loadProjects()
        startSync(2)
    }

    // Chooses the project to show. Example: with only TEAM_ID and a one-project list, that project
    // is selected; with two projects the spinner asks the user to select one. A PROJECT_ID without
    // TEAM_ID matches no branch, so nothing is selected.
    override fun loadProjects() {
        // Project and team passed by intent are applied only once
        if (hasIntentProject) {
            return
        }
        // Missing extras default to the invalid constant, so they count as not given.
        val projectId = intent.getLongExtra("PROJECT_ID", BizConstant.LONG_INVALID_NUMBER)
        val teamId = intent.getLongExtra("TEAM_ID", BizConstant.LONG_INVALID_NUMBER)
        val hasIntentProjectId = projectId != BizConstant.LONG_INVALID_NUMBER
        val hasIntentTeamId = teamId != BizConstant.LONG_INVALID_NUMBER
        hasIntentProject = hasIntentTeamId || hasIntentProjectId
        // Both ids reach the presenter even when they hold the invalid marker.
        val projectList = mPresenter.getProjectList(teamId, projectId)
        // An empty list clears the shared project id and shows the "no project" text.
        if (ListUtil.isEmpty(projectList)) {
            resetSelectedProject(true)
            return
        }
        mGroupSpinner.setItems(ProjectTeamService.getInstance().buildSections(projectList, mPresenter.getTeamList()))
        // With both extras, the project is shown only if the presenter finds it; otherwise the
        // spinner keeps its current text.
        if (hasIntentTeamId && hasIntentProjectId) {
            val project = mPresenter.getProject(projectId)
            if (project != null) {
                showProjectInSpinner(project)
            }
        } else if (hasIntentTeamId && !hasIntentProjectId) {
            if (projectList.size == 1) {
                showProjectInSpinner(projectList[0])
            } else {
                resetSelectedProject(false)
            }
        } else if (!hasIntentTeamId && !hasIntentProjectId) {
            // Without extras, a valid id already held by BusinessInfoManager is selected again.
            val oldProjectId = BusinessInfoManager.getInstance().projectId
            if (oldProjectId != null && oldProjectId != BizConstant.LONG_INVALID_NUMBER) {
                showProjectInSpinner(mPresenter.getProject(oldProjectId.toLong()))
            } else {
                if (projectList.size == 1) {
                    showProjectInSpinner(projectList[0])
                } else {
                    resetSelectedProject(false)
                }
            }
        }
    }

    // Accepts null because getProject may find nothing; in that case the spinner is left
    // unchanged.
    private fun showProjectInSpinner(project: Project?) {
        if (project != null) {
            mGroupSpinner.setSelectedItem(ProjectSection(project))
        }
    }

    // Clears the shared project id and the task list. The flag picks between the "no project" and
    // "select project" texts.
    private fun resetSelectedProject(noProject: Boolean) {
        BusinessInfoManager.getInstance().projectId = BizConstant.LONG_INVALID_NUMBER
        taskListFragment?.clearTaskList()
        if (noProject) {
            mGroupSpinner.setSpinnerText(getString(R.string.no_project))
        } else {
            mGroupSpinner.setSpinnerText(getString(R.string.select_project))
        }
    }


    // Stops the running sync through checkSync and requests a new one. It then updates the shared
    // id before reloading the task and issue fragments.
    private fun doChangeProject(project: Project) {
        if (project.id == selectedProjectId) {
            return
        }
        selectedProjectId = project.id
        SyncUtil.checkSync(this) {
            it.stopSync(0)
        }
        startSync(2)
        BusinessInfoManager.getInstance().projectId = project.id
        taskListFragment?.loadTaskList(project.id)
        projectIssueListFragment?.refreshIssueList()
        val prName = UserSetting.getInstance().productName
        // Calls updateProject only when the product name setting is empty or equals one of the two
        // listed values; selectedProjectId was assigned just above.
        if (TextUtils.isEmpty(prName) || prName == "fhys" || prName == "rhyf") {
            mPresenter.updateProject(selectedProjectId!!, true)
        }
    }

    override fun startSync(type: Int) {
        mPresenter.startSync(type)
    }

    // Replaces the sync label's text, including the default sync-all label.
    override fun setSyncText(syncStatusText: String) {
        mTvSync.text = syncStatusText
    }

    // setCompoundDrawables draws using the drawable's own bounds, hence the explicit 20-by-20 box.
    // The work is posted to the UI thread so it can be called from other threads.
    override fun showSyncHint() {
        if (syncHintShown) {
            return
        }
        runOnUiThread {
            val syncDrawable = resources.getDrawable(R.drawable.ic_sync_hint)
            syncDrawable.setBounds(0, 0, 20, 20)
            mTvSync.setCompoundDrawables(syncDrawable, null, null, null)
            mTvSync.compoundDrawablePadding = 10

            syncHintShown = true
        }

    }

    // Removes the hint drawable on the UI thread and resets the flag so showSyncHint can attach it
    // again.
    override fun hideSyncHint() {
        if (!syncHintShown) {
            return
        }
        runOnUiThread {
            mTvSync.setCompoundDrawables(null, null, null, null)
            syncHintShown = false
        }

    }

    // Highlights the sync label with a rectangle, keyed by the sync-all showcase id. A touch
    // anywhere or on the target dismisses it.
    override fun showCoachMark() {
        val coachMark = ShowcaseView.Builder(this)
        coachMark.setTarget(mTvSync).withRectangleShape()
                .setDismissText(getString(R.string.building_showcase_i_know))
                .setContentText(getString(R.string.building_showcase_click_here_to_sync_all))
                .setShowcaseId(ShowcaseConfig.getSyncAllShowcaseId()).setDismissOnTouch(true).setDismissOnTargetTouch(true).show()
    }

    // The spinner and sync label are always shown or hidden together.
    private fun showSyncControls() {
        mTvSync.visibility = View.VISIBLE
        mGroupSpinner.visibility = View.VISIBLE
    }

    private fun hideSyncControls() {
        mTvSync.visibility = View.GONE
        mGroupSpinner.visibility = View.GONE
    }

    // Empties the spinner and forgets the selected id, so the next doChangeProject is not skipped,
    // then reloads through the presenter.
    override fun resetProject() {
        resetGroupSpinner()
        selectedProjectId = null
        mPresenter.loadData()
    }

    // Index 2 is the statistics tab, as set by the tab order in initToolbarAndTabs.
    override fun showStatisticsTab() {
        val fragmentTabHost = getCachedView(android.R.id.tabhost) as FragmentTabHost
        val bt = fragmentTabHost.tabWidget.getChildAt(2)
        bt.visibility = View.VISIBLE
    }

    override fun hideStatisticsTab() {
        val fragmentTabHost = getCachedView(android.R.id.tabhost) as FragmentTabHost
        val bt = fragmentTabHost.tabWidget.getChildAt(2)
        bt.visibility = View.GONE
    }

    // Creates the centered toolbar title on first use and reuses it afterwards.
    private fun showIssueRecordView() {
        if (mTvIssueRecord == null) {
            mTvIssueRecord = TextView(this)
            mTvIssueRecord!!.text = resources.getString(R.string.building_issue_record)
            mTvIssueRecord!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.primary_text_size))
            mTvIssueRecord!!.setTextColor(Color.WHITE)
            val tvParams = Toolbar.LayoutParams(
                    Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER)
            toolbar.addView(mTvIssueRecord, tvParams)
        }
        mTvIssueRecord!!.visibility = View.VISIBLE
    }

    private fun hideIssueRecordView() {
        if (mTvIssueRecord != null) mTvIssueRecord!!.visibility = View.GONE
    }

    // Leaves no items and the "select project" prompt; loadProjects fills the spinner again.
    private fun resetGroupSpinner() {
        mGroupSpinner.setItems(ArrayList<ProjectSection>())
        mGroupSpinner.setSpinnerText(getString(R.string.select_project))
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    // The presenter is released before the superclass tears down the activity.
    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun isForeground(): Boolean {
        return resumed
    }

    // Memoizes findViewById by id; the map is created on first use. An id whose lookup returned
    // null is looked up again on the next call.
    private var viewCache: HashMap<Int, View?>? = null
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
