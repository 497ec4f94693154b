/*
 * Holds one user's link to a project (record id, user id, role id, project id) and makes it a
 * Parcelable so it can be passed through an Android Parcel.
 */
package cn.nordalix.combine.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 项目下的用户数据模型
 */
class ManageUserInProject() : Parcelable {
    var id: Long = 0
    var user_id: Long = 0
    var role_id: Int = 0
    var project_id: Long = 0

    /**
     * Fields are read in the same order writeToParcel writes them (long, long, int, long), so a
     * field added to one method must go into the other at the same place.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        user_id = parcel.readLong()
        role_id = parcel.readInt()
        project_id = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(user_id)
        parcel.writeInt(role_id)
        parcel.writeLong(project_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManageUserInProject> {
        override fun createFromParcel(parcel: Parcel): ManageUserInProject {
            return ManageUserInProject(parcel)
        }

        override fun newArray(size: Int): Array<ManageUserInProject?> {
            return arrayOfNulls(size)
        }
    }
}
