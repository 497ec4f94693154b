/*
 * Shows one inspection task as three swipeable pages (check items, plan photos, issue list) under
 * a task header, a create-report button and an upload banner. The task arrives as the "TASK_INFO"
 * extra. validateTaskAndInit builds the pager and click handlers only when that task has a uuid;
 * otherwise the screen closes. onCreate binds a SyncConnection whose listener and callback keep
 * the banner, options menu and current page in step with sync state. Results from launched screens
 * start task syncs or apply status changes, and a recorded change makes back navigation return
 * RESULT_OK with the task uuid.
 */
package cn.nordalix.prirerio.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import app.base3.TitleActivity
import callback.DialogCallback
import cn.nordalix.bizbase.entity.js.biz.convertToOwnerTaskChangeInfo
import cn.nordalix.bizbase.util.showDialogAllowingStateLoss
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.IssueSyncHelper
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.helper.PaymentFeatureHelper
import cn.nordalix.prirerio.biz.helper.ReportNavigator
import cn.nordalix.prirerio.biz.viewmodel.IssueManagerViewModel
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.prirerio.ui.fragment.CheckItemFragment
import cn.nordalix.prirerio.ui.fragment.IssueBottomSheetDialogFragment
import cn.nordalix.prirerio.ui.fragment.IssueListFragment
import cn.nordalix.prirerio.ui.fragment.PlanCheckFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import app.ui.binding.IssueManagerBinding
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import it.sephiroth.android.library.tooltip.Tooltip
import java.util.HashMap
import app.tabs.TitledFragmentPagerAdapter
import tooltip.TooltipHelper

/**
 * Implements the bottom sheet's DismissListener so that closing the issue filter sheet can clear
 * the plan view on the plan-photo page.
 */
class IssueManagerActivity : TitleActivity(), IssueBottomSheetDialogFragment.DismissListener {
    private lateinit var viewBinding: IssueManagerBinding
    private lateinit var pagerAdapter: TitledFragmentPagerAdapter
    /**
     * Set only when a 1006 result applies a task status change; onBackPressed reads it to decide
     * whether to report a result to the caller.
     */
    private var taskChanged = false
    /**
     * Bound in onCreate and unbound in onDestroy; every sync query and plan in this class uses it
     * with the value 17.
     */
    private val syncConnection = SyncConnection()

    /**
     * Read lazily from the launching intent; it is null when the extra is missing or is not a
     * TaskInfoBo. All three pages are built from this same instance.
     */
    private val taskInfoBo: TaskInfoBo? by lazy {
        intent.getSerializableExtra("TASK_INFO") as? TaskInfoBo
    }

    /**
     * Defaults to 0 when the extra is absent; only the value 2 lets startPlanSync run.
     */
    private val taskOperateType: Int by lazy {
        intent.getIntExtra("TASK_TYPE", 0)
    }

    /**
     * Obtained through ViewModelProviders scoped to this activity, so it outlives configuration
     * changes of the activity.
     */
    private val viewModel: IssueManagerViewModel by lazy {
        ViewModelProviders.of(this).get(IssueManagerViewModel::class.java)
    }

    /**
     * Lazy so each page fragment is created once and then handed to the pager adapter in
     * setupViewPager.
     */
    private val checkItemFragment by lazy {
        CheckItemFragment.newInstance(taskInfoBo)
    }

    private val planCheckFragment by lazy {
        PlanCheckFragment.newInstance(taskInfoBo)
    }

    private val issueListFragment by lazy {
        IssueListFragment.newInstance(taskInfoBo)
    }

    /**
     * Used for sync errors that arrive before the sync state is finished; both buttons only close
     * the dialog.
     */
    class DismissCallback : DialogCallback {
        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * An inner class so the callbacks can reach the activity's views and helpers; progress and
     * message events are not acted on here.
     */
    private inner class SyncListener : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {}

        override fun onMessage(bundle: Bundle) {
            super.onMessage(bundle)
        }

        /**
         * showSyncError chooses between a toast and a dialog; afterwards the banner and visible
         * page are refreshed so they match the new state.
         */
        override fun onException(e: BizException, syncState: SyncState, bundle: Bundle) {
            showSyncError(e, syncState)
            updateRootVisibility()
            refreshCurrentFragment()
        }

        override fun onStateChanged(syncState: SyncState) {
            // A count of 2 also shows the upload-success toast. Counts 1 and 3 only refresh the
            // views, and any other count is ignored.
            when (syncState.count) {
                2 -> {
                    ToastUtils.showToast(this@IssueManagerActivity, R.string.owner_upload_success)
                    updateRootVisibility()
                    refreshCurrentFragment()
                }

                1, 3 -> {
                    updateRootVisibility()
                    refreshCurrentFragment()
                }
            }
        }
    }

