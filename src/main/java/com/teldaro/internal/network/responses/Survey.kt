/*
 * Holds a survey received from the network and passes it between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel share a hand-written field order that
 * must stay in step on both sides. isSupported lets callers reject surveys whose question types or
 * routing comparators are the other case.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Survey(
    val unitId: Int?,
    val vid: String,
    val locale: String?,
    val questions: List<Question>,
    val delay: Int?,
    val surveyId: Int?,
    val responseGroupUid: String?,
    val endCard: EndCard? = null
) : Parcelable {

    /**
     * Returns false at the first question whose type is other, or at the first routing option
     * whose comparator is other; a return inside map leaves the whole function. A question with
     * null routingOptions passes. For example, one question with a routing option compared by
     * other gives false.
     */
    fun isSupported(): Boolean {
        questions.map {
            if (it.type == QuestionType.other) {
                return false
            } else {
                it.props.routingOptions?.map {
                    if (it.comparator == RoutingComparator.other) {
                        return false
                    }
                }
            }
        }
        return true
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Survey> {
            override fun createFromParcel(parcel: Parcel): Survey {
                // Reads fields in exactly the order writeToParcel writes them. Each nullable Int
                // and the end card are preceded by a 1/0 flag, so a flag of 0 means null and no
                // value follows.
                return Survey(
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString()!!,
                        parcel.readString(),
                        mutableListOf<Question>().also { questions ->
                            val size = parcel.readInt()
                            (0 until size).forEach {
                                questions.add(Question.CREATOR.createFromParcel(parcel))
                            }
                        },
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        parcel.readString(),
                        parcel.readInt().takeIf{it != 0}?.let{EndCard.CREATOR.createFromParcel(parcel)}
                )
            }

            override fun newArray(size: Int): Array<Survey?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // unitId = null writes just 0, and unitId = 7 writes 1 then 7; createFromParcel reads the
        // flag first to tell the two apart.
        unitId?.let { dest.apply { writeInt(1); writeInt(it) } } ?: dest.writeInt(0)
        dest.writeString(vid)
        dest.writeString(locale)
        dest.writeInt(questions.size)
        questions.forEach {
            it.writeToParcel(dest, 0)
        }
        delay?.let { dest.apply { writeInt(1); writeInt(it) } } ?: dest.writeInt(0)
        surveyId?.let { dest.apply { writeInt(1); writeInt(it) } } ?: dest.writeInt(0)
        dest.writeString(responseGroupUid)
        endCard?.let {dest.apply {writeInt(1); endCard.writeToParcel(dest, 0)}} ?: dest.writeInt(0)
    }
}
