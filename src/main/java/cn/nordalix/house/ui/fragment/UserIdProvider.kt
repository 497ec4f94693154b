/*
 * Supplies the current session's user id on each call, which may be null.
 */
package cn.nordalix.house.ui.fragment

import app.name.UserSession

object UserIdProvider : Function0<Long?> {
    override fun invoke(): Long? {
        return UserSession.getInstance().userId
    }
}
