// Stand-in for the calendar-view day model (com.haibin.calendarview Calendar, renamed into the app's times-square
// fork): a day, with an optional mark text and colour.
package com.squareup.timessquare.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    private final int year;
    private final int month;
    private final int day;
    private final int schemeColor;
    private final String scheme;

    /** month runs from 1 to 12. */
    public Calendar(int year, int month, int day, int schemeColor, String scheme) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.schemeColor = schemeColor;
        this.scheme = scheme;
    }

    public Calendar(int year, int month, int day) {
        this(year, month, day, 0, null);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    boolean isSameDay(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }
}
