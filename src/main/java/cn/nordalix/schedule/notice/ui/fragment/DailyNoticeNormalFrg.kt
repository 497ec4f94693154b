/*
 * A fragment that lists one project's schedule tasks in a swipe-to-refresh list and shows a
 * separate layout when the list is empty. Tapping a row opens the task detail, and tapping its
 * feedback view opens a feedback or review screen depending on privileges and status. showTasks
 * fills the list using the adapter that loadData creates. Swipe refreshes and task events are all
 * passed on to whichever RefreshListener was set from outside.
 */
package cn.nordalix.schedule.notice.ui.fragment

import app.name.UserSession
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.notice.presenter.NoticeCallback
import cn.nordalix.schedule.notice.presenter.NoticeNodePresenter
import cn.nordalix.schedule.notice.presenter.TaskEventView
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import app.schedule.notice.ScheduleNoticeNodeItem
import schedule.databinding.ListBinding
import app.schedule.findTaskByProjectAndId
import app.schedule.ScheduleTaskPrivileges
import app.schedule.TaskFragmentHelper
import com.alibaba.android.arouter.launcher.ARouter

class DailyNoticeNormalFrg : BaseFrg<ListBinding>(R.layout.schedule_base_list, false),
    TaskEventView{
    private var adapter: ScheduleNoticeNodeItem? = null
    private var projectId: Long = 0
    private var checkTime: Long = 0
    private var noticeCallback: NoticeCallback? = null
    private val configService: ScheduleConfigService
    private var refreshListener: RefreshListener? = null

    companion object {
        fun newInstance(projectId: Long): DailyNoticeNormalFrg {
            val args = Bundle().apply { putLong("PROJECT_ID", projectId) }
            return DailyNoticeNormalFrg().apply { arguments = args }
        }
    }

    interface  RefreshListener {
        fun onRefresh()
    }

    /**
     * Recurses up parent_task_id until it reaches 0 or a parent lookup returns null, joining names
     * with " / ". For example, task C under B under A gives "A / B / C". A parent that cannot be
     * found ends the prefix there.
     */
    private fun getTaskPath(projectId: Long, task: ScheduleTask): String {
        var taskPath = task.task_name
        if (task.parent_task_id != 0L) {
            val parentTask = findTaskByProjectAndId(projectId, task.parent_task_id)
            if (parentTask != null) {
                taskPath = getTaskPath(projectId, parentTask) + " / " + taskPath
            }
        }
        return taskPath
    }

    override fun onDetach() {
        super.onDetach()
        noticeCallback?.onStart()
    }

    fun showTasks(taskList: List<ScheduleTask>) {
        for (task in taskList) {
            // Paths are written on the calling thread, before the UI-thread block runs.
            task.task_path = getTaskPath(projectId, task)
        }
        // If the fragment has no activity, the list is left unchanged.
        activity?.runOnUiThread {
            adapter?.data?.clear()
            if (taskList.isEmpty()) {
                binding?.rootLayout?.visibility = View.VISIBLE
            } else {
                binding?.rootLayout?.visibility = View.GONE
                adapter?.setList(taskList)
            }
            adapter?.notifyDataSetChanged()
        }
    }


    init {
        // Resolved once at construction, so loadData can call it without a null check.
        configService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    }

    override fun initViews() {
        arguments?.let { projectId = it.getLong("PROJECT_ID", 0L) }
        NoticeNodePresenter(this)
        // These run only if setPresenter has already stored a callback; otherwise noticeCallback
        // is still null and nothing happens.
        noticeCallback?.onFailure()
        noticeCallback?.onSuccess()
    }

    override fun loadData() {
        val scheduleConfig = configService.getConfig(
            projectId, UserSession.getInstance().getUserId())
        // With no config, checkTime falls back to 0, and the adapter is built with that value.
        checkTime = scheduleConfig?.checkTime ?: 0L
        adapter = ScheduleNoticeNodeItem(projectId, checkTime)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this.currentContext)
        binding?.recyclerView?.adapter = adapter
        adapter?.setOnItemClickListener{ _, _, position ->
            val context = currentContext
            if (context != null) {
                // The row position is used directly as the index into the adapter's current data.
                val task = adapter?.data?.get(position)
                if (task != null) {
                    NodeDetailAct.start(context, task, projectId)
                }
            }
        }
        adapter?.addChildClickViewIds(R.id.tv_feedback)
        adapter?.setOnItemChildClickListener{ _, _, position ->
            val canSubmit = ScheduleTaskPrivileges.hasTaskPrivilege(projectId, adapter?.getItem(position))
            val canReview = ScheduleTaskPrivileges.canEdit(adapter?.getItem(position)?.user_privileges ?: 0)
            // Submitting applies to status 1 or 4, reviewing to status 2 or 4
            if (canSubmit && (adapter?.getItem(position)?.status == 1 || adapter?.getItem(position)?.status == 4)) {
                TaskFragmentHelper.showFeedback(projectId, adapter?.getItem(position), childFragmentManager.beginTransaction())
                // Returning here gives feedback priority: a status-4 task the user can both submit
                // and review opens only the feedback screen.
                return@setOnItemChildClickListener
            }
            if (canReview && (adapter?.getItem(position)?.status == 2 || adapter?.getItem(position)?.status == 4)) {
                TaskFragmentHelper.showReview(projectId, adapter?.getItem(position), childFragmentManager.beginTransaction())
            }
        }

        binding?.swipeRefreshLayout?.setOnRefreshListener{
            // After 500 ms the listener is called and the spinner is stopped straight away,
            // without waiting for any reload to finish.
            binding?.swipeRefreshLayout?.postDelayed({
                refreshListener?.onRefresh()
                binding?.swipeRefreshLayout?.setRefreshing(false)
            }, 500)
        }

    }
    /**
     * Task changes and task count changes both just forward to refreshListener, and they are
     * ignored if no listener is set.
     */
    override fun onTaskChanged(event: TaskChangeEvent) {
        refreshListener?.onRefresh()
    }

    override fun setPresenter(presenter: NoticeCallback) {
        this.noticeCallback = presenter
    }

    override fun onTaskNumChanged(event: TaskNumChangeEvent) {
        refreshListener?.onRefresh()
    }

    fun setRefreshListener(refreshListener: RefreshListener?) {
        this.refreshListener = refreshListener
    }
}
