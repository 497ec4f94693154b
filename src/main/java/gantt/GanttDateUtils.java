package gantt;

import java.util.Calendar;
import java.util.Date;

import cn.nordalix.util.common.TimeUtils;

/**
 * The Date-based day arithmetic the Gantt chart draws with.
 */
public class GanttDateUtils {

    /**
     * 0 stands for no date (a task with no real end), and gives null.
     */
    public static Date toDate(long millis) {
        return millis == 0 ? null : new Date(millis);
    }

    /**
     * Calendar days from one date to another counting both ends, so the same day gives 1: the
     * chart takes day 1 as offset 0 and a one-day task as one cell wide.
     */
    public static int daysBetween(Date from, Date to) {
        return (int) TimeUtils.daysBetween(from, to) + 1;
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
