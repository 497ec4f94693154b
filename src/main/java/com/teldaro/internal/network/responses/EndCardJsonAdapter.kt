/*
 * Converts EndCard values to and from JSON objects with "headline" and "subheader" keys. fromJson
 * uses mask to record whether subheader appeared and builds the result through the Kotlin defaults
 * constructor cached in constructorRef. toJson writes both fields and refuses a null EndCard.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class EndCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EndCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of("headline", "subheader")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "headline")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "subheader")

    @Volatile
    private var constructorRef: Constructor<EndCard>? = null

    /**
     * Capacity 29 = 21 for "GeneratedJsonAdapter(" + 7 for "EndCard" + 1 for ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("EndCard").append(')')
    }

    override fun fromJson(reader: JsonReader): EndCard {
        var headline: String? = null
        var subheader: String? = null
        // Bit 1 belongs to subheader, the second constructor parameter; while it is set, the
        // constructor applies subheader's default.
        var mask = -1
        reader.b()
        while (reader.q()) {
            when (reader.X(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.k0()
                    reader.l0()
                }
                // A null headline throws immediately; an absent one throws missingProperty when
                // the constructor arguments are built.
                0 -> headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "headline", "headline", reader)
                1 -> {
                    // Example: -1 and not (1 shl 1) = -1 and -3 = -3. A present subheader, even a
                    // JSON null, is passed as read, and an absent one gets the declared default of
                    // null.
                    subheader = nullableStringAdapter.fromJson(reader)
                    // Clears the default flag of subheader, which was present.
                    mask = mask and (1 shl 1).inv()
                }
            }
        }
        reader.d()
        // The synthetic defaults constructor lets an absent subheader keep its default value.
        val localConstructor: Constructor<EndCard> = this.constructorRef
            ?: EndCard::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Mask and the null marker follow the two fields, matching the parameter list given to
        // getDeclaredConstructor.
        return localConstructor.newInstance(
            headline ?: throw Util.missingProperty("headline", "headline",
                reader),
            subheader,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: EndCard?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.u("headline")
        stringAdapter.toJson(writer, value.headline)
        writer.u("subheader")
        nullableStringAdapter.toJson(writer, value.subheader)
        writer.n()
    }
}
