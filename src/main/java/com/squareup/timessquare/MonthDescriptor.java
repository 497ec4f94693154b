/*
 * Value object for one calendar month: month, year and a Date are fixed at construction, while the
 * label can be replaced through the package-private setLabel. The picker view reads getLabel from
 * the pager's month list to fill its title row for the selected page.
 */
package com.squareup.timessquare;

import java.util.Date;

/**
 * 月份描述
 *
 */
class MonthDescriptor {

    private String label;
    private final int month;
    private final int year;
    private final Date date;

    public MonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return "MonthDescriptor{" +
                "label='" + label + '\'' +
                ", month=" + month +
                ", year=" + year +
                '}';
    }
}
