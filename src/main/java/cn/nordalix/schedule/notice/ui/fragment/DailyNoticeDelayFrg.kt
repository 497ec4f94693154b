/*
 * Shows a project's delayed tasks as a paged list that can be refreshed by pulling.
 * onTaskListLoaded keeps the full list in allTasks and shows it from offset 0. loadTasks cuts
 * pages of up to 10 tasks, and startThreadLoad fills each task's path and related tasks on a
 * background thread before giving the page to the adapter on the UI thread. Scrolling to the end
 * asks for the next page, using the adapter's size as the offset. Pull-to-refresh and task change
 * events only call the DelayListener's onRefresh.
 */
package cn.nordalix.schedule.notice.ui.fragment

import app.schedule.notice.DelayNoticeNodeItem
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.notice.presenter.BaseView
import cn.nordalix.schedule.notice.presenter.NoticeDelayPresenter
import cn.nordalix.schedule.notice.presenter.TaskChangeView
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import schedule.databinding.ListBinding
import app.schedule.TaskFragmentHelper
import app.schedule.findTaskByProjectAndId
import com.alibaba.android.arouter.launcher.ARouter

class DailyNoticeDelayFrg : BaseFrg<ListBinding>(R.layout.schedule_base_list, false), TaskChangeView {

    private var presenter: BaseView? = null
    private var adapter: DelayNoticeNodeItem? = null
    private var listener: DelayListener? = null

    /**
     * Holds the whole list from the last onTaskListLoaded, while the adapter holds only the pages
     * shown so far, so paging reads from here and never from the adapter.
     */
    private var allTasks = arrayListOf<ScheduleTask>()
    /**
     * Stays 0 until initViews reads the argument; the adapter and every task lookup use whatever
     * value it holds when they run.
     */
    private var projectId = 0L

    /**
     * Looked up once when the fragment is built, and used by loadTaskRelations on the background
     * thread.
     */
    private val taskService = ARouter.getInstance().navigation(ScheduleTaskRelationService::class.java)

    /**
     * onLoadingChanged gets true when a next page starts loading and false when it ends, including
     * when no tasks were left to show.
     */
    interface DelayListener {
        fun onRefresh()
        fun onLoadingChanged(isLoading: Boolean)
    }

    override fun onDetach() {
        super.onDetach()
        presenter?.showLoading()
    }

