/*
 * Base class for WorkManager coroutine workers that replay queued requests. Each subclass reads
 * JSON from its input data under inputDataKey, drops requests older than the one-minute window,
 * and turns the network outcome into a WorkManager Result.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.teldaro.internal.network.NetworkResult
import retry.TimeUnits

internal abstract class AbstractWorker(appContext: Context, protected val workerParams: WorkerParameters, protected val inputDataKey: String) : CoroutineWorker(appContext, workerParams) {
    private var backoffMillis = TimeUnits.toMillis(minutes = 1)

    /**
     * Passes createdAt and the one-minute window to TimeUnits.isOlderThan.
     */
    protected fun isExpired(requestMetadata: RequestMetadata): Boolean {
        return TimeUnits.isOlderThan(requestMetadata.createdAt, backoffMillis)
    }

    /**
     * An HTTP error ends the work permanently, an I/O error asks WorkManager to retry, and Loading
     * counts as done.
     */
    protected fun NetworkResult.toWorkerResult(): Result {
        return when (this) {
            is NetworkResult.Success -> Result.success()
            is NetworkResult.HttpError -> Result.failure()
            is NetworkResult.IOError -> Result.retry()
            is NetworkResult.Loading -> Result.success()
        }
    }
}
