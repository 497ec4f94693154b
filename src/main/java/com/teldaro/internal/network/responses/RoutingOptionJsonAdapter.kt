/*
 * Converts between JSON objects with the keys comparator, value and target and RoutingOption
 * instances for Moshi. Each key has its own delegate adapter built from the given Moshi. fromJson
 * walks the object through a fixed key table into local variables and builds the result only after
 * endObject, while toJson writes the three keys in a fixed order.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RoutingOptionJsonAdapter(moshi: Moshi) : JsonAdapter<RoutingOption>() {
    private val options: JsonReader.Options = JsonReader.Options.of("comparator", "value", "target")

    private val nullableComparatorAdapter: JsonAdapter<RoutingComparator?> = moshi.adapter<RoutingComparator?>(RoutingComparator::class.java, emptySet(), "comparator")

    /**
     * Moshi's adapter for Any returns whatever the JSON holds, such as a string, number, boolean,
     * list or map.
     */
    private val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java, emptySet(), "value")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "target")

    override fun fromJson(reader: JsonReader): RoutingOption {
        reader.beginObject()

        var value: Any? = null
        var target: Int? = null
        var comparator: RoutingComparator? = null
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for an unknown key; a repeated
            // key overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> comparator = nullableComparatorAdapter.fromJson(reader)
                1 -> value = anyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                2 -> target = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target", "target", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing value or target throws here. An explicit JSON null for value has already
        // thrown inside the loop, while an absent comparator just stays null.
        return RoutingOption(
                comparator = comparator,
                value = value ?: throw Util.missingProperty("value_", "value", reader),
                target = target ?: throw Util.missingProperty("target", "target", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RoutingOption?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("comparator")
        nullableComparatorAdapter.toJson(writer, value_.comparator)
        writer.name("value")
        anyAdapter.toJson(writer, value_.value)
        writer.name("target")
        intAdapter.toJson(writer, value_.target)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "RoutingOption" + ")"
    }
}
