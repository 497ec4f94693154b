/*
 * Describes the page and device context for an event: a page name plus screen width, screen height
 * and language. The last three default, at construction time, to the system display metrics and
 * the default locale. It is Parcelable with hand-written write and read routines that must keep
 * the same field order.
 */
package com.teldaro.internal.network.requests

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.Locale

@JsonClass(generateAdapter = true)
data class Metadata(
    val pagename: String? = null,
    val screenWidth: Int? = Resources.getSystem()?.displayMetrics?.widthPixels,
    val screenHeight: Int? = Resources.getSystem()?.displayMetrics?.heightPixels,
    val language: String? = Locale.getDefault().language
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Replaces the data-class default toString, using shorter labels for the size and language
     * fields.
     */
    override fun toString(): String {
        return "Metadata(pagename=$pagename, sw=$screenWidth, sh=$screenHeight, l=$language)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pagename)
        // Each nullable Int is written as a 1 or 0 presence flag, followed by the value only when
        // present; createFromParcel reads the flag first to decide whether to read a value.
        if (screenWidth != null) {
            parcel.writeInt(1)
            parcel.writeInt(screenWidth)
        } else {
            parcel.writeInt(0)
        }
        if (screenHeight != null) {
            parcel.writeInt(1)
            parcel.writeInt(screenHeight)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(language)
    }

    class MetadataCreator : Parcelable.Creator<Metadata> {
        override fun createFromParcel(parcel: Parcel): Metadata = Metadata(
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<Metadata?> = Array(size) { null }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<Metadata> = MetadataCreator()
    }
}
