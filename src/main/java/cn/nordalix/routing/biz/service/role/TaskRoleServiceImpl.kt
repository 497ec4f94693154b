/*
 * Stores each task's role rows in greenDAO and answers which role types a user holds in a task.
 * Saving replaces a task's roles as a whole, and the DAO is fetched from the current UserDatabase
 * session on every access.
 */
package cn.nordalix.routing.biz.service.role

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.RoutingTaskRoleDao
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskRole
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/routing/service/task_role")
class TaskRoleServiceImpl : TaskRoleService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    private val taskRoleDao: RoutingTaskRoleDao
        get() = UserDatabase.getInstance().getDaoSession().routingTaskRoleDao

    /**
     * The task's existing rows are always deleted first, so an empty list just clears its roles.
     * Otherwise the given rows are inserted in one transaction.
     */
    override fun saveRolesForTask(groupId: Long, group: MutableList<RoutingTaskRole>) {
        taskRoleDao.queryBuilder()
                .where(RoutingTaskRoleDao.Properties.Task_id.eq(groupId))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        if (ListUtil.isEmpty(group)) {
            return
        }
        taskRoleDao.insertOrReplaceInTx(group)
    }

    /**
     * Rows must match both the task id in groupId and the user id in yearId. Their role_type
     * values are returned in query order, with duplicates kept, and the list is empty when nothing
     * matches.
     */
    override fun findRolesByTaskAndUser(yearId: Long, groupId: Long): MutableList<Int> {
        val roles = taskRoleDao.queryBuilder()
                .where(RoutingTaskRoleDao.Properties.Task_id.eq(groupId))
                .where(RoutingTaskRoleDao.Properties.User_id.eq(yearId)).list()
        val rolesType  : MutableList<Int> = mutableListOf()
        roles.forEach {
            rolesType.add(it.role_type)
        }
        return rolesType
    }
}
