/*
 * Integer ids for the all, end-day and start-day binding properties.
 */
package cn.nordalix.widget;

public class BrConstants {

    public static final int ALL = 0;
    public static final int END_DAY = 14;
    public static final int START_DAY = 34;
}
