/*
 * Carries one question's answer: when it was seen, an optional answered time, the question id and
 * an untyped value.
 */
package com.teldaro.internal.network.requests

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
internal data class SurveyAnswerData(
    val seenAt: Long,
    val answeredAt: Long?,
    val questionId: Int,
    val value: Any?
) : Parcelable
