package app.schedule

import cn.nordalix.util.common.TimeUtils
import java.util.Date

/**
 * Day differences of the schedule screens, in calendar days whatever the hours.
 */
object DateDiffUtils {

    /**
     * Days from start to end, the later time first: negative when end is the earlier day, 0 on
     * the same day.
     */
    @JvmStatic
    fun daysBetween(end: Long, start: Long): Int {
        return TimeUtils.daysBetween(Date(start), Date(end)).toInt()
    }

    @JvmStatic
    fun formatDate(time: Long): String {
        return TimeUtils.formatDate(time)
    }
}
