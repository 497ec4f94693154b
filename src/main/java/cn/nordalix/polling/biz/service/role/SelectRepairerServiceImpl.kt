/*
 * Offers, as candidate repairers, the users who hold role type 2 on the task given in args[0],
 * taken straight from TaskRoleService with no merging or sorting.
 */
package cn.nordalix.polling.biz.service.role

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/polling/service/select_repairer")
class SelectRepairerServiceImpl : SelectPersonService {

    private lateinit var context: Context
    private var taskRoleService = ARouter.getInstance().navigation(TaskRoleService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): List<User> {
        // Throws if args is empty or args[0] is not a number.
        val taskId = args[0].toLong()
        return taskRoleService.getTaskRolesByType(taskId, 2)
    }
}
