/*
 * Shows a project's building tasks in two lists, unlocked tasks in the main list and locked ("out
 * of date") tasks in a second list that can be collapsed, and drives their sync through a
 * SyncConnection. onStart connects the connection with syncListener and schedules a RefreshTask
 * every 600000 ms; onStop cancels the timer and disconnects. Listener callbacks push sync state
 * and progress into both adapters, update the host's sync button through StateView.onPageSelected
 * and reload the lists. Sync requests build a plan in the view model and pass it to pausePlan,
 * while syncAllTasks calls resumePlan. Both adapters are created in initView, so callbacks that
 * reach them need onViewCreated to have run.
 */
package cn.nordalix.building.ui.fragment.safety

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.building.R
import common.view.StateView
import synccache.SyncPlanCache
import cn.nordalix.building.biz.vm.TaskListViewModel
import cn.nordalix.building.ui.CheckActivity
import cn.nordalix.building.ui.activity.safety.MainActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.SyncEmptyViewHelper
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.materialshowcaseview.MaterialShowcaseView
import callback.DialogCallback
import widget.dialog.DialogUtils
import app.helper.TaskTypeHelper
import app.helper.ViewKeyHelper
import java.util.Timer
import java.util.TimerTask
import logging.Logger
import app.sync.adapter.SyncProgressAdapter2
import app.building.adapter.TaskListAdapter
import app.building.helper.UserSettingCache
import app.binding.TaskOutOfDateBinding

class TaskListFragment : BaseFragment() {

    /**
     * Main list of tasks that excludeLockedTasks keeps; outOfDateAdapter holds the tasks
     * filterLockedTasks returns. Both are lateinit and assigned in initView.
     */
    private lateinit var mAdapter: TaskListAdapter
    private lateinit var outOfDateAdapter: TaskListAdapter

    /**
     * Created on the first onStart; RefreshTask posts onto it so the timer thread's ticks run on
     * the thread that created the handler.
     */
    private var handler: Handler? = null
    /**
     * onStop cancels and nulls the timer, so each onStart creates a new one; a cancelled Timer
     * cannot take new tasks.
     */
    private var timer: Timer? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, which is why every view access goes
     * through safe calls.
     */
    private var binding: TaskOutOfDateBinding? = null

    private val viewModel: TaskListViewModel by lazy {
        ViewModelProvider(this).get(TaskListViewModel::class.java)
    }
    private val syncConnection = SyncConnection()
    /**
     * Read from the view model on first use and cached for the fragment's lifetime.
     */
    private val groupId: Long by lazy {
        viewModel.getCurrentTeamId()
    }

    private val syncListener = object : SyncConnection.SyncConnectionListener {
        override fun onStateChanged(syncState: SyncState) {

            val isFinished = syncState.isFinished
            val state = syncState.count

            mAdapter.setSyncMode(state)
            // The state message is parsed as a task id, so it must be a decimal number; toLong
            // throws on any other text.
            val taskId = syncState.message.toLong()
            val task = viewModel.getTaskById(taskId)
            // The locked list gets the new state only when the task named in the message is
            // locked; the main list always gets it.
            if (task != null && viewModel.isTaskLocked(task)) {
                outOfDateAdapter.setSyncMode(state)
            }

            updateSyncButton(state)

            // States 1 and 3 only reload the lists; 2 also shows the done toast unless the state
            // is flagged finished. Other values change only the adapters and the button.
            when (state) {
                1 -> refreshList()
                2 -> {
                    if (!isFinished) {
                        showSyncDone()
                    }
                    refreshList()
                }
                3 -> refreshList()
            }
        }

        override fun onProgress(progresses: List<SyncProgress>) {
            mAdapter.updateProgresses(progresses)
            outOfDateAdapter.updateProgresses(progresses)
            // Sums over every entry, e.g. entries at 3/10 and 5/20 report 8 of 30 to the host's
            // range.
            var progress = 0
            var max = 0

            for (p in progresses) {
                max += p.max
            }

            for (p in progresses) {
                progress += p.progress
            }

            (hostActivity as StateView).onRangeChanged(progress, max)
        }

        // Parses the task id from the message in the same way as onStateChanged and leaves the
        // error handling to handleSyncError.
        override fun onException(e: BizException, syncState: SyncState, bundle: Bundle) {
            val isFinished = syncState.isFinished
            val taskId = syncState.message.toLong()
            val task = viewModel.getTaskById(taskId)
            handleSyncError(isFinished, task, e)
        }
    }

    companion object {
        val TAG = TaskListFragment::class.java.simpleName
        fun getLogTag(): String {
            return TAG
        }
    }

