/*
 * Holds an immutable date with its timestamp, work-day value, year, month and day. Two instances
 * are equal only when all five fields match. hashCode combines the same five fields, so equal
 * dates land in the same hash bucket.
 */
package cn.nordalix.bizbase.util;

import java.io.Serializable;

public final class TaskDate implements Serializable {
    private final int day;
    private final int month;
    private final long timestamp;
    private final int workDay;
    private final int year;

    public TaskDate(long timestamp, int workDay, int year, int month, int day) {
        this.timestamp = timestamp;
        this.workDay = workDay;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getWorkDay() {
        return this.workDay;
    }

    public final int getYear() {
        return this.year;
    }

    /**
     * Checks the fields in turn and stops at the first mismatch; two dates that differ only in
     * workDay are not equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TaskDate)) {
            return false;
        } else {
            TaskDate date = (TaskDate) other;
            if (this.timestamp != date.timestamp) {
                return false;
            } else if (this.workDay != date.workDay) {
                return false;
            } else if (this.year != date.year) {
                return false;
            } else if (this.month != date.month) {
                return false;
            } else {
                return this.day == date.day;
            }
        }
    }

    public int hashCode() {
        // Folds the fields left to right with multiplier 31. Example: hash h of the timestamp,
        // then workDay 1, year 2, month 3, day 4 gives (((h*31+1)*31+2)*31+3)*31+4, with int
        // overflow wrapping.
        return ((((Long.hashCode(this.timestamp) * 31 + this.workDay) * 31 + this.year) * 31 + this.month) * 31) + this.day;
    }

    public String toString() {
        return "TaskDate(timestamp=" + this.timestamp + ", workDay=" + this.workDay + ", year=" + this.year + ", month=" + this.month + ", day=" + this.day + ")";
    }
}
