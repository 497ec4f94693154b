/*
 * Holds a visitor attribute's string key, untyped value and RequestMetadata as a QueueableRequest.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class QueueableVisitorAttribute(
    val key: String,
    val value: Any,
    val requestMetadata: RequestMetadata
) : QueueableRequest()
