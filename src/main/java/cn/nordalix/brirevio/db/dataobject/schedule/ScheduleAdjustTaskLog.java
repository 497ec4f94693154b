/*
 * Holds one adjusted start and end for the task task_id under uid, set in one go by the
 * five-argument constructor or field by field through the setters.
 */
package cn.nordalix.brirevio.db.dataobject.schedule;

/**
 * A local date adjustment of a schedule task (times in seconds, update_time in milliseconds).
 */
public class ScheduleAdjustTaskLog {

    private String uid;
    private long task_id;
    /**
     * Stored as given: nothing checks that new_end_time is at or after new_start_time.
     */
    private long new_start_time;
    private long new_end_time;
    /**
     * Mixing units needs a factor of 1000: a start of 1,700,000,000 seconds matches an update_time
     * of 1,700,000,000,000 milliseconds.
     */
    private long update_time;

    public ScheduleAdjustTaskLog(String uid, long task_id, long new_start_time, long new_end_time, long update_time) {
        this.uid = uid;
        this.task_id = task_id;
        this.new_start_time = new_start_time;
        this.new_end_time = new_end_time;
        this.update_time = update_time;
    }

    /**
     * Leaves uid null and the four longs at zero.
     */
    public ScheduleAdjustTaskLog() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    public long getNew_start_time() {
        return new_start_time;
    }

    public void setNew_start_time(long new_start_time) {
        this.new_start_time = new_start_time;
    }

    public long getNew_end_time() {
        return new_end_time;
    }

    public void setNew_end_time(long new_end_time) {
        this.new_end_time = new_end_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

}
