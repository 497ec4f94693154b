/*
 * Holds five optional text fields of a response and makes them Parcelable; a generated JSON
 * adapter builds it from JSON. writeToParcel and the Creator must handle the fields in the same
 * order, because a Parcel is read back in sequence with no field names.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Properties(
    val captionText: String? = null,
    val buttonText: String? = null,
    val openTextPlaceholder: String? = null,
    val body: String? = null,
    val buttonUrl: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Null strings are written as they are and read back as null, so no presence flag is needed.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(captionText)
        writeString(buttonText)
        writeString(openTextPlaceholder)
        writeString(body)
        writeString(buttonUrl)
    }

    private object Creator : Parcelable.Creator<Properties> {
        override fun createFromParcel(source: Parcel) = Properties(
            captionText = source.readString(),
            buttonText = source.readString(),
            openTextPlaceholder = source.readString(),
            body = source.readString(),
            buttonUrl = source.readString()
        )

        override fun newArray(size: Int): Array<Properties?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Properties> = Creator
    }
}
