/*
 * Carries a house's id, name and task count, and is Parcelable so it can be passed between Android
 * components.
 */
package cn.nordalix.lorrovex.domain.bo

import android.os.Parcel
import android.os.Parcelable

class PosterGroupTaskSection() : Parcelable {
    var house_id: Long = 0
    var house_name: String? = null
    var task_count: Int = 0

    /**
     * Fields are read in the same order writeToParcel writes them: long, then string, then int.
     * Changing one order without the other gives wrong values.
     */
    constructor(parcel: Parcel) : this() {
        house_id = parcel.readLong()
        house_name = parcel.readString()
        task_count = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(house_id)
        parcel.writeString(house_name)
        parcel.writeInt(task_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PosterGroupTaskSection> {
        override fun createFromParcel(parcel: Parcel): PosterGroupTaskSection {
            return PosterGroupTaskSection(parcel)
        }

        override fun newArray(size: Int): Array<PosterGroupTaskSection?> {
            return arrayOfNulls(size)
        }
    }
}
