/*
 * Converts a QueueableEvent to and from a JSON object with two known keys, "event" and
 * "requestMetadata", and hands each value to the Moshi adapter for its type. The delegate adapters
 * and the name table are built once per instance, so one adapter instance serves every later read
 * and write. Reading accepts the keys in any order and ignores extra ones, but both must be
 * present and non-null or a JsonDataException is thrown.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.teldaro.internal.network.requests.Event

internal class QueueableEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueableEvent>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("event", "requestMetadata")
    private val eventAdapter: JsonAdapter<Event> = moshi.adapter(Event::class.java, emptySet(),
        "event")
    private val requestMetadataAdapter: JsonAdapter<RequestMetadata> =
        moshi.adapter(RequestMetadata::class.java, emptySet(), "requestMetadata")

    override fun fromJson(reader: JsonReader): QueueableEvent {
        reader.beginObject()
        var event: Event? = null
        var requestMetadata: RequestMetadata? = null
        while (reader.hasNext()) {
            // selectName gives 0 for "event", 1 for "requestMetadata" and -1 for any other name; a
            // repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> event = eventAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("event", "event", reader)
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
        // Missing keys are checked only after the whole object is read, so a missing key is
        // reported even when the other key comes later.
        return QueueableEvent(
            event = event ?: throw Util.missingProperty("event", "event", reader),
            requestMetadata = requestMetadata ?: throw
            Util.missingProperty("requestMetadata", "requestMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueueableEvent?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        eventAdapter.toJson(writer, value.event)
        writer.name("requestMetadata")
        requestMetadataAdapter.toJson(writer, value.requestMetadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QueueableEvent)"
}
