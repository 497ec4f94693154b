/*
 * Pairs a RecordError with its RequestMetadata as one queueable request that Moshi can serialize.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonClass
import com.teldaro.internal.network.requests.RecordError

@JsonClass(generateAdapter = true)
internal data class QueueableError constructor(
    val recordError: RecordError,
    val requestMetadata: RequestMetadata) : QueueableRequest()
