/*
 * Converts Event values to and from JSON objects with the keys event, delayed, timestamp and
 * metadata through Moshi. fromJson reads keys in any order into locals and records in a bit mask
 * which optional keys were present. It then calls a cached reflective constructor that substitutes
 * Event's declared defaults for the absent ones. Only event is required, and toJson writes all
 * four keys in declaration order.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
    /**
     * selectName returns positions in this list, which the when branches below match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("event", "delayed", "timestamp", "metadata")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "event")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java, emptySet(), "delayed")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "timestamp")
    private val metadataAdapter: JsonAdapter<Metadata?> = moshi.adapter(Metadata::class.java, emptySet(), "metadata")

    /**
     * Looked up on the first fromJson call and reused; volatile so the stored reference is visible
     * across threads.
     */
    @Volatile
    private var constructorRef: Constructor<Event>? = null

    override fun fromJson(reader: JsonReader): com.teldaro.internal.network.requests.Event {
        var event: String? = null
        var delayed = false
        var timestamp = 0L
        var metadata: Metadata? = null
        // A cleared bit marks a parameter read from JSON; set bits make the constructor use its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> event = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
                1 -> {
                    delayed =
                        this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delayed", "delayed", reader)
                    // Each optional key clears its own bit: 0xfffffffd is bit 1 for delayed,
                    // 0xfffffffb is bit 2 for timestamp and 0xfffffff7 is bit 3 for metadata. If
                    // only event and timestamp are present, the mask ends as 0xfffffffb, so
                    // delayed and metadata take their defaults.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    timestamp =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    metadata =
                        this.metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameters are the four properties followed by the Int mask and the marker type of
        // the constructor that applies defaults.
        val localConstructor: Constructor<Event> = this.constructorRef
            ?: Event::class.java.getDeclaredConstructor(
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Metadata::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Absent optional values are passed as their placeholders (false, 0L, null) and ignored
        // because their mask bits remain set; a missing event throws missingProperty.
        return localConstructor.newInstance(
            event ?: throw Util.missingProperty("event", "event", reader),
            delayed,
            timestamp,
            metadata,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: com.teldaro.internal.network.requests.Event?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("event")
        this.stringAdapter.toJson(writer, value.event)
        writer.name("delayed")
        this.booleanAdapter.toJson(writer, value.delayed)
        writer.name("timestamp")
        this.longAdapter.toJson(writer, value.timestamp)
        writer.name("metadata")
        this.metadataAdapter.toJson(writer, value.metadata)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Event)"
}