    override fun loadData() {
        adapter = DelayNoticeNodeItem(requireContext()!!, projectId)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(currentContext)
        binding?.recyclerView?.adapter = adapter

        adapter?.addChildClickViewIds(R.id.tv_feedback, R.id.rootNodeLayout)
        adapter?.setOnItemChildClickListener { quickAdapter, view, position ->
            when (view.id) {
                // The position indexes the adapter's data, that is the pages shown so far, not
                // allTasks.
                R.id.tv_feedback -> TaskFragmentHelper.showFeedback(projectId, adapter?.data?.get(position), childFragmentManager.beginTransaction())

                R.id.rootNodeLayout -> currentContext?.let { context ->
                    adapter?.data?.get(position)?.let {
                        NodeDetailAct.start(context, it, projectId)
                    }
                }
            }
        }

        binding?.swipeRefreshLayout?.setOnRefreshListener {
            // After 500 ms the listener is told to refresh and the spinner is hidden at once,
            // without waiting for new data; load-more stays off until onTaskListLoaded turns it
            // back on.
            binding?.swipeRefreshLayout?.postDelayed({
                listener?.onRefresh()
                adapter?.loadMoreModule?.isEnableLoadMore = false
                binding?.swipeRefreshLayout?.isRefreshing = false
            }, 500)
        }
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // Up-fetch is off while a page loads and is switched back on only in startThreadLoad.
            adapter?.upFetchModule?.isUpFetchEnable = false
            listener?.onLoadingChanged(true)
            binding?.recyclerView?.postDelayed({
                // The size of the adapter's data is used as the offset, so the next page begins
                // after the items already shown.
                loadTasks(adapter?.data?.size ?: 0)
            }, 500)
        }
    }

    override fun initViews() {
        arguments?.let {
            projectId = it.getLong("PROJECT_ID")
        }
        // presenter is assigned through setPresenter
        NoticeDelayPresenter(this)
        presenter?.showLoading()
    }

    //需要后台返回全部列表
    fun onTaskListLoaded(totalCount: Long, taskList: MutableList<ScheduleTask>) {
        activity?.runOnUiThread {
            allTasks.clear()
            allTasks.addAll(taskList)
            // The shown items are dropped before the new list is paged. For an empty list,
            // rootLayout is shown and notifyDataSetChanged clears the rows, because loadTasks is
            // not called.
            adapter?.data?.clear()
            setLoadMoreEnabled(true)
            if (taskList.isEmpty()) {
                binding?.rootLayout?.visibility = View.VISIBLE
                adapter?.notifyDataSetChanged()
            } else {
                binding?.rootLayout?.visibility = View.GONE
                loadTasks(0)
            }
        }
    }

    override fun onTaskChanged(event: TaskChangeEvent) {
        listener?.onRefresh()
    }

    // Shows the next page of at most 10 tasks, starting at the given offset in the full list
    private fun loadTasks(length: Int) {
        val showTasks = arrayListOf<ScheduleTask>()
        // With 25 tasks and an offset of 20, i runs from 20 to 24 and gives 5 tasks. With an
        // offset of 10, the loop stops when i reaches 20, so it gives 10 tasks.
        for (i in length until allTasks.size) {
            if (i - length == 10) {
                break
            }
            showTasks.add(allTasks[i])
        }
        // An offset at or past the end gives no tasks, so loadMoreEnd marks the list as complete
        // and no thread is started.
        if (showTasks.size == 0) {
            adapter?.loadMoreModule?.loadMoreEnd()
            listener?.onLoadingChanged(false)
            return
        }
        startThreadLoad(activity, length, projectId, showTasks)
    }

    // Builds the "parent / child" path by walking up the parent tasks
    private fun loadTaskPath(projectId: Long, task: ScheduleTask): String {
        // Recurses up through the parents. If C's parent is B and B's parent is A, the result is
        // "A / B / C". It stops at a parent id of 0 or at a parent that findTaskByProjectAndId
        // cannot find.
        var path = task.task_name
        if (task.parent_task_id != 0L) {
            val parentTask = findTaskByProjectAndId(projectId, task.parent_task_id)
            parentTask?.let {
                path = loadTaskPath(projectId, it) + " / " + path
            }
        }
        return path
    }

    private fun loadTaskRelations(projectId: Long, task: ScheduleTask) {
        // Relations whose task is not found are skipped. The relation type and offset are written
        // onto the task object that was looked up, and the list is then stored on the task through
        // setEffectList.
        val relations = taskService.getRelatedTasks(projectId, task.task_id)
        val relatedTasks = arrayListOf<ScheduleTask>()
        relations.forEach { relation ->
            val relatedTask = findTaskByProjectAndId(projectId, relation.task_id)
            if (relatedTask != null) {
                relatedTask.relation = relation.relation
                relatedTask.offset = relation.offset
                relatedTask.task_path = loadTaskPath(projectId, relatedTask)
                relatedTasks.add(relatedTask)
            }
        }
        task.setEffectList(relatedTasks)
    }

    // Resolves paths and related tasks off the main thread, then updates the list on the UI thread
    private fun startThreadLoad(activity: Activity?, length: Int, projectId: Long, showTasks: ArrayList<ScheduleTask>) {
        Thread {
            // The tasks are changed on this plain thread and reach the adapter only in
            // runOnUiThread. If activity is null, the page is loaded but never shown.
            for (task in showTasks) {
                task.task_path = loadTaskPath(projectId, task)
                loadTaskRelations(projectId, task)
            }
            activity?.runOnUiThread {
                // Offset 0 is the first page after a fresh list, so it goes through setList. Every
                // later page goes through addData.
                if (length == 0) {
                    adapter?.setList(showTasks)
                } else {
                    adapter?.addData(showTasks)
                }
                // loadMoreComplete lets the load-more listener fire again for the next page.
                adapter?.loadMoreModule?.loadMoreComplete()
                adapter?.upFetchModule?.isUpFetchEnable = true
                listener?.onLoadingChanged(false)
                adapter?.notifyDataSetChanged()
            }
        }.start()
    }

    fun setLoadMoreEnabled(boolean: Boolean) {
        adapter?.loadMoreModule?.isEnableLoadMore = boolean
    }

    override fun setPresenter(presenter: BaseView) {
        this.presenter = presenter
    }

    fun setDelayListener(listener: DelayListener?) {
        this.listener = listener
    }

    companion object {
        fun newInstance(projectId: Long): DailyNoticeDelayFrg {
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            val fragment = DailyNoticeDelayFrg()
            fragment.arguments = args
            return fragment
        }
    }
}
