/*
 * Hosts a three-tab pager of check items, plan photos and issues for one task that arrives as a
 * serialized TaskInfoBo extra, and keeps an upload bar and the options menu in step with a sync
 * connection. onCreate binds SyncConnection before initContentOrExit either closes the screen when
 * the task is missing or builds the pager and buttons. Sync callbacks, results from launched
 * screens and the upload buttons all lead into syncAndRefresh, applyViewVisibility and
 * refreshCurrentFragment, which re-read sync status and local issue data. A dataChanged flag, set
 * by a web callback result, decides whether back returns RESULT_OK with the task uuid.
 */
package cn.nordalix.lorrovex.ui.activity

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
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AcceptanceFeatureHelper
import cn.nordalix.lorrovex.biz.helper.IssueSyncHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.helper.OwnerInspectionNavigator
import cn.nordalix.lorrovex.biz.viewmodel.IssueManagerViewModel
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.lorrovex.ui.fragment.CheckItemFragment
import cn.nordalix.lorrovex.ui.fragment.IssueBottomSheetDialogFragment
import cn.nordalix.lorrovex.ui.fragment.IssueListFragment
import cn.nordalix.lorrovex.ui.fragment.PlanCheckFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.fragment.BaseFragment
import lorrovex.binding.IssueManagerBinding
import app.base2.DefaultValues
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import it.sephiroth.android.library.tooltip.Tooltip
import app.tabs.TitledFragmentPagerAdapter
import tooltip.TooltipHelper

/**
 * 问题管理
 */
class IssueManagerActivity : TitleActivity(), IssueBottomSheetDialogFragment.DismissListener {

    /**
     * Inflated lazily on first access; onCreate touches it first through setContentView, so every
     * later view lookup uses that same tree.
     */
    private val viewBinding by lazy { IssueManagerBinding.inflate(layoutInflater) }
    /**
     * Null when the TASK_INFO extra is missing or is not a TaskInfoBo; initContentOrExit and
     * refreshTaskInfoView finish the screen in that case, and the click handlers, only wired after
     * that check passes, dereference it with !!.
     */
    private val taskInfoBo: TaskInfoBo? by lazy { intent.getSerializableExtra("TASK_INFO") as? TaskInfoBo }
    /**
     * Obtained through ViewModelProviders for this activity, so repeated reads return the same
     * instance.
     */
    private val viewModel: IssueManagerViewModel by lazy { ViewModelProviders.of(this).get(IssueManagerViewModel::class.java) }

    /**
     * Bound in onCreate and unbound in onDestroy; its isSyncing(21) answer decides whether the
     * upload bar shows and which menu item is visible.
     */
    private val syncConnection: SyncConnection = SyncConnection()

    /**
     * Reads the bottom layout's top-left corner in window coordinates afresh on every access, so
     * it follows the current layout.
     */
    val actionViewLocation: Point
        get() {
            val location = IntArray(2)
            viewBinding.bottomLayout.getLocationInWindow(location)
            return Point(location[0], location[1])
        }

    /**
     * Same calculation as actionViewLocation, for the pager's top-left corner.
     */
    fun getPagerLocation(): Point {
        val location = IntArray(2)
        viewBinding.viewPager.getLocationInWindow(location)
        return Point(location[0], location[1])
    }

    /**
     * Set only by a 1006 result that applied a task status change; onBackPressed then returns
     * RESULT_OK with TASK_UUID instead of the default back handling.
     */
    private var dataChanged = false

    /**
     * Each tab fragment is built lazily from the same taskInfoBo and added to the adapter once, in
     * setupViewPager.
     */
    private val checkItemFragment: CheckItemFragment by lazy {
        CheckItemFragment.newInstance(taskInfoBo)
    }
    private val planCheckFragment: PlanCheckFragment by lazy {
        PlanCheckFragment.newInstance(taskInfoBo)
    }
    private val issueListFragment: IssueListFragment by lazy {
        IssueListFragment.newInstance(taskInfoBo)
    }
    /**
     * Assigned in setupViewPager; onBackPressed and refreshCurrentFragment read it, so they need
     * setupViewPager to have run.
     */
    private lateinit var adapter: TitledFragmentPagerAdapter

    override fun isPageStatsDisabled() = true

