/*
 * Shows a project's completed tasks for one selected day in a swipe-refreshable list with a
 * calendar filter above it. loadData builds the calendar, adapter and listeners, then asks
 * CompletedPresenter for the day's tasks and real end times. The presenter answers through the
 * CompletedTaskView callbacks such as showTaskList and showMoreTaskList. projectId, startDate and
 * endDate are shared state: the calendar, the activity-wide ScheduleConfigViewModel and task
 * change events all reload with whatever values those fields hold at that moment. Tapping a row's
 * feedback view either offers a reset through TaskSyncPresenter or opens the feedback screen,
 * depending on privileges and status.
 */
package cn.nordalix.schedule.completed.ui.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.completed.presenter.CompletedPresenter
import cn.nordalix.schedule.completed.presenter.CompletedTaskView
import cn.nordalix.schedule.completed.ui.CalendarFilterView
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.workbench.presenter.TaskSyncView
import cn.nordalix.schedule.workbench.presenter.TaskRangeView
import cn.nordalix.schedule.workbench.presenter.TaskSyncPresenter
import cn.nordalix.schedule.workbench.ui.activity.NodeDetailAct
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import schedule.ui.ScheduleCompletedItem
import schedule.databinding.RecyclerRefreshBaseBinding
import util.DensityUtils
import app.schedule.ResourceUtils
import app.schedule.scheduleAuditTaskDao
import app.schedule.ScheduleTaskPrivileges
import app.schedule.TaskFragmentHelper
import widget.dialog.LoadingDialogManager
import schedule.ScheduleConfigViewModel

/**
 * Serves as the view for two presenters: CompletedPresenter fills the list, and TaskSyncPresenter,
 * kept as resetPresenter, performs task resets.
 */
class CompletedFrg : BaseFrg<RecyclerRefreshBaseBinding>(R.layout.schedule_frg_completed, true), CompletedTaskView, TaskSyncView {

    private var projectId: Long = 0
    private var recyclerView: RecyclerView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var adapter: ScheduleCompletedItem? = null
    private lateinit var resetPresenter: TaskRangeView
    private var pendingPosition: Int? = null
    private var calendarFilterView: CalendarFilterView? = null
    /**
     * The window starts at midnight of the calibrated server time rather than the device clock, so
     * the first load matches the server's notion of today.
     */
    private var startDate: Long = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
    /**
     * The window is always one day long: 24 * 60 * 60 * 1000 = 86,400,000 ms, so a start of 0
     * gives an end of 86,400,000.
     */
    private var endDate: Long = startDate + 24 * 60 * 60 * 1000L

    private val presenter: CompletedPresenter by lazy { CompletedPresenter(this) }

