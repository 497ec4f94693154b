/*
 * Wraps each service call so it returns a NetworkResult, and queues failed sends on
 * NetworkConfig.workScheduler for a later retry. Foreground sends (survey answer, survey history,
 * visitor attribute, and non-delayed events) call the service first. queueFailedRequest then
 * enqueues a Queueable copy with fresh RequestMetadata if the result is an IOError or a
 * server-category HttpError. The matching "Delayed" methods replay such entries using the
 * authentication, visitor, environment or survey stored in that metadata, and never enqueue again
 * themselves. Errors are only ever queued, never sent inline, and when workScheduler is null the
 * queued work is simply not recorded.
 */
package com.teldaro.internal.network

import android.util.Base64
import com.teldaro.internal.network.delayed.QueueableError
import com.teldaro.internal.network.delayed.QueueableEvent
import com.teldaro.internal.network.delayed.QueueableRequest
import com.teldaro.internal.network.delayed.QueueableSurveyAnswer
import com.teldaro.internal.network.delayed.QueueableSurveyHistory
import com.teldaro.internal.network.delayed.QueueableVisitorAttribute
import com.teldaro.internal.network.delayed.RequestMetadata
import com.teldaro.internal.network.requests.Attribute
import com.teldaro.internal.network.requests.DelayedEvents
import com.teldaro.internal.network.requests.DelayedSurveyHistory
import com.teldaro.internal.network.requests.Event
import com.teldaro.internal.network.requests.Metadata
import com.teldaro.internal.network.requests.RecordError
import com.teldaro.internal.network.requests.RecordErrorDetails
import com.teldaro.internal.network.requests.SurveyAnswer
import com.teldaro.internal.network.requests.SurveyHistory
import com.teldaro.internal.network.requests.User
import retry.TimeUnits
import java.nio.charset.StandardCharsets
import java.util.Arrays

/**
 * retries and timeoutMillis reach only getUser and getConfig; every other call uses the defaults
 * of convertApiCall or convertApiCallEmptyResponse.
 */
