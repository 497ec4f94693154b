/*
 * Holds a task id and an event type that can be written to and rebuilt from an Android Parcel.
 */
package cn.nordalix.schedule.entity

import android.os.Parcel
import android.os.Parcelable

class NoticeTask : Parcelable {

    var task_id: Long = 0
    var event_type: Int = 0

    constructor(task_id: Long, event_type: Int) {
        this.task_id = task_id
        this.event_type = event_type
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, long then int; changing only
     * one of the two orders corrupts the values read back.
     */
    constructor(`in`: Parcel) {
        task_id = `in`.readLong()
        event_type = `in`.readInt()
    }

    override fun toString(): String {
        return "NoticeTask(task_id=$task_id, event_type=$event_type)"
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(task_id)
        dest.writeInt(event_type)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NoticeTask> = object : Parcelable.Creator<NoticeTask> {
            override fun createFromParcel(source: Parcel): NoticeTask {
                return NoticeTask(source)
            }

            override fun newArray(size: Int): Array<NoticeTask?> {
                return arrayOfNulls(size)
            }
        }
    }
}
