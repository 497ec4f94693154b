/*
 * Returns the current session's user id, which may be null, each time it is called.
 */
package cn.nordalix.building.ui.fragment.issue

import app.name.UserSession

object UserIdProvider : () -> Long? {

    override fun invoke(): Long? {
        return UserSession.getInstance().userId
    }
}
