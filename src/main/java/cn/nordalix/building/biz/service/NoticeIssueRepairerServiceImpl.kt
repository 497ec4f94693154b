/*
 * Builds person-selection lists for notice issues from role data passed in as a string, with no
 * database access. Each public method parses that string with NoticeIssueRoleHelper, keeps a
 * subset of the roles, and turns them into User objects through toUsers. getPersonOptions and
 * getDefaultPersonsA differ only in which helper filter picks the roles. getPersonsByIds converts
 * every parsed role and keeps the users whose id is requested.
 */
package cn.nordalix.building.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.building.biz.helper.NoticeIssueRoleHelper
import cn.nordalix.building.domain.notice.NoticeIssueRole
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/service/notice_issue_repairer")
class NoticeIssueRepairerServiceImpl : SelectPersonService {

    override fun init(context: Context) {}

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        // args[0] must hold the serialized role data; an empty args list throws
        // IndexOutOfBoundsException.
        val customUserData = args[0]
        val roleList = NoticeIssueRoleHelper.parseRoleList(customUserData)
        val checkersNotRepairers = NoticeIssueRoleHelper.filterCheckersNotRepairers(roleList)
        return this.toUsers(checkersNotRepairers)
    }

    override fun getDefaultPersonsA(args: ArrayList<String>): List<User> {
        val customUserData = args[0]
        val roleList = NoticeIssueRoleHelper.parseRoleList(customUserData)
        val checkersAlsoRepairers = NoticeIssueRoleHelper.filterCheckersAlsoRepairers(roleList)
        return this.toUsers(checkersAlsoRepairers)
    }

    override fun getPersonsByIds(userIdList: List<Long>, customUserData: String): List<User> {
        val roleList = NoticeIssueRoleHelper.parseRoleList(customUserData)
        val userList = this.toUsers(roleList)
        // Duplicates collapse only as far as User's equals and hashCode treat two instances as
        // equal, and the set's iteration order, and so the result's order, need not follow the
        // role order.
        val uniqueUserList = HashSet(userList)
        val filterUserList = ArrayList<User>()
        for (user in uniqueUserList) {
            // An empty userIdList yields an empty result, and ids that match no role are simply
            // absent from it.
            if (userIdList.contains(user.id)) {
                filterUserList.add(user)
            }
        }
        return filterUserList
    }

    /**
     * A null role list gives an empty list. Only id and names are set, and the role's single
     * user_name fills both user_name and real_name.
     */
    private fun toUsers(roleList: List<NoticeIssueRole>?): List<User> {
        val userList = ArrayList<User>()
        if (roleList != null) {
            for (role in roleList) {
                val user = User()
                user.id = role.user_id
                user.user_name = role.user_name
                user.real_name = role.user_name

                userList.add(user)
            }
        }
        return userList
    }
}
