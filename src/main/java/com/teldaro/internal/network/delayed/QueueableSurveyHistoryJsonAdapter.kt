/*
 * Serializes a QueueableSurveyHistory as a two-key JSON object and parses it back, relying on the
 * Moshi adapters for SurveyHistory and RequestMetadata to handle the nested values. Between calls
 * the adapter holds only its lookup table and its delegate adapters, all set at construction.
 * Parsing accepts any key order and unknown keys, but both known keys must be present and
 * non-null.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.teldaro.internal.network.requests.SurveyHistory

internal class QueueableSurveyHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueableSurveyHistory>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("surveyHistory", "requestMetadata")
    private val surveyHistoryAdapter: JsonAdapter<SurveyHistory> =
        moshi.adapter(SurveyHistory::class.java, emptySet(), "surveyHistory")
    private val requestMetadataAdapter: JsonAdapter<RequestMetadata> =
        moshi.adapter(RequestMetadata::class.java, emptySet(), "requestMetadata")

    override fun fromJson(reader: JsonReader): QueueableSurveyHistory {
        reader.beginObject()
        var surveyHistory: SurveyHistory? = null
        var requestMetadata: RequestMetadata? = null
        // Each pass consumes one name and its value. For example, {"requestMetadata": {...}, "x":
        // 1, "surveyHistory": {...}} matches 1, then -1 (skipped), then 0.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> surveyHistory = surveyHistoryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("surveyHistory", "surveyHistory", reader)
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
        // endObject must follow the loop so the reader is left just past this object for whatever
        // reads next.
        reader.endObject()
        return QueueableSurveyHistory(
            surveyHistory = surveyHistory ?: throw
            Util.missingProperty("surveyHistory", "surveyHistory", reader),
            requestMetadata = requestMetadata ?: throw
            Util.missingProperty("requestMetadata", "requestMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueueableSurveyHistory?) {
        // A null input is refused rather than written as JSON null. Wrapping the adapter with
        // nullSafe() handles null before this method is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("surveyHistory")
        surveyHistoryAdapter.toJson(writer, value.surveyHistory)
        writer.name("requestMetadata")
        requestMetadataAdapter.toJson(writer, value.requestMetadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QueueableSurveyHistory)"
}
