/*
 * Worker that decodes a queued QueueableSurveyHistory from its input data. It stops with
 * Result.a() when decoding gives null or the metadata has expired. Otherwise it maps the history
 * to its delayed form and sends it with the original metadata through a new Repository, converting
 * the network result with convertResult.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import com.teldaro.internal.network.Repository
import mappers.toDelayedSurveyHistory

internal class SurveyHistoryWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : AbstractWorker(appContext, workerParams, "surveyHistoryWorkData") {
    override suspend fun doWork(): Result {
        val requestMetadata = workerParams.d().i(inputDataKey).orEmpty()
        val queueableSerializer = Moshi.Builder()
            .build().adapter(QueueableSurveyHistory::class.java)

        val queueableSurveyHistory =
            queueableSerializer.c(requestMetadata) ?: return Result.a()

        if (checkExpired(queueableSurveyHistory.requestMetadata)) {
            return Result.a()
        }

        val surveyHistory = queueableSurveyHistory.surveyHistory
        // The stored history is converted only after the expiry check, so expired entries are
        // never mapped.
        val delayedSurveyHistory = toDelayedSurveyHistory(surveyHistory)

        val repository = Repository()
        val networkResult = repository.sendDelayedSurveyHistory(delayedSurveyHistory, queueableSurveyHistory.requestMetadata)

        return convertResult(networkResult)
    }
}
