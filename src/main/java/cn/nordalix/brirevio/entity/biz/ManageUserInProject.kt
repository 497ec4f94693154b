/*
 * Links a user to a project by four ids, sent through an Android Parcel; writeToParcel writes the
 * fields and the Parcel constructor, reached through CREATOR, reads them back.
 */
package cn.nordalix.brirevio.entity.biz

import android.os.Parcel
import android.os.Parcelable

class ManageUserInProject : Parcelable {
    var id: Long = 0
    var user_id: Long = 0
    var role_id: Int = 0
    var project_id: Long = 0

    constructor() {}

    /**
     * Reads must match writeToParcel's order: long, long, int, long. Any mismatch shifts bytes
     * into wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        this.id = parcel.readLong()
        this.user_id = parcel.readLong()
        this.role_id = parcel.readInt()
        this.project_id = parcel.readLong()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(user_id)
        parcel.writeInt(role_id)
        parcel.writeLong(project_id)
    }

    /**
     * Android looks for this object by the name CREATOR to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ManageUserInProject> {
        override fun createFromParcel(parcel: Parcel): ManageUserInProject {
            return ManageUserInProject(parcel)
        }

        override fun newArray(size: Int): Array<ManageUserInProject?> {
            return arrayOfNulls(size)
        }
    }
}
