package cn.nordalix.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times are epoch milliseconds in the device's time zone unless a name says seconds; the server
 * sends and takes seconds.
 */
public class TimeUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }

    public static long secondsToMillis(long seconds) {
        return seconds * 1000;
    }

    public static Calendar getCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * 00:00:00.000 of the day that millis falls in.
     */
    public static long startOfDayMillis(long millis) {
        Calendar calendar = getCalendar(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 23:59:59.999 of the day that millis falls in.
     */
    public static long endOfDayMillis(long millis) {
        Calendar calendar = getCalendar(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Start of the day that lies days before today.
     */
    public static long getStartTimeBeforeDays(int days) {
        Calendar calendar = getCalendar(startOfDayMillis(currentTimeMillis()));
        calendar.add(Calendar.DATE, -days);
        return calendar.getTimeInMillis();
    }

    public static long getDateMonthsAgo(long millis, int months) {
        Calendar calendar = getCalendar(millis);
        calendar.add(Calendar.MONTH, -months);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar days from one date to another: negative when to is the earlier day, 0 on the
     * same day, whatever the hours.
     */
    public static long daysBetween(Date from, Date to) {
        long start = startOfDayMillis(from.getTime());
        long end = startOfDayMillis(to.getTime());
        // rounded, so a daylight-saving day of 23 or 25 hours still counts as one
        return Math.round((end - start) / (double) DAY_MILLIS);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return startOfDayMillis(date1.getTime()) == startOfDayMillis(date2.getTime());
    }

    public static int getYear(long millis) {
        return getCalendar(millis).get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getMonth(long millis) {
        return getCalendar(millis).get(Calendar.MONTH) + 1;
    }

    public static int getDay(long millis) {
        return getCalendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(long millis) {
        return getCalendar(millis).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinuteOfHour(long millis) {
        return getCalendar(millis).get(Calendar.MINUTE);
    }

    public static String formatDateWithPattern(long millis, String pattern) {
        return formatDateWithPattern(new Date(millis), pattern);
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd");
    }

    public static String formatDate(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd");
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return formatDate(currentTimeMillis());
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTimeWithSeconds(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * HH:mm
     */
    public static String formatTime(long millis) {
        return formatDateWithPattern(millis, "HH:mm");
    }

    /**
     * A span of seconds as HH:mm:ss, e.g. 3725 gives 01:02:05.
     */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Millis of text read with pattern, or null when text doesn't fit it.
     */
    public static Long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            return null;
        }
    }
}
