/*
 * Immutable event that carries a work-day value as a string to its subscribers.
 */
package cn.nordalix.schedule.entity.rxbus;

public final class WorkDayChangeEvent {
    private final String workDay;

    public WorkDayChangeEvent(String workDay) {
        this.workDay = workDay;
    }

    public final String getWorkDay() {
        return this.workDay;
    }
}
