/*
 * A dialog lets the user pick a start and end date for a task on a vertical range calendar and
 * returns the adjusted timestamps. initDates reads the TaskChange and work day from the arguments
 * before onCreateDialog builds the view. The startDate and endDate fields are bound into the
 * layout, and DateSelectionListener rewrites them as the user taps. On confirm, the planned time
 * of day is added back to changed dates, and the pair goes to the RangeSelectionListener only when
 * start is before end.
 */
package cn.nordalix.schedule.workbench.ui.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.DialogFragment
import cn.nordalix.bizbase.util.getCurrentYear
import cn.nordalix.bizbase.util.getTaskDate
import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.TaskChange
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ToastUtils
import com.growingio.android.sdk.autotrack.inject.DialogInjector
import com.squareup.timessquare.VerticalCalendarPickerView
import com.squareup.timessquare.VerticalCalendarViewPager
import schedule.databinding.CalendarBaseBinding
import java.util.Calendar
import java.util.Date
import app.schedule.ResourceUtils

class CalendarFragment : DialogFragment() {
    private lateinit var taskChange: TaskChange
    private lateinit var mDialog: Dialog
    private lateinit var binding: CalendarBaseBinding
    private var rangeListener: RangeSelectionListener? = null
    private var workDay: String = ""
    /**
     * ObservableField lets the bound layout redraw each time a selection sets a new value.
     */
    private val startDate = ObservableField<TaskDate>()
    private val endDate = ObservableField<TaskDate>()

    private fun initDates() {
        // The "CHANGE_TASK" argument must be present, because the non-null cast fails on a missing
        // value before any date is read.
        taskChange = arguments?.getSerializable("CHANGE_TASK") as TaskChange
        workDay = arguments?.getString("work_day") ?: ResourceUtils.getString(
            R.string.calendar_default_workday, requireContext()
        )
        // Change times that are both zero mean no change has been made yet, so the task's planned
        // times are shown instead.
        if (taskChange.change_start_time == 0L && taskChange.change_end_time == 0L) {
            startDate.set(getTaskDate(taskChange.task.plan_start_time))
            endDate.set(getTaskDate(taskChange.task.plan_end_time))
        } else {
            startDate.set(getTaskDate(taskChange.change_start_time))
            endDate.set(getTaskDate(taskChange.change_end_time))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initDates()
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(requireContext()), R.layout.schedule_frg_calendar,
            null, false
        )
        binding.setStartDate(startDate)
        binding.setEndDate(endDate)
        val view = binding.mCalendarView
        view.setWorkDay(workDay)
        // The bounds are counted in whole years from the current year. If the end year is one past
        // the current year, nextYear is 2, so the calendar reaches two years ahead. If the start
        // year is the current year, previousYear is -(0+1) = -1, one year back.
        val nextYear = endDate.get()!!.getYear() - getCurrentYear().toInt() + 1
        val previousYear = -(getCurrentYear().toInt() - startDate.get()!!
            .getYear() + 1)
        val nextYearC: Calendar = Calendar.getInstance()
        nextYearC.add(Calendar.YEAR, nextYear)
        val previousYearC: Calendar = Calendar.getInstance()
        previousYearC.add(Calendar.YEAR, previousYear)
        val dates: MutableList<Date>
        // The || test picks the same source as the && test in initDates: change times unless both
        // are zero.
        if (taskChange.change_start_time != 0L || taskChange.change_end_time != 0L) {
            dates = mutableListOf(
                Date(taskChange.change_start_time),
                Date(taskChange.change_end_time)
            )
        } else {
            dates = mutableListOf(
                Date(taskChange.task.plan_start_time),
                Date(taskChange.task.plan_end_time)
            )
        }
        // The calendar is limited to the computed bounds, set to range mode, and preselected with
        // the two dates the fields start from.
        view.selectRange(previousYearC.time, nextYearC.time)
            .inMode(VerticalCalendarViewPager.SelectionMode.RANGE).withSelectedDates(dates)
        view.setOnDateSelectedListener(
            DateSelectionListener(view, this@CalendarFragment)
        )
        mDialog = AlertDialog.Builder(activity)
            .setTitle(taskChange.task.task_name)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                // keep the planned time of day when only the date was changed
                val sTime = taskChange.task.plan_start_time -
                        TimeUtils.startOfDayMillis(taskChange.task.plan_start_time)
                val eTime = taskChange.task.plan_end_time -
                        TimeUtils.startOfDayMillis(taskChange.task.plan_end_time)
                // A picked timestamp that differs from the plan gets the planned offset from
                // midnight added back. For example, a planned start at 09:30 gives sTime =
                // 34,200,000 ms. An unchanged start keeps the planned timestamp as is.
                val start: Long =
                    if (startDate.get()!!.getTimestamp() != taskChange.task.plan_start_time) {
                        startDate.get()!!.getTimestamp() + sTime
                    } else {
                        startDate.get()!!.getTimestamp()
                    }
                val end: Long =
                    if (endDate.get()!!.getTimestamp() != taskChange.task.plan_end_time) {
                        endDate.get()!!.getTimestamp() + eTime
                    } else {
                        endDate.get()!!.getTimestamp()
                    }
                // Equal start and end are rejected as well. The toast shows end first and then
                // start, for 3000 ms.
                if (start >= end) {
                    ToastUtils.showTimedToast(
                        requireContext(), ResourceUtils.getString(
                            R.string.schedule_calendar_unable,
                            requireContext(),
                            (TimeUtils.formatDateTime(end)),
                            (TimeUtils.formatDateTime(start))
                        ), 3000
                    )
                } else {
                    // Both values are epoch milliseconds that already include the restored time of
                    // day.
                    rangeListener?.onRangeSelected(start, end)
                    dialog.dismiss()
                }
            }
            .setNegativeButton(R.string.cancel) { dialog, which ->
                DialogInjector.dialogOnClick(null, dialog, which)
                dialog.dismiss()
            }
            .create()
        return mDialog
    }

    /**
     * Without a listener, confirming still checks the range, but nothing receives it.
     */
    fun setRangeListener(listener: RangeSelectionListener?) {
        rangeListener = listener
    }

    interface RangeSelectionListener {
        fun onRangeSelected(mStartDate: Long, mEndDate: Long)
    }

    private class DateSelectionListener(
        private val view: VerticalCalendarPickerView,
        private val fragment: CalendarFragment
    ) : VerticalCalendarViewPager.OnDateSelectedListener {

        /**
         * In RANGE mode, the first selected calendar becomes the start and a second, if present,
         * becomes the end. SINGLE mode writes its one pick to endDate only.
         */
        override fun onDateSelected(date: Date) {
            val dates = view.selectedCals
            when (view.selectionMode) {
                VerticalCalendarViewPager.SelectionMode.RANGE -> {
                    if (dates != null) {
                        dates[0]?.let {
                            fragment.startDate.set(
                                getTaskDate(it.timeInMillis)
                            )
                        }
                    }
                    if (dates.size > 1) {
                        dates[1]?.let {
                            fragment.endDate.set(
                                getTaskDate(it.timeInMillis)
                            )
                        }
                    }
                }
                VerticalCalendarViewPager.SelectionMode.SINGLE -> {
                    if (dates != null) {
                        dates[0]?.let {
                            fragment.endDate.set(
                                getTaskDate(it.timeInMillis)
                            )
                        }
                    }
                }
            }
        }

        /**
         * Unselecting leaves both fields at their last selected values.
         */
        override fun onDateUnselected(date: Date) {
        }
    }
}
