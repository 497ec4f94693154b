/*
 * Converts Option values to and from JSON objects keyed "id", "label" and "value", using an Int
 * adapter for id and one String adapter shared by label and value. All three fields are required,
 * so fromJson calls the constructor directly and throws if any of them is null or absent. toJson
 * writes the three fields in that order and refuses a null Option.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Option>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    /**
     * Capacity 28 = 21 for "GeneratedJsonAdapter(" + 6 for "Option" + 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Option").append(')')
    }

    override fun fromJson(reader: JsonReader): Option {
        // The nullable Int lets null mean "not seen yet", so a missing id is kept apart from a
        // real 0.
        var id: Int? = null
        var label: String? = null
        var value: String? = null
        reader.b()
        while (reader.q()) {
            when (reader.X(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.k0()
                    reader.l0()
                }
                // A key that appears twice is simply reassigned, so the later value wins.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                1 -> label = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("label",
                    "label", reader)
                // The error names the property "value_", while the JSON key matched stays "value".
                2 -> value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_",
                    "value", reader)
            }
        }
        reader.d()
        // Fields are checked in the order id, label, value, so when several are missing only the
        // first one's error is thrown.
        return Option(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            label = label ?: throw Util.missingProperty("label", "label", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    /**
     * Here value is the Option itself, so value.value below reads its value field.
     */
    override fun toJson(writer: JsonWriter, value: Option?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.u("id")
        intAdapter.toJson(writer, value.id)
        writer.u("label")
        stringAdapter.toJson(writer, value.label)
        writer.u("value")
        stringAdapter.toJson(writer, value.value)
        writer.n()
    }
}
