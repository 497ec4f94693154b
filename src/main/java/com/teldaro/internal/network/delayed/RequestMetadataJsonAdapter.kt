/*
 * Converts RequestMetadata to and from a JSON object with five named fields. Reading collects the
 * fields that are present and a bitmask of the ones that are missing. It then calls the Kotlin
 * defaults constructor through reflection, so missing fields get their declared defaults. Writing
 * emits all five fields in a fixed order.
 */
package com.teldaro.internal.network.delayed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

internal class RequestMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestMetadata>() {
  /**
   * The order here fixes the indices that selectName returns. Index 0 is survey and index 4 is
   * createdAt, and these match both the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "survey",
      "authentication",
      "visitor",
      "environment",
      "createdAt")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "survey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "authentication")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "createdAt")

  @Volatile
  private var constructorRef: Constructor<RequestMetadata>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("RequestMetadata").append(')')
  }

  /**
   * Unknown keys are skipped. A JSON null in any non-nullable field throws instead of falling back
   * to the default.
   */
  override fun fromJson(reader: JsonReader): RequestMetadata {
    var result0: Int? = null
    var result1: String? = null
    var result2: String? = null
    var result3: String? = null
    var result4: Long = 0L
    // Every bit starts set, meaning "use the default". Each field that is read clears its own bit:
    // bit 0 is survey and bit 4 is createdAt.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result0 = nullableIntAdapter.fromJson(reader)
          // Survey may be an explicit null. Reading it still clears the bit, so the parsed null is
          // passed rather than the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Authentication, visitor and environment reject a JSON null with Util.unexpectedNull,
          // naming the field and the reader's position.
          result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authentication",
              "authentication", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visitor", "visitor", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          result3 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("environment", "environment",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          result4 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createdAt", "createdAt", reader)
          // If createdAt is absent, result4 stays at the 0L placeholder. Bit 4 stays set, so the
          // constructor ignores that value and calls Clock.now().
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<RequestMetadata> = this.constructorRef ?:
        RequestMetadata::class.java.getDeclaredConstructor(Int::class.javaObjectType,
        String::class.java, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Example: JSON with only survey and createdAt gives -1 & 0xfffffffe & 0xffffffef =
    // 0xffffffee. Bits 1 to 3 stay set, so authentication, visitor and environment come from
    // NetworkConfig. The trailing null fills the marker parameter.
    @Suppress("UNCHECKED_CAST")
    return localConstructor.newInstance(
        result0,
        result1,
        result2,
        result3,
        result4,
        mask0,
        null
    )
  }

  /**
   * A null value throws rather than writing JSON null. All fields are written, and survey goes
   * through the nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: RequestMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("survey")
    nullableIntAdapter.toJson(writer, value_.survey)
    writer.name("authentication")
    stringAdapter.toJson(writer, value_.authentication)
    writer.name("visitor")
    stringAdapter.toJson(writer, value_.visitor)
    writer.name("environment")
    stringAdapter.toJson(writer, value_.environment)
    writer.name("createdAt")
    longAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
