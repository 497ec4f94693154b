/*
 * Hosts a project screen built from a bottom tab host with three fragments (task list, issue
 * content, statistics) and a toolbar whose controls change with the selected tab. The toolbar
 * holds a sync button, a project-name selector, a statistics title and an issue sub-tab strip. The
 * project id comes from the intent and can later be replaced by a project-selector result, which
 * pushes the new id into every fragment that already exists and reloads project info through the
 * presenter. Sync callbacks switch the sync button between a progress ring and an icon with an
 * optional hint dot. onCreate must run initPresenter before initToolbarViews, because the toolbar
 * setup reads mPresenter and projectId and creates the lateinit views used later.
 */
package cn.nordalix.house.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import house.api.HouseHttpService
import app.base3.TitleActivity
import app.callback3.ActionListener
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.brirevio.helper.ProjectSelector
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.ModuleHelper
import cn.nordalix.house.biz.presenter.main.MainCallback
import cn.nordalix.house.biz.presenter.main.MainPresenter
import cn.nordalix.house.biz.presenter.main.MainView
import cn.nordalix.house.ui.fragment.ProjectIssueContentFragment
import cn.nordalix.house.ui.fragment.ProjectStatisticFragment
import cn.nordalix.house.ui.fragment.TaskListFragment
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.progress.CircleProgressBar
import com.google.android.material.tabs.TabLayout
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import house.binding.ActivityMainBinding
import com.alibaba.android.arouter.facade.annotation.Route
import util.DensityUtils

