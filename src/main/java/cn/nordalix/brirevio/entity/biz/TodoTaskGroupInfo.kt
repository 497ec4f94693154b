package cn.nordalix.brirevio.entity.biz

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class TodoTaskGroupInfo() : Parcelable {
    var task_group_id: Long = 0L//任务组id
    var task_group_name: String? = ""//任务组名
    var task_info: List<TodoTaskInGroupInfo>? = ArrayList()//任务组包含的任务

    constructor(parcel: Parcel) : this() {
        task_group_id = parcel.readLong()
        task_group_name = parcel.readString()
        // createTypedArrayList returns null when a null list was written, which is why task_info
        // stays nullable.
        task_info = parcel.createTypedArrayList(TodoTaskInGroupInfo)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(task_group_id)
        parcel.writeString(task_group_name)
        // Must stay third to match the read order in the parcel constructor. A null list is
        // written as a marker that reads back as null.
        parcel.writeTypedList(task_info)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TodoTaskGroupInfo> {
        override fun createFromParcel(parcel: Parcel): TodoTaskGroupInfo {
            return TodoTaskGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<TodoTaskGroupInfo?> {
            return arrayOfNulls(size)
        }
    }

}
