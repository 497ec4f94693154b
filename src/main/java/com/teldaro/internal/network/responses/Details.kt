/*
 * Holds a required message plus optional intro text, labels, options, routing options and
 * properties read from JSON by Moshi, and writes them to a Parcel for CREATOR to rebuild. Each
 * nullable field is preceded by a 1 or 0 presence flag, and each list also writes its size, so
 * createFromParcel must read in exactly the write order.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Details(
  val message: String,
  val introText: String?,
  val labels: Labels?,
  val options: List<Option>?,
  val routingOptions: List<RoutingOption>?,
  val properties: Properties? = null
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(message)
    parcel.writeString(introText)
    if (labels != null) {
      parcel.writeInt(1)
      labels.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    // A present list writes 1, then its size, then each element. An empty list writes 1 and then
    // 0, and it reads back as an empty list rather than null.
    if (options != null) {
      parcel.writeInt(1)
      parcel.writeInt(options.size)
      options.forEach { it.writeToParcel(parcel, 0) }
    } else {
      parcel.writeInt(0)
    }
    if (routingOptions != null) {
      parcel.writeInt(1)
      parcel.writeInt(routingOptions.size)
      // writeParcelable also writes class information, unlike the direct writeToParcel used for
      // Option, so the reader has to use readParcelable to match.
      routingOptions.forEach { parcel.writeParcelable(it, flags) }
    } else {
      parcel.writeInt(0)
    }
    if (properties != null) {
      parcel.writeInt(1)
      properties.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<Details> {
      override fun createFromParcel(parcel: Parcel): Details {
        return Details(
          parcel.readString()!!,
          parcel.readString(),
          if (parcel.readInt() != 0) {
            Labels.CREATOR.createFromParcel(parcel)
          } else {
            null
          },
          if (parcel.readInt() != 0) {
            ArrayList<Option>().apply {
              repeat(parcel.readInt()) { this.add(Option.CREATOR.createFromParcel(parcel)) }
            }
          } else {
            null
          },
          if (parcel.readInt() != 0) {
            ArrayList<RoutingOption>().apply {
              // readParcelable uses this class's loader to find the class named in the stream for
              // each routing option.
              repeat(parcel.readInt()) { this.add(parcel.readParcelable(Details::class.java.classLoader)) }
            }
          } else {
            null
          },
          if (parcel.readInt() != 0) {
            Properties.CREATOR.createFromParcel(parcel)
          } else {
            null
          }
        )
      }

      override fun newArray(size: Int): Array<Details?> = arrayOfNulls(size)
    }
  }
}
