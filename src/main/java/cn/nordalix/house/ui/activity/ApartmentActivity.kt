/*
 * Hosts the screen for one area of an inspection task, showing tabbed fragments for plan, issue
 * list, check items and an optional must-check tab, with spinners and a filter panel that narrow
 * the issues shown. The spinners and filter panel all write into one shared IssueFilterCondition.
 * Fragments and spinners read a derived copy of it through buildFilterCondition, and each
 * selection marks the other spinners as stale before refreshing the visible page. A SyncConnection
 * is bound between onStart and onStop to show upload progress and errors, and it can chain a
 * finished sync into opening the inspection report. Back navigation passes through a fixed series
 * of checks: filter panel, fragment, receive dialog and unsaved-changes dialog. The last step
 * removes the area's report through deleteEmptyReport.
 */
package cn.nordalix.house.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.SparseIntArray
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import app.base3.TitleActivity
import callback.DialogCallback
import app.issue.sync.ModuleCodeMapper
import cn.nordalix.bizbase.util.showDialogAllowingStateLoss
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.entity.biz.BasicStatusItemEntity
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.house.R
import cn.nordalix.house.biz.helper.HouseRouteHelper
import cn.nordalix.house.biz.helper.IssueFilterHelper
import cn.nordalix.house.biz.helper.RepossessionTipHelper
import cn.nordalix.house.biz.viewmodel.ApartmentViewModel
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.domain.config.IssueFilterViewConfig
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.house.ui.fragment.BaseIssueListFragment
import cn.nordalix.house.ui.fragment.CategoryNecessaryFragment
import cn.nordalix.house.ui.fragment.CheckItemListFragment
import cn.nordalix.house.ui.fragment.IssueBottomSheetDialogFragment
import cn.nordalix.house.ui.fragment.PlanCheckFragment
import cn.nordalix.house.ui.fragment.ReportCheckFragment
import cn.nordalix.house.ui.fragment.TaskIssueListFragment
import cn.nordalix.house.widget.IssueStatusSpinner
import cn.nordalix.house.widget.filter.IssueFilterView
import cn.nordalix.publicui.ui.spinner.SelectAreaSpinner
import cn.nordalix.publicui.ui.spinner.SelectCategorySpinner
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.filter.BaseConditionFilterView
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.progress.CircleProgressBar
import cn.nordalix.widget.spinner.BaseSimpleStatusSpinner
import cn.nordalix.widget.spinner.BaseStatusSpinner
import cn.nordalix.widget.spinner.ToolbarMenuSpinner

import com.google.android.material.appbar.AppBarLayout

import app.base2.DefaultValues
import house.categorylog.HouseTaskService
import house.categorylog.NecessaryLogManager
import house.categorylog.Refreshable
import app.db.UserDatabase
import house.binding.ActivityApartmentBinding
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import util.DensityUtils
import app.exception.BizExceptions
import app.listener2.ListConsumer
import app.house.helper.HouseReportManager
import app.house.helper.IssueDataHelper
import app.tabs.TitledFragmentPagerAdapter
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession

import java.util.ArrayList

/**
 * Besides being a TitleActivity, it receives item lists as a ListConsumer and is told when the
 * issue bottom sheet closes. Fragments reach back into it through the public getFilterCondition,
 * refreshReportStatus, refreshCurrentPage and setAddIssueVisibility.
 */
class ApartmentActivity : TitleActivity(), ListConsumer, Refreshable, IssueBottomSheetDialogFragment.OnDismissListener {
    /**
     * Holds the task and area loaded by loadTaskAndArea. Almost every member reads viewModel.task
     * or viewModel.area, so nothing that uses them may run before initData has called
     * loadTaskAndArea.
     */
    private val viewModel: ApartmentViewModel
        by lazy { ViewModelProviders.of(this).get(ApartmentViewModel::class.java) }
    /**
     * Bound in onStart and released in onStop. Progress, errors and state changes arrive through
     * SyncListener only while the activity is started.
     */
    private val syncConnection: SyncConnection = SyncConnection()
    /**
     * The single mutable filter state for this screen. It is rebuilt by createBaseCondition in
     * initData and changeArea, which drops every spinner selection, and is then narrowed in place
     * by the status, area and category listeners.
     */
    private var filterCondition: IssueFilterCondition = IssueFilterCondition()
    // 选人类型：1检查人、2整改人、3整改跟进人
    private var userFilterType: Int = 2
    private val issueTypeEntityList: ArrayList<BasicStatusItemEntity> by lazy {
        arrayListOf(
                BasicStatusItemEntity("", resources.getString(R.string.house_all_issue)),
                BasicStatusItemEntity("TODO_ISSUE", resources.getString(R.string.house_mine_todo))
        )
    }
    /**
     * Cleared and refilled by updateStatusList whenever the view model publishes new status
     * counts.
     */
    private val statusEntities = ArrayList<BasicStatusItemEntity>()

    private lateinit var viewBinding: ActivityApartmentBinding

    private lateinit var progressBar: CircleProgressBar
    private lateinit var ivSync: ImageView
    private lateinit var ivHint: ImageView
    private lateinit var tvReport: TextView
    /**
     * These menu flags are assigned in initPages and read by setupToolbarMenu and
     * buildToolbarMenuItems. For that reason initData calls initPages before setupToolbarMenu.
     */
    private var measureEnabled = false
    private var measureHouseHoldEnabled = false // 分户数据录入
    private var quickReportEnabled = false
    private var care: Boolean = false
    /**
     * Created on the first tap on the filter button and null until then, so every other use goes
     * through a safe call.
     */
    private var issueFilterView: IssueFilterView? = null
    /**
     * Read from the launching intent in initData. changeArea later overwrites its areaId, so
     * report lookups and web pages follow the area that is currently shown.
     */
    private lateinit var taskInfoBO: TaskInfoBO
    private lateinit var adapter: TitledFragmentPagerAdapter
    lateinit var presenter: HouseTaskService
    private var reportEnabled = false
    /**
     * This flag and isRepairerChanged are set to true from onActivityResult. Together they let
     * isReceiveDialogNeeded show the receive prompt on back.
     */
    private var isIssueUpdated = false
    private var isRepairerChanged = false
    /**
     * True while a sync was started on the way to opening the inspection report. onSyncFinished
     * then opens the report and clears the flag. A missing network in startSync clears it as well.
     */
    private var syncPending: Boolean = false

    override fun isPageStatsDisabled(): Boolean = true

