/*
 * Converts SurveyAnswer to and from JSON while still honouring the Kotlin default values for meta
 * and completedAt. fromJson reads each known key into a local and skips unknown ones. A bit mask
 * records which defaulted fields were present, and parsing ends by calling the class's synthetic
 * defaults constructor through reflection. toJson writes all four fields in a fixed order.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SurveyAnswerJsonAdapter(moshi: Moshi) :
        JsonAdapter<SurveyAnswer>() {

    /**
     * Caches the reflected constructor; if two threads race, both look it up, and the later write
     * simply replaces an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<SurveyAnswer>? = null

    private val options: JsonReader.Options =
            JsonReader.Options.of("responses",
            "meta",
            "completedAt",
            "responseGroupUid")

    private val listOfSurveyAnswerDataAdapter: JsonAdapter<List<SurveyAnswerData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            SurveyAnswerData::class.java), emptySet(), "responses")

    private val metadataAdapter: JsonAdapter<Metadata> =
            moshi.adapter(Metadata::class.java, emptySet(), "meta")

    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(),
            "completedAt")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "responseGroupUid")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SurveyAnswer").append(')')
    }

    override fun fromJson(reader: JsonReader): SurveyAnswer {
        var responses: List<SurveyAnswerData>? = null
        var meta: Metadata? = null
        // Starts at 0L only because the synthetic constructor takes a primitive long; if the key
        // is absent the mask makes the constructor ignore it and use the default time.
        var completedAt: Long? = 0L
        var responseGroupUid: String? = null
        reader.beginObject()
        // Starts with every bit set, meaning that every parameter should take its default; reading
        // a defaulted field clears that parameter's bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> responses = listOfSurveyAnswerDataAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("responses", "responses", reader)
                1 -> {
                    meta = metadataAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("meta", "meta", reader)
                    // Clears bit 1 (the value 2), which is the meta parameter at index 1, so a
                    // parsed meta replaces Metadata(). For example, -1 becomes -3.
                    mask0 = mask0 and 4294967293L.toInt()
                }
                2 -> {
                    completedAt = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("completedAt", "completedAt", reader)
                    // Clears bit 2 (the value 4) for completedAt at index 2; with both keys
                    // present the mask is -7, and with only meta present it stays -3, so
                    // completedAt takes its default.
                    mask0 = mask0 and 4294967291L.toInt()
                }
                3 -> responseGroupUid = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("responseGroupUid", "responseGroupUid", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor (includes a DefaultConstructorMarker)
        return (this.constructorRef ?:
        SurveyAnswer::class.java.getDeclaredConstructor(List::class.java,
                Metadata::class.java, java.lang.Long.TYPE, String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The final null fills the DefaultConstructorMarker slot; responses and
            // responseGroupUid have no defaults, so their absence throws before the constructor
            // runs.
            this.constructorRef = it }).newInstance(
                responses ?: throw Util.missingProperty("responses", "responses", reader),
                meta,
                completedAt,
                responseGroupUid ?: throw Util.missingProperty("responseGroupUid",
                "responseGroupUid", reader),
                mask0,
                null
        )
    }

    /**
     * Always writes meta and completedAt, including their defaults, so reading the output back
     * yields the same values rather than new default timestamps.
     */
    override fun toJson(writer: JsonWriter, value_: SurveyAnswer?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("responses")
        listOfSurveyAnswerDataAdapter.toJson(writer, value_.responses)
        writer.name("meta")
        metadataAdapter.toJson(writer, value_.meta)
        writer.name("completedAt")
        longAdapter.toJson(writer, value_.completedAt)
        writer.name("responseGroupUid")
        stringAdapter.toJson(writer, value_.responseGroupUid)
        writer.endObject()
    }
}
