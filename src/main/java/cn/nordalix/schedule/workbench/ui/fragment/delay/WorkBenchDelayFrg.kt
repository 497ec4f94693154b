/*
 * Shows a project's delayed schedule tasks as a paged list with pull-to-refresh and load-more. The
 * presenter delivers the full delayed list to showTaskStatus, which caches it in delayTaskList. It
 * then hands slices of up to ten to presenter.loadTaskDetails through loadTaskBatch. Loaded pages
 * come back through showTaskGroup, which replaces the adapter's list when status is 0 and appends
 * otherwise. Pull-to-refresh, view-model changes and task change events all re-enter this path or
 * patch the cached tasks.
 */
package cn.nordalix.schedule.workbench.ui.fragment.delay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.combineapp.BR
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import schedule.databinding.RefreshListBinding
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.workbench.presenter.DelayTaskPresenter
import cn.nordalix.schedule.workbench.presenter.TaskGroupView
import cn.nordalix.schedule.workbench.ui.activity.AdjustAct
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import util.DensityUtils
import app.schedule.ResourceUtils
import app.schedule.ScheduleTaskPrivileges
import app.schedule.TaskFragmentHelper
import app.schedule.listAllTasksOfProject
import app.schedule.notice.DelayNoticeNodeItem
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import decoration.SpaceItemDecoration
import schedule.ScheduleConfigViewModel
import widget.dialog.LoadingDialogManager

class WorkBenchDelayFrg : BaseFrg<RefreshListBinding>(R.layout.schedule_frg_work_bench_delay), TaskGroupView, View.OnClickListener {

    private lateinit var adapter: DelayNoticeNodeItem
    /**
     * Holds every delayed task from the last showTaskStatus, while the adapter holds only the
     * pages loaded so far; loadTaskBatch slices pages from this list.
     */
    private val delayTaskList = ArrayList<ScheduleTask>()
    private var projectId: Long = 0
    private lateinit var noDataView: View
    private val presenter by lazy { DelayTaskPresenter(this) }
    /**
     * Set by pull-to-refresh and read once by showTaskStatus to decide whether to post a count
     * change, then reset to false.
     */
    private var refreshed = false

