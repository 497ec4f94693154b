/*
 * Reads and writes Survey JSON for Moshi. fromJson collects each key into a local variable, then
 * builds the Survey through Kotlin's synthetic default-argument constructor. That constructor is
 * found once by reflection and cached, and it lets the endCard default apply when that key is
 * absent. Required keys are checked only at construction time, and toJson writes all eight keys in
 * declaration order.
 */
package com.teldaro.internal.network.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SurveyJsonAdapter(moshi: Moshi) : JsonAdapter<Survey>() {
    private val options: JsonReader.Options = JsonReader.Options.of("unitId", "vid", "locale",
            "questions", "delay", "surveyId", "responseGroupUid", "endCard")

    /**
     * The boxed Int type gets a null-tolerant adapter, so a JSON null for unitId, delay or
     * surveyId decodes to null; the same adapter serves all three.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "unitId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "vid")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "locale")

    private val listOfQuestionAdapter: JsonAdapter<List<Question>> = moshi.adapter(Types.newParameterizedType(List::class.java, Question::class.java), emptySet(), "questions")

    private val nullableEndCardAdapter: JsonAdapter<EndCard?> = moshi.adapter(EndCard::class.java, emptySet(), "endCard")

    /**
     * Volatile so that a constructor found on one thread is visible to others; if two threads
     * race, each looks it up and stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<Survey>? = null

    override fun fromJson(reader: JsonReader): Survey {
        var unitId: Int? = null
        var vid: String? = null
        var locale: String? = null
        var questions: List<Question>? = null
        var delay: Int? = null
        var surveyId: Int? = null
        var responseGroupUid: String? = null
        var endCard: EndCard? = null
        // Each set bit tells the default constructor to use that parameter's default. -1 starts
        // with every bit set, and only endCard, parameter 7, has a default to consult.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> unitId = nullableIntAdapter.fromJson(reader)
                1 -> vid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vid",
                            "vid", reader)
                2 -> locale = nullableStringAdapter.fromJson(reader)
                3 -> questions = listOfQuestionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("questions", "questions", reader)
                4 -> delay = nullableIntAdapter.fromJson(reader)
                5 -> surveyId = nullableIntAdapter.fromJson(reader)
                6 -> responseGroupUid = nullableStringAdapter.fromJson(reader)
                7 -> {
                    endCard = nullableEndCardAdapter.fromJson(reader)
                    // Clears bit 7 (0x80), so the parsed endCard, even an explicit null, is passed
                    // instead of the default.
                    mask = mask and 0xffffff7f.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Kotlin's synthetic constructor takes the eight parameters as boxed or reference types,
        // followed by the int mask and a DefaultConstructorMarker, which is passed as null.
        val localConstructor: Constructor<Survey> = this.constructorRef ?:
        Survey::class.java.getDeclaredConstructor(
                Integer::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Integer::class.java,
                Integer::class.java,
                String::class.java,
                EndCard::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // vid and questions are checked here: if either key never appeared, this throws after the
        // whole object has been consumed, while an explicit null for them has already thrown
        // inside the loop.
        val result = localConstructor.newInstance(
                unitId,
                vid ?: throw Util.missingProperty("vid", "vid", reader),
                locale,
                questions ?: throw Util.missingProperty("questions", "questions", reader),
                delay,
                surveyId,
                responseGroupUid,
                endCard,
                mask,
                null
        )
        return result
    }

    /**
     * Writes every key, including null ones; whether nulls appear in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, survey: Survey?) {
        if (survey == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("unitId")
        nullableIntAdapter.toJson(writer, survey.unitId)
        writer.name("vid")
        stringAdapter.toJson(writer, survey.vid)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, survey.locale)
        writer.name("questions")
        listOfQuestionAdapter.toJson(writer, survey.questions)
        writer.name("delay")
        nullableIntAdapter.toJson(writer, survey.delay)
        writer.name("surveyId")
        nullableIntAdapter.toJson(writer, survey.surveyId)
        writer.name("responseGroupUid")
        nullableStringAdapter.toJson(writer, survey.responseGroupUid)
        writer.name("endCard")
        nullableEndCardAdapter.toJson(writer, survey.endCard)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Survey" + ")"
    }
}
