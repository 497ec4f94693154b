/*
 * Sorts Category records so any with team_id 0 come before all others. Within each group, records
 * are ordered by update_at, newest first.
 */
package cn.nordalix.lorrovex.domain.comparator

import cn.nordalix.brirevio.db.dataobject.common.Category

class RootCategoryComparator : Comparator<Category> {

    private fun sortByUpdateAt(category: Category, category1: Category): Int {
        val updateAt = category.update_at
        val updateAt1 = category1.update_at
        // The result is inverted to give newest first: update_at 10 against 20 returns 1, so the
        // record updated at 20 comes first.
        return if (updateAt == updateAt1) {
            0
        } else if (updateAt < updateAt1) {
            1
        } else {
            -1
        }
    }

    override fun compare(lhs: Category, rhs: Category): Int {
        val lType = lhs.team_id
        val rType = rhs.team_id
        return if (lType == 0L && rType == 0L) {
            sortByUpdateAt(lhs, rhs)
        } else if (lType == 0L && rType != 0L) {
            -1
        } else if (lType != 0L && rType == 0L) {
            1
        } else {
            sortByUpdateAt(lhs, rhs)
        }
    }
}
