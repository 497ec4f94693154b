/*
 * Shows the saved project's building tasks in two lists and drives their sync through a
 * SyncConnection. Unlocked tasks go to the upper adapter, and locked ones go to a collapsible
 * out-of-date adapter. The connection is opened in onCreateView and closed in onDestroyView. Its
 * listener feeds progress into both adapters and maps each state code to a numeric result that is
 * passed to the host through StateView.onPageSelected. A Timer posts RefreshTask to a Handler
 * every ten minutes to check for task updates and may start a silent sync. Each refresh also
 * writes the team id, project id and unlocked tasks into SyncPlanCache.
 */
package cn.nordalix.building.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.vm.TaskListViewModel
import cn.nordalix.building.ui.CheckActivity
import cn.nordalix.building.ui.activity.main.MainActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.SyncEmptyViewHelper
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.materialshowcaseview.MaterialShowcaseView

import app.base3.BaseActivity
import common.view.StateView
import synccache.SyncPlanCache
import callback.DialogCallback
import widget.dialog.DialogUtils
import logging.Logger
import app.sync.adapter.SyncProgressAdapter2
import app.exception.BizExceptions
import app.building.adapter.TaskListAdapter
import app.helper.TaskTypeHelper
import app.helper.ViewKeyHelper
import app.building.helper.UserSettingCache

import java.util.Collections
import java.util.Timer
import java.util.TimerTask

class TaskListFragment : BaseFragment() {
    /**
     * Holds the unlocked tasks from refreshList. Both adapters are lateinit and are assigned in
     * initView, so any use before the first inflate throws.
     */
    private lateinit var mAdapter: TaskListAdapter
    private lateinit var outOfDateAdapter: TaskListAdapter
    /**
     * Created lazily in startSync. stopSync keeps the handler but cancels and nulls the timer.
     */
    private var handler: Handler? = null
    private var timer: Timer? = null

    private var rootView: View? = null
    private val viewModel: TaskListViewModel by lazy { ViewModelProviders.of(this).get(TaskListViewModel::class.java) }
    /**
     * One connection per fragment instance. It is connected in startSync and disconnected in
     * stopSync.
     */
    private val syncConnection = SyncConnection()
    /**
     * Read once, on first use. Later changes to the current team are not seen by this
     * fragment instance.
     */
    private val groupId: Long by lazy { viewModel.getCurrentTeamId() }
    /**
     * Recomputed on every read: 1 outside house mode, 0 in it. Each SyncConnection query passes
     * the value current at that moment.
     */
    private val syncType: Int
        get() = if (!TaskTypeHelper.isHouseMode()) 1 else 0

    private val syncListener = object : SyncConnection.SyncConnectionListener {
        // Totals are taken over all entries. For example, entries at 3 of 10 and 5 of 20 report
        // sum 8 and max 30, and an empty list reports 0 and 0.
        override fun onProgress(progresses: List<SyncProgress>) {
            mAdapter.updateProgresses(progresses)
            outOfDateAdapter.updateProgresses(progresses)
            var sum = 0
            var max = 0
            for (progress in progresses) {
                max += progress.max
            }
            for (progress in progresses) {
                sum += progress.progress
            }

            (hostActivity as StateView).onRangeChanged(sum, max)
        }

        override fun onException(e: BizException, state: SyncState, bundle: Bundle) {
            // state.message carries the task id. The lookup can give null, which onSyncFailed
            // accepts.
            val task = viewModel.getTaskById(state.message.toLong())
            onSyncFailed(state.isFinished, task, e)
        }

        override fun onStateChanged(state: SyncState) {
            val errorCode = state.count
            // The upper adapter always takes the code, but the out-of-date adapter takes it only
            // when the state's task is locked.
            mAdapter.setSyncMode(errorCode)
            val targetTask = viewModel.getTaskById(state.message.toLong())
            targetTask?.let {
                if (viewModel.isTaskLocked(it)) {
                    outOfDateAdapter.setSyncMode(errorCode)
                }
            }
            // The code is mapped to a host result before the when-block below reloads the lists.
            applySyncState(errorCode)
            // On 0, the mobile network tip is shown once. On 2, the success toast is shown and
            // the lists reload. On 1 and 3, the lists only reload. Other codes change nothing
            // here.
            when (state.count) {
                0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(context)
                1 -> refreshList()
                2 -> {
                    onSyncSuccess()
                    refreshList()
                }
                3 -> refreshList()
            }
        }
    }

