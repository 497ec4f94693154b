/*
 * Sorts AreaClassInfo items by their nonzero order value, smallest first. Items with order 0 go
 * after all of those and are ranked among themselves by their areaClass create_at, oldest first.
 */
package cn.nordalix.lorrovex.domain.comparator

import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo

class AreaClassInfoComparator : Comparator<AreaClassInfo> {

    private fun sortByCreateAt(ac: AreaClass?, ac1: AreaClass?): Int {
        // A null areaClass counts as create_at 0, so it sorts ahead of any positive timestamp.
        return (ac?.create_at ?: 0L).compareTo(ac1?.create_at ?: 0L)
    }

    override fun compare(lhs: AreaClassInfo, rhs: AreaClassInfo): Int {
        val lType = lhs.order
        val rType = rhs.order
        return if (lType == 0 && rType == 0) {
            sortByCreateAt(lhs.areaClass, rhs.areaClass)
        } else if (lType == 0 && rType != 0) {
            1
        } else if (lType != 0 && rType == 0) {
            -1
        } else {
            lType.compareTo(rType)
        }
    }
}
