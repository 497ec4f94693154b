/*
 * Holds one named event with a delayed flag, a timestamp that defaults to TimeUnits.now() when the
 * object is built, and a Metadata. It is both JSON-serializable through a generated adapter and
 * Parcelable.
 */
package com.teldaro.internal.network.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import retry.TimeUnits

@JsonClass(generateAdapter = true)
data class Event(
    val event: String,
    val delayed: Boolean = false,
    val timestamp: Long = TimeUnits.now(),
    val metadata: Metadata = Metadata()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must mirror the reads in createFromParcel; the Boolean travels as 1 or 0,
     * and metadata is written inline and read back with Metadata.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(event)
        parcel.writeInt(if (delayed) 1 else 0)
        parcel.writeLong(timestamp)
        metadata.writeToParcel(parcel, 0)
    }

    class EventCreator : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event = Event(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readLong(),
            Metadata.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Event?> = Array(size) { null }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Event> = EventCreator()
    }
}
