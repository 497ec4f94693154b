/*
 * Converts a JSON object to Question and back, reading known keys through per-type adapters and
 * skipping unknown keys. fromJson gathers values into local nullable slots and builds Question
 * only after the closing brace. Because of this, key order in the JSON does not matter, and a
 * repeated key keeps its last value.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuestionJsonAdapter(moshi: Moshi) : JsonAdapter<Question>() {
  private val options: JsonReader.Options = JsonReader.Options.of("unit", "name", "type", "props")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      kotlin.collections.emptySet(), "unit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      kotlin.collections.emptySet(), "name")

  private val questionTypeAdapter: JsonAdapter<QuestionType> =
      moshi.adapter(QuestionType::class.java, kotlin.collections.emptySet(), "type")

  private val detailsAdapter: JsonAdapter<Details> = moshi.adapter(Details::class.java,
      kotlin.collections.emptySet(), "props")

  override fun toString(): String = "GeneratedJsonAdapter(Question)"

  override fun fromJson(reader: JsonReader): Question {
    var unit: Int? = null
    var name: Int? = null
    var type: QuestionType? = null
    var props: Details? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unit is optional: a missing key and an explicit null both leave it null.
        0 -> unit = nullableIntAdapter.fromJson(reader)
        // An explicit null for a required key fails here with unexpectedNull, before the rest of
        // the object is read.
        1 -> name = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> type = questionTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        3 -> props = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("props", "props",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Question(
        unit = unit,
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        props = props ?: throw Util.missingProperty("props", "props", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value: Question?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("unit")
    // unit is named even when it is null. The other three values are never null.
    nullableIntAdapter.toJson(writer, value.unit)
    writer.name("name")
    intAdapter.toJson(writer, value.name)
    writer.name("type")
    questionTypeAdapter.toJson(writer, value.type)
    writer.name("props")
    detailsAdapter.toJson(writer, value.props)
    writer.endObject()
  }
}
