/*
 * Orders AreaClassInfo by ascending order, treating order 0 as unset and placing it last; among
 * unset entries, the older areaClass create_at comes first.
 */
package cn.nordalix.prirerio.domain.comparator

import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.prirerio.domain.bo.AreaClassInfo

import java.util.Comparator

class AreaClassInfoComparator : Comparator<AreaClassInfo> {

    private fun sortByCreateAt(ac: AreaClass?, ac1: AreaClass?): Int {
        // A null areaClass counts as create_at 0, so it sorts before any positive timestamp.
        val createAt: Long = ac?.create_at ?: 0L
        val createAt1: Long = ac1?.create_at ?: 0L
        return (createAt).compareTo(createAt1)
    }

    override fun compare(lhs: AreaClassInfo, rhs: AreaClassInfo): Int {
        val lhsOrder = lhs.order
        val rhsOrder = rhs.order
        return when {
            lhsOrder == 0 && rhsOrder == 0 -> sortByCreateAt(lhs.areaClass, rhs.areaClass)
            lhsOrder == 0 && rhsOrder != 0 -> 1
            lhsOrder != 0 && rhsOrder == 0 -> -1
            else -> lhsOrder.compareTo(rhsOrder)
        }
    }
}
