/*
 * Holds a required headline and an optional subheader that defaults to null, as a JSON-mapped
 * Parcelable.
 */
package com.teldaro.internal.network.responses

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal data class EndCard(
    val headline: String,
    val subheader: String? = null
) : Parcelable
