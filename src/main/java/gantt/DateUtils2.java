package gantt;

import java.util.Calendar;
import java.util.Date;

import cn.nordalix.util.common.TimeUtils;

/**
 * The Date-based day arithmetic the Gantt chart draws with.
 */
public class DateUtils2 {

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    /**
     * Calendar days from one date to another, as TimeUtils counts them.
     */
    public static int daysBetween(Date from, Date to) {
        return (int) TimeUtils.daysBetween(from, to);
    }

    public static int getDayOfMonth(Date date) {
        return TimeUtils.getDay(date.getTime());
    }

    public static int daysInMonth(Date date) {
        return TimeUtils.getCalendar(date.getTime()).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String getDateStr(Date date, String pattern) {
        return TimeUtils.formatDateWithPattern(date, pattern);
    }
}
