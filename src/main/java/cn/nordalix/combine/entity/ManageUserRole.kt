/*
 * Describes a role (name, id, type, enable and system flags, team id, genre) and makes it a
 * Parcelable so it can be written to and rebuilt from an Android Parcel.
 */
package cn.nordalix.combine.entity

import android.os.Parcel
import android.os.Parcelable

class ManageUserRole() : Parcelable {
    var role_name: String = ""
    var role_id: Int = 0
    var role_type: Int = 0
    var enable: Int = 0
    var system: Int = 0
    var team_id: Long = 0
    var genre: Int = 0

    /**
     * role_id is read before role_name, matching writeToParcel rather than the field order above,
     * so the two methods must change together.
     */
    constructor(parcel: Parcel) : this() {
        role_id = parcel.readInt()
        // A null string from the parcel becomes empty, so role_name stays non-null.
        role_name = parcel.readString() ?: ""
        role_type = parcel.readInt()
        enable = parcel.readInt()
        system = parcel.readInt()
        team_id = parcel.readLong()
        genre = parcel.readInt()
    }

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
