/*
 * Replays a queued analytics event. It decodes a QueueableEvent from the "eventWorkData" input,
 * fails if decoding yields null or the request is past the one-minute window, then sends the event
 * through a new Repository and maps the outcome to a WorkManager Result.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import com.teldaro.internal.network.Repository
import com.teldaro.internal.network.requests.DelayedEvents

internal class EventWorker(appContext: Context, workerParams: WorkerParameters): AbstractWorker(appContext, workerParams, "eventWorkData") {

    override suspend fun doWork(): Result {
        val json = workerParams.inputData.getString(inputDataKey) ?: ""
        val adapter = Moshi.Builder().build().adapter(QueueableEvent::class.java)
        val queueableEvent = adapter.fromJson(json) ?: return Result.failure()
        val requestMetadata = queueableEvent.requestMetadata
        if (isExpired(requestMetadata)) {
            return Result.failure()
        }

        // copy marks only the outgoing event as delayed and leaves the decoded object unchanged.
        val event = queueableEvent.event.copy(delayed = true)
        val repository = Repository()
        // A single event is wrapped in a one-item list because the delayed-events call takes a
        // batch.
        return repository.sendDelayedEvents(DelayedEvents(listOf(event)), queueableEvent.requestMetadata).toWorkerResult()
    }

}
