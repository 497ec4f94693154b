/*
 * Converts a JSON object to Properties and back, reading each of five known keys through one
 * shared nullable string adapter and skipping any other key. fromJson records which keys appeared
 * in a bit mask and passes it to the Kotlin default-argument constructor. That constructor is
 * looked up by reflection once and then cached. toJson names all five keys in a fixed order.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<Properties>() {
  /**
   * Option indexes 0 to 4 follow this key order and must stay in step with the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("captionText", "buttonText",
      "openTextPlaceholder", "body", "buttonUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      kotlin.collections.emptySet(), "captionText")

  /**
   * Cached across calls. Two threads may both look up the constructor, and whichever result is
   * stored last is kept.
   */
  @Volatile
  private var constructorRef: Constructor<Properties>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Properties)"

  override fun fromJson(reader: JsonReader): Properties {
    var captionText: String? = null
    var buttonText: String? = null
    var openTextPlaceholder: String? = null
    var body: String? = null
    var buttonUrl: String? = null
    // A cleared bit marks a property read from JSON; set bits take the constructor's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Bit 0 belongs to captionText, and later bits follow declaration order up to bit 4 for
        // buttonUrl. An explicit JSON null still clears the bit, so null is passed as a given
        // value, not as a default.
        0 -> {
          captionText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          buttonText = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          openTextPlaceholder = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          body = nullableStringAdapter.fromJson(reader)
          // Example: if only body is present, the mask ends as 0xfffffff7, leaving bits 0, 1, 2
          // and 4 set, so those four parameters take their defaults.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          buttonUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Synthetic constructor taking the default-argument mask and marker.
    val localConstructor: Constructor<Properties> = this.constructorRef
        ?: Properties::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter, which only sets the synthetic constructor's
    // signature apart.
    return localConstructor.newInstance(
        captionText,
        buttonText,
        openTextPlaceholder,
        body,
        buttonUrl,
        mask0,
        null
        )
  }

  override fun toJson(writer: JsonWriter, value: Properties?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("captionText")
    nullableStringAdapter.toJson(writer, value.captionText)
    writer.name("buttonText")
    nullableStringAdapter.toJson(writer, value.buttonText)
    writer.name("openTextPlaceholder")
    nullableStringAdapter.toJson(writer, value.openTextPlaceholder)
    writer.name("body")
    nullableStringAdapter.toJson(writer, value.body)
    writer.name("buttonUrl")
    nullableStringAdapter.toJson(writer, value.buttonUrl)
    writer.endObject()
  }
}
