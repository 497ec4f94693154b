/*
 * Shows a project's house tasks in two lists, the regular tasks and a collapsible list of flagged,
 * out-of-date tasks, and lets the user start or stop syncing one task or all of them. Task data
 * comes from TaskListViewModel. Sync runs through a SyncConnection whose listener pushes state and
 * progress back into both adapters and reports to the host activity, which is cast to
 * ActionListener. currentTaskId records what the running sync covers and decides how a retry from
 * the error dialog is done. The view is inflated and set up once in onCreateView, after
 * readArguments has chosen the project, and a timer started in onStart and cancelled in onStop
 * checks for task updates every ten minutes.
 */
package cn.nordalix.house.ui.fragment

import house.adapter.TaskListAdapter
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
import callback.DialogCallback
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import app.db.UserDatabase
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import util.DensityUtils
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncNetworkTipHelper
import cn.nordalix.house.R
import cn.nordalix.house.biz.viewmodel.TaskListViewModel
import cn.nordalix.house.domain.bo.TaskInfoBO
import cn.nordalix.house.domain.rxbus.SyncingAllEvent
import app.callback3.ActionListener
import cn.nordalix.house.ui.activity.SelectBuildingActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.ToastUtils
import cn.nordalix.widget.SyncEmptyViewHelper
import cn.nordalix.widget.fragment.BaseFragment
import java.util.Timer
import java.util.TimerTask

class TaskListFragment : BaseFragment() {

    companion object {
        val TAG: String = TaskListFragment::class.java.simpleName
    }

