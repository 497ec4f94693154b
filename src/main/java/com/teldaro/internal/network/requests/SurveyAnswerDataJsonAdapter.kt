/*
 * Converts SurveyAnswerData to and from a JSON object with the keys seenAt, answeredAt, questionId
 * and value. fromJson reads the keys in any order into nullable locals, with one sub-adapter per
 * field type, and skips unknown keys. Only after the whole object is consumed does it check the
 * required fields and build the instance. toJson writes all four keys in a fixed order and needs a
 * non-null value.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SurveyAnswerDataJsonAdapter(moshi: Moshi) :
        JsonAdapter<SurveyAnswerData>() {

    /**
     * The position of each name here is the index selectName returns, so reordering it requires
     * reordering the when branches in fromJson.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("seenAt",
            "answeredAt",
            "questionId",
            "value")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(),
            "seenAt")

    /**
     * Uses the boxed Long type so that a JSON null maps to a Kotlin null instead of failing like
     * the primitive adapter above.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(), "answeredAt")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.java, emptySet(),
            "questionId")

    /**
     * The Any adapter gives value whatever shape the JSON holds, such as a map, list, string,
     * number, boolean or null, so callers must check its type.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "value")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SurveyAnswerData").append(')')
    }

    override fun fromJson(reader: JsonReader): SurveyAnswerData {
        var seenAt: Long? = null
        var answeredAt: Long? = null
        var questionId: Int? = null
        var value: Any? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for seenAt fails here with unexpectedNull, while a missing
                // seenAt key only fails later, in the constructor call, with missingProperty.
                0 -> seenAt = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("seenAt", "seenAt", reader)
                1 -> answeredAt = nullableLongAdapter.fromJson(reader)
                2 -> questionId = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("questionId", "questionId", reader)
                // An absent value key and an explicit null both leave value null, so the two cases
                // cannot be told apart after parsing.
                3 -> value = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader positioned on
                    // the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so a missing required key is reported only once the whole
        // object has been read; answeredAt and value may stay null.
        return SurveyAnswerData(
                seenAt = seenAt ?: throw Util.missingProperty("seenAt", "seenAt",
                reader),
                answeredAt = answeredAt,
                questionId = questionId ?: throw
                Util.missingProperty("questionId", "questionId", reader),
                value = value
        )
    }

    /**
     * A null input throws instead of writing JSON null; callers wanting null output must use the
     * nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value_: SurveyAnswerData?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("seenAt")
        longAdapter.toJson(writer, value_.seenAt)
        writer.name("answeredAt")
        nullableLongAdapter.toJson(writer, value_.answeredAt)
        writer.name("questionId")
        intAdapter.toJson(writer, value_.questionId)
        writer.name("value")
        nullableAnyAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
