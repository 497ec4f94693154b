/*
 * Runs the safety main screen: four tabs (safety tasks, inspection tasks, issue list and a
 * statistics web page) with a project spinner, a sync-all button and a scan icon added to the
 * toolbar. onCreate opens a SyncConnection, builds the views and asks the presenter to refresh;
 * the presenter then reports back through the view callbacks such as showLoading, showEmpty,
 * showContent, onRangeChanged and refreshUi. Choosing a project goes through changeProject, which
 * saves the ids in UserSettingCache, pulls both task lists and then starts syncing. The flags
 * tabsEnabled, noTasks and autoSelectTab together decide when the statistics tab is opened
 * automatically. The chosen tab is stored under "safety_select_tab" and restored on start, except
 * for the statistics tab.
 */
package cn.nordalix.building.ui.activity.safety

import com.chad.library.adapter.base.entity.MultiItemEntity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.base2.DefaultValues
import app.base3.TitleActivity
import app.binding.MainTabBinding
import app.building.adapter.ProjectSectionAdapter
import app.building.helper.ProjectSectionHelper
import app.building.helper.UserSettingCache
import app.figure.BuildingHttpService
import app.helper.TaskTypeHelper
import app.helper.ViewKeyHelper
import app.name.CombineNameHelper
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.helper.UrlIdParser
import cn.nordalix.building.biz.helper.ModuleHelper
import cn.nordalix.building.biz.presenter.LoadingView
import cn.nordalix.building.biz.presenter.MainPresenter
import cn.nordalix.building.biz.presenter.ProjectListView
import cn.nordalix.building.biz.vm.SafetyTaskSyncViewModel
import cn.nordalix.building.biz.vm.TaskListViewModel
import cn.nordalix.plan.domain.biz.ProjectSection
import cn.nordalix.building.ui.fragment.ProjectIssueListFragment
import cn.nordalix.building.ui.fragment.safety.SafetyTaskListFragment
import cn.nordalix.building.ui.fragment.safety.TaskListFragment
import cn.nordalix.publicui.ui.fragment.CommonWebViewFragment
import cn.nordalix.widget.TabViewFactory
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.materialshowcaseview.MaterialShowcaseView
import cn.nordalix.widget.progress.CircleProgressBar
import cn.nordalix.widget.spinner.SingleGroupSpinner
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.DrawableTintUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import common.view.StateView
import synccache.SyncPlanCache
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.facade.annotation.Route
import util.DensityUtils
import com.google.zxing.integration.android.IntentIntegrator
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Registered under this ARouter path. It acts as the presenter's view and as the callback of the
 * statistics web fragment; the overrides below serve these interfaces.
 */
