/*
 * Lists repairer candidates for a task as the users whose ids appear in a string argument. The ids
 * are parsed with QueryUtils, looked up through UserService with an id filter, and sorted with
 * UserSorter before being returned. Arguments are positional: task id, then an optional project
 * id, then optional repairer ids.
 */
package cn.nordalix.building.biz.service

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.entity.condition.UserFilterCondition
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPersonService
import app.db.QueryUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/service/select/repairer_by_id")
class SelectRepairerByIdServiceImpl : SelectPersonService {

    private var context: Context? = null

    private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        // args[0] must parse as a Long; a non-numeric value throws NumberFormatException, and an
        // empty args list throws IndexOutOfBoundsException.
        val taskId = args[0].toLong()
        // With fewer than two arguments the project id falls back to DefaultValues.invalidInt.
        val projectId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidInt
        val repairerIds = if (args.size > 2) args[2] else ""

        val userList = ArrayList<User>()
        // When the third argument is missing or empty, no query runs and the method returns an
        // empty list.
        if (!TextUtils.isEmpty(repairerIds)) {
            val ids = QueryUtils.parseLongIds(repairerIds)
            val userFilterCondition = UserFilterCondition()
            userFilterCondition.idList = ids
            userList.addAll(userService.queryUsers(userFilterCondition))
        }

        // Sorts in place on the returned ArrayList, including when it is empty.
        UserSorter.sortUsers(userList)
        return userList
    }
}
