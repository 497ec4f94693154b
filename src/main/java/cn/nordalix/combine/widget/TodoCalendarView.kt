/*
 * Wraps a calendar widget inside a collapsible calendar layout, with a header showing the current
 * year and month and an icon that toggles expansion. Selected dates are turned into epoch millis
 * and passed to mDateListener. Changes to which part is visible refresh the icon and report the
 * content offset and expand state to topViewHeightChange. setSchemeDates marks dates with entry
 * counts, coloured by whether they fall before today.
 */
package cn.nordalix.combine.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.nordalix.combine.R
import cn.nordalix.util.common.TimeUtils

import com.squareup.timessquare.calendarview.Calendar

import android.widget.ImageView
import android.widget.TextView
import com.squareup.timessquare.calendarview.CalendarLayout
import com.squareup.timessquare.calendarview.CalendarView

class TodoCalendarView : LinearLayout {
    /**
     * Each getter calls findViewById on every access, so these views can only be reached after
     * initViews has inflated the layout into this view.
     */
    private val iv_expand_calendar get() = findViewById<ImageView>(R.id.iv_expand_calendar)
    private val tv_date get() = findViewById<TextView>(R.id.tv_date)
    private val calendar_layout get() = findViewById<CalendarLayout>(R.id.calendar_layout)
    private val calendarView get() = findViewById<CalendarView>(R.id.calendarView)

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
        // Passing this as the root attaches the layout as children, which the getters rely on;
        // this must run before any listener is set up.
        mRootView = LayoutInflater.from(context).inflate(R.layout.combine_todo_calendar_view, this)
        iv_expand_calendar.setOnClickListener {
            toggleExpand()
        }
        // The selected date keeps the current time of day, because calendarToMillis overwrites
        // only year, month and day.
        calendarView.setOnDateSelectedListener { calendar, _ ->
            mDateListener?.onDateSelected(calendarToMillis(calendar))
        }
        // The header is filled from the calendar's current year and month here, so it has text
        // before any month change is reported.
        tv_date.text = String.format(context.getString(R.string.combine_cur_month),
                calendarView.curYear, calendarView.curMonth)
        calendarView.setOnMonthChangeListener { year, month ->
            tv_date.text = String.format(context.getString(R.string.combine_cur_month), year, month)
        }
        calendar_layout.setCustomAnimateEndListener(object : CalendarLayout.OnAnimateEndListener {
            // After shrinking, the calendar leaves month mode and the layout is measured again to
            // fit the collapsed view.
            override fun onShrinkEnd() {
                calendarView.setMonthMode(false)
                calendar_layout.requestLayout()
            }

            override fun onExpandEnd() {

            }

        })

        calendar_layout.setOnMonthVisibleChangeListener {
            updateExpandIcon()
            // The listener receives the content view's vertical translation together with the new
            // expand state.
            this.topViewHeightChange?.onHeightChanged(calendar_layout.contentViewTranslateY, calendar_layout.isExpand)
        }
    }

    fun toggleExpand() {
        calendar_layout.toggle()
    }

    fun isExpanded(): Boolean {
        return calendar_layout.isExpand
    }

    private fun updateExpandIcon() {
        if (calendar_layout.isExpand) {
            iv_expand_calendar.setImageDrawable(context.resources.getDrawable(R.drawable.calendar_layout_expand_up))
        } else {
            iv_expand_calendar.setImageDrawable(context.resources.getDrawable(R.drawable.calendar_layout_expand_down))
        }
    }

    /**
     * @param timeMap： 时间和条目数的map
     */
    fun setSchemeDates(timeMap: HashMap<String, Int>) {
        // An empty map leaves the dates already marked untouched.
        if (timeMap.isNotEmpty()) {
            val calendarArr = ArrayList<Calendar>()
            timeMap.forEach { (key, value) ->
                run {
                    // A key must have at least three dash-separated numeric parts, or split
                    // indexing or toInt throws; a count of 3 becomes the scheme text "3".
                    val split = key.split("-")
                    val color = getDateColor(key)
                    calendarArr.add(Calendar(split[0].toInt(), split[1].toInt(), split[2].toInt(),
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
        // Values are compared in whole seconds: a date strictly before the start of today gets
        // highlightColor, while today and later get defaultColor.
        return if (TimeUtils.parseDate(time, "yyyy-MM-dd") / 1000 < TimeUtils.startOfDayMillis(TimeUtils.currentTimeMillis()) / 1000) {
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
        // getInstance starts from the current moment in the default time zone, so the time of day
        // is kept. MONTH is zero-based, so a library month of 3 is stored as 2.
        val instance = java.util.Calendar.getInstance()
        instance.set(java.util.Calendar.YEAR, calendar.year)
        instance.set(java.util.Calendar.MONTH, calendar.month - 1)
        instance.set(java.util.Calendar.DAY_OF_MONTH, calendar.day)
        return instance.timeInMillis
    }
}
