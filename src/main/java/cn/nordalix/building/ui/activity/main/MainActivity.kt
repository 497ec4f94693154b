/*
 * Runs the building module's main screen: a tab host with task list, issue list and statistics
 * tabs, plus toolbar views that each tab switch shows or hides (project spinner, sync-all button
 * with progress, issue title and search, web refresh). Choosing a project in the spinner flows
 * through changeProject, which saves the project and team ids to UserSettingCache and tells the
 * task and issue fragments to reload. A MainPresenter created in onCreate loads project data and
 * calls back through methods such as showLoading, showEmpty, showContent and hideLoading, which
 * here toggle the statistics tab and the sync hint icon. The call order matters: binding, then
 * presenter, then initViews, whose posted loadProjectAndTeam picks the first project from intent
 * extras, the saved id or a lone project. Sync progress and web page titles arrive through
 * fragment callbacks.
 */
package cn.nordalix.building.ui.activity.main

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.ModuleHelper
import cn.nordalix.building.biz.presenter.LoadingView
import cn.nordalix.building.biz.presenter.MainPresenter
import cn.nordalix.building.biz.presenter.ProjectListView
import cn.nordalix.plan.domain.biz.ProjectSection
import cn.nordalix.building.ui.fragment.GuideBookFragment
import cn.nordalix.building.ui.fragment.ProjectIssueListFragment
import cn.nordalix.building.ui.fragment.SettingList4CombineFragment
import cn.nordalix.building.ui.fragment.SettingListFragment
import cn.nordalix.building.ui.fragment.TaskListFragment
import cn.nordalix.publicui.R as PublicR
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.fragment.BaseJsBridgeWebViewFragment
import cn.nordalix.widget.materialshowcaseview.MaterialShowcaseView
import cn.nordalix.widget.progress.CircleProgressBar
import cn.nordalix.widget.spinner.SingleGroupSpinner
import app.base3.TitleActivity
import app.binding.MainTabBinding
import app.building.adapter.ProjectSectionAdapter
import app.building.helper.ProjSettingHelper
import app.building.helper.ProjectSectionHelper
import app.building.helper.UserSettingCache
import app.base2.DefaultValues
import app.name.CombineNameHelper
import app.name.UserSession
import app.figure.BuildingHttpService
import app.helper.TaskTypeHelper
import app.helper.ViewKeyHelper
import actionbar.ActionbarUtils
import util.DensityUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import common.view.StateView

/**
 * Registered with ARouter under this path so it can be opened by route; the launching intent may
 * carry PROJECT_ID, TEAM_ID and is_auto_jump_to_todo_issue extras, all read in this class.
 */
