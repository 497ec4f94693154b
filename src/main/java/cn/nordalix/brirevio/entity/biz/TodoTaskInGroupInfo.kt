package cn.nordalix.brirevio.entity.biz

import android.os.Parcel
import android.os.Parcelable

class TodoTaskInGroupInfo() : Parcelable {
    var task_id: Long = 0L  //任务id
    var task_name: String? = "" //任务名称
    var project_id: Long = 0L //项目id
    var cnt: Int = 0 //待办数量

    /**
     * Reads Long, String, Long, Int in the same order writeToParcel writes them. A null task_name
     * stays null.
     */
    constructor(parcel: Parcel) : this() {
        task_id = parcel.readLong()
        task_name = parcel.readString()
        project_id = parcel.readLong()
        cnt = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(task_id)
        parcel.writeString(task_name)
        parcel.writeLong(project_id)
        parcel.writeInt(cnt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TodoTaskInGroupInfo> {
        override fun createFromParcel(parcel: Parcel): TodoTaskInGroupInfo {
            return TodoTaskInGroupInfo(parcel)
        }

        override fun newArray(size: Int): Array<TodoTaskInGroupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
