/*
 * Holds one poster task row (house, task id, names, check date, owner, location) and sends it
 * through a Parcel, reading the fields back in the order they were written.
 */
package cn.nordalix.prirerio.domain.bo

import android.os.Parcel
import android.os.Parcelable

class PosterTaskSection: Parcelable {
    var house_id = 0L
    var task_id = 0L
    var real_name: List<String>? = null
    var check_date: Long? = null
    var owner_name: String? = null
    var house_location: String? = null

    constructor()

    constructor(parcel: Parcel) : this() {
        house_id = parcel.readLong()
        task_id = parcel.readLong()
        // This pairs with writeStringList, so a null list that was written reads back as null.
        real_name = parcel.createStringArrayList()
        // A null check_date is written as 0, so it comes back as 0L rather than null.
        check_date = parcel.readLong()
        owner_name = parcel.readString()
        house_location = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(house_id)
        parcel.writeLong(task_id)
        parcel.writeStringList(real_name)
        parcel.writeLong(check_date ?: 0L)
        parcel.writeString(owner_name)
        parcel.writeString(house_location)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<PosterTaskSection> {
        override fun createFromParcel(parcel: Parcel): PosterTaskSection
                = PosterTaskSection(parcel)

        override fun newArray(size: Int): Array<PosterTaskSection?>
                = arrayOfNulls(size)
    }

}
