/*
 * Stateless function returning a User's real_name; pass instance wherever a (User) -> String is
 * expected.
 */
package cn.nordalix.house.ui.activity.issue

import cn.nordalix.brirevio.db.dataobject.common.User

internal class FollowerRealNameFunction : Function1<User, String> {
    companion object {
        val instance = FollowerRealNameFunction()
    }

    override fun invoke(it: User): String {
        return it.real_name
    }
}