internal class Repository(
    private val service: TeldaRoService = NetworkConfig.service,
    private val retries: Int = 2,
    private val timeoutMillis: Long = 5000L
) {

    /* Errors */
    fun recordError(
        message: String,
        stack: String,
        cause: String = "",
        callSite: String = "",
        metadata: Metadata = Metadata()
    ): NetworkResult {
        // This instance only supplies environment and visitor for the payload; the queue entry
        // gets its own RequestMetadata() below.
        val requestMetadata = RequestMetadata()
        val errorData = RecordErrorDetails(message, stack, cause, callSite)
        val recordError = RecordError(
            requestMetadata.environment,
            requestMetadata.visitor,
            NetworkConfig.userAgent.toString(),
            errorData,
            metadata
        )

        NetworkConfig.workScheduler?.also {
            it.enqueue(QueueableError(recordError, RequestMetadata()))
        }

        // Loading is returned because nothing has been sent yet; it is returned even when
        // workScheduler is null and the error went nowhere.
        return NetworkResult.Loading
    }

    suspend fun sendSurveyAnswer(
        surveyVersion: Int,
        surveyAnswer: SurveyAnswer,
        authentication: String,
        visitorPublicKey: String
    ): NetworkResult {
        // The empty-response variant is used because this endpoint's body is not needed, only
        // whether the call succeeded.
        val result = convertApiCallEmptyResponse {
            service.sendSurveyAnswerDelayed(surveyAnswer, authentication, visitorPublicKey)
        }
        val queueableSurveyAnswer =
            QueueableSurveyAnswer(surveyAnswer, RequestMetadata(survey = surveyVersion))
        // Queueing happens after the call has completed, so a Success result adds nothing to the
        // queue.
        queueFailedRequest(result, queueableSurveyAnswer)
        return result
    }

    suspend fun sendSurveyHistory(
        surveyVersion: Int,
        surveyHistory: SurveyHistory,
        authentication: String,
        visitorPublicKey: String
    ): NetworkResult {
        val result = convertApiCallEmptyResponse {
            service.submitSurveyHistory(
                surveyVersion,
                surveyHistory,
                authentication,
                visitorPublicKey
            )
        }
        // surveyVersion is kept in metadata.survey so that sendDelayedSurveyHistory can send it
        // again on replay.
        val queueableSurveyAnswer =
            QueueableSurveyHistory(surveyHistory, RequestMetadata(survey = surveyVersion))
        queueFailedRequest(result, queueableSurveyAnswer)
        return result
    }

    suspend fun sendDelayedEvents(
        delayedEvents: DelayedEvents,
        metadata: RequestMetadata
    ): NetworkResult {
        // No queueFailedRequest here, so a failed replay is not re-enqueued by this class; the
        // caller gets the raw result.
        return convertApiCall {
            service.sendDelayedEvents(
                delayedEvents,
                metadata.authentication,
                metadata.visitor
            )
        }
    }

    suspend fun sendDelayedSurveyHistory(
        delayedSurveyHistory: DelayedSurveyHistory,
        metadata: RequestMetadata
    ): NetworkResult {
        return convertApiCallEmptyResponse {
            // If the queued metadata has no survey version, 0 is sent in its place.
            service.submitDelayedSurveyHistory(
                metadata.survey ?: 0,
                delayedSurveyHistory,
                metadata.authentication,
                metadata.visitor
            )
        }
    }

    suspend fun sendEvent(event: Event, isDelayed: Boolean): NetworkResult {
        val queueableEvent = QueueableEvent(event, RequestMetadata())
        // With isDelayed the service is never called, and Loading is returned whether or not a
        // scheduler exists to take the event.
        return if (isDelayed) {
            NetworkConfig.workScheduler?.enqueue(queueableEvent)
            NetworkResult.Loading
        } else {
            // A failed direct send is queued in the same way as a survey answer, reusing the
            // queueableEvent built above.
            val result = convertApiCall { service.sendEvent(event) }
            queueFailedRequest(result, queueableEvent)
            result
        }
    }

    suspend fun sendDelayedError(
        recordError: RecordError,
        metadata: RequestMetadata,
        encoder: (String) -> String = Base64Encoder
    ): NetworkResult {
        return convertApiCallEmptyResponse {
            // The identifier is passed through the injectable encoder, which Base64-encodes it by
            // default; tests can substitute a plain function.
            val payloadIdentifier = encoder("teldaro-${TimeUnits.prefix}-error")
            service.recordError(recordError, metadata.authentication, payloadIdentifier)
        }
    }

    suspend fun sendDelayedSurveyAnswer(
        surveyAnswer: SurveyAnswer,
        metadata: RequestMetadata
    ): NetworkResult {
        return convertApiCallEmptyResponse {
            // Unlike sendSurveyAnswer, this passes the stored environment as a fourth argument.
            service.sendSurveyAnswerDelayed(
                surveyAnswer,
                metadata.authentication,
                metadata.visitor,
                metadata.environment
            )
        }
    }

    /* User Lookup */
    suspend fun updateUser(userAttributes: User): NetworkResult =
        convertApiCall { service.updateUser(userAttributes) }

    suspend fun getUser(user: User, isAuthenticated: Boolean): NetworkResult {
        return convertApiCall(retries, timeoutMillis) {
            // isAuthenticated picks the endpoint; both branches share the same retry count and
            // timeout.
            if (isAuthenticated) {
                service.getUser(user)
            } else {
                service.getUserAnonymous(user)
            }
        }
    }

    /* Surveys */
    suspend fun getSurvey(publicId: String, version: Int): NetworkResult =
        convertApiCall { service.getSurvey(publicId = publicId, version = version) }

    /* Attributes */
    suspend fun updateDelayedVisitorAttribute(
        key: String,
        value: Any?,
        metadata: RequestMetadata
    ): NetworkResult {
        return convertApiCallEmptyResponse {
            service.updateVisitorAttributeDelayed(
                key,
                Attribute(value),
                metadata.authentication,
                metadata.visitor
            )
        }
    }

    suspend fun updateVisitorAttribute(key: String, value: Any?): NetworkResult {
        val result =
            convertApiCallEmptyResponse { service.updateVisitorAttribute(key, Attribute(value)) }
        // Key and raw value are queued, and Attribute(value) is rebuilt on replay by
        // updateDelayedVisitorAttribute.
        val queueableVisitorAttribute = QueueableVisitorAttribute(key, value, RequestMetadata())
        queueFailedRequest(result, queueableVisitorAttribute)
        return result
    }

    /* Config */
    suspend fun getConfig(): NetworkResult =
        convertApiCall(retries, timeoutMillis) { service.getConfig() }

    fun logException(e: Throwable, cause: String = "") {
        // These defaults are kept if the message is null or reading the stack trace throws.
        var errorMessage = "Empty message"
        var errorStack = ""
        try {
            errorMessage = e.message ?: errorMessage
            errorStack = Arrays.toString(e.stackTrace)
        } catch (e: Exception) {
            errorStack = "Empty stack"
        } finally {
            // The finally block means an error is always recorded, even if building the stack
            // string fails; in that case the message read before the failure is still used.
            recordError(errorMessage, errorStack, cause)
        }
    }

    private fun queueFailedRequest(result: NetworkResult, request: QueueableRequest) {
        when (result) {
            is NetworkResult.Success -> {}
            is NetworkResult.HttpError -> {
                // Only the SERVER_ERROR category is queued; any other HTTP error result is
                // returned without a retry.
                if (result.category() == NetworkResult.HttpError.ErrorCategory.SERVER_ERROR) {
                    NetworkConfig.workScheduler?.enqueue(request)
                }
            }
            is NetworkResult.IOError -> {
                // Every IOError is queued, because no response arrived at all.
                NetworkConfig.workScheduler?.enqueue(request)
            }
            else -> {}
        }
    }

    /**
     * Encodes text as UTF-8 bytes in Base64 with NO_WRAP, so the output has no line breaks and
     * fits in a single header value.
     */
    object Base64Encoder : (String) -> String {
        override operator fun invoke(string: String): String {
            val bytes = string.toByteArray(StandardCharsets.UTF_8)
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        }
    }
}
