/*
 * Holds one role record so it can be passed between Android components as a Parcelable. The parcel
 * constructor reads fields in exactly the order and types that writeToParcel writes them.
 */
package cn.nordalix.brirevio.entity.biz

import android.os.Parcel
import android.os.Parcelable

class ManageUserRole() : Parcelable {
    var role_id: Int = 0
    var role_name: String = ""
    var role_type: Int = 0
    var enable: Int = 0
    var system: Int = 0
    var team_id: Long = 0L
    var genre: Int = 0

    /**
     * Reads must mirror writeToParcel field by field. A null role_name read from the parcel
     * becomes an empty string.
     */
    constructor(parcel: Parcel) : this() {
        role_id = parcel.readInt()
        role_name = parcel.readString()?:""
        role_type = parcel.readInt()
        enable = parcel.readInt()
        system = parcel.readInt()
        team_id = parcel.readLong()
        genre = parcel.readInt()
    }

    /**
     * Reordering or retyping any write here breaks the parcel constructor. team_id is the only
     * Long in the sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(role_id)
        parcel.writeString(role_name)
        parcel.writeInt(role_type)
        parcel.writeInt(enable)
        parcel.writeInt(system)
        parcel.writeLong(team_id)
        parcel.writeInt(genre)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ManageUserRole> {
        override fun createFromParcel(parcel: Parcel): ManageUserRole {
            return ManageUserRole(parcel)
        }

        override fun newArray(size: Int): Array<ManageUserRole?> {
            return arrayOfNulls(size)
        }
    }
}