    /**
     * Submits the plan without touching the sync button, unlike syncTasksWithReset.
     */
    private fun syncTasks(projectId: Long, taskList: List<BuildingTask>) {
        val plan = viewModel.buildSyncPlan(requireContext(), projectId, groupId, taskList)
        syncConnection.pausePlan(plan)
    }

    /**
     * updateSyncButton(0) runs before the plan is submitted, so the button shows status 1 or 0
     * depending on mAdapter.isSyncing.
     */
    private fun syncTasksWithReset(projectId: Long, taskList: List<BuildingTask>) {
        updateSyncButton(0)
        val plan = viewModel.buildSyncPlan(requireContext(), projectId, groupId, taskList)
        syncConnection.pausePlan(plan)
    }

    /**
     * Reads the connection's current state for this mode into the main adapter; a null state makes
     * updateSyncButton fall back to the task-based status.
     */
    private fun refreshSyncState() {
        val syncMode = resolveSyncMode()
        val syncState = syncConnection.getSyncState(syncMode)
        mAdapter.applySyncState(syncState)
        mAdapter.updateProgresses(syncConnection.getProgressList(syncMode))
        updateSyncButton(syncState?.count)
    }

    /**
     * Maps a sync count to a button status: null, 2 and 3 derive it from the tasks, 0 gives 1 or 0
     * depending on isSyncing, and 1 gives 4. Any other value leaves the button unchanged.
     */
    private fun updateSyncButton(integer: Int?) {
        when (integer) {
            null -> updateSyncStateByTasks(mAdapter.data)
            0 -> {
                if (mAdapter.isSyncing) {
                    setSyncStatus(1)
                } else {
                    setSyncStatus(0)
                }
            }
            1 -> {
                setSyncStatus(4)
            }
            2, 3 -> {
                updateSyncStateByTasks(mAdapter.data)
            }
        }
    }

    /**
     * Locked tasks are ignored: status 3 if any remaining task has need_update, otherwise 2, which
     * is also the result for an empty list.
     */
    private fun updateSyncStateByTasks(taskList: List<BuildingTask>) {
        val validList = viewModel.excludeLockedTasks(taskList)
        val hasUpdate = validList.any { it.need_update }
        if (hasUpdate) {
            setSyncStatus(3)
        } else {
            setSyncStatus(2)
        }
    }

    /**
     * Both adapters are forced to mode 3 first. A finished sync only shows a toast; otherwise the
     * error dialog appears only while the host reports itself active.
     */
    private fun handleSyncError(isFinished: Boolean, task: BuildingTask?, e: BizException) {
        updateSyncStateByTasks(mAdapter.data)
        mAdapter.setSyncMode(3)
        outOfDateAdapter.setSyncMode(3)
        if (isFinished) {
            e.originalThrowable.printStackTrace()
            ToastUtils.showToast(hostActivity, R.string.hint_use_hand_sync)
        } else {
            if (!(hostActivity as StateView).isActive) return
            BizExceptions.showDialogDefault(hostActivity, e, object : DialogCallback {
                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                // Retry path: a whole-list sync in the main adapter restarts through syncAll;
                // otherwise the failed task is retried on the list it belongs to, and nothing
                // happens when the task id matched no task.
                override fun onPositiveClick(dialog: DialogInterface) {
                    if (mAdapter.isSyncing) {
                        syncAll()
                        return
                    }
                    task?.let {
                        if (viewModel.isTaskLocked(task)) {
                            syncOutOfDateTask(it)
                        } else {
                            syncSingleTask(it)
                        }
                    }
                }
            })
        }
    }

    /**
     * Auto-sync after an update check. It quietly returns for an empty list, a category whose
     * auto-sync is off, no network or a sync already running; the category is taken from the first
     * task only.
     */
    private fun syncCategoryTasks(taskList: List<BuildingTask>) {
        val categoryCls = taskList.getOrNull(0)?.category_cls ?: return
        val categoryName = ModuleAppHelper.getModuleAppName(categoryCls)
        if (!EnterpriseBrandHelper.isAutoSyncCheckUpdate(categoryName)) return
        if (!NetworkUtil.isNetworkConnected(hostActivity)) return
        if (syncConnection.isSyncing(resolveSyncMode()) == true) return
        // The saved project id is asserted non-null here.
        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        syncTasks(projectId, taskList)
    }

    /**
     * Marks the task as the main adapter's target, then resets the button and syncs a one-item
     * list.
     */
    private fun syncSingleTask(task: BuildingTask) {
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }

