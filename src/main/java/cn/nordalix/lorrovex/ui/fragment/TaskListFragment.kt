/*
 * Shows one project's task list in a paged RecyclerView and drives three sync connections from it,
 * each used only with its own id: 19 for task sync, 20 for single-task sync and 21 for upload.
 * onCreateView builds the view once: initData subscribes to the view model's task list, loading
 * flag and permission LiveData, and initViews wires the list, clicks and connections. Each sync
 * entry point stops the other running connections before it hands a plan to its own. The three
 * listeners then react to state changes by reloading the list or refreshing rows, and by updating
 * the upload tips. The bottom bar is rebuilt from each permission result, and results from
 * launched activities refresh single rows or the whole list.
 */
package cn.nordalix.lorrovex.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.nodes.adapter.TaskListAdapter
import callback.DialogCallback
import app.base2.DefaultValues
import app.db.QueryUtils
import widget.dialog.DialogUtils
import widget.dialog.LoadingDialogManager
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import text.span.CachedImageSpan
import tooltip.TooltipHelper
import util.DensityUtils

import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.AcceptanceFeatureHelper
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.viewmodel.TaskListViewModel
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.bo.TaskPermissionInfo
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.ui.activity.AddTaskActivity
import cn.nordalix.lorrovex.ui.activity.IssueManagerActivity
import cn.nordalix.lorrovex.ui.activity.SearchTaskActivity
import cn.nordalix.lorrovex.ui.activity.SyncTaskProgressActivity
import cn.nordalix.lorrovex.ui.activity.TaskListActivity
import cn.nordalix.lorrovex.ui.widget.filter.TaskFilterView
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.PhoneCallHelper
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.filter.BaseConditionFilterView3
import cn.nordalix.widget.fragment.BaseFragment

import it.sephiroth.android.library.tooltip.Tooltip

class TaskListFragment : BaseFragment() {

    /**
     * Cached after the first inflate, so a later onCreateView returns the same view and skips
     * initialization.
     */
    private var rootView: View? = null
    private var emptyView: View? = null
    private var adapter: TaskListAdapter? = null
    private var filterView: TaskFilterView? = null

