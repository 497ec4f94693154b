/*
 * Pairs an Event with its RequestMetadata as one QueueableRequest that can be stored as JSON.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonClass
import com.teldaro.internal.network.requests.Event

@JsonClass(generateAdapter = true)
internal data class QueueableEvent(
    val event: Event,
    val requestMetadata: RequestMetadata
) : QueueableRequest()
