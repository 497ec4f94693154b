/*
 * Maps a User to its real_name as a reusable (User) -> String function.
 */
package cn.nordalix.house.ui.activity.issue

import cn.nordalix.brirevio.db.dataobject.common.User

object FollowerNameMapper : (User) -> String {
    override fun invoke(it: User): String {
        return it.real_name
    }
}
