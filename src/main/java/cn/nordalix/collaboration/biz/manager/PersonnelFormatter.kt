/*
 * Fetches users through a UserService looked up with ARouter and joins users' real names into one
 * display line; the private constructor means every getInstance call returns the same lazily built
 * instance.
 */
package cn.nordalix.collaboration.biz.manager

import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.UserService
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 人员信息：按 id 取用户，把多个用户的姓名拼成一行显示
 */
class PersonnelFormatter private constructor() {

    private val userService = ARouter.getInstance().navigation(UserService::class.java)

    fun getUser(userId: Long): User? = userService.getUser(userId)

    // Joins the real names of the non-null users with ";"
    fun formatUserNames(users: List<User?>?): String {
        // A null list gives an empty string and null users are dropped, while a null real_name
        // still adds an empty part, so users "A" and a nameless one give "A;".
        return users?.filterNotNull()?.joinToString(";") { it.real_name ?: "" } ?: ""
    }

    companion object {
        private val holder: PersonnelFormatter by lazy { PersonnelFormatter() }

        @JvmStatic
        fun getInstance(): PersonnelFormatter = holder
    }
}
