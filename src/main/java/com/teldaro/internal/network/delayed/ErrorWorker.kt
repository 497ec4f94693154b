/*
 * Replays a queued error report. It decodes a QueueableError from the "errorWorkData" input, fails
 * the work if decoding yields null or the request is expired, and otherwise sends the RecordError
 * through a new Repository, mapping the outcome with toWorkerResult.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import com.teldaro.internal.network.Repository

internal class ErrorWorker(appContext: Context, workerParams: WorkerParameters): AbstractWorker(appContext, workerParams, "errorWorkData") {

    override suspend fun doWork(): Result {
        val json = workerParams.inputData.getString(inputDataKey) ?: ""
        val adapter = Moshi.Builder().build().adapter(QueueableError::class.java)
        val queueableError = adapter.fromJson(json) ?: return Result.failure()
        val requestMetadata = queueableError.requestMetadata
        // Checked before any network call, so stale reports are dropped and never sent or retried.
        if (isExpired(requestMetadata)) {
            return Result.failure()
        }

        val repository = Repository()
        return repository.sendDelayedError(queueableError.recordError, queueableError.requestMetadata).toWorkerResult()
    }
}
