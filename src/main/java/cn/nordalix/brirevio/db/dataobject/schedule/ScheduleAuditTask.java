/*
 * Wraps a single task number so it can be handed between Android components, either as a
 * Parcelable or through Java serialization. The parcel carries only that one long: writeToParcel
 * writes it and the protected constructor reads it back when CREATOR asks.
 */
package cn.nordalix.brirevio.db.dataobject.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ScheduleAuditTask implements Serializable,Parcelable {

    private static final long serialVersionUID = 1L;
    private long task_id;//任务编号

    /**
     * Reads the one long that writeToParcel wrote; the two must stay in step if fields are added.
     */
    protected ScheduleAuditTask(Parcel in) {
        task_id = in.readLong();
    }

    public static final Creator<ScheduleAuditTask> CREATOR = new Creator<ScheduleAuditTask>() {
        @Override
        public ScheduleAuditTask createFromParcel(Parcel in) {
            return new ScheduleAuditTask(in);
        }

        @Override
        public ScheduleAuditTask[] newArray(int size) {
            return new ScheduleAuditTask[size];
        }
    };

    public long getTask_id() {
        return task_id;
    }

    public void setTask_id(long task_id) {
        this.task_id = task_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(task_id);
    }

    public ScheduleAuditTask(long task_id) {

        this.task_id = task_id;
    }

    public ScheduleAuditTask() {

    }
}
