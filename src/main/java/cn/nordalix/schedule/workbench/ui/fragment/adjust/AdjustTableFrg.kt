/*
 * Shows a project's tasks as a table and lets the user choose a new date range for one task, which
 * is handed to the presenter. initViews loads the tasks, builds the work-day string and sets up a
 * cell click that opens a calendar dialog. The presenter answers through showTasks, showTaskStatus
 * and showTaskChange. Each of these refills one of the three lists given to the adapter's
 * constructor and then notifies the adapter. setPresenter must run before initViews, because
 * presenter is lateinit.
 */
package cn.nordalix.schedule.workbench.ui.fragment.adjust

import cn.nordalix.bizbase.util.TaskDate
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import adjust.table.AdjustTableAdapter

import app.name.UserSession

import app.schedule.ResourceUtils

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.schedule.R
import cn.nordalix.schedule.base.BaseFrg
import cn.nordalix.schedule.entity.TaskChange
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.workbench.presenter.TaskAdjustPresenter
import cn.nordalix.schedule.workbench.presenter.TaskListPresenter
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.ui.fragment.CalendarFragment
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.ToastUtils

import schedule.databinding.TableHeaderBinding

import widget.dialog.LoadingDialogManager

import com.alibaba.android.arouter.launcher.ARouter

class AdjustTableFrg : BaseFrg<TableHeaderBinding>(R.layout.schedule_frg_adjust_table, false), TaskListPresenter {

    private var projectId: Long = 0
    private var tableAdapter: AdjustTableAdapter? = null
    /**
     * Reading this before setPresenter is called throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: TaskAdjustPresenter

    /**
     * Rows of the table; showTaskChange can insert extra rows into it.
     */
    private val taskChanges = ArrayList<TaskChange>()
    private val effectChanges= ArrayList<TaskChange>()
    private val taskDates = ArrayList<TaskDate>()
    private val scheduleConfigService: ScheduleConfigService =
        ARouter.getInstance().navigation(ScheduleConfigService::class.java)
    /**
     * Holds the work days exactly as configured, not shifted; only the adapter gets the shifted
     * copy.
     */
    private var workDay: String = ""

    override fun initViews() {
        // If there are no arguments or no PROJECT_ID, this becomes 0.
        projectId = arguments?.getLong("PROJECT_ID", 0L) ?: 0L
        // All setup below is skipped when there is no context, but presenter.stop() at the end
        // still runs.
        currentContext?.let {
            presenter.refreshTask(projectId)
            val config = scheduleConfigService.getConfig(projectId, UserSession.getInstance().userId)
            // A missing config or a null workDay falls back to the default resource; the check
            // below also catches an empty configured string.
            workDay = config?.workDay ?: ResourceUtils.getString(R.string
                .calendar_default_workday, currentContext)
            if (TextUtils.isEmpty(workDay)) {
                workDay = ResourceUtils.getString(R.string.calendar_default_workday, requireContext())
            }
            // Each entry must parse as an integer; a blank or spaced entry makes toInt throw
            // NumberFormatException. Example: "0,1,2" becomes "1,2,3".
            val list = workDay.split(",")
            val size = list.size
            var shiftedWorkDay = ""
            // Each configured work-day index is shifted by one before it is handed to the adapter
            for (i in 0 until size) {
                var dayIndex = list[i].toInt()
                dayIndex += 1
                shiftedWorkDay = if (i == 0) {
                    "$dayIndex"
                } else {
                    shiftedWorkDay + "," + dayIndex
                }
            }
            tableAdapter = AdjustTableAdapter(it, shiftedWorkDay, taskChanges, taskDates, effectChanges)
            binding?.tableHeaders?.setAdapter(tableAdapter)
            val onCellClickListener = object : OnCellClickListener {
                override fun onCellClick(row: Int, column: Int) {
                    // Clicks on row -1 or on a task whose task_id is 0 do nothing; the column is
                    // ignored.
                    if (row == -1 || taskChanges[row].task.task_id == 0L) {
                        return
                    } else {
                        ResourceUtils.log("task:${taskChanges[row]}", "Logcat.d")
                    }
                    // The fast-click filter runs only after the row has been checked and logged.
                    if (ClickFilter.isFastClick()) return

                    val fragment = CalendarFragment()
                    val bundle = Bundle()
                    bundle.putSerializable("CHANGE_TASK", taskChanges[row])
                    // The calendar gets the unshifted workDay string.
                    bundle.putString("work_day", workDay)
                    fragment.arguments = bundle
                    fragment.setRangeListener(object : CalendarFragment.RangeSelectionListener {
                        override fun onRangeSelected(startDate: Long, endDate: Long) {
                            // taskChanges[row] is read when the range is chosen, not when the cell
                            // was clicked; the second argument is always null here.
                            presenter.submitAdjust(taskChanges[row], null, startDate, endDate)
                        }
                    })
                    fragment.show(childFragmentManager, "")
                }
            }
            tableAdapter?.setListener(onCellClickListener)
        }
        // Runs after setup whether or not a context was present.
        presenter.stop()
    }
    override fun setPresenter(presenter: TaskAdjustPresenter) {
        this.presenter = presenter
    }
    override fun onDetach() {
        super.onDetach()
        presenter.destroy()
    }

    /**
     * Replaces all rows; an empty list hides the table and shows rootLayout instead.
     */
    override fun showTasks(taskChangeList: MutableList<TaskChange>){
        taskChanges.clear()
        taskChanges.addAll(taskChangeList)
        if (taskChanges.size == 0){
            binding?.tableHeaders?.visibility = View.GONE
            binding?.rootLayout?.visibility = View.VISIBLE
        } else {
            binding?.tableHeaders?.visibility = View.VISIBLE
            binding?.rootLayout?.visibility = View.GONE
        }
        tableAdapter?.notifyDataSetChanged()
    }

    override fun showTaskStatus(taskDateList: ArrayList<TaskDate>){
        taskDates.clear()
        taskDates.addAll(taskDateList)
        tableAdapter?.notifyDataSetChanged()
    }

    override fun loadData() {
    }

    override fun showError(message: String) {
        ToastUtils.showToast(requireContext(), message)
    }

    override fun showTaskChange(effectList: MutableList<TaskChange>, taskChange: TaskChange) {
        effectChanges.clear()
        effectChanges.addAll(effectList)
        tableAdapter?.setSelectedNode(taskChange)
        // indexOf depends on TaskChange equality. Example: rows [A,B,C], change B with effects
        // [X,Y] give [A,B,blank,X,Y,C]. A later call inserts again without removing rows added
        // before.
        val index = taskChanges.indexOf(taskChange)
        if (index != -1 && !effectList.isEmpty()) {
            // An empty row is placed between the changed task and the tasks it affects
            taskChanges.add(index + 1, TaskChange(ScheduleTask()))
            taskChanges.addAll(index + 2, effectList)
        }
        tableAdapter?.notifyDataSetChanged()
    }

    override fun hideLoading() {
        LoadingDialogManager.getInstance().dismiss()
    }

    /**
     * Shows the loading dialog; hideLoading dismisses the same shared manager's dialog.
     */
    override fun refresh() {
        LoadingDialogManager.getInstance().showLoading(requireContext())
    }

    /**
     * Any change in the task count reloads the whole task list for the same project.
     */
    override fun onTaskNumChanged(taskNumChangeEvent: TaskNumChangeEvent) {
        presenter.refreshTask(projectId)
    }
    interface OnCellClickListener {

        fun onCellClick(row: Int, column: Int)
    }

}
