/*
 * Models the outcome of a network call as one of four cases: loading, success with any value, HTTP
 * failure with an optional code and body, or an I/O failure.
 */
package com.teldaro.internal.network

internal sealed class NetworkResult {

    object Loading : NetworkResult()

    data class Success(val value: Any?) : NetworkResult()

    data class HttpError(val code: Int? = null, val error: ErrorResponse? = null) : NetworkResult() {
        /**
         * A null code falls to OTHER; 404 gives CLIENT_ERROR and 503 gives SERVER_ERROR.
         */
        fun category() = when (code) {
            in 400..499 -> ErrorCategory.CLIENT_ERROR
            in 500..599 -> ErrorCategory.SERVER_ERROR
            else -> ErrorCategory.OTHER
        }

        enum class ErrorCategory {
            CLIENT_ERROR,
            SERVER_ERROR,
            OTHER
        }
    }

    data class IOError(val throwable: Throwable) : NetworkResult()
}
