/*
 * Converts RecordErrorDetails to and from a JSON object with the keys message, stack, cause and
 * callSite, using one non-null String adapter from Moshi for all of them. Writing always emits all
 * four keys in that order. Reading rejects an explicit JSON null for any key and tracks which
 * optional keys appeared in a bit mask. It builds the object through a cached reflected
 * constructor that fills in defaults for cause and callSite when their bits stay set, and message
 * and stack must be present or reading fails.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RecordErrorDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecordErrorDetails>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message", "stack", "cause",
      "callSite")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  /**
   * Filled on the first fromJson call and reused after that; volatile so other threads see the
   * stored value.
   */
  @Volatile
  private var constructorRef: Constructor<RecordErrorDetails>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RecordErrorDetails").append(')') }

  override fun toJson(writer: JsonWriter, value: RecordErrorDetails?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("stack")
    stringAdapter.toJson(writer, value.stack)
    writer.name("cause")
    stringAdapter.toJson(writer, value.cause)
    writer.name("callSite")
    stringAdapter.toJson(writer, value.callSite)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): RecordErrorDetails {
    // Cleared bits mark parameters read from JSON; set bits take their default value.
    var mask0 = -1

    var message: String? = null
    var stack: String? = null
    var cause: String? = null
    var callSite: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // message and stack have no defaults, so they clear no mask bit; if either is absent,
          // missingProperty catches it after the object ends.
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
        }
        1 -> {
          stack = stringAdapter.fromJson(reader)
          if (stack == null) {
            throw Util.unexpectedNull("stack", "stack", reader)
          }
        }
        2 -> {
          cause = stringAdapter.fromJson(reader)
          if (cause == null) {
            throw Util.unexpectedNull("cause", "cause", reader)
          }
          // Bit 2 is cause and bit 3 is callSite, matching their parameter positions. For JSON
          // that holds only message, stack and cause, mask0 ends as 0xfffffffb (-5), so callSite
          // takes its default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          callSite = stringAdapter.fromJson(reader)
          if (callSite == null) {
            throw Util.unexpectedNull("callSite", "callSite", reader)
          }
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
    val localConstructor: Constructor<RecordErrorDetails> = this.constructorRef ?:
        RecordErrorDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // missingProperty runs only after the whole object has been consumed, and only when a required
    // key never appeared.
    return localConstructor.newInstance(
        message ?: throw Util.missingProperty("message", "message", reader),
        stack ?: throw Util.missingProperty("stack", "stack", reader),
        cause,
        callSite,
        mask0,
        null
    )
  }
}
