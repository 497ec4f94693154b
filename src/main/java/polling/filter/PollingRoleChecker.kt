/*
 * Answers questions about a list of integer role codes; each check returns false for an empty list
 * except canViewTopCategory, which returns true for it.
 */
package polling.filter

import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskTopCategory
import cn.nordalix.util.common.ListUtil

object PollingRoleChecker {
    fun hasRoleThree(list: List<Int?>?): Boolean {
        return if (ListUtil.isEmpty(list)) {
            false
        } else list!!.contains(3)
    }

    fun hasRoleOne(list: List<Int?>?): Boolean {
        return if (ListUtil.isEmpty(list)) {
            false
        } else list!!.contains(1)
    }

    /**
     * Requires exactly one entry: [1] is true, but [1, 1] or [1, 3] is false.
     */
    fun isOnlyRoleOne(list: List<Int?>?): Boolean {
        return if (ListUtil.isEmpty(list)) {
            false
        } else list!!.size == 1 && list.contains(1)
    }

    fun isOnlyRoleTwo(list: List<Int?>?): Boolean {
        return if (ListUtil.isEmpty(list)) {
            false
        } else list!!.size == 1 && list.contains(2)
    }

    fun isNotOnlyRoleTwo(roleList: List<Int?>?): Boolean {
        return roleList != null && !ListUtil.isEmpty(roleList) && !(roleList.size == 1 && roleList.contains(2))
    }

    /**
     * Denies only a list that is exactly [2]; any other list, including an empty one, can view.
     */
    fun canViewTopCategory(topCategory: PollingTaskTopCategory, roleList: List<Int?>): Boolean {
        if (hasRoleThree(roleList)) {
            return true
        }
        return if (isOnlyRoleTwo(roleList)) {
            false
        } else {
            true
        }
    }

    fun hasPrivilegedRole(roleList: List<Int>?): Boolean {
        return hasRoleThree(roleList) || hasRoleOne(roleList)
    }
}
