/*
 * Holds the context captured when a request is queued. Each default is evaluated at construction
 * time, so values come from the network configuration and the clock at that moment. Nothing is
 * re-read when the request is later sent.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonClass
import com.teldaro.internal.network.NetworkConfig
import time.Clock

@JsonClass(generateAdapter = true)
internal data class RequestMetadata(
    val survey: Int? = null,
    val authentication: String = NetworkConfig.authorization.orEmpty(),
    val visitor: String = NetworkConfig.idString,
    val environment: String = NetworkConfig.appId.orEmpty(),
    val createdAt: Long = Clock.now()
)
