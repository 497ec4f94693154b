/*
 * Orders pairs of group name and area class list, putting named groups before unnamed ones, and
 * otherwise ranks groups by their earliest member's create_at, then by that member's id.
 */
package cn.nordalix.prirerio.domain.comparator

import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.common.AreaClass

import java.util.Comparator

class AreaClassMapComparator : Comparator<Pair<String, List<AreaClass>?>?> {

    private fun sortByCreateAt(firstList: List<AreaClass>?, secondList: List<AreaClass>?): Int {
        // minBy picks the class with the smallest create_at; an empty or null list yields null,
        // which counts as 0 below.
        val firstEarliest = firstList?.minBy { areaClass -> areaClass.create_at }
        val secondEarliest = secondList?.minBy { areaClass -> areaClass.create_at }
        val firstCreateAt: Long = firstEarliest?.create_at ?: 0L
        val secondCreateAt: Long = secondEarliest?.create_at ?: 0L

        return if (firstCreateAt != secondCreateAt) {
            (firstCreateAt).compareTo(secondCreateAt)
        } else {
            // Ties on the earliest create_at fall back to that class's id; for example, both at
            // 100 with ids 3 and 7 gives -1.
            val firstId = (firstEarliest?.id) ?: 0L
            val secondId = (secondEarliest?.id) ?: 0L
            return (firstId).compareTo(secondId)
        }
    }

    override fun compare(
            pair: Pair<String, List<AreaClass>?>?,
            pair1: Pair<String, List<AreaClass>?>?
    ): Int {
        // A null pair counts as an empty group name.
        val areaGroup: String = pair?.first ?: ""
        val areaGroup1: String = pair1?.first ?: ""
        val areaClassList: List<AreaClass>?  = pair?.second
        val areaClassList1: List<AreaClass>? = pair1?.second

        return when {
            TextUtils.isEmpty(areaGroup) && !TextUtils.isEmpty(areaGroup1) -> 1
            !TextUtils.isEmpty(areaGroup) && TextUtils.isEmpty(areaGroup1) -> -1
            else -> sortByCreateAt(areaClassList, areaClassList1)
        }
    }
}