@Route(path = "/building/activity/main")
class MainActivity : TitleActivity(), StateView, LoadingView,
    CommonWebViewFragment.StatisticsFragmentCallback,
    BaseJsBridgeWebViewFragment.OnTitleChangeListener, ProjectIssueListFragment.SyncCallback {

    /**
     * Project picker in the toolbar, assigned in initViews after the tab host is built, so
     * anything touching it must run after initViews.
     */
    private lateinit var mGroupSpinner: SingleGroupSpinner<ProjectSection>
    /**
     * Holds both the sync text and a progress group; updateSyncProgress and showError swap which
     * of the two is visible, and onReset points the showcase at this view.
     */
    private lateinit var syncAllView: View
    private lateinit var mTvSync: TextView
    /**
     * Created by showIssueRecordViews on the first switch to the issue tab, so it and searchView
     * stay null until then and every use goes through a safe call.
     */
    private var issueRecordView: TextView? = null
    private var searchView: ImageView? = null
    /**
     * Tracks whether the hint icon is on the sync button, so that showContent and hideLoading
     * each change the drawable only when the state actually flips.
     */
    private var syncHintShown = false

    /**
     * Id of the project last applied by changeProject; null before the first selection and after
     * refreshUi, which lets the same project be applied again. Also passed to
     * ModuleHelper.moduleOut on back press.
     */
    private var projectId: Long? = null

    /**
     * 项目和团队是否改变了
     */
    private var projectChanged = false

    lateinit var mPresenter: ProjectListView
    /**
     * Set true in onResume and false in onPause; isActive reports it.
     */
    private var resumed = false
    /**
     * True only between showEmpty and the next showLoading, that is while the statistics tab
     * indicator is visible; setCommonTabVisible switches tabs only when this is set.
     */
    private var commonWebTabVisible = false
    /**
     * A pending request to open the statistics tab: set while the tab is hidden, it makes
     * showEmpty switch to the tab once it appears; changeProject clears it.
     */
    private var commonTabSelectedFlag = false

    /**
     * Resolved through ARouter when the activity is constructed; getGroupId reads its current
     * team.
     */
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java) as TeamService

    /**
     * Lazy because an activity has no intent while it is being constructed; reading on first use
     * gets the launching intent's extra, defaulting to false.
     */
    private val isAutoJumpToTodoIssue by lazy {
        intent.getBooleanExtra("is_auto_jump_to_todo_issue", false)
    }

    /**
     * Lazy so the view is built only once the activity is an attached context; initViews adds it
     * to the toolbar hidden, and only the statistics tab shows it.
     */
    private val refreshImageView by lazy {
        ImageView(this).apply {
            val drawable =
                DrawableTintUtil.tintByColorRes(
                    this@MainActivity,
                    R.drawable.ic_toolbar_refresh,
                    R.color.base_toolbar_icon
                )
            setImageDrawable(drawable)
        }
    }

    /**
     * Filled in onCreate before initViews; all tab host access goes through safe calls.
     */
    private var binding: MainTabBinding? = null

    /**
     * The early return skips the whole reload when the spinner reports the project already
     * applied, so selecting project 7 twice runs the steps below once.
     */
    private fun changeProject(project: Project) {
        if (project.id == projectId) {
            return
        }
        projectId = project.id
        SyncConnection.runInSyncService(this) {
            it.resumePlan(1)
        }
        onPageSelected(2)
        // Saved before the fragments are told to reload; getProjectId and getTeamId in this class
        // read these cached values, so they already return the new project during those reloads.
        UserSettingCache.getInstance().saveProjectId(project.id)
        UserSettingCache.getInstance().saveTeamId(project.team_id)
        getTaskListFragment()?.applyProjectChange()
        getIssueListFragment()?.reloadFilterAndIssues()
        // Drops any pending statistics-tab request so a later showEmpty does not jump tabs after
        // the project changed.
        commonTabSelectedFlag = false
        mPresenter.setProjectEnabled(projectId!!, false)
    }

    /**
     * These three lookups find tab fragments by tag; each returns null until the tab host has
     * created that fragment, so callers use safe calls and do nothing before then.
     */
    private fun getIssueListFragment(): ProjectIssueListFragment? {
        return supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG) as? ProjectIssueListFragment
    }

    private fun getCommonWebViewFragment(): CommonWebViewFragment? {
        return supportFragmentManager.findFragmentByTag(CommonWebViewFragment.TAG) as? CommonWebViewFragment
    }

    private fun getTaskListFragment(): TaskListFragment? {
        return supportFragmentManager.findFragmentByTag(TaskListFragment.TAG) as? TaskListFragment
    }

    private fun hideIssueRecordViews() {
        issueRecordView?.visibility = View.GONE
        searchView?.visibility = View.GONE
    }

    private fun hideRefreshImage() {
        refreshImageView.visibility = View.GONE
    }

    private fun hideSyncAllView() {
        syncAllView.visibility = View.GONE
    }

    private fun hideGroupSpinner() {
        mGroupSpinner.visibility = View.GONE
    }

    /**
     * Order inside matters: syncAllView must be in the toolbar before onReset targets it, the tab
     * host must be set up before tabs are added, and the spinner must exist before the posted
     * loadProjectAndTeam fills it.
     */
    private fun initViews() {
        // The back button stays only when running inside the combined app.
        if (!CombineAppHelper.isInCombineApp(this)) {
            hideBackButton()
        }
        setTitleText("")
        syncAllView = LayoutInflater.from(this).inflate(R.layout.layout_sync_all, toolbar, false)
        mTvSync = syncAllView.findViewById(R.id.tv_sync_all)
        syncAllView.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            trySyncAll()
        }
        // Right gravity with match-parent height keeps the sync button at the toolbar's right
        // edge, as tall as the toolbar.
        val lp = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT)
        toolbar.addView(syncAllView, lp)
        binding?.tabHost?.run {
            setup(this@MainActivity, supportFragmentManager, R.id.realtabcontent)
            // A transparent divider removes the lines between tab indicators.
            tabWidget.dividerDrawable = ColorDrawable(Color.TRANSPARENT)
        }
        // Entries 0 to 2 label the three tabs added below, in order, so the array needs at least
        // three items.
        val tabArray = resources.getStringArray(R.array.building_main_tab_title_array)

        // Adding order fixes indicator positions: task list is child 0, issue list child 1 and
        // statistics child 2, which showLoading and showEmpty address by index.
        binding?.tabHost?.run {
            // 任务列表
            addTab(
                newTabSpec(TaskListFragment.TAG).setIndicator(
                    TabViewFactory.inflateMainTab(
                        this@MainActivity,
                        R.drawable.ic_tab_todo_task_selected,
                        tabArray[0], R.color.base_blue_3,
                        R.drawable.ic_tab_todo_task_normal
                    )
                ), TaskListFragment::class.java, null
            )

            // 问题清单
            addTab(
                newTabSpec(ProjectIssueListFragment.TAG).setIndicator(
                    TabViewFactory.inflateMainTab(
                        this@MainActivity,
                        R.drawable.ic_tab_issue_list_selected,
                        tabArray[1],
                        R.color.base_blue_3,
                        R.drawable.ic_tab_issue_list_normal
                    )
                ), ProjectIssueListFragment::class.java, Bundle().apply {
                    // Arguments for the issue list fragment; the auto-jump extra from this
                    // activity's intent is forwarded under the same key.
                    putBoolean("SHOW_BOTTOM_BAR", false)
                    putBoolean("SHOW_WHOLE_AREA_PATH", true)
                    putBoolean(
                        "is_auto_jump_to_todo_issue",
                        isAutoJumpToTodoIssue
                    )
                }
            )

            // 统计
            addTab(
                newTabSpec(CommonWebViewFragment.TAG).setIndicator(
                    TabViewFactory.inflateMainTab(
                        this@MainActivity,
                        R.drawable.ic_tab_statistics_selected,
                        tabArray[2], R.color.base_blue_3,
                        R.drawable.ic_tab_statistics_normal
                    )
                ), CommonWebViewFragment::class.java, Bundle().apply {
                    // The token fills the first placeholder of the format string, cls takes the
                    // first current task type, and the enterprise name is put in front below;
                    // getCurrentTypes must not be empty, since first() throws on an empty
                    // collection.
                    val url = String.format(
                        "/public/app3/buildingqm3/proj/stat.html?token=%1\$s",
                        UserSession.getInstance().getToken()
                    ) +
                        "&cls=${TaskTypeHelper.getCurrentTypes().first()}" +
                        "&source=${BuildingHttpService.getSource()}%1\$s&no_top_bar=1"
                    putString("COMMON_URL", CombineNameHelper.getEnterpriseName() + url)
                }
            )

            // Each branch sets every toolbar piece it governs, so switching from any tab to any
            // other leaves no view from the previous tab showing.
            setOnTabChangedListener {
                when (it) {
                    TaskListFragment.TAG -> {
                        hideIssueRecordViews()
                        applyDefaultToolbar()
                        setContentTopPadding(0)
                        showGroupSpinner()
                        showSyncAllView()
                        setTitleText("")
                        hideRefreshImage()
                    }
                    // Whether the sync button or the search icon shows here is decided inside
                    // showIssueRecordViews from the auto-jump extra.
                    ProjectIssueListFragment.TAG -> {
                        showIssueRecordViews()
                        hideGroupSpinner()
                        applyDefaultToolbar()
                        setContentTopPadding(0)
                        setTitleText("")
                        hideRefreshImage()

                        // Turns auto tracking on once the issue fragment exists; the cast requires
                        // it to be a BaseFragment.
                        supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG)?.let { fragment ->
                            (fragment as BaseFragment).setAutoTrack(true)
                        }
                    }
                    // The fixed title is replaced by onTitleChanged with the web page's title
                    // while this tab stays selected.
                    CommonWebViewFragment.TAG -> {
                        hideIssueRecordViews()
                        hideGroupSpinner()
                        hideSyncAllView()
                        applyDefaultToolbar()
                        setContentTopPadding(0)
                        setTitleText(getString(R.string.statistics))
                        showRefreshImage()
                    }
                    // The guide book hides the action bar and pads the content by the action bar
                    // height instead.
                    GuideBookFragment.TAG -> {
                        hideIssueRecordViews()
                        hideGroupSpinner()
                        hideSyncAllView()
                        applyGuideBookToolbar()
                        setContentTopPadding(ActionbarUtils.getActionbarSize(this@MainActivity))
                        setTitleText("")
                        hideRefreshImage()
                    }
                    SettingListFragment.FRAGMENT_TAG, SettingList4CombineFragment.TAG -> {
                        hideIssueRecordViews()
                        hideGroupSpinner()
                        hideSyncAllView()
                        applyDefaultToolbar()
                        setContentTopPadding(0)
                        setTitleText(getString(R.string.setting))
                        hideRefreshImage()
                    }
                }
            }
        }
        // The fourth indicator's visibility is set now and again on every onRefresh.
        updateSyncTabVisibility()
        // Shows the sync-all showcase, which needs syncAllView already added to the toolbar.
        onReset()

        // The anonymous subclass supplies each row's label; every item given to the spinner must
        // be a ProjectSection or the cast throws.
        mGroupSpinner =
            object : SingleGroupSpinner<ProjectSection>(this@MainActivity) {
                override fun getItemText(model: MultiItemEntity): String {
                    return (model as ProjectSection).name
                }
            }
        mGroupSpinner.run {
            // Starts empty; loadProjectAndTeam later replaces the data with sections built from
            // the loaded projects.
            setAdapter(ProjectSectionAdapter(ArrayList()))
            // Padding is in raw pixels, not dp.
            setPadding(0, 20, 0, 20)
            setOnOperationSpinnerListener(object :
                SingleGroupSpinner.OnSpinnerOperationListener {
                override fun onSpinnerExpanded() {
                    mGroupSpinner.showPopup()
                }

                // Every row selection goes through changeProject, which ignores a reselection of
                // the project already applied.
                override fun onItemSelected(model: Any) {
                    val item = model as ProjectSection
                    val project = item.project
                    changeProject(project)
                }
            })
        }
        // Shows the select-project placeholder until projects are loaded.
        resetSpinner()
        val lp2 = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.LEFT
        )
        lp2.rightMargin = DensityUtils.dp2px(this, 16.0F)
        toolbar.addView(mGroupSpinner, lp2)
        // Reloads the statistics page; does nothing if the fragment or its web view does not exist
        // yet.
        refreshImageView.setOnClickListener {
            getCommonWebViewFragment()?.let {
                it.getWebView()?.reload()
            }
        }
        val lp3 = Toolbar.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.RIGHT
        )
        lp3.rightMargin = resources.getDimensionPixelSize(PublicR.dimen.base_common_gap_16)
        // Hidden before being added so it never shows until the statistics tab is chosen.
        hideRefreshImage()
        toolbar.addView(refreshImageView, lp3)
        // Hides the statistics tab indicator until the presenter calls showEmpty.
        showLoading()
        // Posting runs the load after onCreate has returned, so mPresenter.refreshData, called at
        // the end of onCreate, runs before loadProjectAndTeam.
        toolbar.post {
            loadProjectAndTeam()
            if (isAutoJumpToTodoIssue) {
                // A second post runs the switch to the issue tab after the current work; the tab
                // host itself is then set to GONE.
                binding?.tabHost?.post {
                    binding?.tabHost?.setCurrentTabByTag(ProjectIssueListFragment.TAG)
                    binding?.tabHost?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * projectChanged is set before the projects are loaded. Once the intent has carried a project
     * id or a team id, later calls from onRefresh return here without reloading, even if no
     * projects were found. refreshUi clears the flag first so that it always reloads.
     */
    fun loadProjectAndTeam() {
        if (projectChanged) {
            return
        }

        val invalidLong = DefaultValues.LONG_INVALID_NUMBER
        val newProjectId = intent.getLongExtra("PROJECT_ID", invalidLong)
        val newTeamId = intent.getLongExtra("TEAM_ID", invalidLong)
        val projectChangedFlag = newProjectId != invalidLong
        val teamChangedFlag = newTeamId != invalidLong
        projectChanged = projectChangedFlag || teamChangedFlag
        // The raw extras are passed on, with LONG_INVALID_NUMBER meaning the value was not given.
        val projects = mPresenter.loadProjects(newTeamId, newProjectId)
        // With no projects, the saved ids are cleared and the no-project text shown; the spinner
        // data is left as it was.
        if (ListUtil.isEmpty(projects)) {
            showNoProjectState(true)
            return
        }
        mGroupSpinner.setData(ProjectSectionHelper.getInstance().buildSections(projects, mPresenter.getProjects()))
        // Both extras given: the requested project must be known to the presenter, since the
        // non-null assertion throws otherwise.
        if (teamChangedFlag && projectChangedFlag) {
            val project = mPresenter.getProject(newProjectId)!!
            setSpinnerProject(project)
        } else if (teamChangedFlag && !projectChangedFlag) {
            if (projects.size == 1) {
                setSpinnerProject(projects[0])
            } else {
                showNoProjectState(false)
            }
        } else if (!teamChangedFlag && !projectChangedFlag) {
            val savedProjectId = UserSettingCache.getInstance().savedProjectId
            if (savedProjectId != null && savedProjectId != DefaultValues.LONG_INVALID_NUMBER) {
                val project = mPresenter.getProject(savedProjectId)
                setSpinnerProject(project)
            } else if (projects.size == 1) {
                setSpinnerProject(projects[0])
            } else {
                showNoProjectState(false)
            }
        }
    }

    /**
     * Takes a nullable project so lookup results can be passed straight in; null leaves the
     * spinner unchanged.
     */
    private fun setSpinnerProject(project: Project?) {
        if (project != null) {
            mGroupSpinner.setSelectedItem(ProjectSection(project))
        }
    }

    /**
     * Both cached ids become LONG_INVALID_NUMBER and the task lists are emptied; noProject only
     * picks which prompt the spinner shows.
     */
    private fun showNoProjectState(noProject: Boolean) {
        UserSettingCache.getInstance().saveProjectId(DefaultValues.LONG_INVALID_NUMBER)
        UserSettingCache.getInstance().saveTeamId(DefaultValues.LONG_INVALID_NUMBER)
        getTaskListFragment()?.clearLists()
        if (noProject) {
            mGroupSpinner.setSpinnerText(getString(R.string.no_project))
        } else {
            mGroupSpinner.setSpinnerText(getString(R.string.select_project))
        }
    }

    /**
     * Checked in order: no spinner items gives a toast, no saved project opens the picker,
     * otherwise the task list fragment runs the sync.
     */
    private fun trySyncAll() {
        when {
            mGroupSpinner.itemCount <= 0 -> {
                ToastUtils.showToast(this, getString(R.string.not_join_project))
            }
            UserSettingCache.getInstance().savedProjectId == null -> {
                mGroupSpinner.showPopup()
            }
            else -> getTaskListFragment()?.syncAll()
        }
    }

    private fun isCommonWebTabSelected(): Boolean {
        return CommonWebViewFragment.TAG == binding?.tabHost?.currentTabTag
    }

    private fun resetSpinner() {
        mGroupSpinner.setData(ArrayList<ProjectSection>())
        mGroupSpinner.setSpinnerText(getString(R.string.select_project))
    }

    /**
     * Records the request and switches at once only if the statistics tab is already visible;
     * otherwise showEmpty switches when the tab appears.
     */
    fun setCommonTabVisible(isShow: Boolean) {
        commonTabSelectedFlag = isShow
        if (isShow && commonWebTabVisible) {
            binding?.tabHost?.setCurrentTabByTag(CommonWebViewFragment.TAG)
        }
    }

    /**
     * Passes the result on to the fragment of the current tab, found by its tag; nothing happens
     * if there is none.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag(binding?.tabHost?.currentTabTag)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A fragment under the issue-record tag that implements BackPressedListener gets the first
     * chance; only if it does not consume the press does the module exit and the activity close.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentByTag(getString(R.string.building_fragment_issue_record))
        if (fragment != null && fragment is BaseFragment.BackPressedListener) {
            val baseFragment = fragment
            if (baseFragment.onBackPressed()) {
                return
            }
        }

        ModuleHelper.moduleOut(this, projectId)
        super.onBackPressed()
    }

    /**
     * The binding comes first for setContentView and the tab host; the presenter is created before
     * initViews because code run from there, including the posted load, uses mPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainTabBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        ModuleHelper.initSyncConfig()
        mPresenter = MainPresenter(this, this)

        initViews()
        mPresenter.refreshData()
    }

    override fun onDestroy() {
        // The presenter is closed before the activity's own teardown.
        mPresenter.onDone()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onStop() {
        super.onStop()
        mPresenter.showEmptyView()
    }

    /**
     * Web page titles are applied only while the statistics tab is current, so other tabs keep
     * their own titles.
     */
    override fun onTitleChanged(title: String?) {
        if (isCommonWebTabSelected()) {
            setTitleText(title)
        }
    }

    /**
     * min is shown as progress and max as the total.
     */
    override fun onRangeChanged(min: Int, max: Int) {
        updateSyncProgress(min, max)
    }

    override fun onStatisticsClosed() {
    }

    override fun onPageSelected(position: Int) {
        mPresenter.showTaskCount(position)
    }

    override fun startSync() {
        trySyncAll()
    }

    /**
     * loadProjectAndTeam returns early here once an intent extra has set projectChanged.
     */
    override fun onRefresh() {
        getIssueListFragment()?.reloadFilterAndIssues()
        loadProjectAndTeam()
        onPageSelected(2)
        updateSyncTabVisibility()
    }

    override fun onSettingsOpened() {
    }

    /**
     * Clearing projectId and projectChanged first lets the load run again and reapply even the
     * same project.
     */
    override fun refreshUi() {
        resetSpinner()
        projectId = null
        projectChanged = false
        loadProjectAndTeam()
    }

    override fun isActive(): Boolean {
        return resumed
    }

    /**
     * 显示进度条
     * @param progress 进度
     * @param totalNum 总量
     */
    private fun updateSyncProgress(progress: Int, totalNum: Int) {
        // Hides the sync text and shows the progress group. The percent is truncated: progress 3
        // of 8 gives 0.375 times 100, which is 37.5, shown as 37%.
        syncAllView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.VISIBLE
        val tvSyncAll = syncAllView.findViewById<TextView>(R.id.tv_sync_all)
        tvSyncAll.visibility = View.GONE
        val syncProgressBar = syncAllView.findViewById<CircleProgressBar>(R.id.cpb_progress)
        syncProgressBar.progress = progress
        syncProgressBar.max = totalNum
        val percent = ((progress / totalNum.toFloat()) * 100).toInt()
        syncAllView.findViewById<TextView>(R.id.tv_sync_progress).text = "$percent%"
    }

    /**
     * 隐藏进度条并显示同步按钮文字
     * @param text 显示的文字
     */
    override fun showError(text: String) {
        // Reverses updateSyncProgress: the progress group goes away and the button text returns
        // with the given text.
        syncAllView.findViewById<LinearLayout>(R.id.ll_progress).visibility = View.GONE
        val tvSyncAll = syncAllView.findViewById<TextView>(R.id.tv_sync_all)
        tvSyncAll.visibility = View.VISIBLE
        tvSyncAll.text = text
    }

    override fun showLoading() {
        // Index 2 is the statistics indicator; with commonWebTabVisible false, setCommonTabVisible
        // only records the request.
        binding?.tabHost?.tabWidget?.getChildAt(2)?.visibility = View.GONE
        commonWebTabVisible = false
    }

    /**
     * 在同步按钮上显示提示图标
     */
    override fun showContent() {
        if (syncHintShown) {
            return
        }
        runOnUiThread {
            // setCompoundDrawables draws nothing unless bounds are set, hence the 20 by 20 pixel
            // bounds; the padding is 10 pixels.
            val drawable = resources.getDrawable(R.drawable.ic_sync_hint)
            drawable.setBounds(0, 0, 20, 20)
            mTvSync.setCompoundDrawables(drawable, null, null, null)
            mTvSync.compoundDrawablePadding = 10
            syncHintShown = true
        }
    }

    /**
     * 去掉同步按钮上的提示图标
     */
    override fun hideLoading() {
        if (!syncHintShown) {
            return
        }
        runOnUiThread {
            mTvSync.setCompoundDrawables(null, null, null, null)
            syncHintShown = false
        }
    }

    override fun showEmpty() {
        // Shows the statistics indicator and, if setCommonTabVisible asked for it earlier,
        // switches to that tab.
        binding?.tabHost?.tabWidget?.getChildAt(2)?.visibility = View.VISIBLE
        commonWebTabVisible = true
        if (commonTabSelectedFlag) {
            binding?.tabHost?.setCurrentTabByTag(CommonWebViewFragment.TAG)
        }
    }

    /**
     * 显示或隐藏第4个Tab
     */
    private fun updateSyncTabVisibility() {
        // Hidden inside the combined app or when the project setting does not show the manual;
        // getChildAt returns null when there are fewer indicators, and the safe calls then do
        // nothing.
        if (CombineAppHelper.isInCombineApp(this) || !ProjSettingHelper.getInstance().isManualShownInProject) {
            binding?.tabHost?.tabWidget?.getChildAt(3)?.visibility = View.GONE
        } else {
            binding?.tabHost?.tabWidget?.getChildAt(3)?.visibility = View.VISIBLE
        }
    }

    /**
     * 显示问题记录标题、搜索按钮
     */
    private fun showIssueRecordViews() {
        // Both toolbar views are built and added once, then only their visibility changes on later
        // calls.
        if (issueRecordView == null) {
            issueRecordView = TextView(this).apply {
                text = resources.getString(R.string.building_issue_record)
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.base_text_size_16)
                )
                setTextColor(resources.getColor(R.color.base_toolbar_text))
            }
            val lp = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            toolbar.addView(issueRecordView, lp)
        }
        // 搜索按钮
        if (searchView == null) {
            searchView = ImageView(this)
            val drawable = DrawableTintUtil.tintByColorRes(
                this,
                R.drawable.ic_search,
                R.color.base_toolbar_icon
            )
            searchView?.setImageDrawable(drawable)
            val lp = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT
            )
            lp.setMargins(0, 0, DensityUtils.dp2px(this, 16.0f), 0)
            searchView?.setOnClickListener {
                getIssueListFragment()?.openSearch()
            }
            toolbar.addView(searchView, lp)
        }
        issueRecordView?.visibility = View.VISIBLE

        // In auto-jump mode the sync button replaces the search icon; otherwise search shows and
        // the sync button is hidden.
        if (isAutoJumpToTodoIssue) {
            showSyncAllView()
            searchView?.visibility = View.GONE
        } else {
            hideSyncAllView()
            searchView?.visibility = View.VISIBLE
        }
    }

    private fun showRefreshImage() {
        refreshImageView.visibility = View.VISIBLE
    }

    private fun showSyncAllView() {
        syncAllView.visibility = View.VISIBLE
    }

    private fun showGroupSpinner() {
        mGroupSpinner.visibility = View.VISIBLE
    }

    /**
     * Tabs other than the guide book show the toolbar with the spinner and sync views.
     */
    private fun applyDefaultToolbar() {
        supportActionBar?.show()
    }

    /**
     * The guide book shows its pages without the toolbar.
     */
    private fun applyGuideBookToolbar() {
        supportActionBar?.hide()
    }

    /**
     * Both ids come from UserSettingCache, which changeProject and showNoProjectState write.
     */
    override fun getProjectId(): Long {
        return UserSettingCache.getInstance().savedProjectId
    }

    override fun getTeamId(): Long {
        return UserSettingCache.getInstance().teamId
    }

    /**
     * Falls back to LONG_INVALID_NUMBER when the team service has no current team.
     */
    override fun getGroupId(): Long {
        return teamService.currentTeam?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    override fun onReset() {

        // The singleUse key makes the showcase appear only the first time for that key; a touch
        // anywhere or on the sync button dismisses it.
        MaterialShowcaseView.Builder(this)
            .setTarget(syncAllView)
            .withRectangleShape()
            .setDismissText(getString(R.string.building_showcase_i_know))
            .setContentText(getString(R.string.building_showcase_click_here_to_sync_all))
            .singleUse(ViewKeyHelper.getSyncAllButtonKey())
            .setDismissOnTouch(true)
            .setDismissOnTargetTouch(true)
            .show()
    }
}
