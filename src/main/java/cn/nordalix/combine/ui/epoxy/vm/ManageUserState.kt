package cn.nordalix.combine.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

/**
 * All fields default to null, so the state can be created empty before any user data arrives.
 */
data class ManageUserState(
    var canEdit: Boolean? = null,
    var userStatus: Int? = null,
    val userName: String? = null,
    var realName: String? = null,
    var email: String? = null,
    var mobile: String? = null,
    var roleIdList: List<Int>? = null,
    var roleStr: String? = null
) : MvRxState {
}
