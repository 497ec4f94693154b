/*
 * Orders categories with team_id 0 ahead of team-bound ones, and orders each group by descending
 * update_at, newest first.
 */
package cn.nordalix.prirerio.domain.comparator

import cn.nordalix.brirevio.db.dataobject.common.Category

import java.util.Comparator

class RootCategoryComparator : Comparator<Category> {

    private fun sortByUpdateAt(category: Category, category1: Category): Int {
        val update_at: Long? = category.update_at
        val update_at1: Long? = category1.update_at
        return when {
            // Equal values, including both null, give 0; a null on only one side makes the !!
            // below throw.
            update_at == update_at1 -> 0
            // Returning 1 when the left value is older puts newer timestamps first; for example,
            // 10 against 20 gives 1.
            update_at!! < update_at1!! -> 1
            else -> -1
        }
    }

    override fun compare(lhs: Category, rhs: Category): Int {
        val lhsTeamId = lhs.team_id
        val rhsTeamId = rhs.team_id
        return when {
            lhsTeamId == 0L && rhsTeamId == 0L -> sortByUpdateAt(lhs, rhs)
            lhsTeamId == 0L && rhsTeamId != 0L -> -1
            lhsTeamId != 0L && rhsTeamId == 0L -> 1
            else -> sortByUpdateAt(lhs, rhs)
        }
    }
}
