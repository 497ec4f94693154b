/*
 * Shows a project's tasks as an expandable tree in a Gantt table and opens a detail screen for
 * leaf tasks. allTasks holds every loaded task and visibleTasks holds the rows shown.
 * showMaterials resets the rows to the top-level tasks, and onTaskSelected inserts or removes
 * children and pushes the rows back to the adapter. initViews subscribes to work-day events
 * through the presenter and then observes the activity-wide selected project id, and each id
 * reloads the tasks. onDetach disposes the subscription.
 */
package cn.nordalix.schedule.promaterial.ui.fragment

import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.name.UserSession
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.rxbus.WorkDayChangeEvent
import cn.nordalix.schedule.promaterial.presenter.ProMaterialListView
import cn.nordalix.schedule.promaterial.presenter.WorkDayView
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import com.alibaba.android.arouter.launcher.ARouter
import com.inqbarna.xganttable.GanttTable
import com.inqbarna.xganttable.model.GanttDateType
import gantt.GanttDateUtils
import gantt.GanttTableAdapter
import gantt.OnDateClickListener
import gantt.TaskSelectListener
import ganttmodel.GanttTask
import schedule.databinding.GanttBinding
import schedule.ScheduleConfigViewModel
import widget.dialog.LoadingDialogManager
import java.util.Date

