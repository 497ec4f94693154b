/*
 * Converts SurveyHistory objects to and from JSON objects with eight keys, using a Moshi adapter
 * for each field's type. fromJson matches each key against a fixed list and keeps the values in
 * local variables, then builds the object through a constructor that takes a default-value bit
 * mask. That constructor is looked up once and cached for later calls. toJson writes all eight
 * keys in the same fixed order.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SurveyHistoryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SurveyHistory>() {
    /**
     * The index of each name here is the branch number selectName returns in fromJson, so
     * reordering this list would route values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eid",
        "sid", "qid", "vid", "isNew", "action", "responseGroupUid", "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "eid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sid")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "qid")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isNew")

    private val surveyHistoryActionAdapter: JsonAdapter<SurveyDisplayState> =
        moshi.adapter(SurveyDisplayState::class.java, emptySet(), "action")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "timestamp")

    /**
     * Concurrent first calls may each look up the constructor, but they store the same
     * constructor, so the race only repeats work.
     */
    @Volatile
    private var constructorRef: Constructor<SurveyHistory>? = null

    override fun fromJson(reader: JsonReader): SurveyHistory {
        var eid: String? = null
        var sid: Int? = null
        var qid: Int? = null
        var vid: String? = null
        var isNew: Boolean? = null
        var action: SurveyDisplayState? = null
        var responseGroupUid: String? = null
        // This value is still passed when the key is absent, but the timestamp bit left set in
        // mask0 makes the constructor use its own default instead.
        var timestamp: Long? = 0L
        // All bits start set, which marks every parameter as "use default". Only the timestamp bit
        // is cleared by this method: -1 and 0xffffff7f gives 0xffffff7f, clearing bit 7 (value
        // 128), the zero-based position of timestamp among the eight parameters.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null raises unexpectedNull here, while a missing key is
                // reported later as missingProperty.
                0 -> eid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "eid",
                    "eid", reader)
                1 -> sid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid",
                    "sid", reader)
                2 -> {
                    // qid alone accepts null and is never required.
                    qid = nullableIntAdapter.fromJson(reader)
                }
                3 -> vid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vid",
                    "vid", reader)
                4 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew",
                    "isNew", reader)
                5 -> action = surveyHistoryActionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("action", "action", reader)
                6 -> responseGroupUid = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("responseGroupUid", "responseGroupUid", reader)
                7 -> {
                    val tmp: Long? = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    timestamp = tmp
                    // Clears the default bit for "timestamp" so the constructor uses the read value
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields in the payload
                    // do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SurveyHistory> = this.constructorRef ?:
            SurveyHistory::class.java.getDeclaredConstructor(String::class.java,
                Int::class.java, Int::class.javaObjectType, String::class.java,
                Boolean::class.java, SurveyDisplayState::class.java, String::class.java,
                Long::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
        return localConstructor.newInstance(
            eid ?: throw Util.missingProperty("eid", "eid", reader),
            sid ?: throw Util.missingProperty("sid", "sid", reader),
            qid,
            vid ?: throw Util.missingProperty("vid", "vid", reader),
            isNew ?: throw Util.missingProperty("isNew", "isNew", reader),
            action ?: throw Util.missingProperty("action", "action", reader),
            responseGroupUid ?: throw Util.missingProperty("responseGroupUid",
                "responseGroupUid", reader),
            timestamp,
            mask0,
            null
        )
    }

    /**
     * Writing a null value throws rather than emitting JSON null.
     */
    override fun toJson(writer: JsonWriter, value: SurveyHistory?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eid")
        stringAdapter.toJson(writer, value.eid)
        writer.name("sid")
        intAdapter.toJson(writer, value.sid)
        writer.name("qid")
        nullableIntAdapter.toJson(writer, value.qid)
        writer.name("vid")
        stringAdapter.toJson(writer, value.vid)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value.isNew)
        writer.name("action")
        surveyHistoryActionAdapter.toJson(writer, value.action)
        writer.name("responseGroupUid")
        stringAdapter.toJson(writer, value.responseGroupUid)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    /**
     * The capacity 35 is the exact length of the result: 21 for the prefix, 13 for SurveyHistory
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SurveyHistory").append(')') }
}
