/*
 * Sorts AreaClass records so any with project_id 0 come before all others. Within each group,
 * records are ordered by create_at, oldest first.
 */
package cn.nordalix.lorrovex.domain.comparator

import cn.nordalix.brirevio.db.dataobject.common.AreaClass

class AreaClassComparator : Comparator<AreaClass> {

    private fun sortByCreateAt(ac: AreaClass, ac1: AreaClass): Int {
        return ac.create_at.compareTo(ac1.create_at)
    }

    override fun compare(lhs: AreaClass, rhs: AreaClass): Int {
        val lType = lhs.project_id
        val rType = rhs.project_id
        // A record with project_id 0 created at 5 still comes before one with project_id 7 created
        // at 1, because the group check is made before create_at.
        return if (lType == 0L && rType == 0L) {
            sortByCreateAt(lhs, rhs)
        } else if (lType == 0L && rType != 0L) {
            -1
        } else if (lType != 0L && rType == 0L) {
            1
        } else {
            sortByCreateAt(lhs, rhs)
        }
    }
}
