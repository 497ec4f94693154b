/*
 * Keeps the role rows that tie users to polling tasks and answers two questions: which role types
 * a user has on a task, and which users hold a given type. saveTaskRoles replaces a task's whole
 * set of roles. The lookups read them back, the second through a join with the user table obtained
 * from UserService.
 */
package cn.nordalix.polling.biz.service.role

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.PollingTaskRoleDao
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskRole
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/polling/service/task_role")
class TaskRoleServiceImpl : TaskRoleService {

    private lateinit var context: Context
    private var userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
    private val pollingTaskRoleDao: PollingTaskRoleDao
        get() {
            val databaseManager = UserDatabase.getInstance()
            return databaseManager.daoSession.pollingTaskRoleDao
        }

    override fun init(context: Context) {
        this.context = context
    }

    override fun saveTaskRoles(taskId: Long, inputList: List<PollingTaskRole>) {
        // Deletes every existing row of the task first, bypassing the entity cache, so the input
        // becomes the complete set of roles for the task.
        pollingTaskRoleDao.queryBuilder().apply {
            where(PollingTaskRoleDao.Properties.Task_id.eq(taskId))
        }.buildDelete().executeDeleteWithoutDetachingEntities()

        // An empty input still leaves the task cleared, with no roles.
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        pollingTaskRoleDao.insertOrReplaceInTx(inputList)
    }

    override fun getTaskRoles(userId: Long, taskId: Long): List<Int> {
        // Returns one role type per matching row, so a user with several roles gets several
        // entries, and a user with none gets an empty list.
        return pollingTaskRoleDao.queryBuilder().apply {
            where(PollingTaskRoleDao.Properties.Task_id.eq(taskId))
            where(PollingTaskRoleDao.Properties.User_id.eq(userId))
        }.list().map { it.role_type }
    }

    override fun getTaskRolesByType(taskId: Long, roleType: Int): List<User> {
        userService.getUserDao().queryBuilder().apply {
            // Joins User's primary key to PollingTaskRole.user_id and filters on the joined rows.
            // Only users with a row for this task and role type are returned.
            join(PollingTaskRole::class.java, PollingTaskRoleDao.Properties.User_id).apply {
                where(PollingTaskRoleDao.Properties.Task_id.eq(taskId))
                where(PollingTaskRoleDao.Properties.Role_type.eq(roleType))
            }
        }.also { return it.list() }
    }

}