        mAdapter.setSyncTarget(task)

        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        syncTasksWithReset(projectId, listOf(task))
    }

    /**
     * Same as syncSingleTask but for a locked task: the target is set on outOfDateAdapter and the
     * button is not reset.
     */
    private fun syncOutOfDateTask(task: BuildingTask) {
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }

        outOfDateAdapter.setSyncTarget(task)

        val projectId = UserSettingCache.getInstance().getSavedProjectId()!!
        syncTasks(projectId, listOf(task))
    }


    /**
     * Resumes the connection's plan for the current mode; both adapters' stop actions and syncAll
     * route here.
     */
    private fun syncAllTasks() {
        val syncMode = resolveSyncMode()
        syncConnection.resumePlan(syncMode)
    }

    private fun showSyncDone() {
        (hostActivity as StateView).onRefresh()
        ToastUtils.showToast(hostActivity, hostActivity.getString(R.string.sync_done))
    }

    /**
     * The status number is passed unchanged to the host's StateView.onPageSelected.
     */
    private fun setSyncStatus(status: Int) {
        (hostActivity as StateView).onPageSelected(status)
    }

    /**
     * setBounds is needed because setCompoundDrawables draws a drawable at its existing bounds;
     * collapseOutOfDate mirrors these steps.
     */
    private fun expandOutOfDate() {
        binding?.mRvOutOfDateTask?.visibility = View.VISIBLE
        binding?.mTvOutOfDateState?.text =
            resources.getText(R.string.building_out_of_date_task_close)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_expand_up)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
        binding?.mTvOutOfDateState?.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * House mode uses mode 0, everything else mode 1; the same value is used for connect,
     * isSyncing, getSyncState and getProgressList.
     */
    private fun resolveSyncMode(): Int {
        return if (TaskTypeHelper.isHouseMode()) 0 else 1
    }

    /**
     * The empty view's action resets the single-use showcase for the sync-all button key and asks
     * the host to reset.
     */
    private fun initView() {
        val emptyView = SyncEmptyViewHelper.createEmptyView(
            layoutInflater,
            context,
            R.string.empty_view_sync_task,
            R.drawable.ic_help_outline
        ) {
            MaterialShowcaseView.resetSingleUse(activity, ViewKeyHelper.getSyncAllButtonKey())
            (hostActivity as StateView).onReset()
        }

        mAdapter = TaskListAdapter().apply {
            setEmptyView(emptyView)
            setListener(object : SyncProgressAdapter2.SyncActionListener<BuildingTask> {
                override fun onSyncStop(item: BuildingTask) {
                    syncAllTasks()
                }

                override fun onItemClick(item: BuildingTask) {
                    CheckActivity.start(hostActivity, item.task_id, null, null)
                }

                override fun onSyncStart(item: BuildingTask) {
                    syncSingleTask(item)
                }
            })
        }

        binding?.mRvTask?.layoutManager = LinearLayoutManager(activity)
        binding?.mRvTask?.adapter = mAdapter
        (binding?.mRvTask?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        outOfDateAdapter = TaskListAdapter().apply {
            setListener(object : SyncProgressAdapter2.SyncActionListener<BuildingTask> {
                override fun onSyncStop(item: BuildingTask) {
                    syncAllTasks()
                }

                override fun onItemClick(item: BuildingTask) {
                    CheckActivity.start(hostActivity, item.task_id, null, null)
                }

                override fun onSyncStart(item: BuildingTask) {
                    syncOutOfDateTask(item)
                    // Syncing a locked task clears the main list's target, so the main list does
                    // not also show a target.
                    mAdapter.setSyncTarget(null)
                }
            })
        }

        binding?.mRvOutOfDateTask?.layoutManager = LinearLayoutManager(activity)
        binding?.mRvOutOfDateTask?.adapter = outOfDateAdapter
        (binding?.mRvOutOfDateTask?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Toggles the locked list based on its current visibility.
        binding?.mTvOutOfDateState?.setOnClickListener {
            if (binding?.mRvOutOfDateTask?.visibility == View.VISIBLE) {
                collapseOutOfDate()
            } else {
                expandOutOfDate()
            }
        }

    }

    fun collapseOutOfDate() {
        binding?.mRvOutOfDateTask?.visibility = View.GONE
        binding?.mTvOutOfDateState?.text =
            resources.getText(R.string.building_out_of_date_task_expand)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_expand_down)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
        binding?.mTvOutOfDateState?.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * Checks run in order: empty list, no network, then an already running sync, which is only
     * resumed when the adapter has no sync mode but reports syncing. Otherwise it warns for 7000
     * ms if locked tasks exist, clears the target and syncs only unlocked tasks.
     */
    fun syncAll() {
        val projectId = UserSettingCache.getInstance().getSavedProjectId()

        if (mAdapter.itemCount == 0) {
            ToastUtils.showToast(hostActivity, getString(R.string.building_you_have_no_task))
            return
        }
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }
        if (syncConnection.isSyncing(resolveSyncMode()) == true) {
            if (mAdapter.isSyncModeNone) {
                if (mAdapter.isSyncing) {
                    syncAllTasks()
                    updateSyncStateByTasks(mAdapter.data)
                }
            }
            return
        }
        val outOfDateList = viewModel.filterLockedTasks(mAdapter.data)
        if (outOfDateList.isNotEmpty()) {
            ToastUtils.showTimedToast(hostActivity, R.string.building_sync_all_msg, 7000)
        }
        mAdapter.clearSyncTarget()
        val task = viewModel.excludeLockedTasks(mAdapter.data)
        // Nothing is submitted when every task is locked or no project is saved.
        if (task.isNotEmpty() && projectId != null) {
            syncTasksWithReset(projectId, task)
        }
    }


    override fun onDestroyView() {
        // Dropped before super so the views are not referenced after they are destroyed.
        binding = null
        super.onDestroyView()
    }

    /**
     * Sync state is read before the list reload, so the reload's later button update works on
     * current data.
     */
    override fun onResume() {
        super.onResume()
        refreshSyncState()
        refreshList()
    }

    /**
     * Delay 0 makes the first update check run as soon as the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        if (handler == null) {
            handler = Handler()
        }
        if (timer == null) {
            timer = Timer()
        }
        try {
            // A scheduling failure is printed and the fragment still connects below.
            timer?.scheduleAtFixedRate(RefreshTask(), 0, 600000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The completion callback pulls the current sync state once the connection is ready.
        syncConnection.connect(hostActivity, resolveSyncMode(), syncListener) {
            refreshSyncState()
        }
    }

    override fun onStop() {
        super.onStop()
        timer?.cancel()
        timer?.purge()
        timer = null
        // The timer is stopped before disconnecting, which keeps periodic checks from running
        // while the fragment is stopped.
        syncConnection.disconnect(hostActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 刷新 Task 列表
     *
     *
     */
    fun refreshList() {
        Logger.debug("control:list refresh")
        // With no saved project, both lists keep their previous contents.
        val projectId = UserSettingCache.getInstance().getSavedProjectId() ?: return
        val taskList = viewModel.queryTasksByProject(projectId)
        val validTaskList = viewModel.excludeLockedTasks(taskList)
        val outOfDateTaskList = viewModel.filterLockedTasks(taskList)

        // The main list gets only unlocked tasks, and the host's task tab is shown only when one
        // of them needs an update.
        mAdapter.setList(validTaskList.toMutableList())
        outOfDateAdapter.setList(outOfDateTaskList.toMutableList())

        // The locked section header is hidden when there are no locked tasks.
        binding?.mTvOutOfDateState?.visibility = if (ListUtil.isEmpty(outOfDateTaskList)) View.GONE else View.VISIBLE

        // Remember the current group, project and valid tasks for syncing
        SyncPlanCache.teamId = groupId
        SyncPlanCache.projectId = projectId
        SyncPlanCache.tasks = viewModel.excludeLockedTasks(taskList)
        // While a sync is running, the button status is left to the listener and is not recomputed
        // from tasks here.
        if (syncConnection.isSyncing(resolveSyncMode()) != true) {
            updateSyncStateByTasks(taskList)
        }
        (activity as? MainActivity)?.setTaskTabVisible(validTaskList.any { it.need_update })
    }

    /**
     * Empties both lists, hides the locked header and collapses the locked list, so the next
     * refreshList starts with it closed.
     */
    fun clearList() {
        mAdapter.setList(mutableListOf())
        outOfDateAdapter.setList(mutableListOf())
        binding?.mTvOutOfDateState?.visibility = View.GONE
        collapseOutOfDate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TaskOutOfDateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Timer task that moves each tick onto handler, because refreshList and the adapters touch
     * views.
     */
    internal inner class RefreshTask : TimerTask() {

        /**
         * 检查 task 是否有更新
         * 只有当同步未开始或已结束（成功或失败）且当前已联网时才检查更新
         */
        private fun runRefresh(fragment: TaskListFragment) {
            if (fragment.syncConnection.isSyncing(fragment.resolveSyncMode()) == true) return

            if (NetworkUtil.isNetworkConnected(fragment.activity)) {
                // After the check, the lists are reloaded and the returned tasks may be
                // auto-synced through syncCategoryTasks.
                fragment.viewModel.checkTaskUpdate(fragment, fragment.mAdapter.data) { tasks ->
                    fragment.refreshList()
                    fragment.syncCategoryTasks(tasks)
                }
            }
        }

        /**
         * Runs on the Timer thread; if handler is null no refresh is posted.
         */
        override fun run() {
            handler?.post { runRefresh(this@TaskListFragment) }
        }
    }
}
