/*
 * Holds one survey submission: its answers, metadata, completion time and response group id, both
 * Moshi-serializable and Parcelable; unset meta and completedAt take defaults.
 */
package com.teldaro.internal.network.requests

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize
import retry.TimeUnits

@Parcelize
@JsonClass(generateAdapter = true)
internal data class SurveyAnswer(
    val responses: List<SurveyAnswerData>,
    val meta: Metadata = Metadata(),
    val completedAt: Long = TimeUnits.now(),
    val responseGroupUid: String
) : Parcelable
