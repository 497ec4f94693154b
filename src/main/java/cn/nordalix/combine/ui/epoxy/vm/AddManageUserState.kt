/*
 * Holds the add-user form as immutable state: each field is a nullable string or a role id list,
 * defaulting to null, and is changed through copy in the view model.
 */
package cn.nordalix.combine.ui.epoxy.vm

import com.airbnb.mvrx.MvRxState

data class AddManageUserState constructor(
    val userName: String? = null,
    val userNameStr: String? = null,
    val userPwd: String? = null,
    val userPwdStr: String? = null,
    var realName: String? = null,
    var realNameStr: String? = null,
    var email: String? = null,
    var emailStr: String? = null,
    var mobile: String? = null,
    var mobileStr: String? = null,
    var roleIdList: List<Int>? = null,
    var roleStr: String? = null
) : MvRxState
