/*
 * Carries the raw error text read from a failed response body.
 */
package com.teldaro.internal.network

import androidx.annotation.Keep

@Keep
internal data class ErrorResponse(val error: String?)
