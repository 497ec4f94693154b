/*
 * A routing rule that compares a user's answer with a fixed value through a comparator and carries
 * an integer target. matches picks one check per comparator and uses three private list helpers
 * for the set-like ones. The Parcel constructor and writeToParcel must keep the order comparator,
 * value, target.
 */
package com.teldaro.internal.network.responses

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readAny
import app.parcel.writeAny
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RoutingOption(
        val comparator: RoutingComparator?,
        val value: Any,
        val target: Int
): Parcelable {
    fun matches(userValue: Any): Boolean {
        // A Double value is truncated to Int, so it can equal or be ordered against an Int answer.
        // For example, 5.0 becomes 5 and 3.7 becomes 3.
        val valueToMatch = this.value.run{
            if(this is Double) this.toInt()
            else this
        }

        // A null comparator never matches. The when has no else branch, so adding a comparator
        // constant requires a new branch here.
        return when(comparator){
            null -> false
            RoutingComparator.`true` -> true
            RoutingComparator.`==` -> userValue == valueToMatch
            RoutingComparator.`!=` -> userValue != valueToMatch
            RoutingComparator.`<` -> {
                // Ordering checks apply only when both sides are Int. Any other pair, such as a
                // String answer, yields false.
                if(userValue is Int && valueToMatch is Int) userValue < valueToMatch else false
            }
            RoutingComparator.`>` -> {
                if(userValue is Int && valueToMatch is Int) userValue > valueToMatch else false
            }
            RoutingComparator.`>=` -> {
                if(userValue is Int && valueToMatch is Int) userValue >= valueToMatch else false
            }
            RoutingComparator.`<=` -> {
                if(userValue is Int && valueToMatch is Int) userValue <= valueToMatch else false
            }
            // A non-list operand becomes null through the safe cast, and the helper then returns
            // false.
            RoutingComparator.hasSameElements -> hasSameElements(userValue as? List<Any?>, valueToMatch as? List<Any?>)
            RoutingComparator.containsAllElements -> containsAllElements(userValue as? List<Any?>, valueToMatch as? List<Any?>)
            RoutingComparator.containsAnyElements -> containsAnyElement(userValue as? List<Any?>, valueToMatch as? List<Any?>)
            RoutingComparator.`false` -> false
        }
    }

    constructor(parcel: Parcel) : this(
            parcel.readString()?.let { RoutingComparator.valueOf(it) },
            parcel.readAny(),
            parcel.readInt()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out){
        writeString(comparator?.name)
        out.writeAny(value)
        writeInt(target)
    }

    private object Creator : Parcelable.Creator<RoutingOption> {
        override fun createFromParcel(source: Parcel) = RoutingOption(source)
        override fun newArray(size: Int): Array<RoutingOption?> = arrayOfNulls(size)
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<RoutingOption> = Creator
    }

    /**
     * Compares as sets, ignoring duplicates and order, so [1, 1, 2] matches [2, 1].
     */
    private fun hasSameElements(
            item1: List<Any?>?,
            item2: List<Any?>?
    ): Boolean = item1?.let{ option1 -> item2?.let{ option2 -> option1.containsAll(option2) && option2.containsAll(option1) } } ?: false

    private fun containsAllElements(
            item1: List<Any?>?,
            item2: List<Any?>?
    ): Boolean = item1?.let{ option1 -> item2?.let{ option2 -> option1.containsAll(option2) } } ?: false

    /**
     * True if at least one value element is in the answer, so an empty value list never matches.
     * By contrast, containsAllElements always matches an empty value list when the answer is a
     * list.
     */
    private fun containsAnyElement(
            item1: List<Any?>?,
            item2: List<Any?>?
    ): Boolean = item1?.let{ option1 -> item2?.let{ option2 -> option2.any { option1.contains(it) } } } ?: false
}
