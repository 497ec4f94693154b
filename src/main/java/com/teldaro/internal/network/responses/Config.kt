/*
 * Carries border and theme strings, a volume, an optional FailureReason and optional length limits
 * read from JSON by Moshi, and writes them to a Parcel for CREATOR to rebuild. Each nullable
 * non-string field is preceded by an int flag, 1 when present and 0 when null, so writeToParcel
 * and createFromParcel must list the fields in the same order.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Config(
  val border: String?,
  val theme: String?,
  val volume: Double?,
  val disabled: FailureReason?,
  val maxAttrNameLength: Int?,
  val maxAttrValueLength: Int?,
  val maxEventLength: Int?,
  val maxEmailLength: Int?,
  val maxUserIdLength: Int?
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(border)
    parcel.writeString(theme)
    // A primitive write can't hold null, so the flag lets the reader tell a missing volume from a
    // real value: null writes only 0, while 0.5 writes 1 and then 0.5.
    if (volume != null) {
      parcel.writeInt(1)
      parcel.writeDouble(volume)
    } else {
      parcel.writeInt(0)
    }
    if (disabled != null) {
      parcel.writeInt(1)
      // The enum is stored by its name, and on read valueOf throws if that name matches no
      // FailureReason constant.
      parcel.writeString(disabled.name)
    } else {
      parcel.writeInt(0)
    }
    if (maxAttrNameLength != null) {
      parcel.writeInt(1)
      parcel.writeInt(maxAttrNameLength)
    } else {
      parcel.writeInt(0)
    }
    if (maxAttrValueLength != null) {
      parcel.writeInt(1)
      parcel.writeInt(maxAttrValueLength)
    } else {
      parcel.writeInt(0)
    }
    if (maxEventLength != null) {
      parcel.writeInt(1)
      parcel.writeInt(maxEventLength)
    } else {
      parcel.writeInt(0)
    }
    if (maxEmailLength != null) {
      parcel.writeInt(1)
      parcel.writeInt(maxEmailLength)
    } else {
      parcel.writeInt(0)
    }
    if (maxUserIdLength != null) {
      parcel.writeInt(1)
      parcel.writeInt(maxUserIdLength)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Config> {
      // The arguments follow the write order, and each readInt flag is read before the code
      // decides whether a value follows it.
      override fun createFromParcel(parcel: Parcel): Config =
          Config(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) FailureReason.valueOf(parcel.readString()!!) else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null
          )

      override fun newArray(size: Int): Array<Config?> = arrayOfNulls(size)
    }
  }
}
