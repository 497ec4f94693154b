/*
 * Converts Details values to and from JSON objects with the six keys listed in options, giving
 * each field its own Moshi adapter built once when the adapter is created. fromJson gathers the
 * fields into locals and uses mask to record whether properties appeared. It then builds the
 * result through Kotlin's defaults constructor, which it looks up by reflection on first use and
 * caches in constructorRef. toJson writes all six fields in a fixed order and rejects a null
 * Details.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Details>() {
    /**
     * Each name's position here is the branch number fromJson matches, so reordering names means
     * renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "introText",
        "labels", "options", "routingOptions", "properties")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "introText")

    private val nullableLabelsAdapter: JsonAdapter<Labels?> =
        moshi.adapter(Labels::class.java, emptySet(), "labels")

    private val nullableListOfOptionAdapter: JsonAdapter<List<Option>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Option::class.java), emptySet(), "options")

    private val nullableListOfRoutingOptionAdapter: JsonAdapter<List<RoutingOption>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RoutingOption::class.java), emptySet(),
            "routingOptions")

    private val nullablePropertiesAdapter: JsonAdapter<Properties?> =
        moshi.adapter(Properties::class.java, emptySet(), "properties")

    @Volatile
    private var constructorRef: Constructor<Details>? = null

    /**
     * Capacity 29 is the exact result length: 21 for "GeneratedJsonAdapter(", 7 for "Details", 1
     * for ")".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Details").append(')')
    }

    override fun fromJson(reader: JsonReader): Details {
        // Every bit starts set, and a set bit asks the defaults constructor for that parameter's
        // default.
        var mask = -1
        var message: String? = null
        var introText: String? = null
        var labels: Labels? = null
        var options: List<Option>? = null
        var routingOptions: List<RoutingOption>? = null
        var properties: Properties? = null
        reader.b()
        while (reader.q()) {
            when (reader.X(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.k0()
                    reader.l0()
                }
                // Message is required: a null result throws at once, while a key never seen is
                // reported by missingProperty once the loop ends.
                0 -> message = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("message", "message", reader)
                // These four fields leave mask alone, so when absent they reach the constructor as
                // null with their bits still set.
                1 -> introText = nullableStringAdapter.fromJson(reader)
                2 -> labels = nullableLabelsAdapter.fromJson(reader)
                3 -> options = nullableListOfOptionAdapter.fromJson(reader)
                4 -> routingOptions = nullableListOfRoutingOptionAdapter.fromJson(reader)
                5 -> {
                    // Example: -1 and not (1 shl 5) = -1 and -33 = -33, so only the bit worth 32
                    // is cleared, and an explicit JSON null for properties is passed through
                    // instead of the default.
                    properties = nullablePropertiesAdapter.fromJson(reader)
                    // Clears the default flag of properties, which was present.
                    mask = mask and (1 shl 5).inv()
                }
            }
        }
        reader.d()
        // The synthetic defaults constructor lets absent optional fields keep their default values.
        val localConstructor: Constructor<Details> = this.constructorRef
            ?: Details::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Labels::class.java, List::class.java, List::class.java, Properties::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the parameter list given to getDeclaredConstructor, then mask and a
        // null marker; message is checked only after the lookup.
        return localConstructor.newInstance(
            message ?: throw Util.missingProperty("message", "message", reader),
            introText,
            labels,
            options,
            routingOptions,
            properties,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Details?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.u("message")
        stringAdapter.toJson(writer, value.message)
        writer.u("introText")
        nullableStringAdapter.toJson(writer, value.introText)
        writer.u("labels")
        nullableLabelsAdapter.toJson(writer, value.labels)
        writer.u("options")
        nullableListOfOptionAdapter.toJson(writer, value.options)
        writer.u("routingOptions")
        nullableListOfRoutingOptionAdapter.toJson(writer, value.routingOptions)
        writer.u("properties")
        nullablePropertiesAdapter.toJson(writer, value.properties)
        writer.n()
    }
}
