/*
 * Wraps suspend API calls into NetworkResult values. convertApiCall turns a thrown error into an
 * IOError, an HttpError with the parsed error body, or a code-less HttpError, and it retries only
 * I/O failures. convertApiCallEmptyResponse judges a Retrofit Response by its status instead.
 * Cancellation propagates in both.
 */
package com.teldaro.internal.network

import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

private fun convertErrorBody(body: ResponseBody): ErrorResponse? {
    return try {
        // contentLength is -1 when unknown, so only a body known to be empty yields null.
        if (body.contentLength() == 0L) {
            null
        } else {
            val error = body.string()
            ErrorResponse(error)
        }
    } catch (e: Exception) {
        // A read failure is folded into an ErrorResponse rather than thrown.
        ErrorResponse("Exception during convertErrorBody. ${e.message}. stack: ${e.stackTrace.contentToString()}")
    }
}

private fun parseErrorResponse(e: HttpException): ErrorResponse? {
    val response = e.response() ?: return null
    val body = response.errorBody() ?: return null

    return convertErrorBody(body)
}

/**
 * A throwable that is neither I/O nor HTTP becomes a code-less HttpError, which falls under OTHER.
 * A CancellationException is rethrown, so a cancelled coroutine stays cancelled.
 */
private fun Throwable.toApiError(): NetworkResult {
    return when (this) {
        is CancellationException -> throw this
        is IOException -> NetworkResult.IOError(this)
        is HttpException -> NetworkResult.HttpError(this.code(), parseErrorResponse(this))
        else -> NetworkResult.HttpError()
    }
}

internal suspend fun convertApiCall(maxRetries: Int = 0, delayMs: Long = 0, block: suspend () -> Any?): NetworkResult {
    return try {
        NetworkResult.Success(block())
    } catch (e: Throwable) {
        // Non-I/O errors, or a maxRetries of zero or less, are converted at once.
        if (e !is IOException || maxRetries <= 0) {
            return e.toApiError()
        }
        // Only I/O failures are retried, each attempt after waiting delayMs
        for (retryCount in 1..maxRetries) {
            delay(delayMs)
            try {
                return NetworkResult.Success(block())
            } catch (retryError: Throwable) {
                // With maxRetries 2 the block runs at most three times, and the last retry returns
                // its error.
                if (retryError !is IOException || retryCount >= maxRetries) {
                    return retryError.toApiError()
                }
            }
        }

        e.toApiError()
    }
}

internal suspend fun convertApiCallEmptyResponse(block: suspend () -> Response<*>): NetworkResult {
    return try {
        val r = block()
        if (r.isSuccessful) {
            return NetworkResult.Success(Unit)
        }
        // A non-2xx response becomes an HttpError with its code but no parsed body.
        NetworkResult.HttpError(r.code())
    } catch (e: Throwable) {
        e.toApiError()
    }
}
