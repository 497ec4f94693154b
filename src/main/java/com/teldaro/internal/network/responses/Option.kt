/*
 * Holds a numeric id plus required label and value strings, as a JSON-mapped Parcelable.
 */
package com.teldaro.internal.network.responses

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal data class Option(
    val id: Int,
    val label: String,
    val value: String
) : Parcelable
