/*
 * Reads and writes a QueueableVisitorAttribute as a JSON object with the keys "key", "value" and
 * "requestMetadata", each parsed by its own Moshi adapter. Because the value is typed Any, it goes
 * through Moshi's generic Object adapter, so its Kotlin type after a read depends only on the
 * shape of the JSON. All three keys are required and none may be JSON null. Unknown keys are
 * skipped, and key order does not matter.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class QueueableVisitorAttributeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<QueueableVisitorAttribute>() {

    private val options: JsonReader.Options = JsonReader.Options.of("key", "value",
        "requestMetadata")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "key")
    /**
     * Any round-trips by JSON type: an Int 5 is written as 5 but read back as the Double 5.0, and
     * JSON objects come back as maps.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")
    private val requestMetadataAdapter: JsonAdapter<RequestMetadata> =
        moshi.adapter(RequestMetadata::class.java, emptySet(), "requestMetadata")

    override fun fromJson(reader: JsonReader): QueueableVisitorAttribute {
        reader.beginObject()
        var key: String? = null
        var value_: Any? = null
        var requestMetadata: RequestMetadata? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                    reader)
                1 -> value_ = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                    "value", reader)
                2 -> requestMetadata = requestMetadataAdapter.fromJson(reader)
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
        return QueueableVisitorAttribute(
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value_ ?: throw Util.missingProperty("value_", "value", reader),
            requestMetadata = requestMetadata ?: throw
            Util.missingProperty("requestMetadata", "requestMetadata", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: QueueableVisitorAttribute?) {
        // As with the other adapters here, null must be handled by nullSafe() before this method
        // is reached.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, though fromJson does not depend on that
        // order.
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        anyAdapter.toJson(writer, value.value)
        writer.name("requestMetadata")
        requestMetadataAdapter.toJson(writer, value.requestMetadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(QueueableVisitorAttribute)"
}
