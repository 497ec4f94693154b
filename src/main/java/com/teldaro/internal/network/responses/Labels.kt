/*
 * Holds two required strings, left and right, as a JSON-mapped Parcelable.
 */
package com.teldaro.internal.network.responses

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal data class Labels(
    val left: String,
    val right: String
) : Parcelable