    /**
     * Bound to the layout's loading variable; true when any task of the project allows assigning.
     */
    private val privilegeEnabled = ObservableBoolean()
    /**
     * Null when the fragment has no activity; scoping it to the activity lets other fragments of
     * that activity share the same instance.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java)
        }
    }

    companion object {
        fun newInstance(projectId: Long): WorkBenchDelayFrg {
            val fragment = WorkBenchDelayFrg()
            val args = Bundle()
            args.putLong("PROJECT_ID", projectId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViews() {
        projectId = arguments?.getLong("PROJECT_ID", 0) ?: 0
        // This subscription is paired with the unsubscribe call in onDetach.
        presenter.subscribeTaskChangeEvent()
        observeViewModel()
    }

    private fun observeViewModel() {
        // A schedule change reloads with the current projectId, while a selected-id change first
        // replaces projectId, with null becoming 0.
        viewModel?.scheduleLiveData?.observe(this) {
            presenter.loadDelayTasks(activity, projectId)
        }
        viewModel?.selectedIdLiveData?.observe(this) {
            projectId = it ?: 0
            presenter.loadDelayTasks(activity, projectId)
        }
    }

    override fun loadData() {
        // The adapter is created here, so showTaskGroup, showTaskStatus and loadTaskBatch must not
        // run before loadData or the lateinit access throws.
        adapter = DelayNoticeNodeItem(context!!, projectId)
        adapter.loadMoreModule.loadMoreView = SimpleLoadMoreView()
        // This must run before showTaskStatus, which uses noDataView for an empty result.
        addEmptyView(binding?.recyclerView)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(currentContext)
        adapter.addChildClickViewIds(R.id.tv_feedback, R.id.rootNodeLayout)
        // The position indexes adapter.data, which holds only the loaded pages, so it matches the
        // visible row.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_feedback) {
                TaskFragmentHelper.showFeedback(
                    this.projectId,
                    adapter.data[position] as ScheduleTask,
                    this.childFragmentManager.beginTransaction(),
                )
            } else if (view.id == R.id.rootNodeLayout) {
                currentContext?.let {
                    NodeDetailAct.start(it, adapter.data[position] as ScheduleTask, this.projectId)
                }
            }
        }
        currentContext?.let {
            binding?.recyclerView?.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dp2px(it, 5.0f), DensityUtils.dp2px(it, 60.0f)
                )
            )
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Up-fetch stays off while a page is pending, and showTaskGroup turns it back on.
            adapter.upFetchModule.isUpFetchEnable = false

            binding?.recyclerView?.postDelayed({
                // The loaded count is the next start index; after two full pages the size is 20,
                // so delayTaskList[20..29] is requested.
                val size = adapter.data.size
                loadTaskBatch(size)
            }, 500)
        }

        binding?.refreshLayout?.setOnRefreshListener {
            binding?.recyclerView?.postDelayed({
                refreshed = true
                // Load-more is disabled during refresh, and showTaskStatus re-enables it.
                adapter.loadMoreModule.isEnableLoadMore = false
                presenter.handleTaskSelection(activity, projectId)
                // The spinner is hidden right after the request is made, not when data arrives.
                binding?.refreshLayout?.isRefreshing = false
            }, 500)
        }
        binding?.setVariable(BR.loading, privilegeEnabled)
        binding?.setVariable(BR.clickListener, this)

        // Checks every task of the project, not only the delayed ones.
        privilegeEnabled.set(hasAnyPrivilege(listAllTasksOfProject(projectId)))
    }

    override fun showTaskGroup(status: Int, delayTaskList: List<ScheduleTask>) {
        if (status == 0) {
            adapter.setList(delayTaskList)
        } else {
            adapter.addData(delayTaskList)
        }
        adapter.loadMoreModule.loadMoreComplete()
        adapter.upFetchModule.isUpFetchEnable = true
        adapter.notifyDataSetChanged()
    }

    override fun showTaskStatus(delayTaskList: List<ScheduleTask>) {
        // Posts only when a pull refresh changed the count: 5 to 4 posts, 5 to 5 does not. Reloads
        // from the view model never post, because refreshed is false then.
        if (this.delayTaskList.size != delayTaskList.size && refreshed) {
            RxBus.getInstance().post(TaskNumChangeEvent("delay"))
        }
        this.delayTaskList.clear()
        this.delayTaskList.addAll(delayTaskList)

        // Clearing here lets the first page start from an empty adapter.
        adapter.data.clear()
        adapter.loadMoreModule.isEnableLoadMore = true
        refreshed = false
        if (this.delayTaskList.size == 0) {
            adapter.setEmptyView(noDataView)
        } else {
            loadTaskBatch(0)
        }

        privilegeEnabled.set(hasAnyPrivilege(listAllTasksOfProject(projectId)))
        adapter.notifyDataSetChanged()
    }

    // Hands the next page of up to 10 delayed tasks to the presenter
    private fun loadTaskBatch(startIndex: Int) {
        val loadList = mutableListOf<ScheduleTask>()
        var i = startIndex
        // Stops after 10 items or at the end of the list. With 25 tasks, a start of 20 gives 5
        // items, and a start of 25 gives none, which ends load-more.
        while (i < delayTaskList.size && i - startIndex < 10) {
            loadList.add(delayTaskList[i])
            i++
        }
        if (loadList.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            presenter.loadTaskDetails(activity, startIndex, projectId, loadList)
        }
    }

    private fun addEmptyView(view: RecyclerView?) {
        noDataView =
            LayoutInflater.from(context).inflate(
                R.layout.layout_empty_list_hint, view?.parent as ViewGroup, false
            )
        noDataView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        noDataView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        noDataView.findViewById<TextView>(R.id.tv_hint).text = ResourceUtils.getString(R.string.schedule_list_no_data, context)
    }

    private fun showLoadingDialog() {
        LoadingDialogManager.getInstance().showLoading(currentContext)
    }

    private fun dismissLoadingDialog() {
        LoadingDialogManager.getInstance().dismiss()
    }

    override fun refresh() {
        // Posting to the UI thread lets the presenter call this from any thread.
        activity?.runOnUiThread { showLoadingDialog() }
    }

    override fun hideLoading() {
        activity?.runOnUiThread { dismissLoadingDialog() }
    }

    override fun onDetach() {
        super.onDetach()
        presenter.unsubscribeTaskChangeEvent()
    }

    override fun onTaskChanged(event: TaskChangeEvent) {
        // Events for task id 0 are ignored.
        if (event.task.task_id == 0L) {
            return
        }
        val changeTask = delayTaskList.firstOrNull { it.task_id == event.task.task_id }
        changeTask?.let {
            // Only the progress is copied, and tasks not found in the cached list are ignored.
            changeTask.progress_value = event.task.progress_value
            activity?.runOnUiThread { refreshAdapter() }
        }
    }

    private fun refreshAdapter() {
        adapter.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.adjust_btn -> {
                currentContext?.let {
                    AdjustAct.start(it, projectId)
                }
            }
        }
    }

    private fun hasAnyPrivilege(listAllTaskOfProject: List<ScheduleTask>?): Boolean {
        // A null list counts as having no privilege.
        return listAllTaskOfProject?.any {
            ScheduleTaskPrivileges.canAssign(it.user_privileges)
        } ?: false
    }
}