    override fun refresh() {

    }

    /**
     * Handles this screen's own request codes first and then forwards the same result to every
     * attached fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Code 20 comes back from an unshown screen. Only result 10 counts as a change, and
            // the flag it sets is read later by isReceiveDialogNeeded.
            20 -> {
                if (resultCode == 10) {
                    isRepairerChanged = true
                }
            }
            // The user selectors return their picks as one string. userFilterType, set when the
            // selector was opened, tells the filter view whether the string is for checkers,
            // repairers or followers.
            104 -> {
                val userIdsStr = data?.getStringExtra("USER_IDS")
                userIdsStr?.let {
                    issueFilterView?.refreshUserFilter(it, userFilterType)
                }
            }
            106 -> {
                when (resultCode) {
                    // Request 106 is the code onAddIssueClick launches with. Result 116 carries an
                    // area to switch to. A missing extra falls back to LONG_INVALID_NUMBER, which
                    // skips the switch.
                    116 -> {
                        val areaId = data?.getLongExtra("AREA_ID", DefaultValues.LONG_INVALID_NUMBER)
                                ?: DefaultValues.LONG_INVALID_NUMBER
                        if (areaId != DefaultValues.LONG_INVALID_NUMBER) {
                            changeArea(areaId)
                        }
                    }
                    10, 11, 12 -> isIssueUpdated = true
                }
            }
        }

        // The loop runs for every request code, including the ones handled above, so fragments
        // that launched their own screens still receive their results.
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The result carrying the current area id is set before any of the checks below. The caller
     * therefore gets it even when a check consumes the press and the activity stays open.
     */
    override fun onBackPressed() {
        val data = Intent()
        val resultBundle = Bundle()
        resultBundle.putLong("AREA_ID", viewModel.area.id)
        data.putExtras(resultBundle)
        setResult(Activity.RESULT_OK, data)

        // An open filter panel is closed first, and that alone consumes the press.
        if (issueFilterView?.hideIfShowing() == true) {
            return
        }

        val presenter = adapter.getPrimaryFragment()
        if (presenter != null && presenter is BaseFragment.BackPressedListener) {
            if (presenter.onBackPressed()) {
                return
            }
        }

        // When the receive prompt is shown, the press is consumed, and the dialog's OK button
        // finishes the activity.
        if (isReceiveDialogNeeded()) {
            return
        }

        // 有变更提示退出
        if (adapter.count > 1) {
            // This is a safe cast of tab index 1. If that tab is not a ReportCheckFragment, the
            // cast yields null, the unsaved-changes check is skipped, and back proceeds.
            val planCheckFragment = adapter.getItem(1) as? ReportCheckFragment
            if (planCheckFragment?.hasChanges() == true) {
                AlertDialog.Builder(this@ApartmentActivity)
                        .setMessage(R.string.house_back_not_save_data)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok) { dialog, _ -> onBackDialogConfirm(dialog) }
                        .show()
                return
            }

        }

