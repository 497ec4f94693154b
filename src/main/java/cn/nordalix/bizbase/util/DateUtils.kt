/*
 * Computes calendar boundaries and date parts as epoch milliseconds in the default time zone,
 * using a lenient Calendar. Month and week starts come from zeroing the time of today's date, and
 * the next-week and two-week values add whole weeks to getWeekStartMillis. getTaskDate splits a
 * timestamp into year, 1-based month and day and looks up its weekday through getDayOfWeek.
 */
package cn.nordalix.bizbase.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

fun getCurrentYear(): String {
    return SimpleDateFormat("yyyy").format(Date())
}

fun getMonthEndMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.set(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DAY_OF_MONTH], 0, 0, 0
    )
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    calendar[Calendar.MILLISECOND] = 0
    // Hour 24 rolls over: in a 30-day month, day 30 at 24:00 becomes 00:00 on day 1 of the next
    // month, so the result is an exclusive month end.
    calendar[Calendar.HOUR_OF_DAY] = 24
    return calendar.timeInMillis
}

fun getMonthStartMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.set(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DAY_OF_MONTH], 0, 0, 0
    )
    calendar[Calendar.MILLISECOND] = 0
    calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
    return calendar.timeInMillis
}

fun getTwoWeeksAfterWeekStart(): Long {
    return getWeekStartMillis() + DateUtils.WEEK_IN_MILLIS * 2
}

fun getNextWeekStartMillis(): Long {
    return getWeekStartMillis() + DateUtils.WEEK_IN_MILLIS
}

fun getWeekStartMillis(): Long {
    val calendar = Calendar.getInstance()
    calendar.firstDayOfWeek = Calendar.MONDAY
    // Sunday is first moved back to Saturday so that setting DAY_OF_WEEK below picks the Monday
    // before it, not the following one.
    if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
        calendar.add(Calendar.DAY_OF_MONTH, -1)
    }
    calendar.set(
        calendar[Calendar.YEAR],
        calendar[Calendar.MONTH],
        calendar[Calendar.DAY_OF_MONTH], 0, 0, 0
    )
    calendar[Calendar.MILLISECOND] = 0
    calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
    return calendar.timeInMillis
}

fun getDayOfWeek(
    year: Int,
    month: Int,
    day: Int
): Int {
    return Calendar.getInstance().apply {
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month - 1)
        set(Calendar.DAY_OF_MONTH, day)
    }.get(Calendar.DAY_OF_WEEK)
}

fun getTaskDate(taskPlanDate: Long): TaskDate {
    val year =
        SimpleDateFormat("yyyy").format(taskPlanDate).toInt()
    val month =
        SimpleDateFormat("MM").format(taskPlanDate).toInt()
    val day =
        SimpleDateFormat("dd").format(taskPlanDate).toInt()
    val dayOfWeek = getDayOfWeek(year, month, day)
    return TaskDate(taskPlanDate, dayOfWeek, year, month, day)
}
