/*
 * One survey display action for an optional qid, with a timestamp defaulting to TimeUnits.now(),
 * converted by Moshi.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonClass
import retry.TimeUnits

@JsonClass(generateAdapter = true)
internal data class DelayedSurveyHistoryAction(
    val qid: Int?,
    val isNew: Boolean,
    val action: SurveyDisplayState,
    val timestamp: Long = TimeUnits.now()
)
