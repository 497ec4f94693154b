/*
 * Turns a QueueableSurveyAnswer into a JSON object of the form {"surveyAnswer": ...,
 * "requestMetadata": ...} and back, passing each value through the adapter Moshi supplies for that
 * type. fromJson loops over the object's names, fills two nullable locals and builds the data
 * class only after the closing brace is consumed. toJson writes the two keys in the same fixed
 * order every time. A JSON null for either key fails at once, while a key that never appears fails
 * only after the whole object has been read.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.teldaro.internal.network.requests.SurveyAnswer

internal class QueueableSurveyAnswerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueableSurveyAnswer>() {

    /**
     * The order of names here fixes the indexes matched below: 0 is "surveyAnswer" and 1 is
     * "requestMetadata".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("surveyAnswer", "requestMetadata")
    private val surveyAnswerAdapter: JsonAdapter<SurveyAnswer> =
        moshi.adapter(SurveyAnswer::class.java, emptySet(), "surveyAnswer")
    private val requestMetadataAdapter: JsonAdapter<RequestMetadata> =
        moshi.adapter(RequestMetadata::class.java, emptySet(), "requestMetadata")

    override fun fromJson(reader: JsonReader): QueueableSurveyAnswer {
        reader.beginObject()
        var surveyAnswer: SurveyAnswer? = null
        var requestMetadata: RequestMetadata? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> surveyAnswer = surveyAnswerAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("surveyAnswer", "surveyAnswer", reader)
                1 -> requestMetadata = requestMetadataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requestMetadata", "requestMetadata",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return QueueableSurveyAnswer(
            surveyAnswer = surveyAnswer ?: throw
            Util.missingProperty("surveyAnswer", "surveyAnswer", reader),
            requestMetadata = requestMetadata ?: throw
            Util.missingProperty("requestMetadata", "requestMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueueableSurveyAnswer?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("surveyAnswer")
        surveyAnswerAdapter.toJson(writer, value.surveyAnswer)
        writer.name("requestMetadata")
        requestMetadataAdapter.toJson(writer, value.requestMetadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QueueableSurveyAnswer)"
}
