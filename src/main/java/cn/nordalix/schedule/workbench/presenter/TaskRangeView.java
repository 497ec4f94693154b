/*
 * Notified with the new start and end time when the task range changes.
 */
package cn.nordalix.schedule.workbench.presenter;

public interface TaskRangeView {
    void onRangeChanged(long rangeStartTime, long rangeEndTime);
}
