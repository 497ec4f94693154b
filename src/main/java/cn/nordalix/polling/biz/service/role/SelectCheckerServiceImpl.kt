/*
 * Offers, as candidate checkers for a task, the users who hold role type 1 or 3 on it, read from
 * TaskRoleService.
 */
package cn.nordalix.polling.biz.service.role

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/polling/service/select_checker")
class SelectCheckerServiceImpl : SelectPersonService {

    private lateinit var context: Context
    private var taskRoleService = ARouter.getInstance().navigation(TaskRoleService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {

        // args[0] must hold the task id as decimal text; an empty list or non-numeric text throws.
        val taskId = args[0].toLong()

        val repairerList = taskRoleService.getTaskRolesByType(taskId, 1)
        val signerList = taskRoleService.getTaskRolesByType(taskId, 3)

        // A LinkedHashSet keeps role-1 users first. Which users count as duplicates depends on
        // User's equals and hashCode.
        val hashSet = mutableSetOf<User>().apply {
            if (repairerList.isNotEmpty()) {
                addAll(repairerList)
            }
            if (signerList.isNotEmpty()) {
                addAll(signerList)
            }
        }
        return hashSet.toList()
    }
}
