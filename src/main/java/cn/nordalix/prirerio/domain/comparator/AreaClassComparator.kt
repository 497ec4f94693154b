/*
 * Orders area classes so those with project_id 0 come before project-bound ones, and orders each
 * group by ascending create_at.
 */
package cn.nordalix.prirerio.domain.comparator

import cn.nordalix.brirevio.db.dataobject.common.AreaClass

import java.util.Comparator

class AreaClassComparator : Comparator<AreaClass> {

    private fun sortByCreateAt(ac: AreaClass, ac1: AreaClass): Int {
        return (ac.create_at).compareTo(ac1.create_at)
    }

    override fun compare(lhs: AreaClass, rhs: AreaClass): Int {
        val lhsProjectId = lhs.project_id
        val rhsProjectId = rhs.project_id
        return when {
            lhsProjectId == 0L && rhsProjectId == 0L -> sortByCreateAt(lhs, rhs)
            // For example, project_id 0 against 5 gives -1, so the class without a project sorts
            // first.
            lhsProjectId == 0L && rhsProjectId != 0L -> -1
            lhsProjectId != 0L && rhsProjectId == 0L -> 1
            else -> sortByCreateAt(lhs, rhs)
        }
    }
}
