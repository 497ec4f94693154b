/*
 * Converts RecordError to and from JSON with the keys envId, vid, userAgent, err and metadata,
 * handing the two nested objects to the adapters Moshi resolves for RecordErrorDetails and
 * Metadata. Writing emits all five keys in order, and the nested adapters produce the inner
 * objects. Reading accepts keys in any order, fails on an explicit null for any key, and once the
 * object ends requires the first four keys. metadata is the only optional key; one mask bit tracks
 * it, so the constructor uses its default when the key is absent. The reflected constructor is
 * looked up once and cached.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordError>() {
  private val options: JsonReader.Options = JsonReader.Options.of("envId", "vid", "userAgent", "err",
      "metadata")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "envId")

  /**
   * Resolved once, when this adapter is constructed, and reused for every read and write.
   */
  private val recordErrorDetailsAdapter: JsonAdapter<RecordErrorDetails> =
      moshi.adapter(RecordErrorDetails::class.java, emptySet(), "err")

  private val metadataAdapter: JsonAdapter<Metadata> = moshi.adapter(Metadata::class.java,
      emptySet(), "metadata")

  @Volatile
  private var constructorRef: Constructor<RecordError>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("RecordError").append(')') }

  override fun toJson(writer: JsonWriter, value: RecordError?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("envId")
    stringAdapter.toJson(writer, value.envId)
    writer.name("vid")
    stringAdapter.toJson(writer, value.vid)
    writer.name("userAgent")
    stringAdapter.toJson(writer, value.userAgent)
    writer.name("err")
    recordErrorDetailsAdapter.toJson(writer, value.err)
    writer.name("metadata")
    metadataAdapter.toJson(writer, value.metadata)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RecordError {
    // Cleared bits mark parameters read from JSON; set bits take their default value.
    var mask0 = -1

    var vid: String? = null
    var userAgent: String? = null
    var envId: String? = null
    var err: RecordErrorDetails? = null
    var metadata: Metadata? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Keys may arrive in any order, and a repeated key overwrites the earlier value.
          envId = stringAdapter.fromJson(reader)
          if (envId == null) {
            throw Util.unexpectedNull("envId", "envId", reader)
          }
        }
        1 -> {
          vid = stringAdapter.fromJson(reader)
          if (vid == null) {
            throw Util.unexpectedNull("vid", "vid", reader)
          }
        }
        2 -> {
          userAgent = stringAdapter.fromJson(reader)
          if (userAgent == null) {
            throw Util.unexpectedNull("userAgent", "userAgent", reader)
          }
        }
        3 -> {
          err = recordErrorDetailsAdapter.fromJson(reader)
          if (err == null) {
            throw Util.unexpectedNull("err", "err", reader)
          }
        }
        4 -> {
          metadata = metadataAdapter.fromJson(reader)
          if (metadata == null) {
            throw Util.unexpectedNull("metadata", "metadata", reader)
          }
          // Bit 4 is metadata, the fifth constructor parameter, and it is the only bit this method
          // can clear. A payload without metadata therefore keeps mask0 = -1, and the constructor
          // ignores the null passed for that parameter.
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
    // The parameter types list the five fields, then the Int mask and the marker class, which
    // together select the constructor that applies defaults.
    val localConstructor: Constructor<RecordError> = this.constructorRef ?:
        RecordError::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, RecordErrorDetails::class.java, Metadata::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        envId ?: throw Util.missingProperty("envId", "envId", reader),
        vid ?: throw Util.missingProperty("vid", "vid", reader),
        userAgent ?: throw Util.missingProperty("userAgent", "userAgent", reader),
        err ?: throw Util.missingProperty("err", "err", reader),
        metadata,
        mask0,
        null
    )
  }
}
