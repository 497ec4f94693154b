/*
 * Holds the vid, token and uid strings from a JSON response read by a Moshi-generated adapter. It
 * writes them to a Parcel in field order so that CREATOR can rebuild them.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Authorization(
  val vid: String,
  val token: String?,
  val uid: String?
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(vid)
    parcel.writeString(token)
    parcel.writeString(uid)
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<Authorization> {
      // Reads the strings back in the order they were written, and vid uses !! because
      // writeToParcel always stores it from a non-null field.
      override fun createFromParcel(parcel: Parcel): Authorization =
        Authorization(
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString()
        )

      override fun newArray(size: Int): Array<Authorization?> = arrayOfNulls(size)
    }
  }
}
