/*
 * Reads and writes DelayedSurveyHistoryAction as a JSON object with qid, isNew, action and
 * timestamp keys. Parsing fills nullable locals and then calls the defaults constructor with a bit
 * mask. This way an absent timestamp gets TimeUnits.now() instead of the 0 placeholder. The
 * constructor is looked up once by reflection and then cached.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.Util
import java.lang.reflect.Constructor

internal class DelayedSurveyHistoryActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<DelayedSurveyHistoryAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("qid", "isNew", "action",
      "timestamp")

  /**
   * The boxed Int type lets this adapter yield null for qid.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "qid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isNew")

  private val surveyHistoryActionAdapter: JsonAdapter<SurveyDisplayState> =
      moshi.adapter(SurveyDisplayState::class.java, emptySet(), "action")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  @Volatile
  private var constructorRef: Constructor<DelayedSurveyHistoryAction>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("DelayedSurveyHistoryAction").append(')')
  }

  override fun fromJson(reader: JsonReader): DelayedSurveyHistoryAction {
    var qid: Int? = null
    var isNew: Boolean? = null
    var action: SurveyDisplayState? = null
    var timestamp: Long? = 0L
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // qid may be null or absent and then stays null without an error, unlike isNew and action.
        0 -> qid = nullableIntAdapter.fromJson(reader)
        1 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew", "isNew",
            reader)
        2 -> action = surveyHistoryActionAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("action", "action", reader)
        3 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          // 0xfffffff7 clears bit 3, because timestamp is the fourth constructor parameter. For
          // example, a timestamp in the input turns mask0 from -1 into -9.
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
    val localConstructor: Constructor<DelayedSurveyHistoryAction>? = constructorRef
    // These parameter types must match the synthetic constructor exactly: the four properties,
    // then the int mask, then the marker. A mismatch makes getDeclaredConstructor throw
    // NoSuchMethodException.
    val constructorToUse = localConstructor ?:
        DelayedSurveyHistoryAction::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            Boolean::class.java,
            SurveyDisplayState::class.java,
            Long::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
    // isNew and action have no default, so a missing value for either throws here. The trailing
    // null fills the marker argument.
    return constructorToUse.newInstance(qid, isNew ?:
        throw Util.missingProperty("isNew", "isNew", reader), action ?:
        throw Util.missingProperty("action", "action", reader), timestamp, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: DelayedSurveyHistoryAction?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qid")
    // A null qid is written as JSON null, or dropped together with its name when the writer does
    // not serialize nulls.
    nullableIntAdapter.toJson(writer, value.qid)
    writer.name("isNew")
    booleanAdapter.toJson(writer, value.isNew)
    writer.name("action")
    surveyHistoryActionAdapter.toJson(writer, value.action)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }
}
