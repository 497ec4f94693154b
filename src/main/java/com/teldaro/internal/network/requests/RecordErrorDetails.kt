/*
 * Holds an error's message and stack, plus cause and callSite, which take defaults when omitted
 * from JSON. It copies itself to and from an Android Parcel as four strings in a fixed order.
 */
package com.teldaro.internal.network.requests

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RecordErrorDetails(
  val message: String,
  val stack: String,
  val cause: String = "",
  val callSite: String = ""
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(message)
      writeString(stack)
      writeString(cause)
      writeString(callSite)
    }
  }

  companion object CREATOR: Parcelable.Creator<RecordErrorDetails> {
    override fun createFromParcel(source: Parcel): RecordErrorDetails = with(source) {
      // Reads the four strings back in the order writeToParcel wrote them; a null in any slot
      // throws at the !! check.
      RecordErrorDetails(source.readString()!!, source.readString()!!, source.readString()!!,
          source.readString()!!)
    }

    override fun newArray(size: Int): Array<RecordErrorDetails?> = arrayOfNulls(size)
  }
}
