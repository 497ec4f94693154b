/*
 * Builds repairer choices from a role list passed in as a JSON string rather than read from the
 * database. The options list and the default list each parse the same JSON and filter it through a
 * different NoticeIssueRoleHelper call. getPersonsByIds parses it again and keeps only the
 * requested ids. All three turn roles into User objects through toUserList.
 */
package cn.nordalix.house.biz.service.person

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.house.biz.helper.NoticeIssueRoleHelper
import cn.nordalix.house.domain.notice.NoticeIssueRole
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/notice_issue_repairer")
class SelectNoticeRepairerServiceImpl : SelectPersonService {

    /**
     * Each role becomes a new User whose id is the role's user_id. Both user_name and real_name
     * get the role's user_name. A null list yields an empty list.
     */
    private fun toUserList(roleList: List<NoticeIssueRole>?): MutableList<User> {
        val userList = mutableListOf<User>()
        roleList?.forEach {
            User().apply {
                id = it.user_id
                user_name = it.user_name
                real_name = it.user_name
            }.let {
                userList.add(it)
            }
        }
        return userList
    }

    override fun init(context: Context) {

    }

    override fun getPersonOptions(args: ArrayList<String>): MutableList<User> {
        // args[0] is the JSON text of the role list.
        val roleListJson: String = args[0]
        val roles = NoticeIssueRoleHelper.parseRoleList(roleListJson)
        val roles2 = NoticeIssueRoleHelper.excludeRolesOfType10Users(roles)
        return toUserList(roles2)
    }

    override fun getDefaultPersonsA(args: ArrayList<String>): MutableList<User> {
        val roleListJson: String = args[0]
        val roles = NoticeIssueRoleHelper.parseRoleList(roleListJson)
        val roles2 = NoticeIssueRoleHelper.keepRolesOfType10Users(roles)
        return toUserList(roles2)
    }

    /**
     * The result comes from iterating a HashSet, so its order is not the role order. userIdList
     * only filters. For example, ids [5] with roles for users 5 and 7 return just user 5.
     */
    override fun getPersonsByIds(userIdList: List<Long>, customUserData: String): MutableList<User> {
        val roles = NoticeIssueRoleHelper.parseRoleList(customUserData)
        val userList = HashSet<User>()
        userList.addAll(toUserList(roles))
        val result = mutableListOf<User>()
        for (user in userList) {
            if (userIdList.contains(user.id)) {
                result.add(user)
            }
        }
        return result
    }
}
