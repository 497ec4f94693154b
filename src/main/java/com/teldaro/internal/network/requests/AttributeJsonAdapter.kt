/*
 * Converts Attribute to and from a JSON object with a single "value" key. The inner value goes
 * through Moshi's adapter for Any, so its JSON form decides what comes back: a string, number,
 * boolean, list or map.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.Util

internal class AttributeJsonAdapter(moshi: Moshi) : JsonAdapter<Attribute>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value")

  private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Attribute").append(')')
  }

  override fun fromJson(reader: JsonReader): Attribute {
    var value_: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Index 0 is "value". An explicit JSON null here fails at once instead of being treated as
        // absent.
        0 -> value_ = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value",
              reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // value_ is still null here only when the key never appeared, and that is reported as a
    // missing property.
    return Attribute(
        value_ ?: throw Util.missingProperty("value_", "value", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Attribute?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    anyAdapter.toJson(writer, value.value)
    writer.endObject()
  }
}
