/*
 * Lists the log entries of one schedule task. initViews reads the task, time and project id from
 * the arguments and asks TaskLogSyncPresenter to load logs for that task id. loadData creates the
 * adapter and attaches it to the list. The presenter reports back through TaskSelectView, where
 * refresh and hideLoading show and dismiss the shared loading dialog. showTaskList uses the
 * adapter, so it must not arrive before loadData has run.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import adjust.table.ScheduleNodeLogBinder
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.TaskLog
import cn.nordalix.schedule.workbench.presenter.TaskLogSyncPresenter
import cn.nordalix.schedule.workbench.presenter.TaskSelectView
import schedule.databinding.RecyclerBinding
import widget.dialog.LoadingDialogManager

class NodeLogFragment : BaseFrg<RecyclerBinding>(R.layout.schedule_frg_node_log, false),
    TaskSelectView {

    private var time: Long = 0
    private var projectId: Long = 0
    private lateinit var adapter: ScheduleNodeLogBinder

    private lateinit var task: ScheduleTask

    private lateinit var presenter: TaskLogSyncPresenter

    override fun initViews() {
        // The TASK argument is required; a missing or null value fails this non-null cast.
        task = arguments?.getSerializable("TASK") as ScheduleTask
        time = arguments?.getLong("TIME") ?: 0
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        presenter = TaskLogSyncPresenter(activity, this)
        presenter.loadTaskLogs(task.task_id)
    }

    override fun loadData() {
        adapter = ScheduleNodeLogBinder(requireActivity(), BR.taskLog, time, projectId)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun refresh() {
        this.currentContext?.let {
            // Skipped when currentContext is null, so no dialog appears then.
            LoadingDialogManager.getInstance().showLoading(it)
        }
    }

    override fun showTaskList(logs: List<TaskLog>) {
        // The adapter's list is cleared and refilled in place, then fully redrawn.
        adapter.data.clear()
        adapter.data.addAll(logs)
        adapter.notifyDataSetChanged()
    }
}
