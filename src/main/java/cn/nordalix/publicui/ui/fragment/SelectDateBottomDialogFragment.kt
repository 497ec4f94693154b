/*
 * Shows a bottom-sheet dialog where the user picks a day on a calendar and, in some modes, an hour
 * and minute, then reports the result through SelectCallback. onCreateDialog builds the sheet and
 * onCreateView inflates the binding. onViewCreated then runs initCalendar, which sets the
 * selectable range and calls initTimeFields. onStart forces the sheet to full height. The
 * selectedTime field is shared: the calendar listener overwrites it with the tapped day, and the
 * confirm button merges it with the hour and minute fields, while the two date-only modes report a
 * tapped day at once.
 */
package cn.nordalix.publicui.ui.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatDialogFragment
import app.binding2.SelectDateBottomDialogBinding
import cn.nordalix.publicui.R
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.TimeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.squareup.timessquare.CalendarPickerView
import com.squareup.timessquare.CalendarPickerView.SelectionMode
import java.util.Calendar
import java.util.Date
import util.DensityUtils

/**
 * startDate 与 endDate 都存在时，只能选择两个时间段内的日期
 * startDate 与 endDate 不同时存在时，可选择当前日期之后一年内的时间
 */
class SelectDateBottomDialogFragment @JvmOverloads constructor(
    var selectedTime: Long = 0,
    val callback: SelectCallback? = null,
    private val startDate: Long? = null,
    private val endDate: Long? = null,
    val mode: Int? = MODE_DATE_TIME,
) : AppCompatDialogFragment() {

    companion object {
        val classTag: String = SelectDateBottomDialogFragment::class.java.simpleName

        /**
         * Any mode that is null or outside 1 to 5 matches no branch in initTimeFields or the date
         * listener, so setupTimePicker is never called and a tapped day is stored but not
         * reported.
         */
        private const val MODE_ONLY_DATE = 1
        private const val MODE_DATE_TIME = 2
        private const val MODE_TIME = 3
        private const val MODE_RANGE_DATE = 4
        private const val MODE_RANGE_TIME = 5
    }

    /**
     * The time that confirm applies to the chosen day; initTimeFields seeds both fields and the
     * time picker listener updates them.
     */
    private var hour = 0
    private var minute = 0
    /**
     * Assigned in onCreateView and read only through safe calls, so any access before inflation
     * does nothing.
     */
    private var binding: SelectDateBottomDialogBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initCalendar needs the inflated binding, so it runs here rather than in onCreateView.
        initCalendar()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        return BottomSheetDialog(activity!!, R.style.BottomSheetDialogCorner)
    }

    override fun onStart() {
        super.onStart()
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // A MATCH_PARENT height, a peek height equal to the screen height and STATE_EXPANDED
        // together make the sheet open fully instead of stopping at a partial peek; the sheet view
        // exists only once the dialog has started.
        bottomSheet!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val windowsHeight = DensityUtils.getScreenHeight(requireContext())
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = windowsHeight
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        callback?.onDismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectDateBottomDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    private fun initCalendar() {
        // Builds midnight of tomorrow, then a copy one year later that is used as the range's
        // upper bound; if today is 10 March, the bound is midnight on 11 March of the next year.
        val createdSelectCalendar: Calendar = Calendar.getInstance()
        createdSelectCalendar[Calendar.HOUR_OF_DAY] = 0
        createdSelectCalendar[Calendar.MINUTE] = 0
        createdSelectCalendar[Calendar.SECOND] = 0
        createdSelectCalendar[Calendar.MILLISECOND] = 0
        createdSelectCalendar.add(Calendar.DAY_OF_MONTH, 1)
        val createdSelectCalendarAfterYear: Calendar = Calendar.getInstance()
        createdSelectCalendarAfterYear.time = createdSelectCalendar.time
        createdSelectCalendarAfterYear.add(Calendar.YEAR, 1)
        // This local copy drives the branch tests, while the inner checks read this.selectedTime;
        // both hold the same value here.
        val selectedTime = selectedTime
        if (selectedTime != 0L) {
            if (startDate != null && endDate != null) {
                val fluentInitializer = binding?.calendarView?.init(Date(startDate!!), Date(endDate!!))?.inMode(SelectionMode.SINGLE)
                // A preset time outside startDate..endDate leaves the calendar open with no day
                // selected.
                if (this.selectedTime >= startDate!! && this.selectedTime <= endDate!!) {
                    fluentInitializer?.withSelectedDate(Date(this.selectedTime))
                }
            } else if (selectedTime < TimeUtils.currentTimeMillis()) {
                binding?.calendarView?.init(Date(selectedTime), createdSelectCalendarAfterYear.time)?.inMode(SelectionMode.SINGLE)
                    ?.withSelectedDate(Date(selectedTime))
            } else {
                // A future preset time is selected only if it falls between now and the one-year
                // bound; otherwise nothing is selected.
                val fluentInitializer = binding?.calendarView?.init(Calendar.getInstance().time, createdSelectCalendarAfterYear.time)?.inMode(SelectionMode.SINGLE)
                if (this.selectedTime >= Calendar.getInstance().time.time && this.selectedTime <= createdSelectCalendarAfterYear.time.time) {
                    fluentInitializer?.withSelectedDate(Date(this.selectedTime))
                }
            }
        } else {
            // With no preset time, an explicit start/end pair is used only when both are given;
            // otherwise the range runs from now to the one-year bound.
            if (startDate != null && endDate != null) {
                binding?.calendarView?.init(Date(startDate!!), Date(endDate!!))?.inMode(SelectionMode.SINGLE)
            } else {
                binding?.calendarView?.init(Calendar.getInstance().time, createdSelectCalendarAfterYear.time)?.inMode(SelectionMode.SINGLE)
            }
        }

        binding?.calendarView?.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                // The day is stored in every mode so that confirm can later combine it with hour
                // and minute.
                this@SelectDateBottomDialogFragment.selectedTime = date.time
                when (mode) {
                    MODE_ONLY_DATE, MODE_DATE_TIME -> {
                        callback?.onTimeSelected(date.time)
                        dialog?.dismiss()
                    }
                }
            }

            override fun onDateUnselected(date: Date) {
            }
        })

        // Clearing reports 0, the same value the code treats as "no preset time".
        binding?.tvClearDate?.setOnClickListener {
            callback?.onTimeSelected(0)
            dialog?.dismiss()
        }

        initTimeFields()
    }

    private fun initTimeFields() {
        // Takes hour and minute from the preset time, or from the picker's current values when
        // none is set.
        hour = if (selectedTime != 0L) {
            TimeUtils.getHourOfDay(selectedTime)
        } else {
            binding?.layoutSelectTime?.timePicker?.currentHour ?: 0
        }

        minute = if (selectedTime != 0L) {
            TimeUtils.getMinuteOfHour(selectedTime)
        } else {
            binding?.layoutSelectTime?.timePicker?.currentMinute ?: 0
        }

        // Date-only modes force 00:00. MODE_TIME zeroes the minute and hides the minute spinner.
        // The range modes show the full picker.
        when (mode) {
            MODE_ONLY_DATE, MODE_DATE_TIME -> {
                hour = 0
                minute = 0
            }
            MODE_TIME -> {
                minute = 0
                setupTimePicker()
                hideMinutePicker()
            }
            MODE_RANGE_DATE, MODE_RANGE_TIME -> {
                setupTimePicker()
            }
        }
    }

    private fun hideMinutePicker() {
        try {
            // Looks up the platform's internal "minute" view id and also hides the second child of
            // the spinner group; if the picker's layout differs, the exception is printed and the
            // minute spinner stays visible.
            val m = Resources.getSystem().getIdentifier("minute", "id", "android")
            (binding?.layoutSelectTime?.timePicker?.findViewById<View>(m) as NumberPicker?)?.visibility = View.GONE
            val mSpinners = (binding?.layoutSelectTime?.timePicker?.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
            mSpinners.getChildAt(1).visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupTimePicker() {
        // The 120dp bottom margin leaves room below the calendar for the time row that is made
        // visible next.
        binding?.llSelectDate?.layoutParams = (RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
            .apply { setMargins(0, 0, 0, DensityUtils.dp2px(requireContext(), 120f)) }
        binding?.llSelectTime?.visibility = View.VISIBLE
        binding?.layoutSelectTime?.timePicker?.setIs24HourView(true)
        // Blocking descendant focus keeps the spinners' text fields from taking focus.
        binding?.layoutSelectTime?.timePicker?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        binding?.layoutSelectTime?.timePicker?.setOnTimeChangedListener { view: TimePicker?, hourOfDay: Int, minute: Int ->
            hour = hourOfDay
            // 仅选择小时时不更新分钟
            if (mode != MODE_TIME) this.minute = minute
            // Zero-padded display, so hour 9 and minute 5 show as "09:05".
            binding?.layoutSelectTime?.tvSelectedTime?.text = String.format("%02d", hour) + ":" + String.format("%02d", this.minute)
        }

        // Shows the seeded time before the user touches the picker.
        binding?.layoutSelectTime?.tvSelectedTime?.text = String.format("%02d", hour) + ":" + String.format("%02d", minute)

        binding?.layoutSelectTime?.llExpand?.setOnClickListener {
            // A tap is dropped whenever ClickFilter.isFastClick() returns true.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            if (binding?.layoutSelectTime?.timePicker?.visibility == View.VISIBLE) {
                binding?.layoutSelectTime?.timePicker?.visibility = View.GONE
                binding?.layoutSelectTime?.ivExpand?.setImageResource(R.drawable.ic_black_expand_up)
            } else {
                binding?.layoutSelectTime?.timePicker?.visibility = View.VISIBLE
                binding?.layoutSelectTime?.ivExpand?.setImageResource(R.drawable.ic_black_expand_down)
            }
        }

        binding?.layoutBtn?.btnCancel?.setOnClickListener { dialog?.dismiss() }
        binding?.layoutBtn?.btnConfirm?.setOnClickListener {
            // Keeps the calendar day of selectedTime and replaces its time of day; midnight of 5
            // June with hour 14 and minute 30 gives 5 June 14:30:00.000.
            var createdSelectCalendar: Calendar = Calendar.getInstance()
            createdSelectCalendar.time = Date(selectedTime)
            createdSelectCalendar[Calendar.HOUR_OF_DAY] = hour
            createdSelectCalendar[Calendar.MINUTE] = minute
            createdSelectCalendar[Calendar.SECOND] = 0
            createdSelectCalendar[Calendar.MILLISECOND] = 0

            callback?.onTimeSelected(createdSelectCalendar.timeInMillis)
            dialog?.dismiss()
        }
    }

    /**
     * onTimeSelected receives epoch milliseconds, or 0 when the user clears the date; onDismiss
     * runs on every dismissal.
     */
    interface SelectCallback {
        fun onTimeSelected(time: Long)

        fun onDismiss()
    }
}