    /**
     * Every result is first forwarded to every attached fragment, so tab fragments see results for
     * requests they started, and only then does the activity handle its own request codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        supportFragmentManager.fragments.forEach { fragment ->
            fragment?.onActivityResult(requestCode, resultCode, intent)
        }
        // Codes 102 with result 18, and 106 with RESULT_OK, resync the task and may show the
        // report tooltip; 1006 applies a task status change from a web callback; 1002 re-checks
        // access and redraws the task card whatever the result; 1003 only resyncs.
        when (requestCode) {
            102 -> {
                if (resultCode == 18) {
                    syncAndRefresh(taskInfoBo)
                    showCreateReportTooltip()
                }
            }
            106 -> {
                if (resultCode == RESULT_OK) {
                    syncAndRefresh(taskInfoBo)
                    showCreateReportTooltip()
                }
            }
            1006 -> {
                if (resultCode == RESULT_OK) {
                    // A missing map, a missing taskStatusChange key or an empty string skips the
                    // update, and JSON that converts to null is ignored as well.
                    val data = intent?.getSerializableExtra("web_view_callback_data") as? HashMap<*, *>
                    val taskJson: String? = data?.get("taskStatusChange") as String?
                    if (!taskJson.isNullOrEmpty()) {
                        val ownerTaskChangeInfo = convertToOwnerTaskChangeInfo(taskJson)
                        if (ownerTaskChangeInfo != null) {
                            // Applies the change locally, then has issue list fragments redraw
                            // their sync state and marks the data as changed for the caller.
                            NodeTaskHelper.applyTaskChange(ownerTaskChangeInfo)
                            refreshIssueListFragments()
                            dataChanged = true
                        }
                    }
                }
            }
            1002 -> {
                refreshTaskInfoView()
            }
            1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    syncAndRefresh(taskInfoBo)
                }
            }

        }

    }

    /**
     * The visible tab gets the first chance to consume back; if it returns true nothing else
     * happens.
     */
    override fun onBackPressed() {
        val fragment = adapter.getPrimaryFragment()
        if (fragment is BaseFragment.BackPressedListener && (fragment as BaseFragment.BackPressedListener).onBackPressed()) {
            return
        }
        if (dataChanged) {
            val intent = Intent()
            // An empty string is sent when the task is null.
            intent.putExtra("TASK_UUID", taskInfoBo?.taskUuid ?: "")
            setResult(RESULT_OK, intent)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // Routing the home button through onBackPressed makes toolbar navigation return the same
        // dataChanged result as the back key.
        if (v.id == android.R.id.home) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(viewBinding.root)
        // Connects before content setup, with SyncCallback for state changes; the trailing lambda
        // also runs applyViewVisibility.
        syncConnection.connect(this, 21, SyncCallback(), { applyViewVisibility() })

        initContentOrExit()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.node_menu_upload_data, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        syncConnection.disconnect(this)
    }


    /**
     * Called when the filter bottom sheet closes; each attached PlanCheckFragment releases its
     * plan view.
     */
    override fun onDismiss() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is PlanCheckFragment) {
                fragment.releasePlanView()
            }
        }
    }


    /**
     * The copy action is debounced by ClickFilter, and a rejected fast click is still reported as
     * handled; otherwise the view model copies the task's issue list to the clipboard.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_copy) {
            if (ClickFilter.isFastClick()) {
                return true
            }
            viewModel.copyIssueList2ClipBoard(this, taskInfoBo)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * isSyncing returning null counts as not syncing. While syncing, the loading item replaces
     * copy; applyViewVisibility calls invalidateOptionsMenu, so this is re-run after each sync
     * state change.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (syncConnection.isSyncing(21) == true) {
            menu?.findItem(R.id.action_loading)?.isVisible = true
            menu?.findItem(R.id.action_copy)?.isVisible = false
        } else {
            menu?.findItem(R.id.action_copy)?.isVisible = true
            menu?.findItem(R.id.action_loading)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }


    /**
     * Opens the filter sheet for this task, seeded with the given condition.
     */
    fun showFilterSheet(issueFilterCondition: IssueFilterCondition) {
        val dialogFragment = IssueBottomSheetDialogFragment.newInstance(taskInfoBo, issueFilterCondition)
        dialogFragment.showDialogAllowingStateLoss(
                supportFragmentManager, IssueBottomSheetDialogFragment.TAG)
    }


    /**
     * Does nothing for a null task. Online, a sync plan for the task's project and uuid is built
     * and handed to syncConnection.pausePlan; offline, only a user-driven call shows the
     * no-network dialog, so calls made after returning from other screens stay silent. The upload
     * bar is refreshed in every non-null case.
     */
    fun syncAndRefresh(taskInfo: TaskInfoBo?, userDriven: Boolean = false) {
        val task = taskInfo ?: return
        if (NetworkUtil.isNetworkConnected(this)) {
            val syncPlan = viewModel.createSyncPlan(task.projectId, task.taskUuid)
            syncConnection.pausePlan(syncPlan)
        } else if (userDriven) {
            DialogUtils.showNoNetworkDialog(this)
        }
        applyViewVisibility()
    }

    /**
     * Checked in order: while syncing the bar is hidden; otherwise it shows if the task has issues
     * or the project has any file upload logs; otherwise it is hidden. For example, a task with no
     * issues but one pending upload log shows the bar.
     */
    private fun applyViewVisibility() {
        viewBinding.uploadBar.root.visibility =
                if (syncConnection.isSyncing(21) == true) {
                    View.GONE
                } else if (taskInfoBo != null && (
                    IssueSyncHelper.checkTaskHasIssues(taskInfoBo!!.projectId, taskInfoBo!!.taskUuid) ||
                    !ListUtil.isEmpty(IssueSyncHelper.getFileUploadLogs(taskInfoBo!!.projectId, null)))) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

        // Also re-runs onPrepareOptionsMenu so the loading and copy items match the sync state.
        invalidateOptionsMenu()
    }

    /**
     * A finished sync only prints the cause and toasts a hint to sync by hand; an unfinished one
     * shows an error dialog whose buttons just dismiss it.
     */
    private fun handleSyncError(bizException: BizException, syncState: SyncState) {
        if (syncState.isFinished) {
            bizException.originalThrowable.printStackTrace()
            ToastUtils.showToast(this, R.string.hint_use_hand_sync)
        } else {
            BizExceptions.showDialogDefault(this, bizException, ErrorDialogCallback())
        }
    }

    private fun initContentOrExit() {
        // A null task or blank taskUuid closes the screen with a load error, so the pager, adapter
        // and buttons are never set up.
        if (taskInfoBo == null || TextUtils.isEmpty(taskInfoBo?.taskUuid)) {
            ToastUtils.showToast(this, R.string.load_data_error)
            finish()

        } else {
            setupViewPager()
        }

    }

    /**
     * Tapping the task card, debounced, opens AddTaskActivity for the same project and task.
     */
    private fun initTaskInfoCard() {
        refreshTaskInfoView()
        viewBinding.taskBar.root.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            AddTaskActivity.launch(this, taskInfoBo!!.projectId, taskInfoBo!!.taskUuid)
        }
    }

    private fun initSyncButton() {
        viewBinding.uploadBar.uploadAllText.setOnClickListener {
            syncAndRefresh(taskInfoBo, true)
        }
    }

    /**
     * Tab order is fixed: 0 check items, 1 plan photos, 2 issue list; updateActionButtonVisibility
     * relies on these positions.
     */
    private fun setupViewPager() {
        setTitleRes(R.string.node_issue_manager)

        adapter = TitledFragmentPagerAdapter(supportFragmentManager)
        adapter.addFragment(checkItemFragment, getString(R.string.node_check_item_model))
        adapter.addFragment(planCheckFragment, getString(R.string.node_plan_photo_model))
        adapter.addFragment(issueListFragment, getString(R.string.node_issue_list_model))
        viewBinding.viewPager.adapter = adapter

        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // On each page switch the room manage link is toggled, and the selected tab gets
            // onDismiss2 if it is attached and implements DismissListener.
            override fun onPageSelected(position: Int) {
                updateActionButtonVisibility(position)
                if (!adapter.getItem(position).isDetached) {
                    val fragment = adapter.getItem(position)
                    if (fragment is BaseFragment.DismissListener) {
                        (fragment as BaseFragment.DismissListener).onDismiss2()
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        // Keeps one page on each side alive, so with the middle tab selected all three stay in
        // memory.
        viewBinding.viewPager.offscreenPageLimit = 1
        viewBinding.tabLayout.setTabIndicatorFullWidth(false)
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)

        viewBinding.roomManageText.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            RoomManageActivity.start(this, taskInfoBo!!)
        }
        viewBinding.spaceMeasureButton.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            // Each accepted tap is logged with the module name before the space measure screen
            // opens.
            StatisticsTracker.trackEvent(
                    "owner_house_space_measure",
                    hashMapOf("module_name" to "nodes_acceptance")
            )
            SpaceMeasureActivity.start(this, taskInfoBo!!)
        }
        initTaskInfoCard()
        initCreateReportButton()
        initSyncButton()
    }

    private fun initCreateReportButton() {
        viewBinding.addIssueButton.setOnClickListener(View.OnClickListener {
            if (ClickFilter.isFastClick()) {
                return@OnClickListener
            }
            // If the view model reports that the task still needs an update, the user is asked to
            // upload first and no report opens.
            if (viewModel.isNeedUpdate(taskInfoBo?.projectId, taskInfoBo?.taskUuid)) {
                showUploadDataDialog()
                return@OnClickListener
            }

            // A null project id is passed as DefaultValues.invalidLong.
            OwnerInspectionNavigator.openOwnerReport(
                    this,
                    taskInfoBo?.projectId ?: DefaultValues.invalidLong,
                    taskInfoBo?.taskUuid)

            StatisticsTracker.trackEvent(
                    "owner_house_create_report",
                    hashMapOf("module_name" to "nodes_acceptance")
            )
        })
    }


    /**
     * Room manage shows on the check item and issue list tabs only; position 1, plan photos, hides
     * it.
     */
    private fun updateActionButtonVisibility(position: Int) {
        when (position) {
            0, 2 -> viewBinding.roomManageText.visibility = View.VISIBLE
            else -> viewBinding.roomManageText.visibility = View.GONE
        }
    }

    /**
     * The check item tab is left out of refreshes after sync events; any other visible tab
     * implementing DismissListener gets onDismiss2.
     */
    private fun refreshCurrentFragment() {
        val fragment = adapter.getPrimaryFragment()
        if (fragment is BaseFragment.DismissListener && fragment !is CheckItemFragment) {
            (fragment as BaseFragment.DismissListener).onDismiss2()
        }
    }

    /**
     * Only issue list fragments currently attached are updated.
     */
    private fun refreshIssueListFragments() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is IssueListFragment) {
                (fragment as IssueListFragment).updateAdapterSyncState()
            }
        }
    }

    /**
     * Shows the tooltip with id 1020 on the add issue button, only when AcceptanceFeatureHelper
     * reports that feature locked.
     */
    private fun showCreateReportTooltip() {
        if (AcceptanceFeatureHelper.INSTANCE.isLockedFeature1020()) {
            TooltipHelper.showTooltip(
                    1020,
                    viewBinding.addIssueButton,
                    R.string.node_create_report_tip,
                    Tooltip.Gravity.RIGHT,
                    true
            )
        }
    }

    /**
     * The negative button starts a user-driven sync, so the offline case shows the no-network
     * dialog; the positive button only closes the dialog.
     */
    private fun showUploadDataDialog() {
        val uploadDataBeforeDialog = AlertDialog.Builder(this)
                .setTitle(R.string.hint)
                .setMessage(R.string.node_task_has_data_need_upload_first)
                .setNegativeButton(resources.getString(R.string.node_report_upload_data_before))
                { dialog: DialogInterface, _: Int ->
                    syncAndRefresh(taskInfoBo, true)
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.node_report_wait_upload)
                { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .create()
        uploadDataBeforeDialog.show()
    }

    /**
     * Finishes when the task is null, and finishes with RESULT_OK when the current user is neither
     * a checker on the task nor has select permission on the project; otherwise it redraws the
     * owner and house names.
     */
    private fun refreshTaskInfoView() {
        if (taskInfoBo == null) {
            finish()
        } else if (!NodeTaskHelper.isCurrentUserChecker(taskInfoBo!!.projectId, taskInfoBo!!.taskUuid) &&
                !viewModel.hasSelectPermission(taskInfoBo!!.projectId)) {
            setResult(RESULT_OK)
            finish()
        } else {
            viewBinding.taskBar.tvOwnerName.text = viewModel.getOwnerName(taskInfoBo!!)
            viewBinding.taskBar.tvHouseName.text = viewModel.getHouseName(taskInfoBo!!)
        }
    }


    /**
     * State count 1 or 3 refreshes the bar and current tab; count 2 does the same after an upload
     * success toast; other counts and progress updates are ignored.
     */
    private inner class SyncCallback : SyncConnection.SyncConnectionListener {
        override fun onProgress(progress: List<SyncProgress>) {}
        override fun onStateChanged(state: SyncState) {
            when (state.count) {
                1, 3 -> {
                    applyViewVisibility()
                    refreshCurrentFragment()
                }
                2 -> {
                    ToastUtils.showToast(this@IssueManagerActivity, R.string.node_upload_success)
                    applyViewVisibility()
                    refreshCurrentFragment()
                }
            }
        }

        /**
         * The error is reported first, then the bar and current tab refresh just as after a state
         * change.
         */
        override fun onException(ex: BizException, state: SyncState, msg: Bundle) {
            handleSyncError(ex, state)
            applyViewVisibility()
            refreshCurrentFragment()
        }
    }

    /**
     * Both buttons of the sync error dialog only dismiss it.
     */
    class ErrorDialogCallback : DialogCallback {
        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * Starts the screen for a result with request code 1007; the task travels as the TASK_INFO
     * serializable extra that taskInfoBo reads back.
     */
    companion object IssueManagerLauncher {
        fun start(activity: Activity, taskInfoBo: TaskInfoBo) {
            val intent = Intent(activity, IssueManagerActivity::class.java)
            intent.putExtra("TASK_INFO", taskInfoBo)
            activity.startActivityForResult(intent, 1007)
        }
    }

}