    /**
     * Stays at the invalid default until initData reads the fragment arguments. initData also
     * copies it into filterCondition.project_id.
     */
    private var projectId = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Scoped to this fragment. It is first created when initData subscribes to its LiveData.
     */
    private val viewModel: TaskListViewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }

    /**
     * Each connection is always paired with one id: upload with 21, task with 19 and full with 20.
     * isSyncing, resumePlan and getSyncState are only ever called with that connection's own id.
     */
    private val uploadSyncConnection = SyncConnection()
    private val taskSyncConnection = SyncConnection()
    private val fullSyncConnection = SyncConnection()

    /**
     * The filter view replaces this object as a whole. updateCheckerIds may overwrite checker_ids
     * before each reload.
     */
    private var filterCondition = TaskFilterCondition()
    /**
     * Holds the uuid of the task last handed to fullSyncConnection. syncTask compares against it
     * to decide whether a tap cancels the running single-task sync.
     */
    private var selectedUuid = ""

    /**
     * 数据同步相关函数
     */
    private val uploadListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            adapter?.setSyncProgressList(progresses)
        }

        // Reads the serializable "ERROR" entry. If it is missing or is not a BizException, the
        // safe cast yields null and showSyncError returns without a dialog.
        override fun onMessage(msgBundle: Bundle) {
            super.onMessage(msgBundle)
            showSyncError(msgBundle.getSerializable("ERROR") as? BizException)
        }

        // The cleanup order matches the count-2 branch below. After the error is shown, the tips
        // refresh, the upload id is cancelled and the list reloads. Swipe refresh is re-enabled
        // because uploadProjectTasks disabled it.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            handleSyncError(bizException, syncState)
            updateUploadTips()
            cancelUpload()
            reloadTasks()
            setRefreshEnabled(true)
        }

        // Every state update reaches the adapter and the keep-screen-on check. The full cleanup
        // runs only when the count equals 2.
        override fun onStateChanged(syncState: SyncState) {
            val syncCount = syncState.count
            adapter?.setSyncState(syncState)
            updateUploadingStatus()
            if (syncCount == 2) {
                updateUploadTips()
                cancelUpload()
                reloadTasks()
                setRefreshEnabled(true)
            }
        }
    }

    /**
     * Listens to the id-19 task sync. Its progress is not passed to the adapter.
     */
    private val taskSyncListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {}

        override fun onMessage(bundle: Bundle) {
            super.onMessage(bundle)
        }

        // An error also stops the pull-to-refresh spinner, because onRefresh starts this same
        // sync.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            handleSyncError(bizException, syncState)
            reloadTasks()
            updateUploadTips()
            hideRefreshing()
        }

        override fun onStateChanged(syncState: SyncState) {
            val syncCount = syncState.count
            updateUploadingStatus()
            // A count of 2 cancels id 19 and reloads the list. A count of 0 shows the mobile
            // network tip. Other counts only update keep-screen-on.
            when (syncCount) {
                2 -> {
                    cancelFirstSync()
                    reloadTasks()
                    updateUploadTips()
                }
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
            }
        }
    }

    /**
     * Listens to the id-20 single-task sync. Its progress and state go to the adapter so the row
     * of selectedUuid can show them.
     */
    private val fullSyncListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            adapter?.setSyncProgressList(progresses)
        }

        override fun onMessage(bundle: Bundle) {
            super.onMessage(bundle)
        }

        // Unlike the other two listeners, an error here does not reload the list or touch the
        // tips.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            handleSyncError(bizException, syncState)
        }

        override fun onStateChanged(syncState: SyncState) {
            val syncCount = syncState.count
            adapter?.setSyncState(syncState)
            updateUploadingStatus()
            when (syncCount) {
                2 -> {
                    // requireActivity throws when the fragment is not attached, so the toast is
                    // guarded by isAdded.
                    if (isAdded) {
                        ToastUtils.showToast(requireActivity(), requireActivity().getString(R.string.sync_done))
                    }
                    cancelSync()
                    updateCheckerIds()
                    // The state's message is passed to refreshTask as a row key, the same way
                    // onActivityResult passes a task uuid. Only that row is refreshed instead of
                    // reloading the whole list.
                    adapter?.refreshTask(syncState.message)
                    updateUploadTips()
                }
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
            }
        }
    }

    /**
     * Runs once per fragment instance, because onCreateView only calls it while rootView is null.
     * The observers use the fragment as lifecycle owner, so they stop delivering when it is
     * destroyed.
     */
    private fun initData() {
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        filterCondition.project_id = projectId

        // Each emission goes to handleTaskList, which chooses between replacing and appending by
        // the view model's page.
        viewModel.getTaskListLiveData().observe(this) { taskList: List<NodeTask>? ->
            handleTaskList(taskList)
        }
        viewModel.loadingLiveData.observe(this) { isLoading: Boolean ->
            handleUploadingChange(isLoading)
        }
        viewModel.getTaskPermissionLiveData().observe(this) { tpi: TaskPermissionInfo? ->
            handlePermissionInfo(tpi)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.node_fragment_task_list, container, false)
            initData()
            initViews()
        }
        return rootView
    }

    private fun initViews() {
        // The empty view is inflated without a parent so the adapter can attach it. Its hint is
        // replaced with the task-list-empty text.
        emptyView = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_view_sync_task, null, false)
        val tvBaseHint = emptyView?.findViewById<TextView>(R.id.tv_sync_base_hint)
        tvBaseHint?.text = resources.getString(R.string.node_task_report_list_empty)

        rootView?.let {
            val rvTask = it.findViewById<RecyclerView>(R.id.rv_task)
            if (rvTask != null) {
                // The adapter gets the leave-permission LiveData and starts with an empty list
                // that handleTaskList fills.
                adapter = TaskListAdapter(viewModel.getLeavePermissionLiveData(), ArrayList())
                rvTask.adapter = adapter

                adapter?.setEmptyView(emptyView!!)
                // Load-more queries again with the current filter. Paging depends on the page the
                // view model holds, which handleTaskList advances.
                adapter?.loadMoreModule?.setOnLoadMoreListener {
                    onRetryLoad()
                }

                rvTask.layoutManager = LinearLayoutManager(rvTask.context)
                adapter?.setOnItemClickListener { _, _, position ->
                    onTaskClick(rvTask, position)
                }
                // Only these three child ids are registered, and onTaskSyncClick handles exactly
                // the same set.
                adapter?.addChildClickViewIds(R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync)
                adapter?.setOnItemChildClickListener { _, view, position ->
                    onTaskSyncClick(view, position)
                }
            }
        }

        setupFilterButton()
        rootView?.findViewById<ClearableEditText>(R.id.et_search)?.setOnClickListener { onSearchClick(it) }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { onRefresh() }
        rootView?.findViewById<TextView>(R.id.tv_upload_all)?.setOnClickListener { onUploadAllClick(it) }

        // Each connection is registered with its own id. The trailing lambda for 19 calls
        // loadTasks with showProgress true, so whenever the connection invokes it, a task-sync
        // plan starts and the progress screen opens.
        uploadSyncConnection.connect(
                requireActivity(),
                21,
                uploadListener) { }

        taskSyncConnection.connect(
                requireActivity(),
                19,
                taskSyncListener) { loadTasks(projectId, true) }

        fullSyncConnection.connect(
                requireActivity(),
                20,
                fullSyncListener)
        {
            // Copies the current id-20 state and progress into the adapter, so a single-task sync
            // already running shows in its row.
            val syncState = fullSyncConnection.getSyncState(20)
            adapter?.setSyncState(syncState)
            adapter?.setSyncProgressList(
                    fullSyncConnection.getProgressList(20))
        }

        // Advances the view model's page counter. handleTaskList calls nextPage again after every
        // non-empty result.
        viewModel.nextPage()
    }

    private fun setupFilterButton() {
        rootView?.findViewById<ImageView>(R.id.iv_filter_task)?.setOnClickListener { onFilterButtonClick(it) }
    }

    /**
     * Used as the load-more handler. It passes the current filterCondition unchanged.
     */
    private fun onRetryLoad() {
        loadTaskList()
    }

    private fun onUploadAllClick(view: View) {
        uploadProjectTasks(projectId)
    }

    private fun onFilterButtonClick(view: View) {
        showFilterView()
    }

    private fun hideRefreshing() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    private fun showRefreshing() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    /**
     * Pull-to-refresh starts the same task sync as the connection callback, but does not open the
     * progress screen.
     */
    private fun onRefresh() {
        loadTasks(projectId, false)
    }

    private fun onSearchClick(view: View) {
        // Rapid repeat taps are dropped, so only one search screen is opened.
        if (ClickFilter.isFastClick()) {
            return
        }
        SearchTaskActivity.start(requireActivity(), this.projectId)
    }

    private fun onTaskClick(rvTask: RecyclerView, position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        // getOrNull returns null for a position the data no longer has, such as a tap just after
        // reloadTasks cleared the list, and the click is then ignored.
        val task = adapter?.data?.getOrNull(position) ?: return

        // The task's uuid is checked against the current projectId. Without the permission, only a
        // toast appears.
        if (!NodeTaskHelper.hasSelectOrCheckerPermission(projectId, task.uuid)) {
            ToastUtils.showToast(rvTask.context, R.string.node_user_has_not_permission)
            return
        }
        IssueManagerActivity.start(requireActivity(), TaskInfoBo(task.project_id, task.uuid))
    }

    private fun onTaskSyncClick(view: View, position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync -> {
                val task = adapter?.data?.getOrNull(position) ?: return
                syncTask(task.project_id, task.uuid)
            }
        }
    }

    /**
     * When offline, no sync starts: the spinner stops and the list is reloaded from local data.
     * isSyncing is compared with true, so a null result counts as not syncing.
     */
    private fun loadTasks(projectId: Long, showProgress: Boolean) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            // 无同步操作，取消刷新状态，展示之前数据
            DialogUtils.showNoNetworkDialog(context)
            hideRefreshing()
            reloadTasks()
            return
        }

        // 暂停所有同步
        if (fullSyncConnection.isSyncing(20) == true) {
            cancelSync()
        }
        if (uploadSyncConnection.isSyncing(21) == true) {
            cancelUpload()
        }

        // 执行同步
        val plan: SyncPlan = viewModel.buildSyncHousePlan(projectId)
        // The plan goes to the id-19 connection, and its state changes arrive in taskSyncListener.
        taskSyncConnection.pausePlan(plan)
        if (showProgress) {
            SyncTaskProgressActivity.start(requireActivity(), 19)
        }
    }

    /**
     * For example, say selectedUuid is A and id 20 is syncing. Tapping A cancels the sync. Tapping
     * B does nothing until id 20 stops, and then B becomes selectedUuid and gets its own plan.
     */
    private fun syncTask(projectId: Long, task_uuid: String) {
        if (!NetworkUtil.isNetworkConnected(requireActivity())) {
            DialogUtils.showNoNetworkDialog(requireActivity())
            return
        }

        // The task sync and upload are stopped first, whichever branch follows.
        if (taskSyncConnection.isSyncing(19) == true) {
            cancelFirstSync()
        }
        if (uploadSyncConnection.isSyncing(21) == true) {
            cancelUpload()
        }
        if (fullSyncConnection.isSyncing(20) == true) {
            // 正在同步同一个task，执行取消同步操作
            if (task_uuid == selectedUuid) {
                cancelSync()
            }
        } else {
            setSelectedUuid(task_uuid)
            val plan: SyncPlan = viewModel.buildSyncTaskPlan(projectId, task_uuid)
            fullSyncConnection.pausePlan(plan)
        }
    }

    /**
     * The plan is built through a callback. Swipe refresh stays disabled until the upload listener
     * reaches count 2 or reports an exception.
     */
    private fun uploadProjectTasks(projectId: Long) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            DialogUtils.showNoNetworkDialog(context)
            return
        }

        // 暂停所有同步
        if (taskSyncConnection.isSyncing(19) == true) {
            cancelFirstSync()
        }
        if (fullSyncConnection.isSyncing(20) == true) {
            cancelSync()
        }

        // Only inside this callback are the tips updated and refresh disabled. If the callback
        // never runs, the swipe refresh stays enabled.
        viewModel.buildSyncUploadSingleTaskPlan(projectId) { plan ->
            uploadSyncConnection.pausePlan(plan)
            updateUploadTips()
            setRefreshEnabled(false)
        }
    }

    /**
     * Refreshes the tips on every return, since pending upload data may have changed while another
     * screen was open.
     */
    override fun onResume() {
        super.onResume()
        updateUploadTips()
    }

    /**
     * Keeps the screen on while any of the three connections reports that it is syncing, and
     * releases it once none do.
     */
    private fun updateUploadingStatus() {
        if (taskSyncConnection.isSyncing(19) == true
                || fullSyncConnection.isSyncing(20) == true
                || uploadSyncConnection.isSyncing(21) == true) {
            DensityUtils.setKeepScreenOn(activity, true)
        } else {
            DensityUtils.setKeepScreenOn(activity, false)
        }
    }

    /**
     * While id 21 uploads, the uploading banner shows and the pending tip hides. Otherwise the
     * pending tip shows only when hasTaskData reports data for the project.
     */
    private fun updateUploadTips() {
        val isUploading = uploadSyncConnection.isSyncing(21) == true
        val hasPendingUpload = viewModel.hasTaskData(projectId)
        if (isUploading) {
            rootView?.findViewById<FrameLayout>(R.id.layout_need_upload_tip)?.visibility = View.GONE
            rootView?.findViewById<LinearLayout>(R.id.layout_data_uploading)?.visibility = View.VISIBLE
        } else {
            rootView?.findViewById<FrameLayout>(R.id.layout_need_upload_tip)?.visibility = if (hasPendingUpload) View.VISIBLE else View.GONE
            rootView?.findViewById<LinearLayout>(R.id.layout_data_uploading)?.visibility = View.GONE
        }
    }

    /**
     * When refreshLeavePermission returns false, the filter is narrowed to the current user's id,
     * joined by QueryUtils.
     */
    private fun updateCheckerIds() {
        if (!viewModel.refreshLeavePermission(projectId)) {
            filterCondition.checker_ids = QueryUtils.joinLongIds(listOf(UserSession.getInstance().getUserId()))
        }
    }

    /**
     * The order matters. The page is reset to 1 and the adapter cleared before loadTaskList, so
     * handleTaskList sees page 1 and replaces the list. Checker ids are set before the query so it
     * uses them, and the permission request afterwards rebuilds the bottom bar.
     */
    private fun reloadTasks() {
        showRefreshing()
        viewModel.setPage(1)
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        updateCheckerIds()
        refreshParentActivity()
        loadTaskList()
        viewModel.getTaskPermissionInfo(this, projectId)
    }

    private fun refreshParentActivity() {
        (activity as? TaskListActivity)?.refreshOptionsMenu()
    }

    /**
     * Also stops the refresh spinner, because pull-to-refresh starts this id-19 sync.
     */
    private fun cancelFirstSync() {
        taskSyncConnection.resumePlan(19)
        hideRefreshing()
    }

    private fun cancelSync() {
        fullSyncConnection.resumePlan(20)
    }

    private fun cancelUpload() {
        uploadSyncConnection.resumePlan(21)
    }

    private fun loadTaskList() {
        viewModel.getTaskList(filterCondition)
    }

    private fun setRefreshEnabled(enabled: Boolean) {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = enabled
    }

    /**
     * Also tells the adapter which row belongs to the running single-task sync.
     */
    private fun setSelectedUuid(task_uuid: String) {
        selectedUuid = task_uuid
        adapter?.setPauseableTaskUuid(task_uuid)
    }

    /**
     * The filter view is built once and reused with resetFilter until onHiddenChanged drops it.
     * show runs on both paths.
     */
    private fun showFilterView() {
        if (filterView == null) {
            // The local val shadows the nullable field, so the listener's closures hold a non-null
            // reference.
            val filterView = TaskFilterView(requireContext())

            filterView.showFragment(activity, filterCondition)
            filterView.setFilterViewChangeListener(object : BaseConditionFilterView3.ConditionFilterListener3 {
                override fun onFilterChanged(hasConditionChange: Boolean) {
                    if (hasConditionChange) {
                        // Waits 200 ms before reading the condition. The new condition then
                        // replaces filterCondition and triggers a full reload.
                        filterView.postDelayed({
                            filterView.getCurrentCondition()?.let {
                                filterCondition = it
                                reloadTasks()
                            }
                        }, 200)
                    }
                    // The filter icon switches to its selected image whenever the current
                    // condition is not the default.
                    if (filterView.getCurrentCondition()?.isConditionDefault == true) {
                        rootView?.findViewById<ImageView>(R.id.iv_filter_task)?.setImageResource(R.mipmap.ic_task_filter)
                    } else {
                        rootView?.findViewById<ImageView>(R.id.iv_filter_task)?.setImageResource(R.mipmap.ic_task_filter_selected)
                    }
                }
            })
            this.filterView = filterView

            // Height is set from the app content rect only when the device has a navigation bar.
            if (DensityUtils.hasNavigationBar(activity)) {
                filterView.setFilterViewHeight(DensityUtils.getAppContentRect(activity))
            }
        } else {
            filterView!!.resetFilter()
        }

        filterView?.show()
    }

    /**
     * A null or empty result ends load-more. Otherwise page 1 replaces the list and a later page
     * is appended. For example, after reloadTasks the first non-empty result replaces the list,
     * nextPage runs, and the next load-more result is appended.
     */
    private fun handleTaskList(taskList: List<NodeTask>?) {
        if (taskList.isNullOrEmpty()) {
            adapter?.loadMoreModule?.loadMoreEnd()
            adapter?.notifyDataSetChanged()
        } else {
            if (viewModel.getPage() == 1) {
                adapter?.setList(taskList)
            } else {
                adapter?.addData(taskList)
                adapter?.loadMoreModule?.loadMoreComplete()
                adapter?.notifyDataSetChanged()
            }

            viewModel.nextPage()
        }

        // The spinner stops on every result, including empty ones.
        hideRefreshing()
    }

    /**
     * Drives a loading dialog from the view model's loading flag, which checkLeaveAndAddTask sets
     * around its leave query.
     */
    private fun handleUploadingChange(isLoading: Boolean) {
        if (isLoading) {
            LoadingDialogManager.getInstance().showLoading(context)
        } else {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    /**
     * A finished state logs the original throwable and asks the user, by toast, to sync by hand.
     * An unfinished state shows the error dialog. In both cases the adapter gets the state first.
     */
    private fun handleSyncError(bizException: BizException, syncState: SyncState) {
        val finished = syncState.isFinished
        adapter?.setSyncState(syncState)
        if (finished) {
            bizException.originalThrowable.printStackTrace()
            val resId = R.string.hint_use_hand_sync
            ToastUtils.showToast(requireActivity(), resId)
        } else {
            showSyncError(bizException)
        }
    }

    /**
     * A null exception shows nothing. Both dialog buttons only dismiss it.
     */
    private fun showSyncError(bizException: BizException?) {
        if (bizException == null) return
        BizExceptions.showDialogDefault(requireActivity(), bizException, object : DialogCallback {
            override fun onPositiveClick(dialog: DialogInterface) {
                dialog.dismiss()
            }

            override fun onNegativeClick(dialog: DialogInterface) {
                dialog.dismiss()
            }
        })
    }

    /**
     * A null result is treated as no add permission, so updateBottomBar hides the whole bar.
     */
    private fun handlePermissionInfo(tpi: TaskPermissionInfo?) {
        if (tpi == null) {
            updateBottomBar(false, false, 0)
        } else {
            updateBottomBar(tpi.addTaskPermission, tpi.leavePermission, tpi.leaveNum)
        }
    }

    /**
     * The visibility of each part depends on leaveNum. For null, "not obtained" text shows and the
     * add button stays. For 0 or less, the add button, title and number hide while contact-us and
     * the empty text show. For a positive number, the title and number appear only with leave
     * permission.
     */
    private fun updateBottomBar(hasAddTaskPermission: Boolean, hasLeavePermission: Boolean, leaveNum: Int?) {
        val layoutBottom = rootView?.findViewById<LinearLayout>(R.id.layout_bottom) ?: return

        if (!hasAddTaskPermission) {
            layoutBottom.visibility = View.GONE
            return
        }

        layoutBottom.visibility = View.VISIBLE

        val btnAddTask = layoutBottom.findViewById<Button>(R.id.btn_add_task)

        val tvLeaveTile = layoutBottom.findViewById<TextView>(R.id.tv_stock_leave_title)
        val tvLeaveNum = layoutBottom.findViewById<TextView>(R.id.tv_stock_leave)
        val tvLeaveNumEmpty = layoutBottom.findViewById<TextView>(R.id.tv_stock_empty)
        val ivIntoDetail = layoutBottom.findViewById<ImageView>(R.id.iv_check_stock)
        val btnContactUs = layoutBottom.findViewById<Button>(R.id.btn_contact_us)
        val llContactUs = layoutBottom.findViewById<LinearLayout>(R.id.ll_contact_us)
        val llStockDetail = layoutBottom.findViewById<LinearLayout>(R.id.ll_stock_detail)

        btnAddTask.visibility = if (leaveNum != null && leaveNum <= 0) View.GONE else View.VISIBLE
        llContactUs.visibility = if (leaveNum != null && leaveNum <= 0) View.VISIBLE else View.GONE
        tvLeaveNumEmpty.visibility = if (leaveNum != null && leaveNum <= 0) View.VISIBLE else View.GONE
        // The detail arrow shows with leave permission, or when the number is unknown.
        ivIntoDetail.visibility = if (hasLeavePermission || leaveNum == null) View.VISIBLE else View.GONE

        if (leaveNum == null) {
            tvLeaveTile.visibility = View.VISIBLE
            tvLeaveNum.visibility = View.VISIBLE
            tvLeaveNum.text = resources.getString(R.string.node_stock_leave_num_not_get)
        } else if (leaveNum > 0) {
            if (!hasLeavePermission) {
                tvLeaveTile.visibility = View.GONE
                tvLeaveNum.visibility = View.GONE
            } else {
                tvLeaveTile.visibility = View.VISIBLE
                tvLeaveNum.visibility = View.VISIBLE
                // For example, 1500 shows as "999+" in the normal color, while 5 shows as "5" in
                // red because it is below 10.
                tvLeaveNum.text = if (leaveNum > 999) "999+" else leaveNum.toString()
                val colorRes = if (leaveNum < 10) R.color.red else R.color.base_text_black_3
                tvLeaveNum.setTextColor(resources.getColor(colorRes))
            }
        } else if (leaveNum <= 0) {
            tvLeaveTile.visibility = View.GONE
            tvLeaveNum.visibility = View.GONE
        }
        // The listeners are set again on every rebuild, so they capture the latest
        // hasLeavePermission.
        btnContactUs.setOnClickListener { onContactUsClick(it) }
        llStockDetail.setOnClickListener { onStockDetailClick(hasLeavePermission, it) }
        setupAddTaskButton(btnAddTask)
    }

    /**
     * Copies the text of a string resource through PhoneCallHelper.
     */
    private fun copyWechatNumber() {
        val tuid = resources.getString(R.string.menu_about_zhijiancloud_wechat_number)
        PhoneCallHelper.copyText(requireContext(), tuid)
    }

    private fun setupAddTaskButton(btnAddTask: Button?) {
        // The two leading spaces make room for the icon. The image span covers index 0, and the
        // white color covers index 1 to the end.
        var title = "  " + resources.getString(R.string.node_create_task_report)
        val sp = SpannableStringBuilder()
        sp.append(title)
        sp.setSpan(CachedImageSpan(requireContext(), R.mipmap.ic_add_task), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sp.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.white)), 1, sp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        btnAddTask?.text = sp
        btnAddTask?.setOnClickListener { onAddTaskButtonClick(it) }
        btnAddTask?.let { showAddTaskTip(it) }
    }

    /**
     * The click is tracked as an event with module_name set before the leave count is checked.
     */
    private fun onAddTaskButtonClick(button: View) {
        if (ClickFilter.isFastClick()) return
        val params = HashMap<String, String>()
        params["module_name"] = "nodes_acceptance"
        StatisticsTracker.trackEvent("owner_house_add_task", params)
        checkLeaveAndAddTask()
    }

    //点击工作量数字（未领取/使用数量）
    private fun onStockDetailClick(hasLeavePermission: Boolean, view: View) {
        // Without leave permission the tap is ignored, matching the arrow being hidden in
        // updateBottomBar.
        if (!hasLeavePermission) return
        if (ClickFilter.isFastClick()) return
        openOwnerInspection()
    }

    //初始化添加任务工作量弹窗
    private fun checkLeaveAndAddTask() {
        // The loading dialog stays up until getLeaveNumber calls back. A null or positive count
        // opens AddTaskActivity. A count of 0 or less shows a dialog whose OK button refreshes the
        // permission info, so the bottom bar switches to its empty state.
        viewModel.loadingLiveData.postValue(true)
        viewModel.getLeaveNumber(this, null) {
            viewModel.loadingLiveData.postValue(false)
            if (it != null && it <= 0) {
                AlertDialog.Builder(context)
                        .setMessage(resources.getString(R.string.node_add_task_with_no_leave_tip))
                        .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, _ ->
                            viewModel.getTaskPermissionInfo(this@TaskListFragment, projectId)
                            dialog.dismiss()
                        }).show()
            } else {
                activity?.let { AddTaskActivity.launch(it, this@TaskListFragment.projectId) }
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun showAddTaskTip(btnAddTask: Button) {
        // The tooltip with id 1019 shows only while the feature helper reports that feature as
        // locked.
        if (AcceptanceFeatureHelper.INSTANCE.isLockedFeature1019()) {
            TooltipHelper.showTooltip(1019, btnAddTask, 0, Tooltip.Gravity.RIGHT, true)
        }
    }


    /**
     * Fast repeat taps are dropped, so the text is copied once per deliberate tap.
     */
    private fun onContactUsClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        copyWechatNumber()
    }

    /**
     * Opens the stock detail page through the ARouter web view route, asking it to show a progress
     * indicator.
     */
    private fun openOwnerInspection() {
        getStockDetailUrl().let {
            val bundle = Bundle()
            bundle.putString("COMMON_URL", it)
            bundle.putBoolean("SHOW_PROGRESS", true)
            ARouter.getInstance().build("/publicui/activity/jsbridge_webview").with(bundle).navigation(context)
        }
    }

    /**
     * Joins the session's server host with a fixed page path, and adds the session token as a
     * query parameter.
     */
    private fun getStockDetailUrl() = UserSession.getInstance().getServerHost() +
            String.format("/public/app3/owner_inspection/order_manage.html?app_mode=node_acceptance&token=%s", UserSession.getInstance().getToken())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For 1002 and 1007, an OK result with an empty uuid reloads everything, while a uuid
        // refreshes one row. For 1000, anything but OK finishes the host activity. For 1008, each
        // uuid in the list is refreshed, and an empty list reloads everything.
        when (requestCode) {
            1002,
            1007 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task_uuid = data?.getStringExtra("TASK_UUID") ?: ""
                    if (TextUtils.isEmpty(task_uuid)) {
                        reloadTasks()
                    } else {
                        adapter?.refreshTask(task_uuid)
                    }
                }
            }
            1000 -> {
                if (resultCode != Activity.RESULT_OK) {
                    activity?.finish()
                }
            }
            1008 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val task_uuid_list = data?.getStringArrayListExtra("TASK_UUID_LIST") ?: arrayListOf()
                    if (!ListUtil.isEmpty(task_uuid_list)) {
                        // map is used only for its side effect, so each uuid's row is refreshed
                        // once.
                        task_uuid_list.map { adapter?.refreshTask(it) }
                    } else {
                        reloadTasks()
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When hidden, the filter view is removed and dropped, so the next showFilterView builds a
        // fresh one from the current condition.
        if (hidden) {
            if (filterView != null) {
                filterView?.removeFromWindow()
                filterView = null
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disconnects all three connections with the same activity they were connected to in
        // initViews.
        uploadSyncConnection.disconnect(requireActivity())
        taskSyncConnection.disconnect(requireActivity())
        fullSyncConnection.disconnect(requireActivity())
    }

    companion object {
        val TAG: String = TaskListFragment::class.java.simpleName

        /**
         * Stores the id under "PROJECT_ID", the key initData reads.
         */
        fun newInstance(projectId: Long): TaskListFragment {
            val fragment = TaskListFragment()
            val arguments = Bundle()
            arguments.putLong("PROJECT_ID", projectId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
