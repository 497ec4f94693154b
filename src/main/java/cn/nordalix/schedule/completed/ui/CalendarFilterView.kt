/*
 * A collapsible month calendar that adds itself to the hosting Activity's decor view, just below
 * the status bar and a 44dp bar. It reports a tapped day as epoch milliseconds, keeps a year-month
 * title in step with paging, and marks the days that have tasks. When the calendar layout expands
 * or collapses, the arrow icon is swapped and a listener gets the content translation and the
 * expanded state. Every method works through the binding, which is inflated once during
 * construction.
 */
package cn.nordalix.schedule.completed.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.schedule.R
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import com.squareup.timessquare.calendarview.Calendar
import com.squareup.timessquare.calendarview.CalendarLayout
import com.squareup.timessquare.calendarview.CalendarView
import schedule.databinding.CalendarSelectBinding
import util.DensityUtils
import app.schedule.ResourceUtils

class CalendarFilterView : LinearLayout {

    private var binding: CalendarSelectBinding? = null
    var mDateListener: OnDateSelectedListener? = null

    var topViewHeightChange: OnTopViewHeightChangeListener? = null

    interface OnDateSelectedListener {
        fun onDateSelected(selectedTime: Long)
    }

    interface OnTopViewHeightChangeListener {
        fun onHeightChanged(orientationHeight: Int, isOrientationVertical: Boolean)
    }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        binding = CalendarSelectBinding.inflate(LayoutInflater.from(context), this, true)
        // The context must be an Activity; for any other context this cast throws
        // ClassCastException.
        val activity: Activity = context as Activity
        val decorView = activity.window.decorView
        (decorView as ViewGroup).addView(this)
        // layoutParams exist only after the addView above, so these two steps cannot swap. The
        // cast expects the decor view to hand out FrameLayout params.
        val params = this.layoutParams as FrameLayout.LayoutParams
        val statusBarHeight = DensityUtils.getStatusBarHeight(activity)
        // For example, a 72px status bar at density 3 gives 72 + 132 = 204px.
        params.topMargin = statusBarHeight + DensityUtils.dp2px(context, 44f)


        // 展开/折叠 图标
        binding?.let { binding ->
            binding.expandIcon.setOnClickListener {
                ViewClickInjector.viewOnClick(null, it)
                toggleExpand()
            }
        }

        // 选择日期
        binding?.let { binding ->
            binding.calendarView.setOnDateSelectedListener { selected, isClick ->
                val calendar = java.util.Calendar.getInstance()
                calendar.set(java.util.Calendar.YEAR, selected.year)
                // The selected month is 1-based and java.util.Calendar months are 0-based, so
                // March arrives as 3 and is stored as 2. Hour, minute and second keep the current
                // time, so the millis carry today's time of day.
                calendar.set(java.util.Calendar.MONTH, selected.month - 1)
                calendar.set(java.util.Calendar.DAY_OF_MONTH, selected.day)
                mDateListener?.onDateSelected(calendar.timeInMillis)
            }
        }

        // 年月
        binding?.dateText?.let { dateText ->
            dateText.text = String.format(context.getString(R.string.schedule_current_month), binding?.calendarView?.curYear, binding?.calendarView?.curMonth)
        }
        // Paging to another month rewrites the title; the initial text above covers the first
        // month shown.
        binding?.calendarView?.setOnMonthChangeListener { year, month ->
            binding?.dateText?.let { dateText ->
                dateText.text = String.format(context.getString(R.string.schedule_current_month), year, month)
            }
        }

        binding?.let { binding ->
            binding.calendarLayout.setCustomAnimateEndListener(object : CalendarLayout.SimpleAnimateEndListener() {
            })
        }


        // 展开/折叠时刷新UI
        binding?.let { binding ->
            binding.calendarLayout.setOnMonthVisibleChangeListener {
                updateArrowIcon()
                // Reports the content translation together with the expanded state from isExpand, the
                // same state the arrow icon follows.
                topViewHeightChange?.onHeightChanged(binding.calendarLayout.contentViewTranslateY, binding.calendarLayout.isExpand)
            }
        }

    }

    /**
     * The arrow icon's click handler calls this too; it does nothing if the binding is absent.
     */
    fun toggleExpand() {
        binding?.let { binding ->
            binding.calendarLayout.toggle()
        }
    }

    fun isExpanded(): Boolean {
        // Reports collapsed (false) when the binding is null.
        return binding?.calendarLayout?.isExpand ?: false
    }

    private fun updateArrowIcon() {
        // Up arrow while expanded, down arrow while collapsed.
        if (binding?.calendarLayout?.isExpand == true) {
            binding?.expandIcon?.let { expandIcon ->
                expandIcon.setImageDrawable(context.resources.getDrawable(R.drawable.calendar_layout_expand_up))
            }
        } else {
            binding?.expandIcon?.let { expandIcon ->
                expandIcon.setImageDrawable(context.resources.getDrawable(R.drawable.calendar_layout_expand_down))
            }
        }
    }

    fun setTaskDates(taskDateList: List<TaskDate>) {
        val schemes = mutableListOf<Calendar>()
        // Each TaskDate becomes one scheme entry in the primary colour with empty text; duplicate
        // dates are passed on as they are.
        taskDateList.map {
            schemes.add(Calendar(it.year, it.month, it.day, ResourceUtils.getColor(R.color.schedule_colorPrimary, context), ""))
        }
        binding?.calendarView?.setSchemeDate(schemes)
    }

}
