/*
 * Turns each queued request into a one-off WorkManager job that waits for a network connection and
 * retries with exponential backoff. enqueue picks a tag, an input-data key and a worker class for
 * the request's type. It then trims that tag to make room, serializes the request to JSON with
 * Moshi and enqueues the job. Each tag keeps at most maxQueueSize live jobs, and the jobs that
 * sort first under WorkInfoComparator are cancelled first. If building or enqueueing the job
 * throws, a QueueableError describing the failure is enqueued under the error tag in its place.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.squareup.moshi.Moshi
import com.teldaro.internal.network.SessionManager
import com.teldaro.internal.network.requests.RecordError
import com.teldaro.internal.network.requests.RecordErrorDetails
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.abs


/**
 * Orders WorkInfo entries ascending by the value b() returns for each; trimQueue cancels from the
 * front of this order.
 */
private class WorkInfoComparator : Comparator<WorkInfo> {
    override fun compare(a: WorkInfo, b: WorkInfo): Int {
        return a.b().compareTo(b.b())
    }
}

class DelayedRequestQueue(
    private val context: Context,
    private val workManager: WorkManager
) {
    companion object {}

    /**
     * Limit per tag, counting only jobs that are ENQUEUED or RUNNING.
     */
    private val maxQueueSize = 25
    /**
     * Each name below is used as the WorkManager tag for one request type and is prefixed with the
     * app's package name.
     */
    private val eventsQueueName = "${context.packageName}.teldaRoEvents"
    private val surveyAnswerQueueName = "${context.packageName}.teldaRoSurveyAnswer"
    private val surveyHistoryQueueName = "${context.packageName}.teldaRoSurveyHistory"
    private val visitorAttributeQueueName = "${context.packageName}.teldaRoVisitorAttribute"
    private val errorQueueName = "${context.packageName}.teldaRoError"

    /**
     * Cancels live jobs under a tag beyond maxSize. The get() call blocks the calling thread until
     * WorkManager answers, and any exception from it reaches the caller of enqueue. Succeeded,
     * failed and cancelled jobs are not counted.
     */
    private fun trimQueue(queue: String, maxSize: Int) {
        // Trim queue if it's too big
        val workInfos = workManager.getWorkInfosByTag(queue).get()
        val potentiallyLiveRequests = workInfos.filter {
            it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
        }
        val sortedInfos = potentiallyLiveRequests.sortedWith(WorkInfoComparator())
        // Example: maxSize 24 with 27 live jobs gives diff -3, so the first three in sorted order
        // are cancelled; with 20 live jobs nothing is cancelled.
        val diff = maxSize - sortedInfos.size
        // If diff is negative, then we should drop that many items in queue
        if (diff < 0) {
            val dropCount = abs(diff)
            repeat(dropCount) {
                val riWorkInfo = sortedInfos[it]
                workManager.cancelWorkById(riWorkInfo.id)
            }
        }
    }

    /**
     * Returns the id of the job actually enqueued, which is the error job's id when the fallback
     * runs. Each when below has no else branch, so it compiles only while it covers every
     * QueueableRequest subtype; a new subtype needs a branch in all five.
     */
    fun enqueue(queueableRequest: QueueableRequest): UUID {
        val queue = when (queueableRequest) {
            is QueueableEvent -> eventsQueueName
            is QueueableSurveyAnswer -> surveyAnswerQueueName
            is QueueableSurveyHistory -> surveyHistoryQueueName
            is QueueableVisitorAttribute -> visitorAttributeQueueName
            is QueueableError -> errorQueueName
        }

        // Trims to one below the limit so the job added next brings the tag to at most 25 live
        // jobs.
        trimQueue(queue, maxQueueSize - 1)

        // Moshi needs the concrete class to pick an adapter, so each type is serialized on its own
        // branch; a fresh Moshi instance is built on every call.
        val serialized = when (queueableRequest) {
            is QueueableEvent -> Moshi.Builder().build().adapter(QueueableEvent::class.java).toJson(queueableRequest)
            is QueueableSurveyAnswer -> Moshi.Builder().build().adapter(QueueableSurveyAnswer::class.java).toJson(queueableRequest)
            is QueueableSurveyHistory -> Moshi.Builder().build().adapter(QueueableSurveyHistory::class.java).toJson(queueableRequest)
            is QueueableVisitorAttribute -> Moshi.Builder().build().adapter(QueueableVisitorAttribute::class.java).toJson(queueableRequest)
            is QueueableError -> Moshi.Builder().build().adapter(QueueableError::class.java).toJson(queueableRequest)
        }

        val serializedKey = when (queueableRequest) {
            is QueueableEvent -> "eventWorkData"
            is QueueableSurveyAnswer -> "surveyAnswerWorkData"
            is QueueableSurveyHistory -> "surveyHistoryWorkData"
            is QueueableVisitorAttribute -> "visitorAttributeWorkData"
            is QueueableError -> "errorWorkData"
        }

        try {
            val inputData = workDataOf(serializedKey to serialized)
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val requestWorker = when (queueableRequest) {
                is QueueableEvent -> EventWorker::class.java
                is QueueableSurveyAnswer -> SurveyAnswerWorker::class.java
                is QueueableSurveyHistory -> SurveyHistoryWorker::class.java
                is QueueableVisitorAttribute -> VisitorAttributeWorker::class.java
                is QueueableError -> ErrorWorker::class.java
            }

            // The tag set here is what trimQueue later counts. Backoff starts at 10 seconds and
            // grows exponentially on each retry.
            val workRequest = OneTimeWorkRequest.Builder(requestWorker)
                .addTag(queue)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                .build()
            workManager.enqueue(workRequest)
            return workRequest.id
        } catch (ex: Exception) {
            // If enqueueing fails, the request is dropped and an error is queued instead. Serialized might be
            // null, and its content is left out of the message; only its length is reported.
            val message = "$serializedKey (${serialized?.length} bytes), original request dropped. " +
                "Error: ${ex.message}"
            val stackTrace = ex.stackTrace.contentToString()
            // Metadata is taken from the failed request so the error report keeps its environment
            // and visitor.
            val requestMetadata = when (queueableRequest) {
                is QueueableEvent -> queueableRequest.requestMetadata
                is QueueableSurveyAnswer -> queueableRequest.requestMetadata
                is QueueableSurveyHistory -> queueableRequest.requestMetadata
                is QueueableVisitorAttribute -> queueableRequest.requestMetadata
                is QueueableError -> queueableRequest.requestMetadata
            }
            // The error is always queued at key errorWorkData in the error queue.
            val recordError = RecordError(
                    environment = requestMetadata.environment,
                    visitorId = requestMetadata.visitor,
                    sessionId = SessionManager.instance.sessionId().toString(),
                    error = RecordErrorDetails(
                        message = message,
                        stackTrace = stackTrace
                    )
                )
            // This fallback enqueue sits outside the try, so an exception here reaches the caller.
            // It also skips trimQueue, so the error tag is not trimmed on this path.
            val queueableError = QueueableError(
                recordError,
                requestMetadata
            )
            val serializedError = Moshi.Builder().build().adapter(QueueableError::class.java).toJson(queueableError)
            val serializedErrorKey = "errorWorkData"
            val inputData = workDataOf(serializedErrorKey to serializedError)
            val queue = errorQueueName
            val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

            val workRequest = OneTimeWorkRequest.Builder(ErrorWorker::class.java)
                .addTag(queue)
                .setConstraints(constraints)
                .setInputData(inputData)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10L, TimeUnit.SECONDS)
                .build()
            workManager.enqueue(workRequest)
            return workRequest.id
        }
    }
}
