/*
 * Worker that reads a serialized QueueableSurveyAnswer from its input data and decodes it with a
 * fresh Moshi instance. It returns Result.a() early when decoding yields null or the metadata has
 * expired. Otherwise it sends the answer with its stored metadata through a new Repository and
 * maps the outcome with convertResult.
 */
package com.teldaro.internal.network.delayed

import android.content.Context
import androidx.work.WorkerParameters
import com.squareup.moshi.Moshi
import com.teldaro.internal.network.Repository

internal class SurveyAnswerWorker(appContext: Context, workerParams: WorkerParameters) :
    AbstractWorker(appContext, workerParams, "surveyAnswerWorkData") {
    override suspend fun doWork(): Result {
        val requestMetadata = workerParams.d().i(inputDataKey).orEmpty()
        val queueableSurveySerializer = Moshi.Builder()
            .build().adapter(QueueableSurveyAnswer::class.java)

        val queueableSurveyAnswer =
            queueableSurveySerializer.c(requestMetadata) ?: return Result.a()

        // The expiry check runs before any network call, so a stale answer never reaches
        // Repository.
        if (checkExpired(queueableSurveyAnswer.requestMetadata)) {
            return Result.a()
        }

        val surveyAnswer = queueableSurveyAnswer.surveyAnswer

        val repository = Repository()
        val networkResult = repository.sendDelayedSurveyAnswer(surveyAnswer,
            queueableSurveyAnswer.requestMetadata)

        return convertResult(networkResult)
    }
}
