/*
 * Resolves the users listed in a task's repairer_ids, served through ARouter, and needs no setup
 * in init. userService is looked up when the object is constructed, while taskService is looked up
 * on first use.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.base.UserService
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/service/repairer_info")
class RepairerInfoServiceImpl : RepairerInfoService {
    private val userService: UserService =
        ARouter.getInstance().navigation(UserService::class.java)
    private val taskService: TaskService by lazy {
            ARouter.getInstance().navigation(TaskService::class.java)
        }
    override fun init(context: Context?) {
    }

    override fun getRepairerInfos(taskId: Long): List<User> {
        val task = taskService.getTaskById(taskId)
        task?.let {
            // repairer_ids must be comma-separated numbers, for example "12,34" gives [12, 34].
            // Blank parts are skipped; any other non-numeric part makes toLong throw.
            val userIds = it.repairer_ids.split(",").filter { id -> id.isNotBlank() }.map { id ->
                id.toLong()
            }
            return userService.getUsersByIds(userIds)
        }
        // A task that getTaskById does not find yields an empty list rather than an error.
        return listOf()
    }

}