    /**
     * Runs its checks in order: empty list, saved project, network, then whether a sync is already
     * running. Only unlocked tasks are put into a new plan.
     */
    fun syncAll() {
        if (mAdapter.itemCount == 0) {
            ToastUtils.showToast(hostActivity, getString(R.string.building_you_have_no_task))
            return
        }
        // The saved project id is required once the list is known to be non-empty.
        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }
        // A running sync is never restarted here. The paused plan is resumed only when the adapter
        // reports sync mode none and syncing, and then the result is recomputed.
        if (syncConnection.isSyncing(syncType) == true) {
            if (mAdapter.isSyncModeNone) {
                if (mAdapter.isSyncing) {
                    syncProject()
                    updateSyncStatus(mAdapter.data)
                }
            }
            return
        }
        val lockedTask = viewModel.filterLockedTasks(mAdapter.data)
        if (!lockedTask.isEmpty()) {
            // Warns for 7000 ms that locked tasks are left out of this sync.
            ToastUtils.showTimedToast(hostActivity, R.string.building_sync_all_msg, 7000)
        }
        // Clears any single-task target so the whole list is marked as the target.
        mAdapter.clearSyncTarget()
        val excludeLocked = viewModel.excludeLockedTasks(mAdapter.data)
        if (excludeLocked.isNotEmpty()) {
            syncTasksExpanded(projectId, excludeLocked)
        }
    }

    private fun initView() {
        // The empty view's action resets the single-use showcase for the sync-all button and asks
        // the host to reset.
        val emptyView = SyncEmptyViewHelper.createEmptyView(
                layoutInflater,
                context,
                R.string.empty_view_sync_task,
                R.drawable.ic_help_outline) {
            MaterialShowcaseView.resetSingleUse(activity, ViewKeyHelper.getSyncAllButtonKey())
            (hostActivity as StateView).onReset()
        }

        mAdapter = TaskListAdapter()
        mAdapter.setEmptyView(emptyView)
        mAdapter.setListener(object : SyncProgressAdapter2.SyncActionListener<BuildingTask> {
            override fun onItemClick(task: BuildingTask) {
                CheckActivity.start(hostActivity, task.task_id, null, null)
            }

            override fun onSyncStart(task: BuildingTask) {
                syncSingleTask(task)
            }

            override fun onSyncStop(task: BuildingTask) {
                // Stopping from a row resumes the plan for the current syncType, the same call
                // that syncAll uses to continue.
                syncProject()
            }
        })
        rootView?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.rv_task)
            recyclerView?.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = mAdapter
                // Change animations are turned off so the frequent progress rebinds redraw rows
                // without a cross-fade. The cast throws if the list's animator is not a
                // SimpleItemAnimator.
                val itemAnimator = this.itemAnimator
                (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            }
        }

        // Initialize out_of_date_task list
        outOfDateAdapter = TaskListAdapter()
        outOfDateAdapter.setListener(object : SyncProgressAdapter2.SyncActionListener<BuildingTask> {
            override fun onItemClick(task: BuildingTask) {
                CheckActivity.start(hostActivity, task.task_id, null, null)
            }

            override fun onSyncStart(task: BuildingTask) {
                syncSingleOutOfDateTask(task)
                // Starting a locked task clears the upper list's target, so only one row is
                // marked.
                mAdapter.setSyncTarget(null)
            }

            override fun onSyncStop(task: BuildingTask) {
                syncProject()
            }
        })
        rootView?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.rv_out_of_date_task)
            recyclerView?.apply {
                layoutManager = LinearLayoutManager(activity)
                adapter = outOfDateAdapter
                val itemAnimator = this.itemAnimator
                (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
            }
        }
        rootView?.let {
            val toggle = it.findViewById<TextView>(R.id.tv_out_of_date_state)
            toggle?.setOnClickListener {
                // The toggle decides by the list's current visibility: VISIBLE collapses it, and
                // GONE or INVISIBLE expands it.
                val isExpanded = rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)?.visibility == View.VISIBLE
                if (isExpanded) {
                    collapseOutOfDate()
                } else {
                    expandOutOfDate()
                }
            }
        }
    }

    /**
     * Empties both lists, hides the toggle and leaves the out-of-date list collapsed.
     */
    fun clearLists() {
        mAdapter.setList(null)
        outOfDateAdapter.setList(Collections.emptyList())
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.visibility = View.GONE
        collapseOutOfDate()
    }

    /**
     * Shows the common tab only when the project has no tasks at all, locked ones included.
     * Nothing happens without a saved project or outside MainActivity.
     */
    private fun updateEmptyHint() {
        val savedProjectId = UserSettingCache.getInstance().getSavedProjectId() ?: return
        val tasks = viewModel.queryTasksByProject(savedProjectId)
        val activity = activity
        if (activity is MainActivity) {
            activity.setCommonTabVisible(tasks.isEmpty())
        }
    }

    /**
     * Locked tasks are ignored. If any remaining task has need_update, the result is 3; otherwise
     * it is 2, including for an empty list.
     */
    private fun updateSyncStatus(tasks: List<BuildingTask>) {
        if (viewModel.excludeLockedTasks(tasks).any { it.need_update }) {
            setSyncResult(3)
        } else {
            setSyncResult(2)
        }
    }

    private fun collapseOutOfDate() {
        val recyclerView = rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)
        recyclerView?.visibility = View.GONE
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.let {
            it.text = it.resources.getText(R.string.building_out_of_date_task_expand)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_expand_down)
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            it.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun expandOutOfDate() {
        rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.let {
            it.text = it.resources.getText(R.string.building_out_of_date_task_close)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_expand_up)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            it.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Applies the connection's stored state and progress to the upper adapter. A null state falls
     * through to updateSyncStatus.
     */
    private fun refreshSyncState() {
        val syncType = syncType
        val state = syncConnection.getSyncState(syncType)
        mAdapter.applySyncState(state)
        mAdapter.updateProgresses(syncConnection.getProgressList(syncType))
        applySyncState(state?.errorCode)
    }

    /**
     * Maps codes to host results. Null, 2 and 3 become 2 or 3 through updateSyncStatus. Code 0
     * becomes 1 while the adapter is syncing and 0 otherwise, and code 1 becomes 4. Other codes
     * change nothing.
     */
    private fun applySyncState(state: Int?) {
        if (state == null) {
            updateSyncStatus(mAdapter.data)
            return
        }
        when (state) {
            0 -> {
                if (mAdapter.isSyncing) {
                    setSyncResult(1)
                } else {
                    setSyncResult(0)
                }
            }
            1 -> setSyncResult(4)
            2, 3 -> updateSyncStatus(mAdapter.data)
        }
    }

    /**
     * Both adapters are put in mode 3. An unfinished sync shows a retry dialog if the host is
     * active; a finished one prints the cause and asks the user to sync by hand.
     */
    private fun onSyncFailed(finished: Boolean, task: BuildingTask?, e: BizException) {
        updateSyncStatus(mAdapter.data)
        mAdapter.setSyncMode(3)
        outOfDateAdapter.setSyncMode(3)
        if (!finished) {
            if (!(hostActivity as StateView).isActive) {
                return
            }
            BizExceptions.showDialogDefault(hostActivity, e, object : DialogCallback {
                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onPositiveClick(dialog: DialogInterface) {
                    // Retry repeats the whole-list sync while the adapter is syncing. Otherwise
                    // the single task is retried through the path matching its locked state.
                    if (mAdapter.isSyncing) {
                        syncAll()
                    } else if (task != null) {
                        if (viewModel.isTaskLocked(task)) {
                            syncSingleOutOfDateTask(task)
                        } else {
                            syncSingleTask(task)
                        }
                    }
                }
            })
        } else {
            e.originalThrowable.printStackTrace()
            ToastUtils.showToast(hostActivity, R.string.hint_use_hand_sync)
        }
    }

    private fun onSyncSuccess() {
        (hostActivity as StateView).onRefresh()
        ToastUtils.showToast(hostActivity, hostActivity.getString(R.string.sync_done))
    }

    /**
     * The first task's category picks the module whose auto-sync setting is checked. An empty
     * list, auto-sync off, no network or a running sync all return early.
     */
    private fun syncTasksIfNeeded(taskList: List<BuildingTask>) {
        val categoryCls = taskList.getOrNull(0)?.category_cls ?: return

        val moduleName = ModuleAppHelper.getModuleAppName(categoryCls)
        if (!EnterpriseBrandHelper.isAutoSyncCheckUpdate(moduleName)) {
            return
        }
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            return
        }
        if (syncConnection.isSyncing(syncType) == true) {
            return
        }
        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        syncTasks(projectId, taskList)
    }

    /**
     * Builds the plan and hands it to pausePlan without changing the host result, so it is used
     * for silent and out-of-date syncs.
     */
    private fun syncTasks(projectId: Long, tasks: List<BuildingTask>) {
        val plan = viewModel.buildSyncPlan(requireContext(), projectId, groupId, tasks)
        syncConnection.pausePlan(plan)
    }

    private fun syncTasksExpanded(projectId: Long, tasks: List<BuildingTask>) {
        // Applying state 0 first sets the host result to 0, or to 1 while the adapter is syncing,
        // before the plan is handed over.
        applySyncState(0)
        val plan = viewModel.buildSyncPlan(requireContext(), projectId, groupId, tasks)
        syncConnection.pausePlan(plan)
    }

    private fun syncSingleTask(task: BuildingTask) {
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }
        // Marks the row so the upper adapter shows this task as the sync target.
        mAdapter.setSyncTarget(task)
        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        syncTasksExpanded(projectId, listOf(task))
    }

    private fun syncSingleOutOfDateTask(task: BuildingTask) {
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }
        outOfDateAdapter.setSyncTarget(task)
        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        // Goes through syncTasks, so the host result is not reset to 0 as it is for an upper-list
        // task.
        syncTasks(projectId, listOf(task))
    }

    private fun syncProject() {
        syncConnection.resumePlan(syncType)
    }

    private fun startSync() {
        if (handler == null) {
            handler = Handler()
        }
        if (timer == null) {
            timer = Timer()
        }
        // A delay of 0 runs RefreshTask at once, then every 1000 * 60 * 10 = 600000 ms. A failure
        // to schedule is only printed.
        try {
            // 启动定时刷新
            timer?.scheduleAtFixedRate(RefreshTask(), 0, (1000 * 60 * 10).toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The connect callback applies the stored sync state once the connection is ready.
        syncConnection.connect(hostActivity, syncType, syncListener) {
            refreshSyncState()
        }
    }

    private fun stopSync() {
        // A cancelled Timer cannot schedule again, so it is nulled and startSync creates a new
        // one.
        timer?.cancel()
        timer?.purge()
        timer = null
        syncConnection.disconnect(hostActivity)
    }

    fun applyProjectChange() {
        // Online, the refresh, hint and sync start run after the task list is pulled. Offline,
        // they run at once on local data.
        if (NetworkUtil.isNetworkConnected(context)) {
            (activity as? BaseActivity)?.let { syncActivity ->
                viewModel.pullTaskListOnline(syncActivity) {
                    refreshList()
                    updateEmptyHint()
                    viewModel.startSync(context, syncConnection)
                }
            }
        } else {
            refreshList()
            updateEmptyHint()
            viewModel.startSync(context, syncConnection)
        }
        // Collapsing runs right away, before an online pull has finished.
        collapseOutOfDate()
    }

    override fun onResume() {
        super.onResume()
        // Applies the connection's state before reloading, so updateSyncStatus in refreshList is
        // skipped while a sync is running.
        refreshSyncState()
        refreshList()
    }

    fun refreshList() {
        Logger.debug("control:list refresh")
        // Does nothing without a saved project.
        val projectId = UserSettingCache.getInstance().getSavedProjectId() ?: return
        val taskList = viewModel.queryTasksByProject(projectId)
        val upToDateList = viewModel.excludeLockedTasks(taskList)
        val outOfDateList = viewModel.filterLockedTasks(taskList)
        mAdapter.setList(upToDateList.toMutableList())
        outOfDateAdapter.setList(outOfDateList.toMutableList())
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.visibility =
                if (ListUtil.isEmpty(outOfDateList)) View.GONE else View.VISIBLE
        // The cache always receives only the unlocked tasks, matching what syncAll would plan.
        SyncPlanCache.teamId = groupId
        SyncPlanCache.projectId = projectId
        SyncPlanCache.tasks = viewModel.excludeLockedTasks(taskList)
        // While a sync is running, the host result is left to the listener.
        if (syncConnection.isSyncing(syncType) == true) return
        updateSyncStatus(taskList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root view is inflated once and reused, so initView runs only on the first inflate.
        // startSync pairs with stopSync in onDestroyView, so it runs on every view creation. It
        // comes after initView because the sync listener and RefreshTask use both lateinit
        // adapters; connecting before they are assigned would throw
        // UninitializedPropertyAccessException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.building_fragment_building_task, container, false)
            initView()
        }
        startSync()

        // rootView is non-null here because it was either kept from an earlier view or inflated
        // just above.
        return rootView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The root view is kept after the connection and timer are stopped, so the next
        // onCreateView reuses it and only restarts sync.
        stopSync()
    }

    /**
     * Results 0 to 4 are passed through unchanged to the host's onPageSelected.
     */
    private fun setSyncResult(syncResult: Int) {
        (hostActivity as StateView).onPageSelected(syncResult)
    }

    /**
     * Runs on the Timer's thread and posts its work to the Handler, so list and adapter updates
     * run on the thread that created it in onCreateView.
     */
    inner class RefreshTask : TimerTask() {
        override fun run() {
            handler?.post {
                // Skips the check while a sync is running or the device is offline.
                if (syncConnection.isSyncing(syncType) == true) return@post
                if (NetworkUtil.isNetworkConnected(activity)
                ) {
                    // Checks the upper list's tasks for updates. The callback reloads the lists
                    // and may auto-sync the returned tasks.
                    viewModel.checkTaskUpdate(this@TaskListFragment, mAdapter.data) { taskList ->
                        refreshList()
                        syncTasksIfNeeded(taskList)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The simple class name, for use as a tag.
         */
        val TAG: String = TaskListFragment::class.java.simpleName
    }
}
