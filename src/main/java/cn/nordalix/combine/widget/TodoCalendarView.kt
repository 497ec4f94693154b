package cn.nordalix.combine.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.nordalix.combine.R
import cn.nordalix.util.common.DateUtils

import com.squareup.timessquare.calendarview.Calendar
import com.squareup.timessquare.calendarview.i

import kotlinx.android.synthetic.main.combine_todo_calendar_view.*

class TodoCalendarView : LinearLayout {
    lateinit var mRootView: View
    var mDateListener: DateSelectListener? = null
    var topViewHeightChange: TopViewHeightChangeListener? = null
    private val highlightColor = Color.parseColor("#FFF24F56")
    private val defaultColor = Color.parseColor("#FFC0C0C0")

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as root attaches the layout here; the synthetic view properties used
        // below only resolve after this call.
        mRootView = LayoutInflater.from(context).inflate(R.layout.combine_todo_calendar_view, this)
        iv_expand_calendar.setOnClickListener {
            toggleExpand()
        }
        calendarView.setOnDateSelectedListener { calendar, _ ->
            mDateListener?.onDateSelected(calendarToMillis(calendar))
        }
        // Sets the header for the starting month, because the month-change listener fires only on
        // later changes.
        tv_date.text = String.format(context.getString(R.string.combine_cur_month),
                calendarView.curYear, calendarView.curMonth)
        calendarView.setOnMonthChangeListener { year, month ->
            tv_date.text = String.format(context.getString(R.string.combine_cur_month), year, month)
        }
        calendar_layout.setCustomAnimateEndListener(object : i {
            override fun a() {
                calendarView.a(false)
                calendar_layout.j()
            }

            override fun b() {

            }

        })

        calendar_layout.setOnMonthVisibleChangeListener {
            updateExpandIcon()
            // Runs after the icon update so listeners get the new translation together with the
            // current expanded state.
            this.topViewHeightChange?.onHeightChanged(calendar_layout.contentViewTranslateY, calendar_layout.b())
        }
    }

    fun toggleExpand() {
        calendar_layout.i()
    }

    fun isExpanded(): Boolean {
        return calendar_layout.b()
    }

    private fun updateExpandIcon() {
        if (calendar_layout.b()) {
            iv_expand_calendar.setImageDrawable(context.resources.getDrawable(R.drawable.calendar_layout_expand_up))
        } else {
            iv_expand_calendar.setImageDrawable(context.resources.getDrawable(R.drawable.calendar_layout_expand_down))
        }
    }

    /**
     * @param timeMap： 时间和条目数的map
     */
    fun setSchemeDates(timeMap: HashMap<String, Int>) {
        // An empty map returns early and leaves the dates already set on the calendar in place.
        if (timeMap.isNotEmpty()) {
            val calendarArr = ArrayList<Calendar>()
            timeMap.forEach { (key, value) ->
                run {
                    // Keys must be "yyyy-MM-dd"; a key with fewer than three parts or non-numeric
                    // parts throws here.
                    val split = key.split("-")
                    val color = getDateColor(key)
                    // The item count is shown as the date's marker text.
                    calendarArr.add(Calendar().a(split[0].toInt(), split[1].toInt(), split[2].toInt(),
                            color, value.toString()))
                }
            }
            calendarView.setSchemeDate(calendarArr)
        }
    }

    interface DateSelectListener {
        fun onDateSelected(date: Long)
    }

    interface TopViewHeightChangeListener {
        fun onHeightChanged(height: Int, isExpanded: Boolean)
    }

    private fun getDateColor(time: String): Int {
        // Days before the start of today are highlighted; today and later use the default color.
        // Both sides are compared in whole seconds.
        return if (DateUtils.parseTime(time, "yyyy-MM-dd") / 1000 < DateUtils.getDayStart(DateUtils.currentTime()) / 1000) {
            highlightColor
        } else {
            defaultColor
        }
    }

    fun getCurrentTimeInMillis(): Long {
        val selectedCalendar = calendarView.selectedCalendar
        return calendarToMillis(selectedCalendar)
    }

    private fun calendarToMillis(calendar: Calendar): Long {
        // getInstance starts at the current moment, so the returned millis keep the current time
        // of day.
        val instance = java.util.Calendar.getInstance()
        instance.set(java.util.Calendar.YEAR, calendar.a())
        // java.util.Calendar months are zero-based, hence the -1 (e.g. 5 becomes 4).
        instance.set(java.util.Calendar.MONTH, calendar.b() - 1)
        instance.set(java.util.Calendar.DAY_OF_MONTH, calendar.c())
        return instance.timeInMillis
    }
}