    private var firstResume = true
    /**
     * The model is scoped to the activity, so fragments of the same activity share one instance.
     * Kotlin's lazy caches its first result, so if the activity is null on first access the model
     * stays null for the fragment's life.
     */
    private val viewModel: ScheduleConfigViewModel? by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(ScheduleConfigViewModel::class.java)
        }
    }

    /**
     * Releases the subscriptions that loadData opened through subscribeTaskChangeEvent, so events
     * stop reaching a detached fragment.
     */
    override fun onDetach() {
        super.onDetach()
        presenter.unsubscribe()
    }

    /**
     * INVISIBLE keeps the calendar's layout space, so hiding it does not shift the list.
     */
    fun setCalendarVisible(visible: Boolean) {
        if (visible) {
            calendarFilterView?.visibility = View.VISIBLE
        } else {
            calendarFilterView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Both observers use the fragment as lifecycle owner and reload tasks and real end times for
     * the current day window.
     */
    private fun registerViewModelObservers() {
        viewModel?.scheduleLiveData?.observe(this) {
            presenter.loadTasks(activity, projectId, startDate, endDate)
            presenter.loadRealEndTimes(projectId)
        }
        // A null id is ignored, so projectId keeps its earlier value.
        viewModel?.selectedIdLiveData?.observe(this) {
            it?.let {
                projectId = it
                presenter.loadTasks(activity, projectId, startDate, endDate)
                presenter.loadRealEndTimes(projectId)
            }
        }
    }

    /**
     * Stops the spinner after 500 ms and hands off to the presenter. If recyclerView is null
     * nothing is posted, and the spinner keeps turning.
     */
    private fun scheduleRefresh() {
        recyclerView?.postDelayed({
            swipeRefreshLayout?.isRefreshing = false
            presenter.handleResult(activity, projectId)
        }, 500)
    }

    /**
     * Clears the adapter first so the new list replaces the old rows instead of adding to them.
     */
    override fun showTaskList(taskDateList: List<ScheduleTask>?) {
        adapter?.data?.clear()
        adapter?.setList(taskDateList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Runs on the UI thread, so it can be called from any thread. When the fragment has no
     * activity the dates are dropped.
     */
    override fun showMoreTaskList(taskDateList: List<TaskDate>) {
        activity?.runOnUiThread {
            calendarFilterView?.setTaskDates(taskDateList)
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
        } else {
            pendingPosition?.let { position ->
                adapter?.getItemOrNull(position)
            }
        }
    }

    /**
     * Takes the stored project as the starting value; a later selectedIdLiveData value replaces
     * it.
     */
    override fun initViews() {
        projectId = PreferenceStore.getInstance().getUserLong("PROJECT_ID")
    }

    override fun loadData() {
        // Throws if the fragment has no context yet, so loadData must run while the fragment is
        // attached.
        calendarFilterView = CalendarFilterView(currentContext!!).apply {
            this.mDateListener = object : CalendarFilterView.OnDateSelectedListener {
                override fun onDateSelected(date: Long) {
                    // A picked date resets the window to that whole day. Unlike the other reload
                    // paths, it reloads tasks only, not real end times.
                    startDate = TimeUtils.startOfDayMillis(date)
                    endDate = startDate + 24 * 60 * 60 * 1000L
                    presenter.loadTasks(activity, projectId, startDate, endDate)
                }
            }
        }

        recyclerView = binding?.mRecyclerView
        swipeRefreshLayout = binding?.mRefreshLayout
        recyclerView?.let { view ->
            view.adapter = ScheduleCompletedItem().also {
                adapter = it
            }
            view.layoutManager = LinearLayoutManager(activity)

            // Opens the detail screen using the task's own project_id, not the fragment's
            // projectId.
            adapter?.setOnItemClickListener { _, _, position ->
                currentContext?.let {
                    val temp = adapter?.data
                    temp?.get(position)?.let { task ->
                        NodeDetailAct.start(it, task, task.project_id)
                    }
                }
            }
            adapter?.addChildClickViewIds(R.id.tv_feedback)
            adapter?.setOnItemChildClickListener { _, childView, position ->
                onTaskChildClick(childView, position)
            }
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Collapse the expanded calendar once the list scrolls down
                if (dy > 0 && calendarFilterView?.isExpanded() == true) {
                    binding?.mEmptyView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(requireContext(), 150f).toInt())
                    calendarFilterView?.toggleExpand()
                }
            }
        })

        calendarFilterView?.topViewHeightChange = object : CalendarFilterView.OnTopViewHeightChangeListener {
            override fun onHeightChanged(height: Int, isVisible: Boolean) {
                if (isVisible) {
                    // Adds the calendar's reported height to the base 150 dp. For example, at a
                    // density of 2 that is 300 px, plus a height of 200 px, giving 500 px.
                    binding?.mEmptyView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(requireContext(), 150f).toInt() + height)
                } else {
                    binding?.mEmptyView?.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(requireContext(), 150f).toInt())
                }
            }
        }

        swipeRefreshLayout?.setOnRefreshListener {
            scheduleRefresh()
        }

        // Created before any row can be tapped, because showResetConfirmDialog uses this lateinit
        // field.
        resetPresenter = TaskSyncPresenter(activity, this)

        presenter.loadTasks(activity, projectId, startDate, endDate)
        presenter.loadRealEndTimes(projectId)
        presenter.subscribeTaskChangeEvent()
        registerViewModelObservers()
    }

    override fun showLoading() {
        activity?.runOnUiThread {
            LoadingDialogManager.getInstance().dismiss()
        }
    }

    override fun showTask(task: ScheduleTask) {
        currentContext?.let {
            ToastUtils.showToast(it, ResourceUtils.getString(R.string.schedule_dialog_reset_success, it))
        }
        // After a successful reset, this informs RxBus subscribers of TaskNumChangeEvent.
        RxBus.getInstance().post(TaskNumChangeEvent(""))
    }

    override fun hideLoading() {
        activity?.runOnUiThread {
            postRefreshEvent()
        }
    }

    private fun postRefreshEvent() {
        LoadingDialogManager.getInstance().showLoading(requireContext())
    }

    /**
     * Reloads with the current project and day window, so a change elsewhere shows up without the
     * user leaving the selected date.
     */
    override fun onTaskChanged(taskChangeEvent: TaskChangeEvent) {
        presenter.loadTasks(activity, projectId, startDate, endDate)
        presenter.loadRealEndTimes(projectId)
    }

    private fun showResetConfirmDialog(task: ScheduleTask?) {
        // Rapid repeated taps are dropped so only one dialog opens.
        if (ClickFilter.isFastClick()) {
            return
        }
        if (task == null) {
            return
        }
        val context = currentContext ?: return
        val builder = AlertDialog.Builder(context)
        builder.setTitle(ResourceUtils.getString(R.string.schedule_dialog_reset_title, context))
        builder.setMessage(ResourceUtils.getString(R.string.schedule_dialog_reset_sub_title, context, task.task_name))
        // Resets only on confirmation, passing the fragment's projectId together with the task's
        // id.
        builder.setPositiveButton(R.string.ok) { di, _ ->
            resetPresenter.onRangeChanged(projectId, task.task_id)
            di.dismiss()
        }
        builder.setNegativeButton(R.string.cancel) { di, _ -> di.dismiss() }
        val alertDialog = builder.create()
        // Taps outside the dialog do not close it; only the buttons or the back key do.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Each branch fetches the row again with getItemOrNull, so a position outside the list gives
     * null and no action.
     */
    private fun onTaskChildClick(view: View, position: Int) {
        when (view.id) {
            R.id.tv_feedback -> {
                val task = adapter?.getItemOrNull(position)
                // A missing task counts as privileges 0.
                val isTaskAdmin: Boolean = ScheduleTaskPrivileges.canManage(task?.user_privileges
                        ?: 0)

                val task1 = adapter?.getItemOrNull(position)
                // True only when the user can edit the task and scheduleAuditTaskDao has a record
                // for its task_id.
                val sUsePhoneVerifyFunction = ScheduleTaskPrivileges.canEdit(task1?.user_privileges
                        ?: 0) && scheduleAuditTaskDao().load(adapter?.getItemOrNull(position)?.task_id) != null

                // A manager sees the reset dialog for a status 3 task and returns, so the feedback
                // branch is never reached in that case.
                if (isTaskAdmin) {
                    val task2 = adapter?.getItemOrNull(position)
                    if (task2 != null && task2.status == 3) {
                        val task3 = adapter?.getItemOrNull(position)
                        showResetConfirmDialog(task3)
                        return
                    }
                }
                // Feedback opens only for status 2 tasks, in a transaction on the child fragment
                // manager.
                if (sUsePhoneVerifyFunction) {
                    val task2 = adapter?.getItemOrNull(position)
                    if (task2 != null && task2.status == 2) {
                        TaskFragmentHelper.showFeedback(projectId, adapter?.getItemOrNull(position), childFragmentManager.beginTransaction())
                    }
                }
            }
        }
    }

}
