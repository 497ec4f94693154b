/*
 * Reads and writes QueueableError as a JSON object with the keys recordError and requestMetadata,
 * handing each value to a Moshi adapter fetched once in the constructor. fromJson walks the object
 * and matches names through Options indices. It throws when either key holds null or is missing.
 * toJson writes both keys in a fixed order.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.teldaro.internal.network.requests.RecordError

internal class QueueableErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueableError>() {
    /**
     * The order here sets the indices 0 and 1 used by selectName below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("recordError",
            "requestMetadata")

    private val recordErrorAdapter: JsonAdapter<RecordError> =
            moshi.adapter<RecordError>(RecordError::class.java, emptySet(), "recordError")

    private val requestMetadataAdapter: JsonAdapter<RequestMetadata> =
            moshi.adapter<RequestMetadata>(RequestMetadata::class.java, emptySet(),
            "requestMetadata")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): QueueableError {
        var recordError1: RecordError? = null
        var requestMetadata1: RequestMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown names give -1 and are skipped. For example, {"x":1,"recordError":{…},…}
            // ignores x. A repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                0 -> recordError1 = recordErrorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recordError",
                        "recordError", reader)
                1 -> requestMetadata1 = requestMetadataAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("requestMetadata", "requestMetadata", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. Presence is checked only after the whole object is read.
        reader.endObject()
        // For example, {"recordError":{…}} alone throws missingProperty for requestMetadata.
        return QueueableError(
                recordError = recordError1 ?: throw Util.missingProperty("recordError",
                        "recordError", reader),
                requestMetadata = requestMetadata1 ?: throw Util.missingProperty("requestMetadata",
                        "requestMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueueableError?) {
        // A null value is rejected; callers must wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("recordError")
        recordErrorAdapter.toJson(writer, value.recordError)
        writer.name("requestMetadata")
        requestMetadataAdapter.toJson(writer, value.requestMetadata)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("QueueableError").append(')')
    }
}