@Route(path = "/building/safety/activity/main")
class MainActivity : TitleActivity(),
    StateView,
    LoadingView,
    CommonWebViewFragment.StatisticsFragmentCallback {

    /**
     * Set in onCreate before initViews; every use goes through ?., so calls made before that point
     * do nothing.
     */
    private var binding: MainTabBinding? = null
    /**
     * Typed as the view-side interface but always assigned a MainPresenter in onCreate; onStop and
     * onDestroy assume it is already set.
     */
    lateinit var presenter: ProjectListView
    /**
     * Toolbar widgets created in initViews; the callbacks that touch them (updateSyncProgress,
     * showError, showContent, hideLoading) must not run before initViews.
     */
    private lateinit var groupSpinner: SingleGroupSpinner<ProjectSection>
    private lateinit var syncAllView: View
    private lateinit var imageScan: ImageView
    private lateinit var tvSync: TextView

    /**
     * Created on the first showIssueRecordView call, so it stays null until the issue tab has been
     * opened once.
     */
    private var issueRecordView: TextView? = null

    /**
     * True while the sync hint drawable is on tvSync. showContent sets it and hideLoading clears
     * it, and each returns early when the flag already matches, so the drawable changes only once
     * per switch.
     */
    private var syncHintShown = false
    /**
     * Id of the last project applied by changeProject, which uses it to skip a repeated choice of
     * the same project; refreshUi resets it to null so that project can be applied again.
     */
    private var projectId: Long? = null
    /**
     * True between onResume and onPause; it is what isActive reports.
     */
    private var resumed = false

    /**
     * Fetched through ARouter when the activity is constructed; only getGroupId reads it.
     */
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java)

    /**
     * Both view models are lazily scoped to this activity, so the same instances are shared by all
     * methods here.
     */
    private val buildingViewModel: TaskListViewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }
    private val safetyViewModel: SafetyTaskSyncViewModel by lazy {
        ViewModelProviders.of(this).get(SafetyTaskSyncViewModel::class.java)
    }

    /**
     * False after showLoading and true after showEmpty. selectStatisticsIfEmpty switches to the
     * statistics tab only while it is true.
     */
    private var tabsEnabled = false
    /**
     * Set by selectStatisticsIfEmpty when the project has neither building nor safety tasks;
     * changeProject sets it back to false after starting the task pull.
     */
    private var noTasks = false
    /**
     * Starts true and is cleared only in initViews when a non-statistics tab was restored, so a
     * project without tasks does not override the tab that was restored.
     */
    private var autoSelectTab = true

    /**
     * Opened in onCreate and closed in onDestroy; also handed to buildingViewModel.startSync and
     * receives the plan steps from startSyncPlan.
     */
    private val syncConnection: SyncConnection = SyncConnection()

    /**
     * Holds the task-pull subscription; clearing it in onDestroy stops its main-thread callback
     * from running afterwards.
     */
    private val disposables = CompositeDisposable()

    /**
     * The order matters: the binding must exist before initViews uses the tab host, and the
     * presenter must exist before initViews posts selectInitialProject and before refreshData is
     * called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MainTabBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        ModuleHelper.initSyncConfig()
        // The listener ignores progress and exceptions and only reacts to state changes.
        syncConnection.connect(this, 1, object : SyncConnection.SyncConnectionListener {
            override fun onProgress(progresses: List<SyncProgress>) {
            }

            override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            }

            override fun onStateChanged(syncState: SyncState) {
                // A state with a count of 0 triggers the mobile-network tip for this activity.
                if (syncState.count == 0) {
                    SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(this@MainActivity)
                }
            }
        })

        presenter = MainPresenter(this, this)
        initViews()
        presenter.refreshData()
    }

    /**
     * The presenter is stopped first; resumePlan with the current mode index is issued while the
     * connection is still open, and then the connection is closed and the pending subscription is
     * dropped.
     */
    override fun onDestroy() {
        presenter.onDone()
        syncConnection.resumePlan(TaskTypeHelper.getModeIndex())
        syncConnection.disconnect(this)
        disposables.clear()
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

    /**
     * Each stop asks the presenter to show its empty view.
     */
    override fun onStop() {
        super.onStop()
        presenter.showEmptyView()
    }

    /**
     * Replaces the "sync all" label with the progress block. The percentage is computed in float
     * and truncated: current 3 and total 8 give 37.5, shown as "37%". With current 0 and total 0
     * the division gives NaN, which toInt turns into "0%".
     */
    private fun updateSyncProgress(current: Int, total: Int) {
        (syncAllView.findViewById<View>(R.id.ll_progress) as LinearLayout).visibility = View.VISIBLE
        syncAllView.findViewById<View>(R.id.tv_sync_all)?.visibility = View.GONE
        val progress = (current.toFloat() / total * 100).toInt()
        (syncAllView.findViewById<View>(R.id.cpb_progress) as CircleProgressBar).apply {
            setProgress(current)
            max = total
        }
        (syncAllView.findViewById<View>(R.id.tv_sync_progress) as TextView).text = "$progress%"
    }

    /**
     * Spinner selection handler; it only forwards the choice to changeProject.
     */
    private fun onProjectSelected(project: Project) {
        changeProject(project)
    }

    /**
     * A null project leaves the spinner unchanged; otherwise the project is wrapped in a
     * ProjectSection and marked as selected.
     */
    private fun setSpinnerProject(project: Project?) {
        project?.let {
            groupSpinner.setSelectedItem(ProjectSection(project))
        }
    }

    /**
     * Clears the saved project and team ids to the invalid sentinel and empties both task
     * fragments before setting the label. A true argument shows the "no project" text, used when
     * no projects were loaded; false shows the "select project" prompt when several projects
     * remain and none is chosen.
     */
    private fun updateSpinnerText(isUserModuleEntered: Boolean) {
        UserSettingCache.getInstance().saveProjectId(DefaultValues.LONG_INVALID_NUMBER)
        UserSettingCache.getInstance().saveTeamId(DefaultValues.LONG_INVALID_NUMBER)

        getTaskListFragment()?.clearList()
        getSafetyTaskListFragment()?.clearTaskLists()

        if (isUserModuleEntered) {
            groupSpinner.setSpinnerText(getString(R.string.no_project))
        } else {
            groupSpinner.setSpinnerText(getString(R.string.select_project))
        }
    }

    /**
     * Click handler of the sync-all view. An empty spinner gives a toast and stops; a null saved
     * project id opens the spinner popup so the user picks one; otherwise the inspection task
     * fragment syncs all of its tasks.
     */
    private fun refreshTaskList() {
        if (groupSpinner.itemCount <= 0) {
            ToastUtils.showToast(this, getString(R.string.not_join_project))
            return
        }
        if (UserSettingCache.getInstance().savedProjectId == null) {
            groupSpinner.showPopup()
        } else {
            getTaskListFragment()?.syncAll()
        }
    }

    /**
     * When online, the building task list and then the safety task list are pulled on an io
     * thread, and the fragments are refreshed and syncing started on the main thread once both
     * have finished. When offline, syncing starts at once and the fragments are filled from local
     * data. In both cases collapseOutOfDate runs straight away, so on the online path it runs
     * before the pull completes.
     */
    private fun applyTaskList(teamId: Long, projectId: Long) {
        if (NetworkUtil.isNetworkConnected(this)) {
            disposables.add(Completable.create { emitter ->
                try {
                    // A CountDownLatch cannot be reset, so each pull gets a new latch of 1. The
                    // callback counts it down and await blocks the io thread until then, which
                    // keeps the two pulls in strict sequence.
                    var latch = CountDownLatch(1)
                    buildingViewModel.pullTaskListOnline(this) { latch.countDown() }
                    latch.await()

                    latch = CountDownLatch(1)
                    safetyViewModel.pullTaskList(teamId, projectId) { latch.countDown() }
                    latch.await()
                    emitter.onComplete()
                } catch (e: InterruptedException) {
                    // An interrupt is reported through tryOnError, which does not throw if the
                    // subscriber is already gone; the error consumer only prints the stack trace.
                    emitter.tryOnError(e)
                }
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Runs only after both pulls have called back.
                        getTaskListFragment()?.refreshList()
                        getSafetyTaskListFragment()?.loadProjectTasks(projectId)
                        selectStatisticsIfEmpty(projectId)

                        // startSyncPlan reads the project id from UserSettingCache, so the ids
                        // must already be saved there, which changeProject does before calling
                        // this method.
                        startSyncPlan()
                        buildingViewModel.startSync(this@MainActivity, syncConnection)
                    }, { it.printStackTrace() }))
        }
        else {
            startSyncPlan()
            buildingViewModel.startSync(this@MainActivity, syncConnection)

            getSafetyTaskListFragment()?.loadProjectTasks(projectId)
            getTaskListFragment()?.refreshList()
            selectStatisticsIfEmpty(projectId)
        }
        getTaskListFragment()?.collapseOutOfDate()
    }

    /**
     * Returns at once when the project equals the one already applied. Otherwise it resumes plan 1
     * in the sync service, asks the presenter for the task count of page 2, saves the new ids,
     * pulls the task lists, reloads the issue list and marks the project in the presenter.
     */
    private fun changeProject(project: Project) {
        if (project.id == projectId) {
            return
        }
        projectId = project.id

        // Runs against the sync service itself, separate from the activity's own syncConnection.
        SyncConnection.runInSyncService(this) { syncService -> syncService.resumePlan(1) }
        onPageSelected(2)
        // The new project and team ids are saved before applyTaskList runs.
        UserSettingCache.getInstance().saveProjectId(project.id)
        UserSettingCache.getInstance().saveTeamId(project.team_id)

        applyTaskList(project.team_id, project.id)

        getIssueListFragment()?.reloadFilterAndIssues()
        noTasks = false

        presenter.setProjectEnabled(projectId!!, false)
    }

    /**
     * Looks the fragment up by its tab tag and returns null when it is missing or of another type;
     * callers use ?. and skip the call in that case. The next two getters follow the same pattern.
     */
    private fun getIssueListFragment(): ProjectIssueListFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG)
        return if (fragment is ProjectIssueListFragment) fragment else null
    }

    private fun getSafetyTaskListFragment(): SafetyTaskListFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(SafetyTaskListFragment.TAG)
        return if (fragment is SafetyTaskListFragment) fragment else null
    }

    private fun getTaskListFragment(): TaskListFragment? {
        val fragment = supportFragmentManager.findFragmentByTag(TaskListFragment.TAG)
        return if (fragment is TaskListFragment) fragment else null
    }

    private fun hideIssueRecordView() {
        issueRecordView?.visibility = View.GONE
    }

    override fun onStatisticsClosed() {
    }

    override fun onSettingsOpened() {
    }

    /**
     * A fragment found under the issue-record tag may consume the back press; only if it does not
     * is the module exit reported with the current projectId, which may be null, before the
     * default back handling.
     */
    override fun onBackPressed() {
        val fragment =
            supportFragmentManager.findFragmentByTag(getString(R.string.building_fragment_issue_record))
        if (fragment is BaseFragment.BackPressedListener && fragment.onBackPressed()) {
            return
        }
        ModuleHelper.moduleOut(this, projectId)

        super.onBackPressed()
    }

    /**
     * IntentIntegrator.parseActivityResult returns null for results that are not its scan, so
     * other results only reach the fragment forwarding at the end.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //二维码
        val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scanResult?.contents != null) {
            try {
                // A null result, a project id at element 2 that differs from the saved one, or any
                // exception while parsing or unwrapping (a missing element or a null id) all end
                // in the same scan-error toast.
                val result: Array<Long>? = UrlIdParser.parseObjectGroupTeamProjectIds(scanResult.contents)
                if (result == null) {
                    //解析错误
                    ToastUtils.showToast(this, resources.getString(R.string.building_safety_scan_error))
                } else if (result[2] == UserSettingCache.getInstance().savedProjectId) {
                    // Elements 0 to 3 are passed on in array order and each is unwrapped with !!.
                    AllRecordListActivity.start(this, result[0]!!, result[1]!!, result[2]!!, result[3]!!)
                } else {
                    ToastUtils.showToast(this, resources.getString(R.string.building_safety_scan_error))
                }
            } catch (e: Exception) {
                ToastUtils.showToast(this, resources.getString(R.string.building_safety_scan_error))
                e.printStackTrace()
            }
        }
        (supportFragmentManager.findFragmentByTag(binding?.tabHost?.currentTabTag))?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Used by the issue and statistics tabs, which show none of the three toolbar controls.
     */
    private fun hideSyncAndSpinner() {
        syncAllView.visibility = View.GONE
        imageScan.visibility = View.GONE
        groupSpinner.visibility = View.GONE
    }

    /**
     * Builds the toolbar controls and the four tabs, wires the tab-change listener, restores the
     * last tab and posts the first project selection. showLoading runs here, so the statistics tab
     * stays hidden until the presenter calls showEmpty.
     */
    private fun initViews() {
        // The back button stays visible only when the screen runs inside the combined app.
        if (!CombineAppHelper.isInCombineApp(this)) {
            hideBackButton()
        }

        setTitleText("")
        // Inflated against the toolbar without attaching, so its layout params resolve, and then
        // added below at the right end.
        syncAllView = LayoutInflater.from(this).inflate(R.layout.layout_sync_all, toolbar, false)
        tvSync = syncAllView.findViewById<View>(R.id.tv_sync_all) as TextView
        syncAllView.setOnClickListener {
            // ClickFilter drops a click that follows too soon after the previous one; the scan
            // icon uses the same guard.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            refreshTaskList()
        }
        // The view sits at the right end of the toolbar.
        toolbar.addView(syncAllView, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT))
        // Stays hidden until the inspection task tab calls showSyncAllView.
        syncAllView.visibility = View.GONE

        // A 20 dp scan icon tinted with the toolbar icon color; tapping it starts a barcode scan
        // whose result arrives in onActivityResult.
        imageScan = ImageView(this)
        imageScan.setImageDrawable(
            DrawableTintUtil.tintByColorRes(
                activity,
                R.mipmap.building_safety_scan,
                R.color.base_toolbar_icon
            )
        )
        imageScan.layoutParams = Toolbar.LayoutParams(
            DensityUtils.dp2px(this, 20.0F),
            DensityUtils.dp2px(this, 20.0F)
        )
        imageScan.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            IntentIntegrator(this)
                .initiateScan()
        }
        // The params passed to addView include a 16 dp right margin.
        val scanLp = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT)
        scanLp.setMargins(0, 0, DensityUtils.dp2px(this, 16.0F), 0)
        toolbar.addView(imageScan, scanLp)

        binding?.tabHost?.let {
            // The tab host is set up before any tab is added; fragments go into realtabcontent and
            // the tab dividers are transparent.
            it.setup(this, supportFragmentManager, R.id.realtabcontent)
            it.tabWidget.dividerDrawable = ColorDrawable(Color.TRANSPARENT)
        }

        // Tabs are added in this order, safety, inspection, issue, statistics, so indexes 0 to 3
        // match tabTitles and getChildAt(3) in showLoading and showEmpty refers to the statistics
        // tab.
        binding?.tabHost?.let {
            val safetyTab =
                it.newTabSpec(SafetyTaskListFragment.TAG).setIndicator(safetyTabView)
            it.addTab(safetyTab, SafetyTaskListFragment::class.java, null)

            val taskTab =
                it.newTabSpec(TaskListFragment.TAG).setIndicator(taskTabView)
            it.addTab(taskTab, TaskListFragment::class.java, null)

            val issueTab =
                it.newTabSpec(ProjectIssueListFragment.TAG).setIndicator(
                    TabViewFactory.inflateMainTabV2(
                        this,
                        R.drawable.safety_ic_tab_issue_selected,
                        tabTitles[2],
                        themeColor,
                        R.drawable.safety_ic_tab_issue_normal
                    )
                )
            val issueArgs = Bundle()
            issueArgs.putBoolean("SHOW_BOTTOM_BAR", false)
            issueArgs.putBoolean("SHOW_WHOLE_AREA_PATH", true)
            it.addTab(issueTab, ProjectIssueListFragment::class.java, issueArgs)

            val statsTab =
                it.newTabSpec(CommonWebViewFragment.className).setIndicator(
                    TabViewFactory.inflateMainTabV2(
                        this,
                        R.drawable.safety_ic_tab_statistics_selected,
                        tabTitles[3],
                        themeColor,
                        R.drawable.safety_ic_tab_statistics_normal
                    )
                )
            val statsArgs = Bundle()
            // The statistics address is the enterprise host, the page path with the session token,
            // the first current task type as cls, and the source. first() throws on an empty list,
            // so at least one current task type is needed.
            val host = CombineNameHelper.getEnterpriseName()
            val webUrl = String.format(
                "/public/app3/buildingqm3/proj/stat.html?token=%1\$s",
                UserSession.getInstance().token
            )
            val taskTypes: List<Int> = TaskTypeHelper.getCurrentTypes()
            // 统计页面地址：主机 + 页面路径 + 第一个隐患类别 + 来源
            statsArgs.putString(
                "COMMON_URL",
                host + webUrl + "&cls=" + taskTypes.first() + "&source=" +
                    BuildingHttpService.getSource() + "%1\$s&no_top_bar=1"
            )

            it.addTab(
                statsTab, CommonWebViewFragment::class.java, statsArgs
            )
        }

        binding?.tabHost?.let {
            // Every branch hides the support action bar and sets the content top padding to 0; the
            // branches differ only in which toolbar controls and title they show. The new tab id
            // is saved after any change, including ids that match no branch.
            it.setOnTabChangedListener { tabId ->
                when (tabId) {
                    SafetyTaskListFragment.TAG -> {
                        hideIssueRecordView()
                        hideSupportActionBar()
                        setContentTopPadding(0)
                        showScanAndSpinner()
                        setTitleText("")
                    }
                    TaskListFragment.TAG -> {
                        hideIssueRecordView()
                        hideSupportActionBar()
                        setContentTopPadding(0)
                        showSyncAllView()
                        setTitleText("")
                    }
                    ProjectIssueListFragment.TAG -> {
                        showIssueRecordView()
                        hideSyncAndSpinner()
                        hideSupportActionBar()
                        setContentTopPadding(0)
                        setTitleText("")
                        // Issue list fragments get auto-tracking switched on each time their tab
                        // is opened.
                        supportFragmentManager.findFragmentByTag(ProjectIssueListFragment.TAG)?.let { fragment ->
                            (fragment as BaseFragment).setAutoTrack(true)
                        }
                    }
                    CommonWebViewFragment.className -> {
                        hideIssueRecordView()
                        hideSupportActionBar()
                        hideSyncAndSpinner()
                        setContentTopPadding(0)
                        setTitleText(getString(R.string.statistics))
                    }
                }
                PreferenceStore.getInstance().putUserString("safety_select_tab", tabId)
            }
        }
        // Runs before the saved tab is restored below, so the sync-all showcase only appears if
        // that view is already visible at this point.
        onReset()

        // Spinner items are drawn with the ProjectSection name; the cast assumes every model in
        // the spinner is a ProjectSection.
        groupSpinner = object : SingleGroupSpinner<ProjectSection>(this@MainActivity) {
            override fun getItemText(model: MultiItemEntity): String {
                return (model as ProjectSection).name
            }
        }
        groupSpinner.setAdapter(ProjectSectionAdapter(ArrayList()))
        groupSpinner.setPadding(0, 20, 0, 20)
        // Expanding the spinner opens its popup, and choosing an item leads to changeProject.
        groupSpinner.setOnOperationSpinnerListener(object : SingleGroupSpinner.OnSpinnerOperationListener {
            override fun onSpinnerExpanded() {
                groupSpinner.showPopup()
            }

            override fun onItemSelected(model: Any) {
                val item = model as ProjectSection
                onProjectSelected(item.project)
            }
        })
        resetGroupSpinner()

        toolbar.addView(groupSpinner, Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT))

        showLoading()

        // With no saved tab the inspection task tab opens and auto-selection stays on. A saved
        // statistics tab is not opened here; selectStatisticsIfEmpty does it once tabs are
        // enabled. Any other saved tab is opened and auto-selection is turned off.
        val savedTab = PreferenceStore.getInstance().getUserString("safety_select_tab")
        if (TextUtils.isEmpty(savedTab)) {
            binding?.tabHost?.setCurrentTabByTag(TaskListFragment.TAG)
        } else if (savedTab != CommonWebViewFragment.className) {
            binding?.tabHost?.setCurrentTabByTag(savedTab)
            autoSelectTab = false
        }

        // Posted on the toolbar, so the first project selection runs on the main thread after 500
        // ms.
        toolbar.postDelayed({ selectInitialProject() }, 500L)
    }

    /**
     * Because && binds tighter than ||, the switch happens when tabs are enabled and either the
     * project has no tasks while auto-selection is on, or the saved tab is statistics. Example:
     * tabsEnabled true, both queries empty and autoSelectTab true opens statistics. If tabsEnabled
     * is still false, showEmpty later repeats only the no-tasks part of this check.
     */
    private fun selectStatisticsIfEmpty(projectId: Long) {
        val buildingTasks = buildingViewModel.queryTasksByProject(projectId)
        val riskTasks = safetyViewModel.queryTasksByProject(projectId)
        noTasks = buildingTasks.isEmpty() && riskTasks.isEmpty()

        val savedTab = PreferenceStore.getInstance().getUserString("safety_select_tab")
        if (tabsEnabled && (noTasks && autoSelectTab || savedTab == CommonWebViewFragment.className)) {
            binding?.tabHost?.setCurrentTabByTag(CommonWebViewFragment.className)
        }
    }

    /**
     * Reads the project from UserSettingCache, and !! throws if none is saved. Locked tasks are
     * removed, the team, project and task list are stored in SyncPlanCache, and only with auto
     * sync enabled are plan steps built and passed to syncConnection.pausePlan.
     */
    private fun startSyncPlan() {
        val projectId = UserSettingCache.getInstance().savedProjectId
        val tasks = buildingViewModel.excludeLockedTasks(buildingViewModel.queryTasksByProject(projectId!!))

        SyncPlanCache.teamId = buildingViewModel.getCurrentTeamId()
        SyncPlanCache.projectId = projectId
        SyncPlanCache.tasks = tasks

        if (SettingManager.getInstance().isAutoSyncEnabled) {
            val steps = buildingViewModel.buildSyncPlan(this, projectId, buildingViewModel.getCurrentTeamId(), tasks)
            syncConnection.pausePlan(steps)
        }
    }

    /**
     * Leaves the spinner with no items, so refreshTaskList then shows the "not joined" toast.
     */
    private fun resetGroupSpinner() {
        groupSpinner.setData(ArrayList<ProjectSection>())
        groupSpinner.setSpinnerText(getString(R.string.select_project))
    }

    /**
     * Indexes 0 to 3 are read for the four tabs, so the array needs at least four entries.
     */
    private val tabTitles: Array<String> by lazy { resources.getStringArray(R.array.building_safety_main_tab_title_array) }
    /**
     * A color resource id, not a color value; it is passed to TabViewFactory along with the tab
     * icons.
     */
    @ColorRes
    private val themeColor: Int = R.color.theme_primary_v2

    /**
     * The title view is created and added centered in the toolbar only once; later calls only make
     * it visible again.
     */
    private fun showIssueRecordView() {
        if (issueRecordView == null) {
            issueRecordView = TextView(this).apply {
                text = resources.getString(R.string.building_issue_record)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.base_text_size_16))
                setTextColor(resources.getColor(R.color.base_toolbar_text))
            }
            toolbar.addView(
                issueRecordView,
                Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
        }
        issueRecordView?.visibility = View.VISIBLE
    }

    /**
     * The safety tab shows the scan icon and the spinner; the sync-all view is hidden.
     */
    private fun showScanAndSpinner() {
        imageScan.visibility = View.VISIBLE
        groupSpinner.visibility = View.VISIBLE
        syncAllView.visibility = View.GONE
    }

    /**
     * The inspection tab shows sync-all and the spinner, but not the scan icon.
     */
    private fun showSyncAllView() {
        syncAllView.visibility = View.VISIBLE
        imageScan.visibility = View.GONE
        groupSpinner.visibility = View.VISIBLE
    }

    /**
     * Lazy, so the same view serves as the tab indicator and as the target of setSafetyTabVisible.
     */
    private val safetyTabView: View by lazy {
        TabViewFactory.inflateMainTabV2(
            this,
            R.drawable.safety_ic_tab_task_selected,
            tabTitles[0],
            themeColor,
            R.drawable.safety_ic_tab_task_normal
        )
    }

    /**
     * Toggles the hint marker on the safety tab indicator.
     */
    fun setSafetyTabVisible(visible: Boolean) {
        TabViewFactory.setHintVisible(safetyTabView, visible)
    }

    private val taskTabView: View by lazy {
        TabViewFactory.inflateMainTabV2(
            this,
            R.drawable.safety_ic_tab_inspect_task_selected,
            tabTitles[1],
            themeColor,
            R.drawable.safety_ic_tab_inspect_task_normal
        )
    }

    /**
     * Toggles the hint marker on the inspection tab indicator.
     */
    fun setTaskTabVisible(visible: Boolean) {
        TabViewFactory.setHintVisible(taskTabView, visible)
    }

    /**
     * Hides the statistics tab (child 3) and blocks automatic switching to it.
     */
    override fun showLoading() {
        binding?.tabHost?.tabWidget?.getChildAt(3)?.visibility = View.GONE
        tabsEnabled = false
    }

    /**
     * Only acts when the hint is shown; the work runs through runOnUiThread, so a background
     * caller can use it.
     */
    override fun hideLoading() {
        if (!syncHintShown) {
            return
        }
        runOnUiThread {
            tvSync.setCompoundDrawables(null, null, null, null)
            syncHintShown = false
        }
    }

    /**
     * Shows the statistics tab again and enables switching; with no tasks and auto-selection on,
     * it opens statistics at once.
     */
    override fun showEmpty() {
        binding?.tabHost?.tabWidget?.getChildAt(3)?.visibility = View.VISIBLE
        tabsEnabled = true
        if (noTasks && autoSelectTab) {
            binding?.tabHost?.setCurrentTabByTag(CommonWebViewFragment.className)
        }
    }

    /**
     * setCompoundDrawables draws with the bounds already set on the drawable, so the hint is sized
     * to 20 by 20 px first and padded 10 px from the text.
     */
    override fun showContent() {
        if (syncHintShown) {
            return
        }
        runOnUiThread {
            resources.getDrawable(R.drawable.ic_sync_hint).apply {
                setBounds(0, 0, 20, 20)
                tvSync.setCompoundDrawables(this, null, null, null)
            }
            tvSync.setCompoundDrawablePadding(10)
            syncHintShown = true
        }
    }

    /**
     * Hides the progress block and puts the message in the place of the "sync all" label.
     */
    override fun showError(message: String) {
        (syncAllView.findViewById<View>(R.id.ll_progress) as LinearLayout).visibility = View.GONE
        (syncAllView.findViewById<View>(R.id.tv_sync_all) as TextView).apply {
            visibility = View.VISIBLE
            text = message
        }
    }

    override fun getTeamId(): Long {
        return UserSettingCache.getInstance().teamId
    }

    override fun getProjectId(): Long {
        return UserSettingCache.getInstance().savedProjectId
    }

    /**
     * Falls back to the invalid sentinel when no current team exists.
     */
    override fun getGroupId(): Long {
        return teamService.currentTeam?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    /**
     * Does nothing once a run has seen a team or project id in the intent, so later calls from
     * onRefresh or refreshUi return early. Both ids given selects that project and throws if the
     * presenter cannot find it. A team alone selects its only project or prompts. Neither given
     * uses the saved project, else the only project, else a prompt. A project without a team fills
     * the spinner but selects nothing.
     */
    fun selectInitialProject() {
        if (projectOrTeamChanged) {
            return
        }
        val projectId = intent.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
        val teamId = intent.getLongExtra("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER)
        val isProjectSpecified = projectId != DefaultValues.LONG_INVALID_NUMBER
        val isTeamSpecified = teamId != DefaultValues.LONG_INVALID_NUMBER
        projectOrTeamChanged = isTeamSpecified || isProjectSpecified

        // Absent ids are passed as the invalid sentinel; an empty result shows "no project" and
        // clears the saved ids.
        val projects = presenter.loadProjects(teamId, projectId)
        if (ListUtil.isEmpty(projects)) {
            updateSpinnerText(true)
            return
        }

        val sections = ProjectSectionHelper.getInstance().buildSections(projects, presenter.getProjects())
        groupSpinner.setData(sections)

        if (isTeamSpecified && isProjectSpecified) {
            setSpinnerProject(presenter.getProject(projectId)!!)
        } else if (isTeamSpecified && !isProjectSpecified) {
            if (projects.size == 1) {
                setSpinnerProject(projects[0])
            } else {
                updateSpinnerText(false)
            }
        } else if (!isTeamSpecified && !isProjectSpecified) {
            val savedProjectId: Long? = UserSettingCache.getInstance().savedProjectId

            // The saved id is used only when it is neither null nor the sentinel.
            if (savedProjectId != null && savedProjectId != DefaultValues.LONG_INVALID_NUMBER) {
                setSpinnerProject(presenter.getProject(savedProjectId))
            } else if (projects.size == 1) {
                setSpinnerProject(projects[0])
            } else {
                updateSpinnerText(false)
            }
        }
    }

    /**
     * Reloads the issue list, repeats the project selection and asks the presenter for the task
     * count of page 2.
     */
    override fun onRefresh() {
        getIssueListFragment()?.reloadFilterAndIssues()
        selectInitialProject()
        onPageSelected(2)
    }

    override fun onPageSelected(index: Int) {
        presenter.showTaskCount(index)
    }

    /**
     * Reports whether the activity is between onResume and onPause.
     */
    override fun isActive() = resumed

    /**
     * Progress updates from the presenter go straight to the sync-all view.
     */
    override fun onRangeChanged(current: Int, total: Int) {
        updateSyncProgress(current, total)
    }

    /**
     * singleUse keys the showcase by the sync-all key, so it is shown once for that key, and only
     * while the sync-all view is visible.
     */
    override fun onReset() {
        if (syncAllView.visibility == View.VISIBLE) {
            MaterialShowcaseView.Builder(this)
                    .setTarget(syncAllView)
                    .withRectangleShape()
                    .setDismissText(getString(R.string.building_showcase_i_know))
                    .setContentText(getString(R.string.building_showcase_click_here_to_sync_all))
                    .singleUse(ViewKeyHelper.getSyncAllButtonKey())
                    .setDismissOnTouch(true).setDismissOnTargetTouch(true).show()
        }
    }

    /**
     * Clearing projectId lets the next changeProject apply even the same project again after the
     * spinner is rebuilt.
     */
    override fun refreshUi() {
        resetGroupSpinner()
        projectId = null
        selectInitialProject()
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Set in selectInitialProject when the intent carried a team or project id; once true, later
     * selection calls return early.
     */
    private var projectOrTeamChanged = false
}
