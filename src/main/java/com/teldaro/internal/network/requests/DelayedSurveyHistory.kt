/*
 * Groups survey actions under eid, sid and vid, with a timestamp defaulting to TimeUnits.now(),
 * for Moshi JSON conversion.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonClass
import retry.TimeUnits

@JsonClass(generateAdapter = true)
internal data class DelayedSurveyHistory(
    val eid: String,
    val sid: Int,
    val vid: String,
    val actions: List<DelayedSurveyHistoryAction>,
    val timestamp: Long = TimeUnits.now()
)
