/*
 * Holds a house's group header data and sends it through a Parcel, where the Parcel constructor
 * must read the fields in the same order that writeToParcel writes them.
 */
package cn.nordalix.prirerio.domain.bo

import android.os.Parcel
import android.os.Parcelable

class PosterGroupTaskSection: Parcelable {
    var house_id = 0L
    var house_name: String? = null
    var task_count = 0

    constructor()

    /**
     * The reads run long, nullable string, int, matching writeToParcel; reordering either side
     * shifts every later value.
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

    /**
     * The platform uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    companion object CREATOR: Parcelable.Creator<PosterGroupTaskSection> {
        override fun createFromParcel(parcel: Parcel): PosterGroupTaskSection
                = PosterGroupTaskSection(parcel)

        override fun newArray(size: Int): Array<PosterGroupTaskSection?>
                = arrayOfNulls(size)
    }
}
