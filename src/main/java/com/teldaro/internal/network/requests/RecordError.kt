/*
 * Holds an error report made of envId, vid, userAgent, an error-details object and page Metadata.
 * Moshi can turn it into JSON, and Android can pass it through a Parcel.
 */
package com.teldaro.internal.network.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RecordError(
  val envId: String,
  val vid: String,
  val userAgent: String,
  val err: RecordErrorDetails,
  val metadata: Metadata = Metadata()
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(envId)
      writeString(vid)
      writeString(userAgent)
      // The nested objects are written inline into the same parcel, so createFromParcel must read
      // every field in exactly this order.
      err.writeToParcel(this, 0)
      metadata.writeToParcel(this, 0)
    }
  }

  companion object CREATOR: Parcelable.Creator<RecordError> {
    override fun createFromParcel(source: Parcel): RecordError = with(source) {
      // Each readString()!! throws if the parcel holds null in that slot.
      RecordError(source.readString()!!, source.readString()!!, source.readString()!!,
          RecordErrorDetails.CREATOR.createFromParcel(this), Metadata.CREATOR.createFromParcel(this))
    }

    override fun newArray(size: Int): Array<RecordError?> = arrayOfNulls(size)
  }
}
