/*
 * Converts Metadata to and from a JSON object with the short keys pagename, sw, sh and l, and any
 * of its fields may be null. Writing emits the four keys in a fixed order through two nullable
 * adapters taken from Moshi. Reading stores whichever keys appear in locals and records each key
 * it sees by clearing that key's bit in a mask. It then passes the values and the mask to a
 * reflected Metadata constructor, which is looked up once and cached.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Metadata>() {
  /**
   * selectName returns a key's index in this list, so this order must match the when branches in
   * fromJson and the bit that each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pagename", "sw", "sh", "l")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pagename")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "sw")

  /**
   * Filled on the first fromJson call and reused after that; volatile so a constructor stored by
   * one thread is visible to others, while concurrent first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Metadata>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Metadata").append(')') }

  override fun toJson(writer: JsonWriter, value: Metadata?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pagename")
    nullableStringAdapter.toJson(writer, value.pagename)
    writer.name("sw")
    nullableIntAdapter.toJson(writer, value.screenWidth)
    writer.name("sh")
    nullableIntAdapter.toJson(writer, value.screenHeight)
    writer.name("l")
    nullableStringAdapter.toJson(writer, value.language)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): Metadata {
    // Cleared bits mark parameters read from JSON; set bits take their default value.
    var mask0 = -1

    var pagename: String? = null
    var screenWidth: Int? = null
    var screenHeight: Int? = null
    var language: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pagename = nullableStringAdapter.fromJson(reader)
          // Bit 0 is pagename, and bits 1 to 3 are sw, sh and l. A key given as JSON null still
          // clears its bit, so the constructor receives null instead of the default. For example,
          // {"sw":1080} leaves mask0 = 0xfffffffd (-3), so every other field keeps its default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          screenWidth = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          screenHeight = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          language = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<Metadata> = this.constructorRef ?:
        Metadata::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // The trailing null fills the marker parameter, whose type only serves to select this
    // constructor's signature.
    return localConstructor.newInstance(
        pagename,
        screenWidth,
        screenHeight,
        language,
        mask0,
        null
    )
  }
}
