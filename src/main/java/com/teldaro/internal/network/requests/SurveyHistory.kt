/*
 * Records one survey display event: identifiers, a new flag, the display state, the response group
 * and a timestamp defaulting to TimeUnits.now().
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonClass
import retry.TimeUnits

@JsonClass(generateAdapter = true)
internal data class SurveyHistory(
    val eid: String,
    val sid: Int,
    val qid: Int?,
    val vid: String,
    val isNew: Boolean,
    val action: SurveyDisplayState,
    val responseGroupUid: String,
    val timestamp: Long = TimeUnits.now()
)
