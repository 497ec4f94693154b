/*
 * Supplies checker choices for a person picker. Arguments are a project id and an optional task
 * id, both as strings. With a task id, it returns that task's admins. Without one, it returns the
 * admins of every task in the project that matches the current module's categories. Either list is
 * sorted with UserSorter before it is returned.
 */
package cn.nordalix.house.biz.service.person

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.issue.sync.ModuleCodeMapper
import app.house.helper.TaskRolePermission

@Route(path = "/house/service/select/checker")
class SelectCheckerServiceImpl : SelectPersonService {
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java) as TaskService

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * args[0] must parse as a Long, and so must args[1] when present, or toLong throws. For
     * example, ["12"] takes the project-wide path and ["12","34"] looks up task 34 only.
     */
    override fun getPersonOptions(args: ArrayList<String>): MutableList<User> {
        val projectId: Long = args[0].toLong()
        var taskId = DefaultValues.invalidLong
        if (args.size > 1) {
            taskId = args[1].toLong()
        }
        var userList: MutableList<User> = mutableListOf()
        // DefaultValues.invalidLong stands for "no task". An args[1] equal to that value takes the
        // project-wide path as well.
        if (DefaultValues.invalidLong == taskId) {
            val taskFilterCondition = TaskFilterCondition()
            taskFilterCondition.projectIds = listOf(projectId)
            // Tasks are filtered by the project and by the category ids ModuleCodeMapper reports
            // for the current module.
            taskFilterCondition.categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
            val houseTasks = taskService.filterTasks(taskFilterCondition)
            // If no task matches, userList stays the empty list created above, and an empty list
            // is returned.
            if (!ListUtil.isEmpty(houseTasks)) {
                val taskIds = mutableListOf<Long>()
                for (task in houseTasks) {
                    taskIds.add(task.task_id)
                }
                userList = TaskRolePermission.getInstance().getTaskAdminIdsOfTasks(taskIds)
            }
        } else {
            //根据任务查询检查人员
            userList = TaskRolePermission.getInstance().getTaskAdminIds(taskId)
        }
        // Both branches replace userList with the list TaskRolePermission returns, so that is the
        // list sorted in place and returned.
        UserSorter.sortUsers(userList)
        return userList
    }
}
