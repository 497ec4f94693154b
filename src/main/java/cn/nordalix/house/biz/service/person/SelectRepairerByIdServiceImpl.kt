/*
 * Resolves repairer choices from an explicit id string. args[0] must parse as a Long. args[1] is
 * parsed too when present. args[2], when present, holds the user ids. Those ids are parsed by
 * QueryUtils.parseLongIds and loaded through UserService, and the result is sorted with
 * UserSorter.
 */
package cn.nordalix.house.biz.service.person

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.db.QueryUtils

@Route(path = "/house/service/select/repairer_by_id")
class SelectRepairerByIdServiceImpl : SelectPersonService {
    private var context: Context? = null

    private val userService: UserService =
        ARouter.getInstance().navigation(UserService::class.java) as UserService

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): MutableList<User> {
        val projectId = args[0].toLong()
        val taskId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidInt

        var userIdList = ""
        if (args.size > 2) {
            userIdList = args[2]
        }
        val userList = mutableListOf<User>()
        // With fewer than three arguments or an empty id string, no query runs and an empty list
        // is returned.
        if (!TextUtils.isEmpty(userIdList)) {
            val userIds = QueryUtils.parseLongIds(userIdList)
            val userFilterCondition = UserFilterCondition()
            userFilterCondition.idList = userIds
            // Only users that UserService finds for the parsed ids are included. The sort then
            // reorders them, so the input id order is not kept.
            userList.addAll(userService.queryUsers(userFilterCondition))
        }
        UserSorter.sortUsers(userList)
        return userList
    }
}
