/*
 * Turns a user response into its user list. When the list is non-empty, its timestamps go through
 * the millisecond converter. The list size is always logged against the request URL and the
 * project ids, and the same list is returned.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.bizbase.entity.RequestPortBO
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.response.UserResponse
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.util.common.ListUtil

internal class UserListHandler(private val requestPortBO: RequestPortBO, private val projectIds: String) : (UserResponse) -> List<User> {

    override fun invoke(response: UserResponse): List<User> {
        val hasUserList = response.userList
        // An empty list skips conversion but is still logged and returned unchanged.
        if (!ListUtil.isEmpty(hasUserList)) {
            TimestampConverter.toMillis(User::class.java, hasUserList)
        }
        SyncResultLogger.logListSizeResult(
                requestPortBO.url,
                "projectIds",
                projectIds,
                "user",
                hasUserList)
        return hasUserList
    }
}
