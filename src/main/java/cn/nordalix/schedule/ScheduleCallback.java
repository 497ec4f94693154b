/*
 * Single-method callback: onEvent takes no arguments and returns nothing.
 */
package cn.nordalix.schedule;

public interface ScheduleCallback {
    void onEvent();
}
