/*
 * Shows one project's tasks in a paged RecyclerView, with a filter panel, a search entry, a bottom
 * bar for adding tasks and three sync channels: whole-project download, single-task sync and
 * upload. List data flows from the ViewModel's LiveData, observed in initData, into the adapter;
 * refreshTaskList resets the page to 1 and requests data, and the observer either replaces or
 * appends rows and then advances the page. The three SyncConnection objects are connected in
 * initViews with the fixed ids 15, 16 and 17, and their callbacks update rows, tips and the
 * keep-screen-on flag. Starting any one channel first stops whichever of the other two is syncing.
 * The view is inflated only once and reused, and onDestroy disconnects all three connections.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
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
import app.prirerio.adapter.TaskListAdapter
import app.base3.BaseActivity
import callback.DialogCallback
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.biz.helper.PaymentFeatureHelper
import cn.nordalix.prirerio.biz.viewmodel.TaskListViewModel
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.ui.activity.AddTaskActivity
import cn.nordalix.prirerio.ui.activity.IssueManagerActivity
import cn.nordalix.prirerio.ui.activity.SearchTaskActivity
import cn.nordalix.prirerio.ui.activity.SyncTaskProgressActivity
import cn.nordalix.prirerio.ui.activity.TaskListActivity
import cn.nordalix.prirerio.ui.widget.filter.TaskFilterView
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.PhoneCallHelper
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.edittext.ClearableEditText
import cn.nordalix.widget.filter.BaseConditionFilterView3
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import widget.dialog.LoadingDialogManager
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import app.db.QueryUtils
import it.sephiroth.android.library.tooltip.Tooltip
import app.name.CombineNameHelper
import app.name.UserSession
import text.span.CachedImageSpan
import tooltip.TooltipHelper
import util.DensityUtils
import net.jalvovia.HttpUtils
import com.alibaba.android.arouter.launcher.ARouter

class TaskListFragment : BaseFragment() {
    /**
     * Inflated once in onCreateView and kept across view recreation; every view lookup goes
     * through it with safe calls, so a lookup made before inflation does nothing.
     */
    private var rootView: View? = null
    /**
     * Inflated in initViews without a parent and handed to the adapter as its empty view.
     */
    private var emptyView: View? = null
    /**
     * Scoped to this fragment and created on first access, which happens in initData.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }
    private var adapter: TaskListAdapter? = null
    /**
     * Set in initData from the "PROJECT_ID" argument; until then it holds
     * DefaultValues.LONG_INVALID_NUMBER.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER


    /**
     * Each connection is always used with one id: upload with 17, download with 15 and single-task
     * sync with 16; the same id goes to isSyncing, getSyncState, getProgressList and resumePlan.
     */
    private val uploadConnection = SyncConnection()
    private val downloadConnection = SyncConnection()
    private val taskSyncConnection = SyncConnection()


    private var filterView: TaskFilterView? = null

    /**
     * The query used for every list load; FilterChangeListener replaces it, and setCheckerIds
     * writes checker_ids into it.
     */
    private var filterCondition = TaskFilterCondition()
    /**
     * Uuid of the task last started on the single-task channel; syncTask compares a tapped row
     * against it to decide whether the tap cancels.
     */
    private var currentUuid = ""

    /**
     * Upload channel listener; an exception and a count of 2 end the same way: the tip is updated,
     * the channel is stopped, the list is reloaded and swipe refresh, disabled by uploadSync, is
     * enabled again.
     */
    private val uploadCallback = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            adapter?.setSyncProgressList(progresses)
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            handleSyncError(bizException, syncState)
            updateUploadTip()
            stopUploadSync()
            refreshTaskList()
            setRefreshEnabled(true)
        }

        override fun onStateChanged(syncState: SyncState) {
            // The state's count is read as errorCode, and only the value 2 ends the upload here;
            // any other value only updates the row state and the screen-on flag.
            val errorCode = syncState.count
            adapter?.updateSyncState(syncState)
            updateSyncIndicator()
            if (errorCode == 2) {
                updateUploadTip()
                stopUploadSync()
                refreshTaskList()
                setRefreshEnabled(true)
            }
        }

        override fun onMessage(msgBundle: Bundle) {
            super.onMessage(msgBundle)
            // The bundle may carry a BizException under "ERROR"; a missing or differently typed
            // value becomes null, and showError then returns without a dialog.
            val e = msgBundle.getSerializable("ERROR") as? BizException
            showError(e)
        }
    }

    /**
     * Download channel listener; it ignores progress, and on an exception it reloads the list and
     * clears the swipe spinner.
     */
    private val downloadCallback = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            handleSyncError(bizException, syncState)
            refreshTaskList()
            updateUploadTip()
            hideRefreshing()
        }

        override fun onStateChanged(syncState: SyncState) {
            val errorCode = syncState.count
            updateSyncIndicator()
            // Count 2 stops the channel and reloads the list, and count 0 shows the mobile-network
            // tip; other counts only refresh the keep-screen-on flag.
            when (errorCode) {
                2 -> {
                    stopDownloadSync()
                    refreshTaskList()
                    updateUploadTip()
                }
                0 -> {
                    SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
                }
            }
        }
    }

    /**
     * Single-task channel listener; unlike the other two, an exception here only reports the error
     * and does not reload the list.
     */
    private val taskSyncCallback = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
            adapter?.setSyncProgressList(progresses)
        }

        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            handleSyncError(bizException, syncState)
        }

        override fun onStateChanged(syncState: SyncState) {
            val errorCode = syncState.count
            adapter?.updateSyncState(syncState)
            updateSyncIndicator()
            when (errorCode) {
                2 -> {
                    // The "sync done" toast depends on isAdded. Cancelling the channel, the checker
                    // filter and the row refresh always run on errorCode 2.
                    if (isAdded) {
                        ToastUtils.showToast(requireActivity(), requireActivity().getString(R.string.sync_done))
                    }
                    cancelTaskSync()
                    setCheckerIds()
                    // Only the row whose uuid arrives in the state's message is reloaded, so the
                    // rest of the list keeps its position.
                    adapter?.refreshTask(syncState.message)
                    updateUploadTip()
                }
                0 -> {
                    SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
                }
            }
        }
    }

    /**
     * Shows the loading dialog through the ViewModel before the remaining-count lookup, and the
     * callback hides it. A null count is treated as allowed: for example leaveNum 5 or null opens
     * AddTaskActivity in mode 0, while leaveNum 0 shows a dialog whose OK button reloads the
     * permission info, which redraws the bottom bar.
     */
    private fun checkLeaveAndAddTask() {
        viewModel.getLoadingData().value = true
        val baseActivity = activity as? BaseActivity ?: return
        viewModel.getLeaveNumber(baseActivity, null) { leaveNum: Int? ->
            viewModel.getLoadingData().value = false
            if (leaveNum != null && leaveNum <= 0) {
                AlertDialog.Builder(context)
                        .setMessage(baseActivity.resources.getString(R.string.owner_add_task_with_no_leave_tip))
                        .setPositiveButton(R.string.ok) { dialog, _ ->
                            viewModel.getTaskPermissionInfo(baseActivity, projectId)
                            dialog.dismiss()
                        }
                        .show()
            } else {
                activity?.let { AddTaskActivity.launch(it, projectId, 0) }
            }
        }
    }

    private fun copyWechatNumber() {
        val wechatNum = resources.getString(R.string.menu_about_zhijiancloud_wechat_number)
        PhoneCallHelper.copyText(requireContext(), wechatNum)
    }

    /**
     * A finished state prints the stack trace and shows a toast suggesting a manual sync; an
     * unfinished state shows the error dialog instead.
     */
    private fun handleSyncError(e: BizException, syncState: SyncState) {
        val isFinished = syncState.isFinished
        adapter?.updateSyncState(syncState)
        if (isFinished) {
            e.originalThrowable.printStackTrace()
            ToastUtils.showToast(requireActivity(), R.string.hint_use_hand_sync)
        } else {
            showError(e)
        }
    }

    /**
     * All three bottom layouts are hidden first, so at most one is ever visible. Without add
     * permission all three stay hidden; otherwise leaveNum of 0 or less picks the no-stock layout,
     * missing leave permission picks the plain add button, and otherwise the stock layout shows
     * the remaining count.
     */
    private fun updateBottomButtons(addTaskPermission: Boolean, leavePermission: Boolean, leaveNum: Int?) {
        val layoutBottomAddTask = rootView?.findViewById<LinearLayout>(R.id.layout_bottom_add_task)
                ?: return
        val layoutBottomHasStock = rootView?.findViewById<LinearLayout>(R.id.layout_bottom_has_stock)
                ?: return
        val layoutBottomNoStock = rootView?.findViewById<LinearLayout>(R.id.layout_bottom_no_stock)
                ?: return
        layoutBottomAddTask.visibility = View.GONE
        layoutBottomHasStock.visibility = View.GONE
        layoutBottomNoStock.visibility = View.GONE
        if (!addTaskPermission) {
            return
        }
        if (leaveNum != null && leaveNum <= 0) {
            layoutBottomNoStock.visibility = View.VISIBLE
            val btnContactUs = layoutBottomNoStock.findViewById<Button>(R.id.btn_contact_us)
            val btnRecharge = layoutBottomNoStock.findViewById<Button>(R.id.btn_recharge)
            btnContactUs.setOnClickListener { onContactUsClick(it) }
            // In the no-stock layout, recharge shows only when CombineNameHelper.isPrireRio is
            // true and leave permission is granted.
            btnRecharge.visibility = if (CombineNameHelper.isPrireRio(context) && leavePermission) {
                View.VISIBLE
            } else {
                View.GONE
            }
            btnRecharge.setOnClickListener { onRechargeClick(it) }
        } else if (!leavePermission) {
            layoutBottomAddTask.visibility = View.VISIBLE
            val btnILikeIt = layoutBottomAddTask.findViewById<Button>(R.id.btn_add_task)
            setAddTaskButton(btnILikeIt)
        } else {
            layoutBottomHasStock.visibility = View.VISIBLE
            val llStockDetail = layoutBottomHasStock.findViewById<LinearLayout>(R.id.ll_stock_detail)
            val tvStockLeave = layoutBottomHasStock.findViewById<TextView>(R.id.tv_stock_leave)
            val btnAddTask = layoutBottomHasStock.findViewById<Button>(R.id.btn_add_task)
            val btnRecharge = layoutBottomHasStock.findViewById<Button>(R.id.btn_recharge)
            btnRecharge.visibility = if (CombineNameHelper.isPrireRio(context)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // A null count shows a "not fetched" text, and the text colour is left unchanged in
            // that case.
            if (leaveNum == null) {
                tvStockLeave.text = resources.getString(R.string.owner_stock_leave_num_not_get)
            } else {
                // For example 1500 shows "999+", 7 shows "7" in red, and 42 shows "42" in
                // base_text_black_3.
                tvStockLeave.text = if (leaveNum > 999) "999+" else leaveNum.toString()
                tvStockLeave.setTextColor(if (leaveNum < 10) resources.getColor(R.color.red) else resources.getColor(R.color.base_text_black_3))
            }
            llStockDetail.setOnClickListener { onOrderManageClick(it) }
            btnRecharge.setOnClickListener { onStockRechargeClick(it) }
            setAddTaskButton(btnAddTask)
        }
    }

    private fun onOrderManageClick(view: View) {
        // ClickFilter.isFastClick drops repeated taps; every click handler here begins with the
        // same guard.
        if (ClickFilter.isFastClick()) {
            return
        }
        openOrderManagePage(context, viewModel.getTeamName())
    }

    private fun onStockRechargeClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        openRechargePage(viewModel.getTeamName())
    }

    private fun onContactUsClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        copyWechatNumber()
    }

    private fun onRechargeClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        openRechargePage(viewModel.getTeamName())
    }

    private fun setAddTaskButton(btnILikeIt: Button?) {
        // The label starts with two spaces: the image span replaces character 0, and the white
        // colour span covers index 1 to the end. For a four-character label the text is six
        // characters long, with the icon over 0..1 and white over 1..6.
        val blankTxt = "  "
        val createTaskReport = resources.getString(R.string.owner_create_task_report)
        val ssb = SpannableStringBuilder()
        ssb.append(blankTxt + createTaskReport)
        ssb.setSpan(CachedImageSpan(requireContext(), R.mipmap.ic_add_task),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.white)),
                1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (btnILikeIt != null) {
            btnILikeIt.text = ssb
            btnILikeIt.setOnClickListener { onAddTaskClick(it) }
            showAddTaskTip(btnILikeIt)
        }
    }

    private fun onAddTaskClick(view: View) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val param = hashMapOf<String, Any>()
        param["module_name"] = "owner_inspection"
        StatisticsTracker.trackEvent("owner_house_add_task", param)
        checkLeaveAndAddTask()
    }

    private fun initData() {
        // Bundle.getLong returns 0 for a missing key, so the invalid default applies only when the
        // arguments bundle itself is null.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        filterCondition.project_id = projectId
        // A non-empty result on page 1 replaces the rows, while a later page is appended and
        // completes load-more; the page number advances after each non-empty result, so page 1
        // becomes 2 for the next load. An empty or null result ends load-more, and the swipe
        // spinner is hidden in every case.
        viewModel.getTaskListData().observe(this) { taskList ->
            if (null != taskList && taskList.isNotEmpty()) {
                val isFirstPage = viewModel.getPageNo() == 1
                if (isFirstPage) {
                    adapter?.setList(taskList)
                } else {
                    adapter?.addData(taskList)
                    adapter?.loadMoreModule?.loadMoreComplete()
                    adapter?.notifyDataSetChanged()
                }
                viewModel.nextPage()
            } else {
                adapter?.loadMoreModule?.loadMoreEnd(false)
                adapter?.notifyDataSetChanged()
            }
            hideRefreshing()
        }
        // Drives the shared loading dialog from the ViewModel's loading flag, which
        // checkLeaveAndAddTask sets and clears.
        viewModel.getLoadingData().observe(this) {
            if (it) {
                LoadingDialogManager.getInstance().showLoading(context)
            } else {
                LoadingDialogManager.getInstance().dismiss()
            }
        }
        // Null info hides every bottom layout, because addTaskPermission is passed as false.
        // Copying is allowed only when leaveNum is above 0, so null info or a null leaveNum
        // disables it.
        viewModel.getTaskPermissionInfoData().observe(this) {
            if (it == null) {
                updateBottomButtons(false, false, 0)
            } else {
                updateBottomButtons(it.addTaskPermission, it.leavePermission, it.leaveNum)
            }
            adapter?.setCanCopy((it?.leaveNum ?: 0) > 0)
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 显示任务筛选界面
     */
    private fun showFilterView() {
        val filterView = filterView
        // The filter view is built once and reused; onHiddenChanged drops it when the fragment is
        // hidden, so the next show builds a new one.
        if (null == filterView) {
            val newFilterView = TaskFilterView(requireContext())
            newFilterView.showFilterFragment(activity, filterCondition)
            newFilterView.setFilterViewChangeListener(FilterChangeListener(newFilterView, this))
            this.filterView = newFilterView
            if (DensityUtils.isLandscape(activity)) {
                val rect = DensityUtils.getAppContentRect(activity)
                this.filterView?.setFilterViewHeight(rect)
            }
        } else {
            filterView.clearFilter()
        }
        this.filterView?.show()
    }

    /**
     * Holds the panel and the fragment so it can read the panel's condition and write it back into
     * the fragment.
     */
    private class FilterChangeListener constructor(private val view: TaskFilterView,
                                                   private val fragment: TaskListFragment)
        : BaseConditionFilterView3.ConditionFilterListener3 {

        override fun onFilterChanged(apply: Boolean) {
            if (apply) {
                // An applied change reloads the list 200 ms later through the panel's own post,
                // while the filter icon below is updated right away on every change.
                view.postDelayed({ postFilterChange(view, fragment) }, 200)
            }
            val condition = view.getCurrentCondition()
            // Only a non-null default condition restores the plain icon; a null or non-default
            // condition shows the selected icon.
            if (condition != null && condition.isConditionDefault) {
                fragment.rootView?.findViewById<ImageView>(R.id.iv_filter_task)
                        ?.setImageResource(R.mipmap.ic_task_filter)
            } else {
                fragment.rootView?.findViewById<ImageView>(R.id.iv_filter_task)
                        ?.setImageResource(R.mipmap.ic_task_filter_selected)
            }
        }

        private fun postFilterChange(thisApply: TaskFilterView, thisOwner: TaskListFragment) {
            val condition = thisApply.getCurrentCondition()
            if (null != condition) {
                // 当过滤条件改变时
                thisOwner.filterCondition = condition
                thisOwner.refreshTaskList()
            }
        }
    }

    private fun initFilterButton() {
        rootView?.findViewById<ImageView>(R.id.iv_filter_task)?.setOnClickListener { onFilterClick(it) }
    }

    private fun onFilterClick(view: View) {
        showFilterView()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        emptyView = inflater.inflate(R.layout.base_layout_empty_view_sync_task, null, false)
        val tvSyncHintText = emptyView?.findViewById<TextView>(R.id.tv_sync_base_hint)
        tvSyncHintText?.text = resources.getString(R.string.owner_task_report_list_empty)
        rootView?.findViewById<RecyclerView>(R.id.rv_task)?.let { recyclerView ->
            adapter = TaskListAdapter(viewModel.getLeavePermissionData(), ArrayList())
            recyclerView.adapter = adapter
            adapter?.setEmptyView(emptyView!!)
            // Load-more calls refreshTaskData with the current filter, and the observer's page
            // handling turns that into the next page.
            adapter?.loadMoreModule?.setOnLoadMoreListener { onEmptyViewRetry() }
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            adapter?.setOnItemClickListener { _, view, position ->
                onTaskItemClick(recyclerView, view, position)
            }
            // Taps on these four child ids go to onTaskItemChildClick; other taps go to the item
            // listener.
            adapter?.addChildClickViewIds(R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync, R.id.btn_copy)
            adapter?.setOnItemChildClickListener { _, view, position ->
                onTaskItemChildClick(view, position)
            }
        }
        initFilterButton()
        rootView?.findViewById<ClearableEditText>(R.id.et_search)?.setOnClickListener { onSearchClick(it) }
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { onSwipeRefresh() }
        rootView?.findViewById<TextView>(R.id.tv_upload_all)?.setOnClickListener { onUploadAllClick(it) }
        //上传
        uploadConnection.connect(requireActivity(), 17, uploadCallback) {
        }
        downloadConnection.connect(requireActivity(), 15, downloadCallback) {
            downloadTasks()
        }
        taskSyncConnection.connect(requireActivity(), 16, taskSyncCallback) {
            val syncState = taskSyncConnection.getSyncState(16)
            adapter?.updateSyncState(syncState)
            adapter?.setSyncProgressList(taskSyncConnection.getProgressList(16))
        }
        // Advances the ViewModel's page counter once, before any list has been requested.
        viewModel.nextPage()
    }

    private fun onEmptyViewRetry() {
        refreshTaskData()
    }

    /**
     * Opens the issue screen for the tapped task only if PrireRioTaskHelper grants select
     * permission for this project and uuid; otherwise it shows a toast.
     */
    private fun onTaskItemClick(recyclerView: RecyclerView, view: View, position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        adapter?.data?.getOrNull(position)?.let { task ->
            val taskPermissionInfo = PrireRioTaskHelper.hasSelectPermission(projectId, task.uuid)
            if (! taskPermissionInfo) {
                ToastUtils.showToast(recyclerView.context, R.string.owner_user_has_not_permission)
                return
            }
            IssueManagerActivity.start(requireActivity(), TaskInfoBo(task.project_id, task.uuid))
        }
    }

    /**
     * The sync buttons and the need-sync area start or cancel a single-task sync, and copy opens
     * AddTaskActivity in mode 2 with the task's uuid and the fragment's projectId.
     */
    private fun onTaskItemChildClick(view: View, position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.btn_first_sync, R.id.btn_sync, R.id.rl_need_sync -> {
                adapter?.data?.getOrNull(position)?.let { syncTask(it.project_id, it.uuid) }
            }
            R.id.btn_copy -> {
                adapter?.data?.getOrNull(position)?.let {
                    activity?.let { activity -> AddTaskActivity.launch(activity, projectId, 2, it.uuid) }
                }
            }
        }
    }

    private fun hideRefreshing() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
    }

    private fun onSearchClick(view: View?) {
        if (ClickFilter.isFastClick()) {
            return
        }
        SearchTaskActivity.start(requireActivity(), projectId)
    }

    private fun onSwipeRefresh() {
        // Swipe refresh downloads the project without opening the progress screen.
        downloadTasks(silent = true)
    }

    private fun onUploadAllClick(view: View?) {
        uploadSync(projectId)
    }

    private fun showRefreshing() {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
    }

    /**
     * With a network, any running single-task sync or upload is stopped before the project plan is
     * handed to channel 15. Without one, a dialog is shown, the spinner is cleared and the list is
     * reloaded from local data.
     */
    private fun downloadTasks(silent: Boolean = false) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // isSyncing is compared with true, so a null answer counts as not syncing.
            if (taskSyncConnection.isSyncing(16) == true) {
                cancelTaskSync()
            }
            if (uploadConnection.isSyncing(17) == true) {
                stopUploadSync()
            }
            val plan = viewModel.buildSyncPlanForProject(projectId)
            downloadConnection.pausePlan(plan)
            if (!silent) SyncTaskProgressActivity.start(requireActivity(), 15)
        } else {
            DialogUtils.showNoNetworkDialog(context)
            hideRefreshing()
            refreshTaskList()
        }
    }

    /**
     * While the single-task channel is busy, tapping the syncing task cancels it, and tapping any
     * other task does nothing: with currentUuid "a", a tap on "a" cancels and a tap on "b" starts
     * nothing.
     */
    private fun syncTask(projectId: Long, taskUuid: String) {
        if (!NetworkUtil.isNetworkConnected(requireActivity())) {
            DialogUtils.showNoNetworkDialog(requireActivity())
            return
        }
        if (downloadConnection.isSyncing(15) == true) {
            stopDownloadSync()
        }
        if (uploadConnection.isSyncing(17) == true) {
            stopUploadSync()
        }
        if (taskSyncConnection.isSyncing(16) == true) {
            if (taskUuid == currentUuid) {
                //当前任务正在同步,那么取消
                cancelTaskSync()
            }
        } else {
            //同步任务
            setCurrentUuid(taskUuid)
            val plan = viewModel.buildSyncPlanForTask(projectId, taskUuid)
            taskSyncConnection.pausePlan(plan)
        }
    }

    /**
     * The upload plan is built asynchronously; only in its callback is it handed to channel 17,
     * and swipe refresh is disabled until uploadCallback re-enables it.
     */
    private fun uploadSync(projectId: Long) {
        if (NetworkUtil.isNetworkConnected(context)) {
            //停止下载或区域数据下载,开始上传
            if (downloadConnection.isSyncing(15) == true) {
                stopDownloadSync()
            }
            if (taskSyncConnection.isSyncing(16) == true) {
                cancelTaskSync()
            }
            viewModel.buildSyncUploadPlanAsync(projectId) { plan ->
                uploadConnection.pausePlan(plan)
                updateUploadTip()
                setRefreshEnabled(false)
            }
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    /* ****************************************下载上传指示器****************************************** */
    private fun updateSyncIndicator() {
        // The screen is kept on while any of the three channels reports syncing and released once
        // none does.
        if (downloadConnection.isSyncing(15) != true &&  //下载任务
                taskSyncConnection.isSyncing(16) != true && //下载单个任务
                uploadConnection.isSyncing(17) != true) {   //上传
            DensityUtils.setKeepScreenOn(activity, false)
        } else {
            DensityUtils.setKeepScreenOn(activity, true)
        }
    }

    private fun refreshTaskData() {
        viewModel.getTaskList(filterCondition)
    }

    private fun updateTitle() {
        (activity as? TaskListActivity)?.refreshOptionsMenu()
    }

    /**
     * When the project has tasks, the query is limited to the current user's id as checker;
     * otherwise any checker_ids already set stay as they were.
     */
    private fun setCheckerIds() {
        if (!viewModel.isTaskListEmpty(projectId)) {
            filterCondition.checker_ids = QueryUtils.joinLongIds(listOf(UserSession.getInstance().userId))
        }
    }

    private fun setRefreshEnabled(b: Boolean) {
        rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isEnabled = b
    }

    /**
     * The page is reset to 1 before the request so the observer replaces rows rather than
     * appending, and setCheckerIds runs before refreshTaskData so the query includes it.
     * Permission info is reloaded only when the host is a BaseActivity.
     */
    private fun refreshTaskList() {
        showRefreshing()
        viewModel.setPageNo(1)
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        setCheckerIds()
        updateTitle()
        refreshTaskData()
        val activity = activity
        if (activity is BaseActivity) {
            viewModel.getTaskPermissionInfo(activity, projectId)
        }
    }

    /**
     * Also tells the adapter which row is syncing, so the row and currentUuid stay in step.
     */
    private fun setCurrentUuid(uuid: String) {
        currentUuid = uuid
        adapter?.setSyncingTaskUuid(uuid)
    }

    private fun showAddTaskTip(btnILikeIt: Button) {
        // The tooltip is shown only while PaymentFeatureHelper reports feature 1019 as locked.
        if (PaymentFeatureHelper.INSTANCE.isFeature1019Locked()) {
            TooltipHelper.showTooltip(1019, btnILikeIt, 0, Tooltip.Gravity.RIGHT, true)
        }
    }

    /**
     * A null error shows nothing; otherwise the default dialog is shown, and both of its buttons
     * only dismiss it.
     */
    private fun showError(e: BizException?) {
        e ?: return
        BizExceptions.showDialogDefault(requireActivity(), e, DismissDialogCallback())
    }

    private class DismissDialogCallback : DialogCallback {
        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }
    }

    /**
     * The URL is built on the session's server host and opened in the jsbridge webview route, with
     * COMMON_URL and SHOW_PROGRESS passed in the bundle.
     */
    private fun openRechargePage(teamName: String) {
        val host = UserSession.getInstance().serverHost
        // The session token and the URL-encoded team name are formatted into the query in that
        // order.
        val url = host + String.format("/public/app3/owner_inspection/recharge.html?token=%1s&group_name=%2s#/recharge", UserSession.getInstance().token, Uri.encode(teamName))
        val bundle = Bundle()
        bundle.putString("COMMON_URL", url)
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(bundle)
                .navigation(context)
    }

    private fun openOrderManagePage(context: Context?, teamName: String) {
        val host = UserSession.getInstance().serverHost
        var url = host + String.format("/public/app3/owner_inspection/order_manage.html?token=%1s&group_name=%2s",
                UserSession.getInstance().token, Uri.encode(teamName))
        // 非业主应用时追加 app_mode 参数
        if (!CombineNameHelper.isPrireRio(context)) {
            val params = hashMapOf<String, Any>()
            // The package name is added as app_mode through HttpUtils.buildUrl instead of through
            // the format string.
            params["app_mode"] = AppInfo.getPackageName(context)
            url = HttpUtils.buildUrl(url, params)
        }
        val bundle = Bundle()
        bundle.putString("COMMON_URL", url)
        bundle.putBoolean("SHOW_PROGRESS", true)
        ARouter.getInstance()
                .build("/publicui/activity/jsbridge_webview")
                .with(bundle)
                .navigation(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result for 1000 finishes the host activity. An OK result for 1002 or 1007
        // reloads the returned row, or the whole list when no uuid came back, and an OK result for
        // 1008 reloads each uuid in the list, or the whole list when it is empty.
        when (requestCode) {
            1000 -> {
                if (resultCode != Activity.RESULT_OK) {
                    activity?.finish()
                }
            }
            1002, 1007 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val taskUuid = data?.getStringExtra("TASK_UUID") ?: ""
                    if (!TextUtils.isEmpty(taskUuid)) {
                        adapter?.refreshTask(taskUuid)
                    } else {
                        refreshTaskList()
                    }
                }
            }
            1008 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val taskUuids = data?.getStringArrayListExtra("TASK_UUID_LIST") ?: ArrayList()
                    if (!ListUtil.isEmpty(taskUuids)) {
                        taskUuids.forEach { taskUuid ->
                            adapter?.refreshTask(taskUuid)
                        }
                    } else {
                        refreshTaskList()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because rootView is kept, initData and initViews run only on the first creation, so
        // observers and connections are not registered twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.owner_fragment_task_list, container, false)
            initData()
            initViews()
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Updates the upload tip each time the fragment resumes, so it reflects the current upload
        // state and pending data.
        updateUploadTip()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects all three channels, each paired with the callback given to connect in
        // initViews.
        uploadConnection.disconnect(requireActivity())
        downloadConnection.disconnect(requireActivity())
        taskSyncConnection.disconnect(requireActivity())
    }

    private fun stopDownloadSync() {
        downloadConnection.resumePlan(15)
        hideRefreshing()
    }

    private fun cancelTaskSync() {
        taskSyncConnection.resumePlan(16)
    }

    private fun stopUploadSync() {
        uploadConnection.resumePlan(17)
    }

    private fun updateUploadTip() {
        // During an upload the uploading bar replaces the need-upload tip; otherwise the tip shows
        // only when the project still has data to upload.
        val isUploading = uploadConnection.isSyncing(17) == true
        val hasUploadData = viewModel.hasUploadData(projectId)
        if (isUploading) {
            rootView?.findViewById<FrameLayout>(R.id.layout_need_upload_tip)?.visibility = View.GONE
            rootView?.findViewById<LinearLayout>(R.id.layout_data_uploading)?.visibility = View.VISIBLE
        } else {
            rootView?.findViewById<FrameLayout>(R.id.layout_need_upload_tip)?.visibility =
                    (if (hasUploadData) View.VISIBLE else View.GONE)
            rootView?.findViewById<LinearLayout>(R.id.layout_data_uploading)?.visibility = View.GONE
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Drops the panel reference after removing it from the window, so no detached panel is
        // kept.
        if (hidden) { //change to hidden, if filter view is existing, destroy it.
            filterView?.let {
                it.removeFromWindow()
                filterView = null
            }
        }
    }

    companion object {
        private val TAG = TaskListFragment::class.java.simpleName

        /**
         * The project id is stored under "PROJECT_ID", the key initData reads.
         */
        fun newInstance(projectId: Long): TaskListFragment {
            val fragment = TaskListFragment()
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Returns the class's simple name, which was computed once in the companion object.
         */
        fun getTag(): String {
            return TAG
        }
    }
}