@Route(path = "/house/activity/main")
class MainActivity : TitleActivity(), ActionListener, MainCallback,
    CommonWebViewFragment.StatisticsFragmentCallback {

    /**
     * Sizes in sp used by the sub-tab listener. setupTabs starts every tab at the normal size, and
     * selection enlarges it.
     */
    private val tabTextSizeSelected = 16f
    private val tabTextSizeNormal = 14f

    /**
     * Null until onCreate inflates it, so every use goes through a safe call.
     */
    private var binding: ActivityMainBinding? = null
    /**
     * Null means no project is chosen. initPresenter maps LONG_INVALID_NUMBER from the intent to
     * null, and getProjectId maps null back to it.
     */
    private var projectId: Long? = null
    /**
     * Created in initToolbarViews. The tab-change listener and the sync-view methods touch these
     * views, so those must not run before onCreate finishes.
     */
    private lateinit var tvProjectName: TextView
    private lateinit var tvStatistic: TextView
    var tabLayout: TabLayout? = null
        private set
    private lateinit var syncAllView: View
    lateinit var mPresenter: MainView
    /**
     * Set in onResume and cleared in onPause, and reported through isChecked.
     */
    private var resumed: Boolean = false
    /**
     * Read once from the intent. It is passed to the task and issue fragments and, when true,
     * makes initTabHost switch to the issue tab.
     */
    private val isAutoJumpToTodoIssue: Boolean by lazy {
        intent.getBooleanExtra("is_auto_jump_to_todo_issue", false)
    }
    /**
     * Index 0, 1 and 2 here and in both drawable lists must match the order in which initTabHost
     * adds the task, issue and statistics tabs.
     */
    private val titleList: List<String> by lazy {
        arrayListOf(
            getString(R.string.task),
            getString(R.string.building_fragment_issue_record),
            getString(R.string.house_statistic)
        )
    }
    /**
     * Two sub-tabs for the issue page. Position 1 is the one whose title setTodoCount rewrites.
     */
    val issueTabTitleList: List<String> by lazy {
        listOf(
            getString(R.string.house_all_issue),
            getString(R.string.house_mine_todo)
        )
    }
    private val selectedTabDrawableList: List<Int> by lazy {
        arrayListOf(
            R.drawable.ic_tab_todo_task_selected,
            R.drawable.ic_tab_issue_list_selected,
            R.drawable.ic_tab_statistics_selected
        )

    }
    private val normalTabDrawableList: List<Int> by lazy {
        arrayListOf(
            R.drawable.ic_tab_todo_task_normal,
            R.drawable.ic_tab_issue_list_normal,
            R.drawable.ic_tab_statistics_normal
        )
    }

    /**
     * Each of these getters looks the fragment up by tag on every call and yields null until the
     * tab host has attached it, so callers use safe calls.
     */
    private val issueContentFragment: ProjectIssueContentFragment?
        get() = supportFragmentManager.findFragmentByTag(ProjectIssueContentFragment.TAG) as? ProjectIssueContentFragment

    private val statisticFragment: ProjectStatisticFragment?
        get() = supportFragmentManager.findFragmentByTag(ProjectStatisticFragment.TAG) as? ProjectStatisticFragment

    val taskListFragment: TaskListFragment?
        get() = supportFragmentManager.findFragmentByTag(TaskListFragment.TAG) as? TaskListFragment

    /**
     * Does nothing when no project is chosen, because the task list has nothing to sync.
     */
    fun refreshTaskList() {
        if (projectId == null) {
            return
        }
        taskListFragment?.syncAll()
    }

    /**
     * Counts above 999 are capped for display. For example, 1200 gives "999+" and 42 gives "42",
     * which is formatted with house_num and appended to the to-do title. Nothing happens unless
     * the strip already has at least two tabs.
     */
    fun setTodoCount(todoCount: Int) {
        val todoCountText = if (todoCount > 999) "999+" else todoCount.toString()
        val title =
            resources.getString(R.string.house_mine_todo) + String.format(resources.getString(R.string.house_num), todoCountText)
        if ((tabLayout?.tabCount ?: 0) > 1) {
            val todoIssueTab = tabLayout?.getTabAt(1)
            todoIssueTab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.text = title
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A project-selector result is consumed here and not forwarded. Every other result goes to
        // the fragment of the current tab before super.
        if (ProjectSelector.isProjectSelectResult(requestCode, resultCode)) {
            data?.let {
                changeProject(ProjectSelector.getProjectId(it))
            }
            return
        }
        val currentTabTag = binding?.tabHost?.currentTabTag
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTabTag)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun isPageStatsDisabled() = true

    override fun onBackPressed() {
        val currentTabTag = binding?.tabHost?.currentTabTag
        val currentFragment = supportFragmentManager.findFragmentByTag(currentTabTag)
        // The current tab's fragment gets the first chance to consume the back press. Only if it
        // declines does the module exit with the current projectId.
        if (currentFragment is BaseFragment.BackPressedListener) {
            if (currentFragment.onBackPressed()) {
                return
            }
        }
        ModuleHelper.moduleOut(this, projectId)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // Order matters here: initPresenter sets mPresenter and projectId, which initToolbarViews
        // then reads.
        ModuleHelper.initialize(this)
        initPresenter()
        initToolbarViews()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        checkSyncBtnSyncingState()
        NoOpAnalytics.onFragmentEvent(this, "houseqm-openHouseqmIndex-2022")
    }

    private fun changeProject(switchedProjectId: Long?) {
        if (switchedProjectId == null) {
            return
        }
        // Null or unchanged ids are ignored, so picking the same project again triggers no reload.
        if (switchedProjectId == projectId) {
            return
        }
        projectId = switchedProjectId

        val project = mPresenter.getProject(projectId!!)
        tvProjectName.text = project?.name ?: ""

        SyncConnection.runInSyncService(this) { bizSyncService ->
            bizSyncService.resumePlan(0)
        }

        // Fragments that have not been created yet are skipped. They pick up the project later
        // from the activity or their arguments.
        val taskListFragment = taskListFragment
        taskListFragment?.changeProject(projectId!!)

        val issueContentFragments = issueContentFragment
        issueContentFragments?.reloadIssueList(projectId!!)

        val statisticFragment = statisticFragment
        statisticFragment?.setProjectId(projectId!!)

        // Hides the statistics tab while the new project's info loads. showEmpty is the call that
        // shows it again.
        showLoading()
        mPresenter.loadProjectInfo(projectId!!)
    }

    private fun checkSyncBtnSyncingState() {
        val circleProgressBar = syncAllView.findViewById<CircleProgressBar>(R.id.cpb_progress)
        // The progress ring is only visible if a sync was shown as running. If the service no
        // longer reports sync 0 as active, the view is reset so that a sync which finished while
        // paused does not leave the ring on screen.
        if (circleProgressBar.visibility == View.VISIBLE) {
            SyncConnection.runInSyncService(this) { bizSyncService ->
                if (bizSyncService.isSyncing(0) == true) {
                    // 同步中，不处理
                } else {
                    refreshSyncAllView()
                }
            }
        }
    }

    private fun initPresenter() {
        this.mPresenter = MainPresenter(this, this)
        projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        if (projectId == DefaultValues.LONG_INVALID_NUMBER) {
            projectId = null
        }
    }

    /**
     * The sub-tab strip is added to the toolbar hidden. The tab-change listener in initTabHost
     * shows it only on the issue tab.
     */
    private fun initTabLayout() {
        val tabLayout = TabLayout(this)
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.isTabIndicatorFullWidth = false
        tabLayout.tabRippleColor = null
        tabLayout.setSelectedTabIndicatorColor(tabLayout.resources.getColor(R.color.base_toolbar_text))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                ViewClickInjector.tabLayoutOnTabSelected(this, tab)
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    isSelected = true
                    textSize = tabTextSizeSelected
                    setTextColor(resources.getColor(R.color.base_toolbar_text))
                    typeface = Typeface.DEFAULT_BOLD
                }
                // The selected position goes to the issue fragment: 0 is all issues and 1 is my
                // to-do items, following issueTabTitleList.
                tab?.let { it ->
                    val tabIndex = it.position
                    issueContentFragment?.switchIssueTab(tabIndex)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)?.apply {
                    isSelected = false
                    textSize = tabTextSizeNormal
                    setTextColor(resources.getColor(R.color.base_toolbar_second_text))
                    typeface = Typeface.DEFAULT
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // The field must be assigned before setupTabs, which reads this.tabLayout rather than the
        // local.
        this.tabLayout = tabLayout
        setupTabs(issueTabTitleList)
        val layoutParams = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        toolbar.addView(tabLayout, layoutParams)
        tabLayout.visibility = View.GONE
    }

    /**
     * Adds three tabs in a fixed order. showLoading and showEmpty address the statistics tab by
     * child index 2, so reordering would hide the wrong tab.
     */
    private fun initTabHost() {
        val tabHost = binding?.tabHost
        if (tabHost != null) {
            tabHost.setup(this, supportFragmentManager, R.id.realtabcontent)
            tabHost.tabWidget.dividerDrawable = ColorDrawable(Color.TRANSPARENT)

            var fragmentTabHost = tabHost.newTabSpec(TaskListFragment.TAG).setIndicator(
                TabViewFactory.inflateMainTab(
                    this,
                    selectedTabDrawableList[0],
                    titleList[0],
                    R.color.base_blue_3,
                    normalTabDrawableList[0]
                )
            )
            val args = Bundle()
            // PROJECT_ID is left out of the arguments when no project is chosen.
            projectId?.let { args.putLong("PROJECT_ID", it) }
            args.putBoolean("is_auto_jump_to_todo_issue", isAutoJumpToTodoIssue)
            tabHost.addTab(fragmentTabHost, TaskListFragment::class.java, args)

            fragmentTabHost = tabHost.newTabSpec(ProjectIssueContentFragment.TAG)
                .setIndicator(
                    TabViewFactory.inflateMainTab(
                        this,
                        selectedTabDrawableList[1],
                        titleList[1],
                        R.color.base_blue_3,
                        normalTabDrawableList[1]
                    )
                )
            val issueArgs = Bundle()
            issueArgs.putBoolean("is_auto_jump_to_todo_issue", isAutoJumpToTodoIssue)
            tabHost.addTab(fragmentTabHost, ProjectIssueContentFragment::class.java, issueArgs)

            fragmentTabHost = tabHost.newTabSpec(ProjectStatisticFragment.TAG).setIndicator(
                TabViewFactory.inflateMainTab(
                    this,
                    selectedTabDrawableList[2],
                    titleList[2],
                    R.color.base_blue_3,
                    normalTabDrawableList[2]
                )
            )
            val statisticArgs = Bundle()
            // GROUP_ID is left out when the presenter has no group id.
            val groupId = mPresenter.getGroupId()
            groupId?.let { statisticArgs.putLong("GROUP_ID", it) }
            statisticArgs.putString("SOURCE", HouseHttpService.getStatSource())
            statisticArgs.putBoolean("IS_REDRAW_COLOR", true)
            tabHost.addTab(fragmentTabHost, ProjectStatisticFragment::class.java, statisticArgs)

            // Each tab id gets its own set of visible toolbar controls: sync and name on tasks,
            // sync and sub-tabs on issues, and only the title on statistics.
            tabHost.setOnTabChangedListener { tabId ->
                // 根据 tabId 切换标题栏控件的显示
                if (tabId == TaskListFragment.TAG) {
                    syncAllView.visibility = View.VISIBLE
                    tvProjectName.visibility = View.VISIBLE
                    tvStatistic.visibility = View.GONE
                    tabLayout?.visibility = View.GONE
                } else if (tabId == ProjectIssueContentFragment.TAG) {
                    syncAllView.visibility = View.VISIBLE
                    tvProjectName.visibility = View.GONE
                    tvStatistic.visibility = View.GONE
                    tabLayout?.visibility = View.VISIBLE
                    issueContentFragment?.onTabShown()
                } else if (tabId == ProjectStatisticFragment.TAG) {
                    syncAllView.visibility = View.GONE
                    tvProjectName.visibility = View.GONE
                    tvStatistic.visibility = View.VISIBLE
                    tabLayout?.visibility = View.GONE
                }
            }
        }
        // The statistics tab starts hidden.
        showLoading()

        if (isAutoJumpToTodoIssue) {
            // Posted rather than called directly, so the tab switch runs after the current setup
            // pass.
            tabHost?.postDelayed({
                selectIssueTab()
            }, 0)
        }
    }

    private fun selectIssueTab() {
        binding?.tabHost?.setCurrentTabByTag(ProjectIssueContentFragment.TAG)
        // Besides switching to the issue tab, this also sets the tab host view to GONE.
        binding?.tabHost?.visibility = View.GONE
    }

    private fun initToolbarViews() {
        setTitleText("")

        syncAllView = LayoutInflater.from(this).inflate(
            R.layout.house_layout_sync_all,
            toolbar,
            false
        )
        syncAllView.setOnClickListener { v ->
            ViewClickInjector.viewOnClick(null, v)
            // Taps within 1000 ms of the previous one are dropped.
            if (ClickFilter.isFastClickWithin(1000)) {
                return@setOnClickListener
            }
            refreshTaskList()
        }

        val lp =
            Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT
            )
        lp.setMargins(DensityUtils.dp2px(this, 12f), 0, DensityUtils.dp2px(this, 12f), 0)
        toolbar.addView(syncAllView, lp)

        tvProjectName = TextView(this)
        // A fresh drawable from constantState is tinted so that the shared resource drawable keeps
        // its color. Bounds are set explicitly because setCompoundDrawables does not set them.
        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_arrow_down_white)
        drawable?.let {
            tvProjectName.apply {
                val tinted = DrawableCompat.wrap(
                    it.constantState?.newDrawable() ?: it
                ).mutate()
                tinted.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
                DrawableCompat.setTint(
                    tinted, resources.getColor(R.color.base_toolbar_icon)
                )
                setCompoundDrawables(null, null, tinted, null)
            }
        }
        tvProjectName.apply {
            setTextColor(this.resources.getColor(R.color.base_toolbar_text))
            textSize = 18f
            setOnClickListener { v ->
                ViewClickInjector.viewOnClick(null, v)
                ProjectSelector.openProjectSelector(this@MainActivity, projectId)
            }
            maxLines = 1
        }
        tvProjectName.ellipsize = TextUtils.TruncateAt.END
        toolbar.addView(tvProjectName)
        // Shows the cached project name at once, then asks the presenter to load the full project
        // info.
        if (projectId != null) {
            val project = mPresenter.getProject(projectId!!)
            if (project != null) {
                tvProjectName.text = project.name
            }
            mPresenter.loadProjectInfo(projectId!!)
        } else {
            tvProjectName.text = getString(R.string.select_project)
        }
        tvStatistic = TextView(this)
        tvStatistic.text = getString(R.string.statistics)
        tvStatistic.apply {
            setTextColor(this.resources.getColor(R.color.base_toolbar_text))
            textSize = 18f
        }
        toolbar.addView(tvStatistic)
        tvStatistic.visibility = View.GONE

        // The strip and the tab host must exist before refreshSyncAllView, which reads the task
        // fragment. If that fragment is not attached yet, the hint dot stays hidden.
        initTabLayout()
        initTabHost()
        refreshSyncAllView()
    }

    /**
     * Rebuilds the strip from scratch. The tab at defPosition is added as selected, and a select
     * call is also posted for after layout.
     */
    private fun setupTabs(titles: List<String>, defPosition: Int = 0) {
        tabLayout?.removeAllTabs()
        for (i in titles.indices) {
            var tab = tabLayout?.newTab()
            tab?.setCustomView(R.layout.layout_tab_view)

            val tvTabTitle = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
            tvTabTitle?.apply {
                text = titles[i]
                setTextColor(this@MainActivity.resources.getColor(R.color.base_toolbar_text))
                isSelected = false
                textSize = tabTextSizeNormal
            }
            tab?.let {
                tabLayout?.addTab(it, i == defPosition)
            }
        }
        selectTabLater(defPosition)
    }

    private fun selectTabLater(i: Int) {
        tabLayout?.post {
            tabLayout?.getTabAt(i)?.select()
        }
    }

    /**
     * The childCount check makes this a no-op before the tab host has its three tabs.
     */
    override fun showLoading() {
        val tabWidget = binding?.tabHost?.tabWidget
        // 隐藏统计 Tab
        if ((tabWidget?.childCount ?: 0) > 2) {
            tabWidget?.getChildAt(2)?.visibility = View.GONE
        }
    }

    override fun showEmpty() {
        val tabWidget = binding?.tabHost?.tabWidget
        // 显示统计 Tab
        if ((tabWidget?.childCount ?: 0) > 2) {
            tabWidget?.getChildAt(2)?.visibility = View.VISIBLE
        }
    }

    override fun getProjectId(): Long {
        return projectId ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Falls back to LONG_INVALID_NUMBER when the presenter has no group id.
     */
    override fun getGroupId(): Long {
        return mPresenter.getGroupId() ?: DefaultValues.LONG_INVALID_NUMBER
    }

    override fun getTeamId(): Long {
        // The team id is the presenter's group id for the current project, or LONG_INVALID_NUMBER
        // when there is no project or no group.
        return if (projectId != null) {
            mPresenter.getProjectGroupId(projectId!!) ?: DefaultValues.LONG_INVALID_NUMBER
        } else {
            DefaultValues.LONG_INVALID_NUMBER
        }
    }

    override fun isChecked(): Boolean {
        return resumed
    }

    override fun onStatisticsClosed() {}

    override fun onSettingsOpened() {}

    override fun onRetry() {
        refreshSyncAllView()
    }

    override fun onLoadFinished() {
        refreshSyncAllView()
    }

    override fun onPositionChanged(current: Int, max: Int) {
        showSyncProgress(current, max)
    }

    /**
     * Resets the sync button and reloads the issue list for the current project.
     */
    override fun onClose() {
        refreshSyncAllView()
        issueContentFragment?.reloadIssueList(projectId!!)
    }

    /**
     * Switches the sync button to progress mode. For example, current 3 with max 10 fills three
     * tenths of the ring.
     */
    private fun showSyncProgress(current: Int, max: Int) {
        val pbSyncAll = syncAllView.findViewById<CircleProgressBar>(R.id.cpb_progress)
        val ivSyncAll = syncAllView.findViewById<ImageView>(R.id.iv_sync_all)
        val ivHint = syncAllView.findViewById<ImageView>(R.id.iv_hint)
        pbSyncAll.visibility = View.VISIBLE
        ivSyncAll.visibility = View.GONE
        ivHint.visibility = View.GONE
        pbSyncAll.max = max
        pbSyncAll.progress = current
    }

    /**
     * Switches the sync button back to icon mode. The hint dot appears only when the task list
     * fragment exists and reports tasks that need updating.
     */
    private fun refreshSyncAllView() {
        val pbSyncAll = syncAllView.findViewById<CircleProgressBar>(R.id.cpb_progress)
        val ivSyncAll = syncAllView.findViewById<ImageView>(R.id.iv_sync_all)
        ivSyncAll.setImageDrawable(
            DrawableTintUtil.tintByColorRes(
                this,
                R.mipmap.ic_sync,
                R.color.base_toolbar_icon
            )
        )
        val ivHint = syncAllView.findViewById<ImageView>(R.id.iv_hint)
        ivSyncAll.visibility = View.VISIBLE
        pbSyncAll.visibility = View.GONE
        val taskListFragment = taskListFragment
        if (taskListFragment?.hasTaskNeedUpdate() == true) {
            ivHint.visibility = View.VISIBLE
        } else {
            ivHint.visibility = View.GONE
        }
    }
}