    /**
     * Walks every fragment held by the fragment manager, not only the visible page, so the
     * plan-photo page is reset even when another tab is shown.
     */
    override fun onDismiss() {
        supportFragmentManager.fragments.forEach {
            if (it is PlanCheckFragment) {
                it.clearPlanView()
            }
        }
    }

    override fun isPageStatsDisabled(): Boolean {
        return true
    }

    /**
     * Takes the position of llBottom in window coordinates, not screen coordinates. It gives
     * useful values only after the view has been laid out.
     */
    val topBarLocation: Point
        get() {
            val location = IntArray(2)
            viewBinding.llBottom.getLocationInWindow(location)
            return Point(location[0], location[1])
        }

    val viewPagerLocation: Point
        get() {
            val location = IntArray(2)
            viewBinding.vpList.getLocationInWindow(location)
            return Point(location[0], location[1])
        }

    /**
     * The toolbar home button goes through onBackPressed so that fragment back handling and the
     * taskChanged result also apply to it.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before connect because the connected callback and the listener both
        // touch views through it.
        viewBinding = IssueManagerBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The trailing lambda refreshes the banner and then starts the sync that depends on the
        // task type.
        syncConnection.connect(this, 17, SyncListener()) {
            updateRootVisibility()
            startPlanSync()
        }

        validateTaskAndInit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.owner_menu_upload_data, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * While a sync is running, the loading item replaces the copy action. The "== true" comparison
     * treats a null answer as not syncing. updateRootVisibility invalidates the menu so this runs
     * again.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (syncConnection.isSyncing(17) == true) {
            menu?.findItem(R.id.action_loading)?.isVisible = true
            menu?.findItem(R.id.action_copy)?.isVisible = false
        } else {
            menu?.findItem(R.id.action_copy)?.isVisible = true
            menu?.findItem(R.id.action_loading)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_copy) {
            // A fast repeat click is dropped but still returns true, so the selection counts as
            // handled.
            if (ClickFilter.isFastClick()) {
                return true
            }
            viewModel.copyIssueList2ClipBoard(this, taskInfoBo)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑云同步SDK
        syncConnection.disconnect(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var bundle: HashMap<String, String>?
        var taskStatusChange: String? = null
        // Every fragment in the manager receives the result first, before the activity reacts to
        // the request code below.
        supportFragmentManager.fragments.forEach {
            it?.onActivityResult(requestCode, resultCode, data)
        }
        when (requestCode) {
            // This request counts as successful only on result code 18, not RESULT_OK.
            102 -> if (resultCode == 18) {
                syncTaskAndRefresh(taskInfoBo)
                showCreateReportTip()
            }

            106 -> if (resultCode == RESULT_OK) {
                syncTaskAndRefresh(taskInfoBo)
                showCreateReportTip()
            }

            // Task details are reloaded whatever the result code is.
            1002 -> refreshTaskInfo()

            // The web page returns a map; a non-empty "taskStatusChange" entry is converted and
            // applied. A missing map, missing or empty entry, or a null conversion leaves
            // everything unchanged and taskChanged false.
            1006 -> if (resultCode == RESULT_OK) {
                bundle = data?.getSerializableExtra("web_view_callback_data") as? HashMap<String, String>
                bundle?.let {
                    taskStatusChange = it["taskStatusChange"]
                }
                taskStatusChange?.let {
                    if (!TextUtils.isEmpty(it)) {
                        val ownerTaskChangeInfo = convertToOwnerTaskChangeInfo(it)
                        ownerTaskChangeInfo?.let {
                            PrireRioTaskHelper.updateTaskStatus(it)
                            // Edit permission on the issue list can depend on task status, so
                            // issue list pages re-check it after the update.
                            refreshIssueListFragments()
                            taskChanged = true
                        }
                    }
                }
            }

            1003 -> if (resultCode == RESULT_OK) {
                syncTaskAndRefresh(taskInfoBo)
            }
        }
    }

    override fun onBackPressed() {
        // The visible page gets the first chance to consume back; if it returns true, nothing else
        // happens.
        val currentFragment = pagerAdapter.getPrimaryFragment()
        if (currentFragment is BaseFragment.BackPressedListener && currentFragment.onBackPressed()) {
            return
        }
        if (taskChanged) {
            val bundle = Intent()
            // The caller receives an empty string when the task has no uuid.
            val taskUuid = taskInfoBo?.taskUuid ?: ""
            bundle.putExtra("TASK_UUID", taskUuid)
            setResult(RESULT_OK, bundle)
            finish()
            return
        }
        super.onBackPressed()
    }

    private fun showSyncError(e: BizException, syncState: SyncState) {
        // A finished sync only logs the cause and shows a toast hinting at manual sync; an
        // unfinished one shows a modal error dialog.
        if (syncState.isFinished()) {
            e.originalThrowable.printStackTrace()
            ToastUtils.showToast(this, R.string.hint_use_hand_sync)
        } else {
            BizExceptions.showDialogDefault(this, e, DismissCallback())
        }
    }

    private fun refreshTaskInfo() {
        val task = taskInfoBo ?: run {
            finish()
            return
        }
        // A user who is neither the task's checker nor has a permission selected for the project
        // loses access. The screen closes with RESULT_OK so the caller can refresh.
        if (!PrireRioTaskHelper.isTaskChecker(task.projectId, task.taskUuid) && !viewModel.isPermissionSelected(task.projectId)) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        viewBinding.layoutTask.ownerNameText.text = viewModel.getOwnerName(task)
        viewBinding.layoutTask.houseNameText.text = viewModel.getHouseName(task)
    }

    /**
     * The banner is hidden while syncing or when there is no task. It is also hidden when the task
     * is not updated and the project has no uploaded files; otherwise it is shown.
     */
    private fun updateRootVisibility() {
        viewBinding.layoutNeedUpload.root.visibility =
            if (syncConnection.isSyncing(17) == true) {
                View.GONE
            } else {
                taskInfoBo?.let {
                    if (!IssueSyncHelper.isTaskUpdated(it.projectId, it.taskUuid) &&
                        ListUtil.isEmpty(IssueSyncHelper.getUploadedFiles(it.projectId, null))
                    ) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                } ?: View.GONE
            }
        invalidateOptionsMenu()
    }

