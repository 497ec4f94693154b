/*
 * Pairs a SurveyHistory with its RequestMetadata so that both can be held together as a
 * QueueableRequest and stored as JSON.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonClass
import com.teldaro.internal.network.requests.SurveyHistory

@JsonClass(generateAdapter = true)
internal data class QueueableSurveyHistory(
    val surveyHistory: SurveyHistory,
    val requestMetadata: RequestMetadata
) : QueueableRequest()
