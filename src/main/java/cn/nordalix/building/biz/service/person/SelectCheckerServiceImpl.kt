/*
 * Supplies checker candidates for a person picker. With only a project id, it collects that
 * project's tasks of the current task types and asks TaskRoleHelper for the checkers of those task
 * ids. With a module id, it asks TaskRoleHelper for that module's checkers directly. Either way,
 * UserSorter is applied before the list is returned.
 */
package cn.nordalix.building.biz.service.person

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.service.define.SelectPersonService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import app.helper.TaskTypeHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import app.building.helper.TaskRoleHelper

@Route(path = "/building/service/select/checker")
class SelectCheckerServiceImpl : SelectPersonService {

    private var context: Context? = null
    /**
     * Resolved once through ARouter when the service is built; it is only used in the project-only
     * branch.
     */
    private val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)

    override fun init(context: Context) {
        this.context = context
    }

    override fun getPersonOptions(args: ArrayList<String>): MutableList<User> {
        // args[0]: projectId, args[1] (optional): moduleId
        val projectId: Long = args[0].toLong()
        // A missing second argument becomes DefaultValues.invalidLong, which selects the project
        // branch; both arguments must parse as Long, or toLong throws NumberFormatException.
        val moduleId: Long = if (args.size > 1) args[1].toLong() else DefaultValues.invalidLong
        var users: MutableList<User> = mutableListOf()
        if (moduleId == DefaultValues.invalidLong) {
            val filterCondition = TaskFilterCondition()
            filterCondition.projectIds = listOf(projectId)
            // Restricts the task query to the task types currently active, so other types
            // contribute no checkers.
            filterCondition.categoryClsList = TaskTypeHelper.getCurrentTypes()
            val taskList: MutableList<BuildingTask> = taskService.queryTasks(filterCondition)
            // If no task matches, users keeps its empty initial list, and an empty list is
            // returned.
            if (!ListUtil.isEmpty(taskList)) {
                val taskIdList: MutableList<Long> = mutableListOf()
                taskList.forEach { task ->
                    taskIdList.add(task.task_id)
                }
                users = TaskRoleHelper.getInstance().getCheckerUserIdsByTasks(taskIdList)
            }
        } else {
            users = TaskRoleHelper.getInstance().getCheckerUserIds(moduleId)
        }
        // The list returned is the same object that was passed to sortUsers.
        UserSorter.sortUsers(users)
        return users
    }

}
