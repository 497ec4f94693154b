/*
 * Converts Labels to and from JSON objects with required "left" and "right" strings, both handled
 * by one shared String adapter. Neither parameter has a default, so fromJson calls the Labels
 * constructor directly and needs no mask or cached reflective constructor.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LabelsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Labels>() {
    private val options: JsonReader.Options = JsonReader.Options.of("left", "right")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "left")

    /**
     * Capacity 28 = 21 for "GeneratedJsonAdapter(" + 6 for "Labels" + 1 for ")".
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Labels").append(')')
    }

    override fun fromJson(reader: JsonReader): Labels {
        var left: String? = null
        var right: String? = null
        reader.b()
        while (reader.q()) {
            when (reader.X(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.k0()
                    reader.l0()
                }
                // A null value throws immediately, and a repeated key overwrites the earlier
                // value.
                0 -> left = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("left",
                    "left", reader)
                1 -> right = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right",
                    "right", reader)
            }
        }
        reader.d()
        // A key never seen throws missingProperty here, and left is checked before right, so if
        // both are missing only left is reported.
        return Labels(
            left = left ?: throw Util.missingProperty("left", "left", reader),
            right = right ?: throw Util.missingProperty("right", "right", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Labels?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both fields are written in the order that options names them.
        writer.b()
        writer.u("left")
        stringAdapter.toJson(writer, value.left)
        writer.u("right")
        stringAdapter.toJson(writer, value.right)
        writer.n()
    }
}
