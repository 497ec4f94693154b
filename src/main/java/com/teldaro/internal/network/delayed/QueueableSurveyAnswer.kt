/*
 * Pairs a SurveyAnswer with its RequestMetadata as one QueueableRequest that
 * QueueableSurveyAnswerJsonAdapter reads and writes as JSON.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonClass
import com.teldaro.internal.network.requests.SurveyAnswer

@JsonClass(generateAdapter = true)
internal data class QueueableSurveyAnswer(
    val surveyAnswer: SurveyAnswer,
    val requestMetadata: RequestMetadata
) : QueueableRequest()
