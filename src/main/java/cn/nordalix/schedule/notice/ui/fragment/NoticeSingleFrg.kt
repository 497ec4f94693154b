/*
 * Shows one project's notice tasks in a list and opens a detail, feedback or review screen when a
 * row or its button is tapped. initViews reads the type, task list and project id from the
 * arguments, subscribes the presenter to task and count change events and starts a sync, which
 * onDetach stops. loadData builds the adapter with the user's check time. onNoticeTasksAdded
 * builds each task's path and replaces the rows on the UI thread. onTaskChanged, onTaskNumChanged
 * and refresh all reload through updateTaskList with the stored arguments.
 */
package cn.nordalix.schedule.notice.ui.fragment

import cn.nordalix.schedule.entity.NoticeTask
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.notice.presenter.NoticeDetailView
import cn.nordalix.schedule.notice.presenter.NoticeSinglePresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import app.name.UserSession
import app.schedule.ScheduleTaskPrivileges
import app.schedule.TaskFragmentHelper
import app.schedule.findTaskByProjectAndId
import app.schedule.notice.ScheduleNoticeNodeItem
import schedule.databinding.ListBinding
import widget.dialog.LoadingDialogManager
import com.alibaba.android.arouter.launcher.ARouter

class NoticeSingleFrg : BaseFrg<ListBinding>(R.layout.schedule_base_list, false),
    NoticeDetailView {

    private var type: Int = 0
    /**
     * Assigned only in initViews when arguments exist; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskIdList: List<NoticeTask>
    private var adapter: ScheduleNoticeNodeItem? = null
    /**
     * Comes from the per-user schedule config and stays 0 when there is no config.
     */
    private var checkTime: Long = 0L
    private var projectId: Long = 0L

    /**
     * Looked up through ARouter when the fragment is built.
     */
    private val scheduleConfigService: ScheduleConfigService =
        ARouter.getInstance().navigation(ScheduleConfigService::class.java) as ScheduleConfigService
    private val presenter: NoticeSinglePresenter by lazy {
        NoticeSinglePresenter(this)
    }

    override fun initViews() {
        arguments?.apply {
            type = getInt("TYPE")
            // A missing list becomes an empty one, so later reloads still get a list.
            taskIdList = getParcelableArrayList<NoticeTask>("TASK_LIST") ?: listOf()
            projectId = getLong("PROJECT_ID")
        }
        presenter.subscribeTaskChangeEvent()
        presenter.subscribeTaskNumChangeEvent()
        // The lambda hands the presenter a call to startSyncPlan for this project.
        presenter.startSync(currentContext) { presenter.startSyncPlan(activity, projectId) }

    }

    override fun onDetach() {
        super.onDetach()
        // Stops the sync started in initViews.
        presenter.stopSync(currentContext)
    }

    override fun loadData() {
        val config = scheduleConfigService.getConfig(
            projectId, UserSession.getInstance().userId)
        checkTime = config?.checkTime ?: 0
        // The adapter is rebuilt here, so rows only appear after loadData has run.
        adapter = ScheduleNoticeNodeItem(projectId, checkTime)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(currentContext)
        binding?.recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener { _, _, position ->
            currentContext?.let {
                // Rows are cast to ScheduleTask before opening the detail screen.
                adapter?.data?.get(position)?.let { task ->
                    NodeDetailAct.start(it, task as ScheduleTask, projectId)
                }
            }
        }
        adapter?.addChildClickViewIds(R.id.tv_feedback)
        // Opens the feedback page that fits the task's status and the user's rights
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_feedback) {
                // Status 1 or 4 with task privilege opens feedback, and status 2 or 4 with edit
                // rights opens review. Because feedback is checked first, status 4 with both goes
                // to feedback. Any other status does nothing.
                if (ScheduleTaskPrivileges.hasTaskPrivilege(projectId,
                        this.adapter?.getItem(position) as ScheduleTask?)
                    && ((this.adapter?.getItem(position) as ScheduleTask?)?.status == 1
                    || (this.adapter?.getItem(position) as ScheduleTask?)?.status == 4)) {
                    TaskFragmentHelper.showFeedback(projectId,
                        this.adapter?.getItem(position) as ScheduleTask?, childFragmentManager.beginTransaction())
                } else if (ScheduleTaskPrivileges.canEdit(
                        (this.adapter?.getItem(position) as ScheduleTask?)?.user_privileges ?:0)
                    && ((this.adapter?.getItem(position) as ScheduleTask?)?.status == 2
                    || (this.adapter?.getItem(position) as ScheduleTask?)?.status == 4)) {
                    TaskFragmentHelper.showReview(projectId,
                        this.adapter?.getItem(position) as ScheduleTask?, childFragmentManager.beginTransaction())
                }
            }
        }
        binding?.swipeRefreshLayout?.apply {
            setOnRefreshListener {
                // After a 500 ms delay it starts the plan sync and turns the spinner off, whatever
                // the sync's outcome.
                binding?.swipeRefreshLayout?.postDelayed({
                    presenter.startSyncPlan(activity, projectId)
                    binding?.swipeRefreshLayout?.isRefreshing = false

                }, 500)
            }
        }
    }

    override fun hideLoading() {
        // Callbacks may come from other threads, so the dialog is changed on the UI thread.
        // Nothing happens if the fragment has no activity.
        activity?.runOnUiThread {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    override fun showLoading() {
        activity?.runOnUiThread { LoadingDialogManager.getInstance().showLoading(requireContext()) }
    }

    override fun onNoticeTasksAdded(projectId: Long, taskList: MutableList<ScheduleTask>) {
        // Paths are built on the calling thread, before the switch to the UI thread.
        taskList.forEach { it.task_path = buildTaskPath(projectId, it) }
        activity?.runOnUiThread { showTasks(taskList) }
    }

    private fun showTasks(taskList: MutableList<ScheduleTask>) {
        // Old rows are cleared first, so an empty result leaves no stale rows. In that case
        // rootLayout is shown instead.
        adapter?.data?.clear()
        if (taskList.isEmpty()) {
            binding?.rootLayout?.visibility = View.VISIBLE
        } else {
            binding?.rootLayout?.visibility = View.GONE
            adapter?.setList(taskList)
        }
        adapter?.notifyDataSetChanged()
    }

    private fun buildTaskPath(projectId: Long, task: ScheduleTask): String {
        // Walks up through parents. For example, task C under B under A gives "A / B / C". It
        // stops at parent id 0 or at a parent that cannot be found.
        var result = task.task_name

        if (task.parent_task_id != 0L) {
            val parent: ScheduleTask? =
                findTaskByProjectAndId(projectId, task.parent_task_id)
            if (parent != null) {
                result = buildTaskPath(projectId, parent) + " / " + result
            }
        }
        return result
    }

    override fun onTaskChanged(event: TaskChangeEvent) {
        // Each change event reloads the whole list from the stored type and task ids.
        presenter.updateTaskList(projectId, type, taskIdList)
    }

    override fun onTaskNumChanged(event: TaskNumChangeEvent) {
        presenter.updateTaskList(projectId, type, taskIdList)
    }

    override fun refresh() {
        presenter.updateTaskList(projectId, type, taskIdList)
    }

    companion object {
        fun newInstance(): NoticeSingleFrg {
            // Sets no arguments, so type and projectId stay 0 and taskIdList stays unset unless
            // the caller adds arguments.
            return NoticeSingleFrg()
        }
    }

}
