/*
 * Mirrors task and task-group lists into two greenDAO tables and reads them back by primary key,
 * by group or in full. Each table is replaced wholesale on save, and both DAOs are resolved from
 * the current UserDatabase session on every access.
 */
package cn.nordalix.routing.biz.service.task

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.RoutingTaskDao
import cn.nordalix.brirevio.db.dataobject.RoutingTaskGroupDao
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTask
import cn.nordalix.brirevio.db.dataobject.routing.RoutingTaskGroup
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/routing/service/task")
class RoutingTaskServiceImpl : RoutingTaskService {

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    private val taskDao: RoutingTaskDao
        get() = UserDatabase.getInstance().getDaoSession().routingTaskDao

    private val taskGroupDao: RoutingTaskGroupDao
        get() = UserDatabase.getInstance().getDaoSession().routingTaskGroupDao

    /**
     * Replaces the whole table: every stored task is deleted, then the given list, if not empty,
     * is inserted in one transaction.
     */
    override fun deleteTasks(tasks: List<RoutingTask>) {
        taskDao.deleteAll()
        if (ListUtil.isEmpty(tasks)) {
            return
        }
        taskDao.insertOrReplaceInTx(tasks)
    }

    /**
     * Follows the same replace-all pattern for groups, so the table is cleared even when the list
     * is empty.
     */
    override fun saveTasks(taskGroups: List<RoutingTaskGroup>) {
        taskGroupDao.deleteAll()
        if (ListUtil.isEmpty(taskGroups)) {
            return
        }
        taskGroupDao.insertOrReplaceInTx(taskGroups)
    }

    /**
     * load looks up by primary key and returns null when no row has that id.
     */
    override fun findTaskById(id: Long): RoutingTask? {
        return taskDao.load(id)
    }

    override fun findGroupById(id: Long): RoutingTaskGroup? {
        return taskGroupDao.load(id)
    }

    /**
     * Matches tasks on task_group_id, unlike findTaskById, which uses the primary key.
     */
    override fun findTasksByGroupId(groupId: Long): MutableList<RoutingTask> {
        return taskDao.queryBuilder()
                .where(RoutingTaskDao.Properties.Task_group_id.eq(groupId))
                .list()
    }

    /**
     * Returns every stored group, not tasks, in one load.
     */
    override fun findAllTasks(): MutableList<RoutingTaskGroup> {
        return taskGroupDao.loadAll()
    }
}
