/*
 * Describes one question with an optional unit, an integer name, a type and its details, and makes
 * it Parcelable. writeToParcel and the Creator must agree on field order.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Question(
        val unit: Int?,
        val name: Int,
        val type: QuestionType,
        val props: Details
):Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A leading 1 or 0 flags whether unit follows, since writeInt cannot store null. The
        // Creator reads this flag first.
        if(unit != null){
            writeInt(1)
            writeInt(unit)
        }else{
            writeInt(0)
        }
        writeInt(name)
        // The type travels as its enum constant name, and valueOf throws if that name matches no
        // constant.
        writeString(type.name)
        props.writeToParcel(out, 0)
    }

    private object Creator: Parcelable.Creator<Question> {
        /**
         * Named arguments are evaluated in the order written, which here matches the write order.
         * Reordering them would misread the parcel.
         */
        override fun createFromParcel(source: Parcel) = Question(
                unit = if(source.readInt() == 0) null else source.readInt(),
                name = source.readInt(),
                type = QuestionType.valueOf(source.readString()!!),
                props = Details.CREATOR.createFromParcel(source)
        )

        override fun newArray(size: Int): Array<Question?> = arrayOfNulls(size)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<Question> = Creator
    }
}
