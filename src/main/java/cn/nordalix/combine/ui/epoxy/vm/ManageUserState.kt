/*
 * Immutable MvRx state for one user's account details, status, role id list and role text; every
 * property is nullable and defaults to null, so an empty state can be built with no arguments.
 */
package cn.nordalix.combine.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

data class ManageUserState(
    val canEdit: Boolean? = null,
    val userStatus: Int? = null,
    val userName: String? = null,
    val realName: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val roleIdList: List<Int>? = null,
    val roleStr: String? = null
) : MvRxState {
}
