/*
 * Worker that decodes a queued QueueableVisitorAttribute from its input data. It returns
 * Result.a() if decoding gives null or the metadata has expired. Otherwise it sends the key and
 * value, with the metadata captured at queue time, through a new Repository and maps the outcome
 * with convertResult.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import com.teldaro.internal.network.Repository

internal class VisitorAttributeWorker(appContext: Context, workerParams: WorkerParameters) :
    AbstractWorker(appContext, workerParams, "visitorAttributeWorkData") {
    override suspend fun doWork(): Result {
        val requestMetadata = workerParams.d().i(inputDataKey).orEmpty()
        val queueableSerializer = Moshi.Builder()
            .build().adapter(QueueableVisitorAttribute::class.java)

        val queueableVisitorAttribute =
            queueableSerializer.c(requestMetadata) ?: return Result.a()

        if (checkExpired(queueableVisitorAttribute.requestMetadata)) {
            return Result.a()
        }

        // The key and value are taken from the decoded object as stored. The metadata passed
        // alongside is the queued copy, not current configuration.
        val visitorAttributeKey = queueableVisitorAttribute.key
        val visitorAttributeValue = queueableVisitorAttribute.value

        val repository = Repository()
        val networkResult = repository.updateDelayedVisitorAttribute(visitorAttributeKey,
            visitorAttributeValue, queueableVisitorAttribute.requestMetadata)

        return convertResult(networkResult)
    }
}
