/*
 * Reads and writes DelayedEvents as JSON with "events" and "timestamp" keys. Parsing collects the
 * fields into locals and a bit mask. It then builds the object through the defaults constructor
 * that Kotlin generates with an extra int mask and a marker parameter. This way an absent
 * timestamp gets its declared default rather than the 0 placeholder.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import jsonutil.Util
import java.lang.reflect.Constructor

internal class DelayedEventsJsonAdapter(moshi: Moshi) : JsonAdapter<DelayedEvents>() {
  private val options: JsonReader.Options = JsonReader.Options.of("events", "timestamp")

  private val listOfEventAdapter: JsonAdapter<List<Event>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java), emptySet(),
      "events")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  @Volatile
  private var constructorRef: Constructor<DelayedEvents>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("DelayedEvents").append(')')
  }

  override fun fromJson(reader: JsonReader): DelayedEvents {
    var events: List<Event>? = null
    var timestamp: Long? = 0L
    // Each set bit marks a constructor parameter that takes its default. The value -1 starts with
    // every parameter defaulted.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> events = listOfEventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events",
            "events", reader)
        1 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          // 0xfffffffd clears bit 1, the timestamp's position, so the parsed value is used. For
          // example, input with only events keeps mask0 at -1, while adding "timestamp": 5 gives
          // -3.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The reflective lookup is cached in a volatile field. Concurrent first calls may both look it
    // up, and each simply stores the same constructor.
    val localConstructor: Constructor<DelayedEvents>? = constructorRef
    val constructorToUse = localConstructor ?:
        DelayedEvents::class.java.getDeclaredConstructor(
            List::class.java,
            Long::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    return constructorToUse.newInstance(events ?: throw Util.missingProperty("events", "events",
        reader), timestamp, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: DelayedEvents?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    listOfEventAdapter.toJson(writer, value.events)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