        // Reached only when no earlier step consumed the press. The same call runs in
        // onBackDialogConfirm, so both exit paths tidy the report the same way.
        HouseReportManager.getInstance().deleteEmptyReport(taskInfoBO.taskId, taskInfoBO.areaId)

        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActivityApartmentBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // All loading, tab setup and toolbar wiring happen inside initData, which may finish the
        // activity early if the area does not exist.
        initData()
    }

    /**
     * Called when the issue bottom sheet closes. Every attached PlanCheckFragment is told through
     * onDismiss2, whether or not it is the visible tab.
     */
    override fun onDismiss() {
        val fragments = supportFragmentManager.fragments

        for (fragment in fragments) {
            if (fragment is PlanCheckFragment) {
                fragment.onDismiss2()
            }
        }
    }

    /**
     * Runs on every return to the screen. It redraws the report badge and marks all three spinners
     * stale, so their next opening reloads data that may have changed elsewhere.
     */
    override fun onResume() {
        super.onResume()

        refreshReportStatus()
        refreshAll()
    }

    override fun onStart() {
        super.onStart()

        // Channel 0 is used here and again in checkSyncingState's isSyncing(0). Both calls must
        // use the same key.
        syncConnection.connect(this, 0, SyncListener(), {})

        // Runs after connecting. A progress bar left visible from a sync that ended while the
        // activity was stopped is reset here.
        checkSyncingState()
    }

    override fun onStop() {
        super.onStop()

        syncConnection.disconnect(this)
    }

    override fun onClick(v: View) {
        super.onClick(v)

        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    private fun initData() {
        // The TASK_INFO extra must be present and of this type, because a null or foreign value
        // fails the non-null cast and crashes the launch.
        taskInfoBO = intent.getSerializableExtra("TASK_INFO") as TaskInfoBO
        val taskId = taskInfoBO.taskId
        val areaId = taskInfoBO.areaId
        val roleTypeList = taskInfoBO.roleTypeList

        // 检查areaId是否合法.
        val areaService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService
        // An area id with no stored area stops setup right here. The toast is shown, the activity
        // finishes, and none of the later steps run.
        if (areaService.getArea(areaId) == null) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }

        viewModel.loadTaskAndArea(taskId, areaId, roleTypeList)
        // This is built after loadTaskAndArea because it copies project, task and area ids from
        // the loaded view model.
        filterCondition = createBaseCondition()

        // initPages reads check items through presenter, so it must be assigned before initPages
        // runs.
        presenter = NecessaryLogManager(this)

        // Publishes a map from status code to issue count. A null value is ignored, and any other
        // value is rebuilt into the status spinner's entries.
        viewModel.enableStatusLiveData.observe(this) { statusList ->
            statusList?.let {
                @Suppress("UNCHECKED_CAST")
                updateStatusList(statusList as Map<Int, Int>)
            }
        }

        initPages()

        setupToolbarMenu()
    }

    private fun setupToolbarMenu() {
        // Inflates the sync and report controls and attaches them at the right end of the toolbar.
        // The view references taken here are used by the sync methods and the menu listener.
        val view = layoutInflater.inflate(R.layout.house_layout_apartment_fun, null)
        val layoutParams = Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.RIGHT
        )
        toolbar.addView(view, layoutParams)

        progressBar = view.findViewById(R.id.cpb_progress)
        // progressBar, ivSync, ivHint and tvReport are lateinit. They exist only after this method
        // runs, and the sync callbacks assume they do.
        progressBar.pauseable = false
        ivSync = view.findViewById(R.id.iv_sync)
        ivHint = view.findViewById(R.id.iv_hint)
        ivSync.setOnClickListener { onSyncClick(it) }
        tvReport = view.findViewById(R.id.tv_report)
        val tvReportType = findViewById<TextView>(R.id.tv_report_type)
        tvReport.setOnClickListener { onReportClick(it) }
        tvReportType.setOnClickListener { onMoreClick(tvReportType, it) }

        // 没有更多菜单项时只显示验房报告入口
        if (!quickReportEnabled && !measureEnabled && !measureHouseHoldEnabled) {
            tvReportType.visibility = View.GONE
            tvReport.visibility = if (reportEnabled) View.VISIBLE else View.GONE
        } else {
            tvReportType.visibility = View.VISIBLE
            tvReport.visibility = View.GONE
        }

        // setCompoundDrawables draws nothing without bounds, so both icons get bounds equal to
        // their intrinsic minimum size before one is chosen.
        val measureDrawable: Drawable? = resources.getDrawable(R.mipmap.house_ic_measure_type)
        measureDrawable?.setBounds(0, 0, measureDrawable.minimumWidth, measureDrawable.minimumHeight)
        val reportDrawable: Drawable? = resources.getDrawable(R.mipmap.house_ic_report_type)
        reportDrawable?.setBounds(0, 0, reportDrawable.minimumWidth, reportDrawable.minimumHeight)
        // The household-measure icon is shown when measureHouseHoldEnabled is set, and the report
        // icon otherwise.
        tvReportType.setCompoundDrawables(if (!measureHouseHoldEnabled) reportDrawable else measureDrawable, null, null, null)

        // The quick report strip below the toolbar follows reportEnabled only. Its detail button
        // goes to onQuickReportClick.
        viewBinding.layoutReport.root.visibility = if (!reportEnabled) View.GONE else View.VISIBLE
        viewBinding.layoutReport.btnDetail.setOnClickListener { onQuickReportClick(it) }
    }

    /**
     * Creates the filter view only once, but binds it again on every call. Reopening the panel
     * after an area change therefore shows the current filterCondition and role types.
     */
    private fun initFilterView() {
        if (issueFilterView == null) {
            val projectId = viewModel.task.project_id
            val taskId: Long? = viewModel.task.task_id
            val activity = this
            issueFilterView = IssueFilterView(this, supportFragmentManager).apply {
                setRepairerResultListener { openRepairerSelector() }
                setRepairerFollowersResultListener { openFollowerSelector(projectId) }
                setCheckerResultListener { openCheckerSelector(projectId, taskId) }
                setFilterViewChangeListener(
                        object : BaseConditionFilterView.ConditionFilterListener {
                            // An unchanged filter does nothing. A changed one marks every spinner
                            // stale and reloads the visible tab.
                            override fun onFilterChanged(changed: Boolean) {
                                if (changed) {
                                    refreshAll()
                                    refreshCurrentPage()
                                }
                            }
                        }
                )

                // On tablets the panel height is fitted to the app content area. On phones the
                // panel's own default is kept.
                if (DensityUtils.isPad(activity)) {
                    setFilterViewHeight(DensityUtils.getAppContentRect(activity))
                }
            }

        }

        val config = createFilterViewConfig()
        issueFilterView?.bind(filterCondition, config, viewModel.roleTypes)

    }


    /**
     * The selector opens with the checker ids already in the filter. userFilterType is set to 1 so
     * the result handled under request 104 goes back to the checker row.
     */
    private fun openCheckerSelector(projectId: Long, taskId: Long?) {
        val userIdsStr = issueFilterView?.checkerUserIdsStr ?: ""
        val title = getString(R.string.building_select_checker)
        HouseRouteHelper.openCheckerSelector(
            this, projectId, taskId,
            true, title, userIdsStr
        )
        userFilterType = 1
    }

    private fun openRepairerSelector() {
        // Repeated taps inside the click filter's window are dropped, so two selectors cannot be
        // stacked.
        if (ClickFilter.isFastClick()) {
            return
        }

        val projectId = viewModel.task.project_id
        val taskId: Long? = viewModel.task.task_id
        val userIdsStr = issueFilterView?.userIdsStr ?: ""
        val title = getString(R.string.building_select_repairer)
        HouseRouteHelper.openRepairerByClassify(
            this, projectId, taskId,
            true, title, userIdsStr
        )
        userFilterType = 2
    }

    private fun openFollowerSelector(projectId: Long) {
        if (ClickFilter.isFastClick()) {
            return
        }

        val userIdsStr = issueFilterView?.followerUserIdsStr ?: ""
        val title = getString(R.string.building_select_repairer_followers)
        // Followers are picked with no task id, unlike repairers, so the selection is scoped to
        // the project only.
        HouseRouteHelper.openRepairerByClassify(
            this, projectId, null,
            true, title, userIdsStr
        )
        userFilterType = 3
    }

    /**
     * The issue type spinner offers the two fixed entries, starting on "all". A choice here only
     * toggles care.
     */
    private fun initStatusSpinner() {
        val statusSpinner = viewBinding.spinnerIssueType
        statusSpinner.setOnOperationSpinnerListener(StatusSelectListener(statusSpinner, this))
        statusSpinner.setData(issueTypeEntityList)
        statusSpinner.setTitleName(statusSpinner.resources.getString(R.string.house_all_issue))
    }

    /**
     * Starts with no entries. IssueStatusSelectListener requests counts when the spinner is
     * expanded while stale, and the observer set in initData fills it.
     */
    private fun initIssueStatusSpinner() {
        val issueStatusSpinner = viewBinding.spinnerStatus
        issueStatusSpinner.setOnOperationSpinnerListener(IssueStatusSelectListener(issueStatusSpinner, this))
        issueStatusSpinner.setTitleName(issueStatusSpinner.resources.getString(R.string.building_all_state))
    }

    private fun onSyncClick(v: View) {
        // The sync icon is also clicked from code by openReportOrSync. Both paths end in
        // startSync.
        startSync()
    }

    private fun onReportClick(v: View) {
        InspectionReportActivity.launch(this, viewModel.task.task_id, viewModel.area.id)
    }

    private fun onMoreClick(tvReportType: TextView, v: View) {
        val moreMenu = ToolbarMenuSpinner(this)
        moreMenu.setmListener(ToolbarMenuListener(this))
        moreMenu.showMenu(tvReportType, buildToolbarMenuItems())
    }

    private fun onQuickReportClick(v: View) {
        // Looks up the report for this task and area and creates one from the loaded task and area
        // when none exists. The tip dialog therefore always gets a report.
        var report = HouseReportManager.getInstance().findReport(taskInfoBO.taskId, taskInfoBO.areaId)

        if (report == null) {
            report = HouseReportManager.getInstance().createReport(viewModel.task, viewModel.area)
        }

        val reportFinal = report
        RepossessionTipHelper.showTipDialog(this@ApartmentActivity, reportFinal)
    }

    /**
     * Called from initData and again from changeArea. Each call recomputes the menu flags, builds
     * a new pager adapter and re-initialises all four spinners for the current area.
     */
    private fun initPages() {
        setTitleText(viewModel.getAreaWholePathName2(viewModel.area))

        val categoryCls = viewModel.task.category_cls
        // The result of IssueFilterHelper.onlyRole20 turns off both the report entry and the
        // must-check tab.
        val hasRole20ButOtherRoles = IssueFilterHelper.onlyRole20(viewModel.roleTypes)

        // category_cls is forced non-null here, so a task without a category class fails at this
        // line.
        reportEnabled = ModulePermissionHelper.isModuleEnabled(categoryCls!!) && !hasRole20ButOtherRoles
        quickReportEnabled = viewModel.isExportBulletinApproved()
        measureEnabled = viewModel.isMeasureEnabled()
        measureHouseHoldEnabled = viewModel.isMeasureV2Enabled()

        adapter = TitledFragmentPagerAdapter(supportFragmentManager)
        // The tab order is fixed at plan = 0, issue list = 1 and check items = 2. onPageSelected
        // and the back handler depend on these positions.
        adapter.addFragment(PlanCheckFragment(), getString(R.string.house_issue_model_plan))
        adapter.addFragment(TaskIssueListFragment(), getString(R.string.house_issue_model_issue))
        adapter.addFragment(CheckItemListFragment(), getString(R.string.house_issue_model_category))

        val checkItems = presenter.listCheckItems(viewModel.task, viewModel.area)
        // A fourth tab is added only for category class 28, when onlyRole20 is false and the
        // presenter returns at least one check item for this task and area.
        if (viewModel.task.category_cls == 28 && !hasRole20ButOtherRoles && checkItems.isNotEmpty()) {
            adapter.addFragment(
                    CategoryNecessaryFragment(),
                    getString(R.string.house_tab_must_check)
            )
        }

        viewBinding.viewPager.adapter = adapter
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Leaving tab 1 hides the add-issue button. This listener never shows it again; that
            // is done through the public setAddIssueVisibility.
            override fun onPageSelected(position: Int) {
                // 根据选中的页面来对应的隐藏显示问题新增按钮
                if (position != 1) {
                    setAddIssueVisibility(View.GONE)
                }
                // Only the optional fourth tab has a position above 2. Selecting it hides the app
                // bar and removes the pager's scrolling behaviour, and tabs 0 to 2 restore both.
                if (position > 2) {
                    setAppBarVisibility(View.GONE)
                } else {
                    setAppBarVisibility(View.VISIBLE)
                }
                // Passes the position because the pager's primary fragment may not have switched
                // yet when this callback fires.
                this@ApartmentActivity.refreshCurrentPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        viewBinding.tab.setTabIndicatorFullWidth(false)
        viewBinding.tab.setupWithViewPager(viewBinding.viewPager)


        viewBinding.tvFilter.setOnClickListener { onFilterClick() }
        viewBinding.btnAddIssue.setOnClickListener { onAddIssueClick() }

        initStatusSpinner()
        initIssueStatusSpinner()
        // Marked stale at setup, so the first expansion of the status spinner loads counts instead
        // of showing an empty list.
        markStatusNeedUpdate()
        initAreaSpinner()
        initCategorySpinner()
    }

    private fun onFilterClick() {
        initFilterView()
        issueFilterView?.show()
    }

    private fun onAddIssueClick() {
        // This must match the 106 branch in onActivityResult, which reads the area-switch and
        // issue-updated results from this screen.
        val requestId = 106
        val taskId = viewModel.task.task_id
        AddIssueActivity.Launcher.start(
            this,
            requestId,
            taskId,
            null,
            viewModel.area.id
        )
    }


    private inner class SyncListener : SyncConnection.SyncConnectionListener {

        override fun onProgress(progresses: List<SyncProgress>) {
            // Only the first progress entry is shown, as a step out of its own max.
            val progress = progresses.first()

            showSyncProgress(progress.progress, progress.max)
        }

        override fun onMessage(msgBundle: Bundle) {
        }

        /**
         * A sync failure closes any waiting dialog, restores the sync icon and shows an error
         * dialog. The dialog's positive button calls startSync again.
         */
        override fun onException(
            bizException: BizException,
            syncState: SyncState,
            syncBundle: Bundle
        ) {
            LoadingDialogManager.getInstance().dismiss()
            resetSyncUi()
            showError(bizException)
        }

        override fun onStateChanged(syncState: SyncState) {
            // At count 0 the waiting dialog appears only if the sync was started to open the
            // report. Count 2 runs the finish handling, and other counts change nothing here.
            when (syncState.count) {
                0 -> {
                    if (syncPending) LoadingDialogManager.getInstance().showLoadingResource(
                        this@ApartmentActivity, R.string.house_quick_report_waiting_for_sync, false
                    )
                }
                2 -> {
                    onSyncFinished(syncState)
                }
            }
        }
    }


    private fun openExaminePicture() {
        // The session token and the task, project and area ids are formatted into a page path and
        // prefixed with the server host. The web view route then receives the result as COMMON_URL
        // with a progress bar.
        val href = String.format(
                "/public/app3/houseqm3/examine_picture.html?token=%s&task_id=%d&project_id=%d&area_id=%d#/",
                UserSession.getInstance().getToken(), taskInfoBO.taskId, taskInfoBO.projectId, taskInfoBO.areaId
        )
        val url = UserSession.getInstance().getServerHost() + href
        val params = Bundle()
        params.putString("COMMON_URL", url)
        params.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(params)
                .navigation(this)
    }

    /**
     * Built the same way as openExaminePicture, differing only in the page path.
     */
    private fun openRegionMeasure() {
        val href = String.format(
                "/public/app3/houseqm3/region_measure.html?token=%s&task_id=%d&project_id=%d&area_id=%d#/",
                UserSession.getInstance().getToken(), taskInfoBO.taskId, taskInfoBO.projectId, taskInfoBO.areaId
        )
        val url = UserSession.getInstance().getServerHost() + href
        val params = Bundle()
        params.putString("COMMON_URL", url)
        params.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(params)
                .navigation(this)
    }

    /**
     * Needs both a current team and the task's project. If either lookup returns null, the method
     * returns without any message.
     */
    private fun openMeasureLogging() {
        val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
        val team = teamService.getCurrentTeam()
        if (team == null) {
            return
        }

        val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
        val project = projectService.getProject(taskInfoBO.projectId)
        if (project == null) {
            return
        }
        // group_id takes the current team's id, and team_id takes the project's team_id.
        val href = String.format(
                "/public/app3/measure/logging_data.html?token=%s&group_id=%d&team_id=%d&project_id=%d&task_id=%d&house_id=%d",
                UserSession.getInstance().getToken(),
                team.id, project.team_id,
                taskInfoBO.projectId, taskInfoBO.taskId, taskInfoBO.areaId
        )
        val url = UserSession.getInstance().getServerHost() + href
        val params = Bundle()
        params.putString("COMMON_URL", url)
        params.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(params)
                .navigation(this)
    }

    /**
     * Guarded and built like openMeasureLogging, but opens the inspection report page. It is
     * reached directly from openReportOrSync or after a sync that syncPending chained to it.
     */
    private fun openInspectionReport() {

        val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
        val team = teamService.getCurrentTeam()
        if (team == null) {
            return
        }

        val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
        val project = projectService.getProject(taskInfoBO.projectId)
        if (project == null) {
            return
        }
        val href = String.format(
                "/public/app3/houseqm3/inspection_report.html?token=%s&group_id=%d&team_id=%d&project_id=%d&task_id=%d&house_id=%d#/",
                UserSession.getInstance().getToken(),
                team.id, project.team_id,
                taskInfoBO.projectId, taskInfoBO.taskId, taskInfoBO.areaId
        )
        val url = UserSession.getInstance().getServerHost() + href
        val params = Bundle()
        params.putString("COMMON_URL", url)
        params.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(params)
                .navigation(this)
    }

    /**
     * Confirming the unsaved-changes dialog exits the same way a plain back does: the report is
     * tidied with deleteEmptyReport and the activity finishes.
     */
    private fun onBackDialogConfirm(dialog: DialogInterface) {
        HouseReportManager.getInstance().deleteEmptyReport(taskInfoBO.taskId, taskInfoBO.areaId)
        dialog.dismiss()
        finish()
    }

    private fun startSync() {
        // Without a network, no sync starts and syncPending is cleared. A report request waiting
        // on this sync is therefore dropped instead of firing later.
        if (!NetworkUtil.isNetworkConnected(context)) {
            DialogUtils.showNoNetworkDialog(context)
            syncPending = false
            return
        }

        // The plan built from the view model is handed to the connection's pausePlan. tvReport
        // stays disabled until onSyncFinished enables it again.
        val plan = viewModel.buildSyncPlan()
        syncConnection.pausePlan(plan)
        tvReport.isEnabled = false
    }

    /**
     * Swaps both icons out for the progress ring. resetSyncUi reverses this.
     */
    private fun showSyncProgress(step: Int, max: Int) {
        progressBar.visibility = View.VISIBLE
        ivSync.visibility = View.GONE
        ivHint.visibility = View.GONE
        progressBar.max = max
        progressBar.progress = step
    }

    /**
     * Brings back the sync icon. The hint badge appears only while the view model still reports
     * data waiting for upload.
     */
    private fun resetSyncUi() {
        ivSync.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        if (viewModel.hasPendingUpload()) {
            ivHint.visibility = View.VISIBLE
        } else {
            ivHint.visibility = View.GONE
        }
    }

    /**
     * Pending uploads are synced first. syncPending makes onSyncFinished open the report
     * afterwards, and clicking ivSync goes through the same onSyncClick path as a user tap.
     */
    private fun openReportOrSync() {
        if (viewModel.hasPendingUpload()) {
            syncPending = true
            ivSync.performClick()
        } else {
            openInspectionReport()
        }
    }

    private fun onSyncFinished(syncState: SyncState) {
        // The user database session is cleared before anything is redrawn, so the refreshes below
        // read freshly synced data.
        UserDatabase.getInstance().clearSession()
        refreshAll()
        refreshCurrentPage()
        resetSyncUi()
        (adapter.getPrimaryFragment() as? CategoryNecessaryFragment)?.refresh()
        tvReport.isEnabled = true
        // A sync chained from openReportOrSync ends by dismissing the waiting dialog and opening
        // the report. Any other sync shows the done toast only when the state's isFinished is
        // false.
        if (syncPending) {
            LoadingDialogManager.getInstance().dismiss()
            syncPending = false
            openInspectionReport()
        } else if (!syncState.isFinished) {
            ToastUtils.showToast(context, getString(R.string.sync_done))
        }
    }

    private fun showError(e: BizException) {
        // The sync controls are reset before the dialog opens. Retrying from the dialog calls
        // startSync, which shows progress again through SyncListener.
        resetSyncUi()
        BizExceptions.showDialogDefault(this, e, object : DialogCallback {
            override fun onNegativeClick(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun onPositiveClick(dialog: DialogInterface) {
                startSync()
                dialog.dismiss()
            }
        })
    }

    /**
     * Kept in both the field and the filter view, so the built condition and the panel agree. All
     * spinners are then marked stale and the visible tab reloads.
     */
    private fun setCareAndRefresh(care: Boolean) {
        this.care = care
        issueFilterView?.setCare(care)

        refreshAll()
        refreshCurrentPage()
    }


    private fun createFilterViewConfig(): IssueFilterViewConfig {
        val filterViewConfig = IssueFilterViewConfig()
        // Search and task filters are always hidden on this screen. The checker filter is shown
        // only when the role types include 10.
        filterViewConfig.isShowSearch = false
        filterViewConfig.isShowTaskFilter = false
        if (viewModel.roleTypes.contains(10)) {
            filterViewConfig.isShowChecker = true
        }
        return filterViewConfig
    }

    private fun changeArea(newAreaId: Long) {
        // Writing the new id into taskInfoBO makes later report lookups, web pages and the back
        // result use the new area.
        taskInfoBO.areaId = newAreaId

        val taskId = taskInfoBO.taskId
        val roleTypeList = taskInfoBO.roleTypeList

        viewModel.loadTaskAndArea(taskId, newAreaId, roleTypeList)

        // A fresh base condition drops every status, category and area narrowing chosen for the
        // previous area.
        filterCondition = createBaseCondition()

        initPages()
    }

    /**
     * Checks only when the progress ring is visible. isSyncing(0) != true treats both false and
     * null as not syncing and restores the idle icons.
     */
    private fun checkSyncingState() {
        if (progressBar.visibility == View.VISIBLE) {
            SyncConnection.runInSyncService(this) { connection ->
                if (connection.isSyncing(0) != true) {
                    resetSyncUi()
                }
            }
        }
    }

    /**
     * Items are added in a fixed order: measure, the two household entries, quick report, then
     * inspection report. Only flags set in initPages add entries, and the titles are matched back
     * in ToolbarMenuListener.
     */
    private fun buildToolbarMenuItems(): ArrayList<ToolbarMenuSpinner.MenuItem2> {
        val menuList = ArrayList<ToolbarMenuSpinner.MenuItem2>()
        if (measureEnabled) {
            menuList.add(ToolbarMenuSpinner.MenuItem2(R.string.house_measure_data_input))
        }

        if (measureHouseHoldEnabled) {
            menuList.add(ToolbarMenuSpinner.MenuItem2(R.string.house_measure_house_hold_data_input))
            menuList.add(ToolbarMenuSpinner.MenuItem2(R.string.house_measure_acceptance_data_input))
        }

        if (quickReportEnabled) {
            menuList.add(ToolbarMenuSpinner.MenuItem2(R.string.house_quick_report))
        }

        if (reportEnabled) {
            menuList.add(ToolbarMenuSpinner.MenuItem2(R.string.building_inspection_report))
        }

        return menuList
    }

    /**
     * Builds a new condition on every call from care, role types and the current filter state.
     */
    fun getFilterCondition(): IssueFilterCondition {
        return buildFilterCondition()
    }

    private fun buildFilterCondition(): IssueFilterCondition {
        // Passes filterCondition.clone() rather than the field itself, together with care and the
        // view model's role types.
        return IssueFilterHelper.buildFilterCondition(care, viewModel.roleTypes, filterCondition.clone())
    }

    /**
     * The prompt needs the report entry enabled, an existing report for this task and area, and a
     * receive condition. Any missing piece returns false, and back proceeds.
     */
    private fun isReceiveDialogNeeded(): Boolean {
        if (!reportEnabled) {
            return false
        }

        val report = HouseReportManager.getInstance().findReport(taskInfoBO.taskId, taskInfoBO.areaId)
        if (report == null) {
            return false
        }

        val receiveCondition = HouseReportManager.getInstance().getReceiveCondition(report) ?: return false

        // 如果符合条件，弹出对话框
        if (receiveCondition.popup_switch == 1) {
            // Beyond the popup switch, the report status must differ from 2, and an issue update
            // or repairer change must have been seen since launch.
            if ((report.status != 2) &&
                    (isIssueUpdated || isRepairerChanged)) {
                AlertDialog.Builder(this@ApartmentActivity)
                        .setMessage(receiveCondition.popup_content)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok) { dialog, _ -> onReceiveDialogConfirm(dialog) }
                        .show()

                return true
            }
        }

        return false
    }


    private fun onReceiveDialogConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        finish()
    }

    /**
     * Does nothing when the report entry is disabled. Otherwise the badge status is derived from
     * task, area and whether any issue exists.
     */
    fun refreshReportStatus() {
        if (reportEnabled) {
            val reportStatus = RepossessionTipHelper.getReportStatus(taskInfoBO.taskId, taskInfoBO.areaId, hasAnyIssue())
            updateReportStatusView(reportStatus)
        }
    }

    /**
     * The pager gets AppBarLayout's scrolling behaviour only while the app bar is visible. Without
     * it, a hidden app bar would still reserve its offset.
     */
    private fun updateScrollBehavior(visible: Boolean) {
        if (visible) {
            val params = viewBinding.viewPager.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = AppBarLayout.ScrollingViewBehavior()
        } else {
            val params = viewBinding.viewPager.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = null
        }
    }

    /**
     * Queries issues by task id and area path only, ignoring spinner selections. The result is
     * true when at least one issue matches.
     */
    private fun hasAnyIssue(): Boolean {
        val filterCondition = IssueFilterCondition().apply {
            taskId = taskInfoBO.taskId
            areaIdInPath = taskInfoBO.areaId
        }

        val issues = IssueDataHelper.getInstance().queryIssues(filterCondition)

        val statusCountSparseIntArray = SparseIntArray()
        for (issue in issues) {
            val status = issue.status!!
            val statusCountNow = statusCountSparseIntArray[status, 0]
            statusCountSparseIntArray.put(status, statusCountNow + 1)
        }

        return issues.size != 0
    }

    /**
     * Statuses 1 to 4 each set the badge icon, text and colour. Any other value leaves the badge
     * as it was.
     */
    private fun updateReportStatusView(status: Int) {
        when (status) {
            1 -> {
                viewBinding.layoutReport.icon.setImageResource(R.mipmap.ic_apartment_wait_receive_yellow)
                viewBinding.layoutReport.title.text = resources.getString(R.string.building_wait_receive)
                viewBinding.layoutReport.title.setTextColor(resources.getColor(R.color.house_apartment_wait_receive))
            }
            2 -> {
                viewBinding.layoutReport.icon.setImageResource(R.mipmap.ic_apartment_receive)
                viewBinding.layoutReport.title.text = resources.getString(R.string.building_already_receive)
                viewBinding.layoutReport.title.setTextColor(resources.getColor(R.color.house_apartment_receive))
            }
            3 -> {
                viewBinding.layoutReport.icon.setImageResource(R.mipmap.ic_apartment_checking)
                viewBinding.layoutReport.title.text = resources.getString(R.string.house_checking)
                viewBinding.layoutReport.title.setTextColor(resources.getColor(R.color.house_apartment_checking))
            }
            4 -> {
                viewBinding.layoutReport.icon.setImageResource(R.mipmap.ic_apartment_reject)
                viewBinding.layoutReport.title.text = resources.getString(R.string.building_reject_receive_house)
                viewBinding.layoutReport.title.setTextColor(resources.getColor(R.color.house_apartment_other))
            }
        }
    }

    /**
     * The spinner is initialised with the project and current area ids and a condition built now.
     * Later openings rebuild the condition in AreaSelectListener.
     */
    private fun initAreaSpinner() {
        val areaSpinner = viewBinding.spinnerArea
        areaSpinner.setOnOperationSpinnerListener(AreaSelectListener(areaSpinner, this))
        val params = Bundle().apply {
            putLong("PROJECT_ID", viewModel.task.project_id)
            putLong("AREA_ID", viewModel.area.id)
        }
        areaSpinner.initView(
                this, this,
                "/house/service/select/filter_area_2",
                params, false, buildFilterCondition()
        )
    }

    private fun initCategorySpinner() {
        val spinner = viewBinding.spinnerCategory
        spinner.setOnOperationSpinnerListener(object : SelectCategorySpinner.OnOperationSpinnerListener {
            // The selected node sets single-key category and check item lists. A missing key, or a
            // null selection, clears the matching list, and status and area are then marked stale.
            override fun onItemSelected(selectedItem: CategoryCheckItemNode?) {
                val categoryKey = selectedItem?.category?.key
                if (categoryKey != null) {
                    filterCondition.categoryKeyList = arrayListOf(selectedItem.category!!.key)
                } else {
                    filterCondition.categoryKeyList = null
                }
                val checkItemKey = selectedItem?.checkItem?.key
                if (checkItemKey != null) {
                    filterCondition.checkItemKeyList = arrayListOf(selectedItem.checkItem!!.key)
                } else {
                    filterCondition.checkItemKeyList = null
                }
                markStatusNeedUpdate()
                markAreaNeedUpdate()
                refreshCurrentPage()
            }

            // The first opening loads categories. Later openings reload only when the spinner was
            // marked stale. Both use the first current type id and a freshly built condition, and
            // the spinner is then hidden.
            override fun onSpinnerOpened() {
                val rootCategoryKeyList = arrayListOf(viewModel.task.root_category_key)
                if (spinner.isEnabledState()) {
                    spinner.loadCategories(
                            ModuleCodeMapper.getCurrentTypeIds()[0],
                            viewModel.getCurrentTeamId(),
                            rootCategoryKeyList,
                            false,
                            true,
                            buildFilterCondition()
                    )
                } else {
                    if (spinner.isNeedUpdate()) {
                        spinner.reloadCategories(
                                ModuleCodeMapper.getCurrentTypeIds()[0],
                                viewModel.getCurrentTeamId(),
                                rootCategoryKeyList,
                                false,
                                true,
                                buildFilterCondition()
                        )
                    }
                }
                spinner.hide()
            }

        })
        spinner.bind(this, this, "/house/service/select/filter_category", false, false)
    }

    /**
     * Public so that fragments can show or hide the add-issue button. onPageSelected only ever
     * hides it.
     */
    fun setAddIssueVisibility(visibility: Int) {
        viewBinding.btnAddIssue.visibility = visibility
    }

    private fun setAppBarVisibility(visibility: Int) {
        viewBinding.appBar.visibility = visibility
        updateScrollBehavior(visibility == View.VISIBLE)
    }

    /**
     * Only marks the three spinners stale. Callers that also want the list redrawn follow this
     * with refreshCurrentPage.
     */
    private fun refreshAll() {
        markStatusNeedUpdate()
        markAreaNeedUpdate()
        markCategoryNeedUpdate()
    }

    /**
     * With a position, the fragment is taken from the adapter. Without one, the pager's primary
     * fragment is used, and fragments of neither handled kind are left alone.
     */
    fun refreshCurrentPage(position: Int? = null) {
        val currentFragment = if (position != null) {
            adapter.getItem(position)
        } else {
            adapter.getPrimaryFragment()
        }
        when (currentFragment) {
            is BaseIssueListFragment -> {
                // CheckItemListFragment is also a BaseIssueListFragment. Its filter keys are reset
                // before its issue list is reloaded.
                if (currentFragment is CheckItemListFragment) {
                    currentFragment.resetFilterKeys()
                }
                currentFragment.refreshIssueList()
            }
            is BaseFragment.DismissListener -> {
                currentFragment.onDismiss2()
            }
        }
    }

    private fun markAreaNeedUpdate() {
        viewBinding.spinnerArea.setNeedUpdate(true)
    }

    private fun markCategoryNeedUpdate() {
        viewBinding.spinnerCategory.setNeedUpdate(true)
    }

    /**
     * Holds only project, task and area-path ids, with no status, category or area-list narrowing.
     */
    private fun createBaseCondition(): IssueFilterCondition {
        return IssueFilterCondition().apply {
            projectId = viewModel.task.project_id
            taskId = viewModel.task.task_id
            areaIdInPath = viewModel.area.id
        }
    }

    private fun markStatusNeedUpdate() {
        viewBinding.spinnerStatus.needUpdate = true
    }

    /**
     * For counts {30: 2, 50: 1}, the entries become "0" (all, total 3) first, then "30" and "50"
     * in the map's iteration order. Codes with no case get an empty name with their count.
     */
    private fun updateStatusList(statusListMap: Map<Int, Int>) {
        statusEntities.clear()

        if (statusListMap.isEmpty()) {
            // 状态下数据为0时，给一个全部
            val allStatus = resources.getString(R.string.building_all_state) + String.format(this.resources.getString(R.string.house_num), "0")
            statusEntities.add(BasicStatusItemEntity("0", allStatus))
        } else {
            var totalIssueCount = 0
            statusListMap.forEach { (status, count) ->
                val statusName = when (status) {
                    10 -> resources.getString(R.string.record)
                    20 -> resources.getString(R.string.wait_appoint)
                    30 -> resources.getString(R.string.wait_repair)
                    50 -> resources.getString(R.string.wait_audit)
                    60 -> resources.getString(R.string.pass_audit)
                    70 -> resources.getString(R.string.had_cancel)
                    90 -> resources.getString(R.string.wait_confirm)
                    else -> {
                        ""
                    }
                }
                totalIssueCount += count
                statusEntities.add(
                        BasicStatusItemEntity(
                                status.toString(),
                                statusName + String.format(this.resources.getString(R.string.house_num), count.toString())
                        )
                )
            }
            val allStatus = resources.getString(R.string.building_all_state) + String.format(this.resources.getString(R.string.house_num), totalIssueCount.toString())
            statusEntities.add(0, BasicStatusItemEntity("0", allStatus))
        }

        val statusSpinner = viewBinding.spinnerStatus
        statusSpinner.setData(statusEntities)
        statusSpinner.updateStatusList(statusEntities)
    }

    /**
     * Handles the issue type spinner. Selecting an entry retitles the spinner and switches care,
     * which refreshes every spinner and the visible tab.
     */
    class StatusSelectListener(
            private val mSpinner: BaseSimpleStatusSpinner,
            private val mActivity: ApartmentActivity
    ) : BaseStatusSpinner.OnOperationSpinnerListener {
        override fun onSpinnerExpanded() {
            mSpinner.showDropDown()
        }

        override fun onItemSelected(selectedItem: BasicStatusItemEntity, location: Int) {
            mSpinner.setTitleName(selectedItem.value)
            mActivity.setCareAndRefresh(selectedItem.id == "TODO_ISSUE")
        }
    }

    /**
     * Expanding the spinner while stale requests counts for the current filter and care. The
     * counts then arrive through enableStatusLiveData and updateStatusList.
     */
    private class IssueStatusSelectListener(
            private val mSpinner: IssueStatusSpinner,
            private val mActivity: ApartmentActivity
    ) : BaseStatusSpinner.OnOperationSpinnerListener {
        override fun onSpinnerExpanded() {
            if (mSpinner.needUpdate) {
                mActivity.viewModel.loadEnableStatusList(mActivity, mActivity.filterCondition, mActivity.care)
            }
            mSpinner.showDropDown()
        }

        override fun onItemSelected(selectedItem: BasicStatusItemEntity, location: Int) {
            mSpinner.setStatusName(selectedItem)
            //全部状态下ID为0
            val status = selectedItem.id?.toInt() ?: 0
            // An entry id of "30" filters to [30]. The "all" id "0", or a null id, clears the
            // status filter, and area and category are marked stale before the page reloads.
            mActivity.filterCondition.statusList = if (status != 0) arrayListOf(status) else null
            mActivity.markAreaNeedUpdate()
            mActivity.markCategoryNeedUpdate()
            mActivity.refreshCurrentPage()
        }
    }

    /**
     * Each area choice clears the other two area fields. At most one of the id list, the
     * empty-path flag and the not-empty-path flag is set, and status and category are marked
     * stale.
     */
    private class AreaSelectListener(
            private val mSpinner: SelectAreaSpinner,
            private val mActivity : ApartmentActivity
    ) : SelectAreaSpinner.OperationListener {
        /**
         * Same pattern as the category spinner: the first opening loads, and later openings
         * refresh only when stale, using a freshly built condition each time.
         */
        override fun onSpinnerOpened() {
            if (mSpinner.isPopupEnabled()) {
                mSpinner.loadData(
                        true,
                        mActivity.buildFilterCondition())
            } else if (mSpinner.isNeedUpdate()) {
                mSpinner.refreshCondition(
                        true,
                        mActivity.buildFilterCondition())
            }
            mSpinner.hide()
        }
        override fun onAreaSelected(area: Area?) {
            mActivity.filterCondition.areaIdInPathList = area?.id?.let { arrayListOf(it) }
            mActivity.filterCondition.areaInPathEmpty = null
            mActivity.filterCondition.areaInPathNotEmpty = null
            mActivity.markStatusNeedUpdate()
            mActivity.markCategoryNeedUpdate()
            mActivity.refreshCurrentPage()
        }

        override fun onAllSelected() {
            mActivity.filterCondition.areaInPathEmpty = null
            mActivity.filterCondition.areaIdInPathList = null
            mActivity.filterCondition.areaInPathNotEmpty = null
            mActivity.markStatusNeedUpdate()
            mActivity.markCategoryNeedUpdate()
            mActivity.refreshCurrentPage()
        }

        override fun onTypeOneSelected() {
            mActivity.filterCondition.areaInPathEmpty = true
            mActivity.filterCondition.areaInPathNotEmpty = null
            mActivity.filterCondition.areaIdInPathList = null
            mActivity.markStatusNeedUpdate()
            mActivity.markCategoryNeedUpdate()
            mActivity.refreshCurrentPage()
        }

        override fun onTypeTwoSelected() {
            mActivity.filterCondition.areaInPathEmpty = null
            mActivity.filterCondition.areaIdInPathList = null
            mActivity.filterCondition.areaInPathNotEmpty = true
            mActivity.markStatusNeedUpdate()
            mActivity.markCategoryNeedUpdate()
            mActivity.refreshCurrentPage()
        }
    }

    private class ToolbarMenuListener(private val mActivity: ApartmentActivity) : ToolbarMenuSpinner.MenuListener {
        override fun onDismiss() {
        }

        /**
         * Dispatches on the title resource id. The inspection report entry clicks tvReport, so it
         * follows the same onReportClick path as the toolbar button.
         */
        override fun onMenuSelected(menuItem: ToolbarMenuSpinner.MenuItem2) {
            when {
                menuItem.title == R.string.building_inspection_report -> {
                    mActivity.tvReport.performClick()
                }
                menuItem.title == R.string.house_quick_report -> {
                    // The quick report entry syncs first when uploads are pending, through
                    // openReportOrSync.
                    mActivity.openReportOrSync()
                }
                menuItem.title == R.string.house_measure_data_input -> {
                    mActivity.openMeasureLogging()
                }
                menuItem.title == R.string.house_measure_house_hold_data_input -> {
                    mActivity.openRegionMeasure()
                }
                menuItem.title == R.string.house_measure_acceptance_data_input -> {
                    mActivity.openExaminePicture()
                }

            }
        }
    }

    /**
     * Keeps only the HouseIssue items from the list and shows them in a bottom sheet, even after
     * the state is saved. The sheet's close comes back through onDismiss.
     */
    override fun onItems(items: MutableList<Any?>) {
        val bottomSheetDialog = IssueBottomSheetDialogFragment.newInstance(items.filterIsInstance<HouseIssue>().toMutableList())
        // 弹出bottom sheet dialog
        bottomSheetDialog.showDialogAllowingStateLoss(supportFragmentManager, IssueBottomSheetDialogFragment.TAG)
    }

    companion object {
        /**
         * Starts the activity for a result when a request code is given, so the caller can read
         * the AREA_ID set in onBackPressed. A null request code starts it without a result.
         */
        fun start(activity: Activity, taskInfoBo: TaskInfoBO, requestCode: Int?) {
            val intent = Intent(activity, ApartmentActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfoBo)
            if (requestCode != null) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
