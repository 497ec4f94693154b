/*
 * Holds one value of any type, which is converted to JSON through a generated Moshi adapter and
 * passed between Android components as a Parcelable.
 */
package com.teldaro.internal.network.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Attribute(
    val value: Any
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(value)
    }

    companion object CREATOR : Parcelable.Creator<Attribute> {
        override fun createFromParcel(parcel: Parcel): Attribute {
            // Reads back what writeToParcel stored with writeValue; the !! throws if the parcel
            // yields null.
            return Attribute(parcel.readValue(Any::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<Attribute?> {
            return arrayOfNulls(size)
        }
    }
}