class ProjectPlanFrg : BaseFrg<GanttBinding>(R.layout.schedule_frg_project_plan, false),
        TaskSelectListener, OnDateClickListener, WorkDayView {

    /**
     * Set by setPresenter from the presenter's constructor, and used by initViews and
     * observeProjectId, so it must be assigned before they run.
     */
    private lateinit var presenter: ProMaterialListView

    private var projectId: Long = 0

    private var ganttTable: GanttTable? = null
    private var ganttAdapter: GanttTableAdapter? = null

    // 用于记录当前已被显示的任务
    private val visibleTasks = arrayListOf<GanttTask>()
    // 用于记录所有被加载的任务
    private val allTasks = arrayListOf<GanttTask>()
    // 用于定义中间变量
    private val tempTasks = arrayListOf<GanttTask>()

    private val scheduleConfigService: ScheduleConfigService =
            ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    private var workDay: String = ""

    /**
     * Scoped to the activity, so fragments of that activity share the same selected id. It is null
     * while no activity is attached.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.let { ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java) }
    }

    override fun onDateClick(type: GanttDateType?, date: Date?) {
        // DAY and WEEK scales title the header by month and MONTH by year. Any other or null type
        // leaves the title empty.
        var title = ""
        when (type) {
            GanttDateType.WEEK, GanttDateType.DAY -> {
                title = GanttDateUtils.getDateStr(date, "yyyy-MM")
            }
            GanttDateType.MONTH -> {
                title = GanttDateUtils.getDateStr(date, "yyyy")
            }
            else -> {
            }
        }
        binding?.title?.text = title
    }

    override fun onTaskSelected(task: GanttTask?) {
        if (task?.hasChild() == true) {
            if (task.isOpen) {
                task.isOpen = false
                val index = visibleTasks.indexOf(task)
                if (index != -1 && index < visibleTasks.size) {
                    visibleTasks[index].isOpen = false
                    collapsedTasks.clear()
                    // Gathers every descendant, not only direct children, so collapsing A in A > B
                    // > C removes both B and C from the rows.
                    collectChildTasks(projectId, task.id)
                    collapsedTasks.forEach { ct ->
                        val collapsed: List<GanttTask> = allTasks.filter { it.id == ct.id }
                        collapsed.forEach { task ->
                            task.isOpen = false
                        }
                    }
                    // 删除临时构建的子任务
                    visibleTasks.removeAll(collapsedTasks)
                }
            } else {
                // Expanding adds only direct children, and a grandchild appears once its own
                // parent is opened.
                task.isOpen = true
                val index = visibleTasks.indexOf(task)
                if (index != -1 && index < visibleTasks.size) {
                    visibleTasks[index].isOpen = true
                    // 将子任务添加到当前任务下方
                    visibleTasks.addAll(index + 1, allTasks.filter { it.parentId == task.id })
                }
            }
            ganttAdapter?.setTasks(visibleTasks)
        } else {
            // For a leaf row, looks up the stored task by project and id, using id 0 when the task
            // is null. The detail screen opens with type 1 only when a task is found.
            findTaskByProjectAndId(projectId, task?.id ?: 0)?.let {
                NodeDetailAct.startWithType(currentContext!!, it, 1, projectId)
            }
        }
    }

    override fun loadData() {
        ganttTable = binding?.ganttTable
        ganttAdapter = GanttTableAdapter(currentContext, this)
        binding?.leftLayout?.setOnClickListener { onZoomInClick() }
        binding?.rightLayout?.setOnClickListener { onZoomOutClick() }
    }

    override fun onWorkDayChanged(event: WorkDayChangeEvent) {
        applyWorkDay(event.workDay)
    }

    override fun initViews() {
        projectId = PreferenceStore.getInstance().getUserLong("PROJECT_ID")
        val userId = UserSession.getInstance().userId
        val config = scheduleConfigService.getConfig(projectId, userId)
        // Falls back to the default work-day string resource when there is no saved config or it
        // has no work day.
        workDay = config?.workDay ?: ResourceUtils.getString(R.string.calendar_default_workday, currentContext)
        applyWorkDay(workDay)

        // onFinish subscribes to work-day events, and onDetach later calls onStart, which disposes
        // the subscription.
        presenter.onFinish()

        observeProjectId()
    }

    override fun onDetach() {
        super.onDetach()
        presenter.onStart()
    }

    override fun showLoading() {
        // Posted to the UI thread so the presenter can call these from any thread.
        activity?.runOnUiThread {
            notifyTaskChanged()
        }
    }

    override fun hideLoading() {
        activity?.runOnUiThread {
            dismissProgress()
        }
    }

    override fun setPresenter(presenter: ProMaterialListView) {
        this.presenter = presenter
    }

    override fun showMaterials(list: List<GanttTask>) {
        allTasks.clear()
        allTasks.addAll(list)
        visibleTasks.clear()
        // 添加第一层级节点
        visibleTasks.addAll(allTasks.filter { it.parentId == 0L })
        tempTasks.clear()

        // With no tasks, or none at the top level (parentId 0), the empty header is shown instead
        // of the table.
        if (allTasks.size == 0 || visibleTasks.size == 0) {
            binding?.headerLayout?.visibility = View.VISIBLE
            binding?.bodyLayout?.visibility = View.GONE
            return
        }
        binding?.headerLayout?.visibility = View.GONE
        binding?.bodyLayout?.visibility = View.VISIBLE

        ganttAdapter?.setTasks(visibleTasks)
        ganttTable?.setAdapter(ganttAdapter, this)
        ganttTable?.resetZoom()

    }

    private fun applyWorkDay(workDay: String?) {
        var dayId = ""
        // Turns a comma-separated list of numbers into the same list with each value plus one, so
        // "0,2,6" becomes "1,3,7". A non-numeric entry makes toInt throw NumberFormatException.
        if (workDay.isNullOrEmpty().not()) {
            workDay?.split(",")?.forEachIndexed {
                idx, item ->
                dayId = if (idx == 0) {
                    "${item.toInt() + 1}"
                } else {
                    "$dayId,${item.toInt() + 1}"
                }
            }
        }
    }

    /**
     * 隐藏正在加载框
     */
    private fun dismissProgress() {
        LoadingDialogManager.getInstance().dismiss()

    }

    // 临时保存需要收起的子节点
    private val collapsedTasks = arrayListOf<GanttTask>()

    /**
     * 递归添加子节点到临时列表，用以折叠子节点
     * @param projectId 项目ID
     * @param taskId 节点ID
     */
    private fun collectChildTasks(projectId: Long, taskId: Long?) {
        // Appends to collapsedTasks without clearing it, so the caller clears it first. The
        // recursion walks allTasks depth-first.
        val childTasks: List<GanttTask> = allTasks.filter {
            it.parentId == taskId
        }
        collapsedTasks.addAll(childTasks)
        childTasks.forEach {
            collectChildTasks(projectId, it.id)
        }
    }

    /**
     * The left and right layouts scroll the table; they do not change its zoom.
     */
    private fun onZoomInClick() {
        ganttTable?.scrollLeft()
    }

    private fun onZoomOutClick() {
        ganttTable?.scrollRight()
    }

    /**
     * 显示正在加载框
     */
    private fun notifyTaskChanged() {
        LoadingDialogManager.getInstance().let { dialog ->
            dialog.showLoading(requireContext())
        }
    }

    private fun observeProjectId() {
        // Null ids are skipped. Each non-null id reloads the tasks, even when it repeats the
        // current one.
        viewModel?.selectedIdLiveData?.observe(this) { id ->
            id?.let {
                projectId = id
                presenter.loadMaterials(projectId)
            }
        }
    }

}
