/*
 * Host-to-page calls: the search keyword, the whole selected list, or one user's check change.
 */
package personpicker

import cn.nordalix.brirevio.db.dataobject.common.User

/**
 * 人员列表页：接收宿主的搜索词和已选人员
 */
interface PersonSelectionListener {
    fun filterByKeyword(currentSearchKeyword: String)

    fun setSelectedUsers(userList: MutableList<User>)

    fun onUserSelectChanged(selected: Boolean, user: User)
}
