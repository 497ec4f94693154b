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

    /**
     * Fields are read in the order writeToParcel writes them, so any change must be made on both
     * sides.
     */
    constructor(parcel: Parcel) : this() {
        house_id = parcel.readLong()
        task_id = parcel.readLong()
        real_name = parcel.createStringArrayList()
        check_date = parcel.readLong()
        owner_name = parcel.readString()
        house_location = parcel.readString()
    }

    override fun writeToParcel(p0: Parcel, flags: Int) {
        p0.writeLong(house_id)
        p0.writeLong(task_id)
        p0.writeStringList(real_name)
        // A null check_date is written as 0, so it reads back as 0L rather than null.
        p0.writeLong(check_date ?: 0L)
        p0.writeString(owner_name)
        p0.writeString(house_location)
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