    private var projectId: Long? = null
    private var handler: Handler? = null
    private var timer: Timer? = null
    /**
     * Passed as the type to every SyncConnection call here; nothing shown changes it from 0.
     */
    private var syncType = 0
    private var rootView: View? = null
    /**
     * When set from the arguments, the next syncTasks call is skipped once instead of starting a
     * project sync.
     */
    private var isAutoJumpToTodoIssue: Boolean = false
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TaskListViewModel::class.java)
    }
    private val adapter: TaskListAdapter by lazy { TaskListAdapter() }
    private val outOfDateAdapter: TaskListAdapter by lazy { TaskListAdapter() }
    private val syncConnection = SyncConnection()
    /**
     * Task id of the sync being run, or -1 after syncAll; it also starts at -1 before any sync.
     */
    private var currentTaskId = -1L

    /**
     * Sets things up in a fixed order: listeners, layouts, the expanded state of the out-of-date
     * list, the sync connection, and finally a first load of the tasks.
     */
    private fun initView() {
        val emptyView = SyncEmptyViewHelper.createEmptyView(layoutInflater, requireContext(), R.string.no_data)
        adapter.setEmptyView(emptyView)
        adapter.setOnItemClickListener { _, _, position -> openSelectBuilding(position) }
        val childViewIds = intArrayOf(R.id.fl_sync_task)
        adapter.addChildClickViewIds(*childViewIds)
        adapter.setOnItemChildClickListener { _, view, position -> onTaskSyncClick(view, position) }
        outOfDateAdapter.setOnItemClickListener { _, _, position -> openOutOfDateSelectBuilding(position) }
        outOfDateAdapter.addChildClickViewIds(*childViewIds)
        outOfDateAdapter.setOnItemChildClickListener { _, view, position -> onOutOfDateSyncClick(view, position) }
        rootView?.findViewById<RecyclerView>(R.id.rv_task)?.let {
            with(it) {
                layoutManager = LinearLayoutManager(activity)
                // Inside with(it) a bare adapter means the RecyclerView's own property, so the
                // fragment's adapter needs the qualified name.
                adapter = this@TaskListFragment.adapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)?.let {
            with(it) {
                layoutManager = LinearLayoutManager(activity)
                adapter = outOfDateAdapter
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.setOnClickListener {
            onOutOfDateStateClick(it)
        }
        // the out-of-date list shows at open, and its toggle says so from the start
        expandOutOfDateTasks()

        // The ready callback copies the connection's current state and progress into the main
        // adapter only, so a sync already running shows up on open.
        syncConnection.connect(hostActivity, syncType, syncCallback) {
            val syncState = syncConnection.getSyncState(syncType)
            adapter.updateSyncState(syncState)
            val progressList = syncConnection.getProgressList(syncType)
            adapter.updateSyncProgresses(progressList)
        }

        refreshTaskList()
    }

    /**
     * Builds a TaskInfoBO with the task's project and the user's role types for that task and
     * passes it to SelectBuildingActivity; the out-of-date list does the same from its own
     * adapter.
     */
    private fun openSelectBuilding(position: Int) {
        var task = adapter.getItem(position) as HouseTask
        val taskInfoBO = TaskInfoBO(task.task_id)
        taskInfoBO.projectId = task.project_id
        taskInfoBO.roleTypeList = viewModel.getUserTaskRoleTypes(task.task_id)
        SelectBuildingActivity.start(requireActivity(), taskInfoBO)
    }

    /**
     * Only the sync button registered through addChildClickViewIds reaches this, and only that id
     * leads to toggleSyncTask.
     */
    private fun onTaskSyncClick(view: View, position: Int) {
        var task = adapter.getItem(position) as HouseTask
        when (view.id) {
            R.id.fl_sync_task -> toggleSyncTask(task)
        }
    }

    private fun openOutOfDateSelectBuilding(position: Int) {
        var task = outOfDateAdapter.getItem(position) as HouseTask
        val taskInfoBO = TaskInfoBO(task.task_id)
        taskInfoBO.projectId = task.project_id
        taskInfoBO.roleTypeList = viewModel.getUserTaskRoleTypes(task.task_id)
        SelectBuildingActivity.start(requireActivity(), taskInfoBO)
    }

    private fun onOutOfDateSyncClick(view: View, position: Int) {
        var task = outOfDateAdapter.getItem(position) as HouseTask
        when (view.id) {
            R.id.fl_sync_task -> toggleSyncTask(task)
        }
    }

    /**
     * Uses the list's visibility as the toggle state, so a click on a visible list collapses it
     * and any other state expands it.
     */
    private fun onOutOfDateStateClick(view: View) {
        ViewClickInjector.viewOnClick(null, view)
        if (rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)?.visibility == View.VISIBLE) {
            collapseOutOfDateTasks()
        } else {
            expandOutOfDateTasks()
        }
    }

    /**
     * Keeps the screen on only while the connection reports a running sync; a null answer counts
     * as not syncing.
     */
    private fun updateSyncingStatus() {
        DensityUtils.setKeepScreenOn(activity, syncConnection.isSyncing(syncType) == true)
    }

    // -1 means all tasks are synced together
    private fun isSyncingTask(): Boolean {
        return currentTaskId == -1L
    }

    private val syncCallback = object : SyncConnection.SyncConnectionListener {
        // The task id is read from the state's message with toLong, so the message must hold a
        // number. A finished sync only shows a toast asking for manual sync. An unfinished one
        // shows the error dialog when the host reports isChecked, and its positive button retries
        // all tasks or the one task depending on currentTaskId.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            val taskId = syncState.message.toLong()
            val task = viewModel.getTaskById(taskId)
            val finished = syncState.isFinished

            (hostActivity as ActionListener).onLoadFinished()
            adapter.updateSyncState(syncState)
            outOfDateAdapter.updateSyncState(syncState)
            if (finished) {
                bizException.originalThrowable.printStackTrace()
                ToastUtils.showToast(hostActivity, R.string.hint_use_hand_sync)
            } else if ((hostActivity as ActionListener).isChecked) {
                BizExceptions.showDialogDefault(hostActivity, bizException, object : DialogCallback {
                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onPositiveClick(dialog: DialogInterface) {
                        if (isSyncingTask()) {
                            syncAll()
                        } else {
                            task?.let { toggleSyncTask(it) }
                        }
                    }
                })
            }
        }

        // The main adapter always gets the new state; the out-of-date adapter gets it only when
        // the task is found and isTaskAllowed accepts it. The count field picks the follow-up: 0
        // shows the mobile network tip, while 1, 2 and 3 each post SyncingAllEvent(false), call
        // onRetry, onClose or onLoadFinished on the host respectively and reload the lists. Only 2
        // also toasts sync_done, and only when the state is not finished and the fragment is
        // visible.
        override fun onStateChanged(syncState: SyncState) {
            syncState.apply {
                val finished = isFinished
                val count = syncState.count
                adapter.updateSyncState(syncState)
                val taskId = message.toLong()
                val task = viewModel.getTaskById(taskId)
                if (task != null && viewModel.isTaskAllowed(task)) {
                    outOfDateAdapter.updateSyncState(syncState)
                }
                updateSyncingStatus()

                when (count) {
                    0 -> SyncNetworkTipHelper.INSTANCE.showSyncMobileNetworkTip(requireContext())
                    1 -> {
                        RxBus.getInstance().post(SyncingAllEvent(false))
                        (hostActivity as ActionListener).onRetry()
                        refreshTaskList()
                    }
                    2 -> {
                        RxBus.getInstance().post(SyncingAllEvent(false))
                        if (!finished && isVisible) {
                            ToastUtils.showToast(hostActivity, hostActivity.getString(R.string.sync_done))
                        }
                        (hostActivity as ActionListener).onClose()
                        refreshTaskList()
                    }
                    3 -> {
                        RxBus.getInstance().post(SyncingAllEvent(false))
                        (hostActivity as ActionListener).onLoadFinished()
                        refreshTaskList()
                    }
                }
            }
        }

        // Sums every entry before passing it to the host: progresses of 3 of 10 and 5 of 20 give
        // onPositionChanged(8, 30).
        override fun onProgress(progresses: List<SyncProgress>) {
            adapter.updateSyncProgresses(progresses)
            outOfDateAdapter.updateSyncProgresses(progresses)
            var max = 0
            progresses.forEach {
                max += it.max
            }
            var position = 0
            progresses.forEach {
                position += it.progress
            }
            (hostActivity as ActionListener).onPositionChanged(position, max)
        }
    }

    /**
     * Shows the list and switches the toggle label to its close text with an up arrow. The bounds
     * must be set because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
     * nothing without them.
     */
    private fun expandOutOfDateTasks() {
        rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)?.visibility = View.VISIBLE
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.also { tvOutOfDateState ->
        tvOutOfDateState.text = tvOutOfDateState.resources.getText(R.string.house_out_of_date_task_close)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_expand_up)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        tvOutOfDateState.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Mirror of expandOutOfDateTasks: hides the list and shows the expand text with a down arrow.
     */
    private fun collapseOutOfDateTasks() {
        rootView?.findViewById<RecyclerView>(R.id.rv_out_of_date_task)?.visibility = View.GONE
        rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.also { tvOutOfDateState ->
            tvOutOfDateState.text = tvOutOfDateState.resources.getText(R.string.house_out_of_date_task_expand)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_black_expand_down)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvOutOfDateState.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Without arguments the project falls back to DefaultValues.invalidLong; with arguments but no
     * PROJECT_ID key, getLong gives 0. Either value goes to changeProject, which stores it and
     * loads tasks.
     */
    private fun readArguments() {
        val projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.invalidLong
        isAutoJumpToTodoIssue = arguments?.getBoolean("is_auto_jump_to_todo_issue", false) ?: false
        projectId?.let { changeProject(it) }
    }

    /**
     * The id is also given to the main adapter as pausableTaskId; the out-of-date adapter is not
     * told.
     */
    private fun setCurrentTaskId(taskId: Long) {
        currentTaskId = taskId
        adapter.pausableTaskId = taskId
    }

    /**
     * While a sync runs, a click stops it only when it is on the task being synced, and clicks on
     * other tasks do nothing. With no sync running, the task becomes the current one and a
     * one-task sync starts.
     */
    private fun toggleSyncTask(task: HouseTask) {
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }

        if (syncConnection.isSyncing(syncType) == true) {
            if (task.task_id == currentTaskId) {
                stopSync()
            }
        } else {
            setCurrentTaskId(task.task_id)
            startSync(listOf(task))
        }
    }

    private fun getSyncProjectId() = viewModel.getCurrentTeamId()

    /**
     * The plan's first project id comes from the first task, so the list must not be empty; the
     * second id is the current team from the view model.
     */
    private fun startSync(list: List<HouseTask>) {
        val projectId = getSyncProjectId()
        val plan = viewModel.buildSyncPlan(list.first().project_id, projectId, list)
        syncConnection.pausePlan(plan)
    }

    /**
     * Clears the database session, then splits the project's tasks with the view model into
     * flagged and other tasks. The toggle label is hidden when no flagged task exists. Does
     * nothing until a project id is set.
     */
    fun refreshTaskList() {
        UserDatabase.getInstance().clearSession()
        projectId?.also { projectId ->
            val list = viewModel.queryTasksByProject(projectId)
            val notOutOfDateTaskList = viewModel.excludeFlaggedTasks(list)
            val outOfDateTaskList = viewModel.selectFlaggedTasks(list)
            adapter.setList(notOutOfDateTaskList.toList())
            outOfDateAdapter.setList(outOfDateTaskList.toList())
            rootView?.findViewById<TextView>(R.id.tv_out_of_date_state)?.visibility = if (ListUtil.isEmpty(outOfDateTaskList)) View.GONE else View.VISIBLE
        }
    }

    /**
     * syncOrPull is passed on unchanged to startProjectSync together with the main list's current
     * items.
     */
    fun syncTasks(syncOrPull: Boolean = true) {
        if (!isAutoJumpToTodoIssue) {
            viewModel.startProjectSync(parentFragmentManager, syncConnection, getSyncProjectId(),
                    adapter.data, syncOrPull)
        } else {
            isAutoJumpToTodoIssue = false
        }
    }

    /**
     * Online, the list is pulled first and refresh and sync run in the pull's callback; offline
     * both run at once on local data.
     */
    fun changeProject(projectId: Long) {
        this.projectId = projectId
        if (NetworkUtil.isNetworkConnected(requireContext())) {
            viewModel.pullTaskListOnline {
                refreshTaskList()
                syncTasks()
            }
        } else {
           refreshTaskList()
           syncTasks()
        }
    }

    /**
     * rootView is kept across view re-creation, so arguments are read and views set up only for
     * the first inflate; later calls return the same view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.house_fragment_task_list, container, false)
            setPageTitle("移动验房-App-任务列表")
            readArguments()
            initView()
        }
        return rootView!!
    }

    /**
     * Looks only at non-flagged tasks and needs projectId to be set, since it is read with !!.
     */
    fun hasTaskNeedUpdate(): Boolean {
        val taskList = viewModel.queryTasksByProject(projectId!!)
                .run { viewModel.excludeFlaggedTasks(this) }
        for (ob in taskList) {
            if (ob.need_update) {
                return true
            }
        }
        return false
    }

    /**
     * Works as a toggle: with a sync running it stops it, otherwise it sets currentTaskId to -1,
     * syncs every non-flagged task in the main list and posts SyncingAllEvent(true). An empty list
     * or no network ends it early.
     */
    fun syncAll() {
        if (adapter.getItemCount() == 0) {
            return
        }
        if (!NetworkUtil.isNetworkConnected(hostActivity)) {
            DialogUtils.showNoNetworkDialog(hostActivity)
            return
        }

        if (syncConnection.isSyncing(syncType) == true) {
            stopSync()
            return
        }
        setCurrentTaskId(-1L)

        val list = adapter.data.run { viewModel.excludeFlaggedTasks(this)  }
        if (!list.isEmpty()) {
            startSync(list)
            RxBus.getInstance().post(SyncingAllEvent(true))
        }
    }

    /**
     * Skipped during a sync, so the lists are not reset while the adapters show its progress.
     */
    override fun onResume() {
        super.onResume()
        if (syncConnection.isSyncing(syncType) != true) {
            refreshTaskList()
        }
    }

    fun stopSync() {
        syncConnection.resumePlan(syncType)
    }

    /**
     * The Handler is created here on the main thread so RefreshTask, which runs on the timer's
     * thread, can post its work back to it. The first check runs at once, then every 600000 ms.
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
            timer?.scheduleAtFixedRate(RefreshTask(), 0, 10 * 60 * 1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A cancelled Timer cannot take new tasks, so it is set to null for onStart to create a fresh
     * one.
     */
    override fun onStop() {
        super.onStop()
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    // Periodically checks the listed tasks for updates while no sync is running
    inner class RefreshTask : TimerTask() {
        /**
         * Skips the check while syncing or offline; otherwise the view model checks the main
         * list's tasks and reloads the lists in its callback.
         */
        override fun run() {
            handler?.post {
                if (syncConnection.isSyncing(syncType) == true) {
                    return@post
                }
                if (NetworkUtil.isNetworkConnected(activity)) {
                    viewModel.checkTaskUpdate(adapter.data) { refreshTaskList() }
                }
            }
        }
    }

    /**
     * Pairs with the connect call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        syncConnection.disconnect(hostActivity)
    }
}
