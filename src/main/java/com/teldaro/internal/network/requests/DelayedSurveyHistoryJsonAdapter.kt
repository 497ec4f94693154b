/*
 * Converts DelayedSurveyHistory values to and from JSON objects with the keys eid, sid, vid,
 * actions and timestamp through Moshi. fromJson accepts keys in any order and hands each value to
 * a per-type child adapter. It skips unknown keys, then builds the object through a constructor
 * found by reflection on first use and cached afterwards. toJson writes all five keys in a fixed
 * order. eid, sid, vid and actions must appear and be non-null; if timestamp is absent, the
 * constructor uses its own default.
 */
package com.teldaro.internal.network.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class DelayedSurveyHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<DelayedSurveyHistory>() {
    /**
     * The positions of these keys are the indices selectName returns, so the when branches below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("eid", "sid", "vid", "actions", "timestamp")
    /**
     * Shared by both eid and vid.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "eid")
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "sid")
    private val listOfDelayedSurveyHistoryActionAdapter: JsonAdapter<List<DelayedSurveyHistoryAction>> = moshi.adapter(Types.newParameterizedType(List::class.java, DelayedSurveyHistoryAction::class.java), emptySet(), "actions")
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.java, emptySet(), "timestamp")

    /**
     * Filled on the first fromJson call; volatile so other threads see the stored constructor, and
     * two threads racing here only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DelayedSurveyHistory>? = null

    override fun fromJson(reader: JsonReader): com.teldaro.internal.network.requests.DelayedSurveyHistory {
        var eid: String? = null
        var sid: Int? = null
        var vid: String? = null
        var actions: List<DelayedSurveyHistoryAction>? = null
        // Placeholder only; while mask bit 4 stays set, the constructor ignores this value.
        var timestamp = 0L
        // A cleared bit marks a parameter read from JSON; set bits make the constructor use its default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> eid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eid", "eid", reader)
                1 -> sid = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
                2 -> vid = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vid", "vid", reader)
                3 -> actions = this.listOfDelayedSurveyHistoryActionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("actions", "actions", reader)
                4 -> {
                    timestamp =
                        this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    // Clears bit 4 (value 16), which belongs to the fifth parameter: -1 becomes
                    // 0xffffffef, telling the constructor to use the timestamp just read.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown keys are consumed and dropped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The signature is the five properties, then the Int mask and the marker type, matching
        // the constructor that applies defaults.
        val localConstructor: Constructor<DelayedSurveyHistory> = this.constructorRef
            ?: DelayedSurveyHistory::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // A required key that never appeared fails here with missingProperty, which is distinct
        // from the unexpectedNull raised above for an explicit JSON null.
        return localConstructor.newInstance(
            eid ?: throw Util.missingProperty("eid", "eid", reader),
            sid ?: throw Util.missingProperty("sid", "sid", reader),
            vid ?: throw Util.missingProperty("vid", "vid", reader),
            actions ?: throw Util.missingProperty("actions", "actions", reader),
            timestamp,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: com.teldaro.internal.network.requests.DelayedSurveyHistory?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eid")
        this.stringAdapter.toJson(writer, value.eid)
        writer.name("sid")
        this.intAdapter.toJson(writer, value.sid)
        writer.name("vid")
        this.stringAdapter.toJson(writer, value.vid)
        writer.name("actions")
        this.listOfDelayedSurveyHistoryActionAdapter.toJson(writer, value.actions)
        writer.name("timestamp")
        this.longAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DelayedSurveyHistory)"
}