    private fun validateTaskAndInit() {
        // A null task or a null or empty uuid stops here, so the pager and click handlers are
        // never set up.
        if (taskInfoBo?.taskUuid.isNullOrEmpty()) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()
            return
        }
        setupViewPager()
    }

    private fun setupTaskInfo() {
        refreshTaskInfo()
        viewBinding.layoutTask.root.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the task editor with mode 1 for this task; its result comes back through
            // onActivityResult.
            AddTaskActivity.launch(this, taskInfoBo!!.projectId, 1, taskInfoBo!!.taskUuid)
        }
    }

    private fun setupCreateReportClick() {
        viewBinding.btnAddIssue.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            val taskInfo = taskInfoBo
            // When the task still needs a sync, the user is asked to upload first and the report
            // screen is not opened.
            val needSync = viewModel.needsSync(taskInfo?.projectId, taskInfo?.taskUuid)
            if (needSync) {
                showUploadDataDialog()
                return@setOnClickListener
            }
            // Without a task, the project id falls back to DefaultValues.invalidLong and the uuid
            // passed on is null.
            val projectId = taskInfo?.projectId ?: DefaultValues.invalidLong
            ReportNavigator.openOwnerReport(this, projectId, taskInfo?.taskUuid)

            val properties = HashMap<String, String>()
            properties["module_name"] = "owner_inspection"
            StatisticsTracker.trackEvent("owner_house_create_report", properties)
        }
    }

    private fun setupSyncButton() {
        viewBinding.layoutNeedUpload.uploadAllText.setOnClickListener {
            syncTaskAndRefresh(taskInfoBo, isManualSync = true)
        }
    }

    private fun setupViewPager() {
        setTitleRes(R.string.owner_issue_manager)
        val fm = supportFragmentManager
        // The order of addFragment calls fixes tab positions 0, 1 and 2, which
        // setBottomBarVisibility relies on.
        pagerAdapter = TitledFragmentPagerAdapter(fm).apply {
            addFragment(checkItemFragment, getString(R.string.owner_check_item_model))
            addFragment(planCheckFragment, getString(R.string.owner_plan_photo_model))
            addFragment(issueListFragment, getString(R.string.owner_issue_list_model))
        }
        viewBinding.vpList.adapter = pagerAdapter
        viewBinding.vpList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                setBottomBarVisibility(position)
                val currentFragment = pagerAdapter.getItem(position)
                // An attached page reloads on selection; a detached one reloads when its view is recreated.
                if (!currentFragment.isDetached && currentFragment is BaseFragment.DismissListener) {
                    currentFragment.onDismiss2()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Keeps one page on each side of the current page alive, so neighbouring pages keep their
        // views while tabs are switched.
        viewBinding.vpList.offscreenPageLimit = 1
        viewBinding.tabLayout.setTabIndicatorFullWidth(false)
        viewBinding.tabLayout.setupWithViewPager(viewBinding.vpList)

        viewBinding.tvRoomManage.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            RoomManageActivity.start(this, taskInfoBo!!)
        }

        viewBinding.btnSpaceMeasure.setOnClickListener {
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }

            val properties = HashMap<String, String>()
            properties["module_name"] = "owner_inspection"
            StatisticsTracker.trackEvent("owner_house_space_measure", properties)

            SpaceMeasureActivity.start(this, taskInfoBo!!)
        }

        // Runs last, once the pager and its buttons exist; refreshTaskInfo inside it may still
        // close the screen.
        setupTaskInfo()
        setupCreateReportClick()
        setupSyncButton()
    }

    private fun refreshCurrentFragment() {
        val fragment = pagerAdapter.getPrimaryFragment()
        // The check-item page is left out of this sync-driven refresh; the other pages reload
        // through onDismiss2.
        if (fragment is BaseFragment.DismissListener && fragment !is CheckItemFragment) {
            fragment.onDismiss2()
        }
    }

    private fun refreshIssueListFragments() {
        supportFragmentManager.fragments.forEach {
            if (it is IssueListFragment) {
                it.updateEditPermission()
            }
        }
    }

    private fun setBottomBarVisibility(position: Int) {
        // The room-manage button shows on the check-item and issue-list tabs and is hidden on the
        // plan-photo tab.
        if (position == 0 || position == 2) {
            viewBinding.tvRoomManage.visibility = View.VISIBLE
        } else {
            viewBinding.tvRoomManage.visibility = View.GONE
        }
    }

    fun showFilterDialog(issueFilterCondition: IssueFilterCondition) {
        val dialog = IssueBottomSheetDialogFragment.newInstance(taskInfoBo, issueFilterCondition)
        // Showing with state loss allowed avoids an exception when this is called after the
        // activity state has been saved.
        dialog.showDialogAllowingStateLoss(
            supportFragmentManager,
            IssueBottomSheetDialogFragment.logTag
        )
    }

    private fun showCreateReportTip() {
        // The report tip appears only while the payment feature check reports the feature as
        // locked.
        if (PaymentFeatureHelper.INSTANCE.isFeature1020Locked()) {
            TooltipHelper.showTooltip(
                1020,
                viewBinding.btnAddIssue,
                R.string.owner_create_report_tip,
                Tooltip.Gravity.RIGHT,
                true
            )
        }
    }

    /**
     * The negative button starts a manual sync, so a missing network produces the no-network
     * dialog; the positive button only dismisses.
     */
    private fun showUploadDataDialog() {
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.hint)
            .setMessage(R.string.owner_task_has_data_need_upload_first)
            .setNegativeButton(resources.getString(R.string.owner_report_upload_data_before)) { dialog, _ ->
                syncTaskAndRefresh(taskInfoBo, isManualSync = true)
                dialog?.dismiss()
            }
            .setPositiveButton(R.string.owner_report_wait_upload) { dialog, _ ->
                dialog?.dismiss()
            }
            .create()
        dialog.show()
    }

    fun syncTaskAndRefresh(task: TaskInfoBo?, isManualSync: Boolean = false) {
        // A null task returns at once, so the banner is not refreshed on that path.
        task ?: return
        if (NetworkUtil.isNetworkConnected(this)) {
            // When online, the plan built for this project and task is handed to pausePlan. When
            // offline, only a manual request shows the no-network dialog, and automatic calls stay
            // silent. The banner is refreshed in both cases.
            syncConnection.pausePlan(viewModel.createProjectTaskSyncPlan(task.projectId, task.taskUuid))
        } else if (isManualSync) {
            DialogUtils.showNoNetworkDialog(this)
        }
        updateRootVisibility()
    }

    private fun startPlanSync() {
        // Runs only for task type 2, with a task and uuid present and the device online; every
        // other case returns without feedback.
        if (taskOperateType != 2) {
            return
        }
        val task = taskInfoBo ?: return
        val taskUuid = task.taskUuid ?: return
        if (NetworkUtil.isNetworkConnected(this)) {
            syncConnection.pausePlan(viewModel.createTaskSyncPlan(taskUuid))
        }
    }

    companion object {
        /**
         * Launched for result with request code 1007. The caller receives RESULT_OK and
         * "TASK_UUID" when a status change happened here, or RESULT_OK without data when access
         * was lost.
         */
        fun start(activity: Activity, taskInfo: TaskInfoBo, taskType: Int? = null) {
            val intent = Intent(activity, IssueManagerActivity::class.java).apply {
                putExtra("TASK_INFO", taskInfo)
                putExtra("TASK_TYPE", taskType)
            }
            activity.startActivityForResult(intent, 1007)
        }
    }
}
