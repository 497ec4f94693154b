/*
 * Bundles a list of events with a timestamp that defaults to TimeUnits.nowMillis() when the object
 * is built. It can be carried as JSON or as a Parcelable.
 */
package com.teldaro.internal.network.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import retry.TimeUnits

@JsonClass(generateAdapter = true)
internal data class DelayedEvents(
    val events: List<Event>,
    val timestamp: Long = TimeUnits.nowMillis()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The count goes first so that createFromParcel knows how many events to read before
            // the trailing timestamp. Both sides must keep this order.
            writeInt(events.size)
            events.forEach { event ->
                event.writeToParcel(this, 0)
            }
            writeLong(timestamp)
        }
    }

    companion object CREATOR : Parcelable.Creator<DelayedEvents> {
        override fun createFromParcel(parcel: Parcel): DelayedEvents {
            return DelayedEvents(
                MutableList(parcel.readInt()) {
                    // MutableList calls this once per index in order, so the events are read one
                    // after another from the parcel.
                    Event.createFromParcel(parcel)
                },
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DelayedEvents?> {
            return arrayOfNulls(size)
        }
    }
}
