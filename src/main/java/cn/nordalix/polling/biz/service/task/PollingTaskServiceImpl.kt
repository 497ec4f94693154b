/*
 * Keeps polling tasks and task groups in the user database through DAOs that are fetched again
 * from UserDatabase on each access. deleteTasks syncs the task table to an incoming list and keeps
 * the locally stored update_signature_flag of surviving tasks. saveTasks instead wipes the group
 * table and rewrites it. findTask and setTaskFinished load a task by key, change fields and write
 * it back, and do nothing when no row exists.
 */
package cn.nordalix.polling.biz.service.task

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.PollingTaskDao
import cn.nordalix.brirevio.db.dataobject.PollingTaskGroupDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingTask
import cn.nordalix.brirevio.db.dataobject.polling.PollingTaskGroup
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * @Path: cn.nordalix.polling.biz.service.task.PollingTaskServiceImpl
 **/
@Route(path = "/polling/service/task")
class PollingTaskServiceImpl: PollingTaskService {
    private var context: Context? = null


    private val taskDao: PollingTaskDao
        get() = UserDatabase.getInstance().daoSession.pollingTaskDao

    private val taskGroupDao: PollingTaskGroupDao
        get() = UserDatabase.getInstance().daoSession.pollingTaskGroupDao

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Deletes local tasks whose id is missing from inputList and upserts the whole list. An empty
     * or null list returns early and keeps every task.
     */
    override fun deleteTasks(inputList: List<PollingTask>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        val oldTasks = taskDao.loadAll()
        val deleteIds = mutableListOf<Long>()
        oldTasks.forEach { task ->
            val newTask = inputList.firstOrNull { it.id == task.id }
            if (newTask == null) {
                deleteIds.add(task.id)
            } else {
                // Copies the local flag onto the incoming object so the upsert below keeps it
                // instead of the incoming value.
                newTask.update_signature_flag = task.update_signature_flag
            }
        }
        if (!ListUtil.isEmpty(deleteIds)) {
            deleteIds.forEach{
                deleteTask(it)
            }
            taskDao.deleteByKeyInTx(deleteIds)
        }
        // Incoming tasks with no local row are inserted with their own flag values.
        taskDao.insertOrReplaceInTx(inputList)
    }

    fun deleteTask(taskId: Long) {
        taskDao.deleteByKey(taskId)
    }

    /**
     * Sets the state, any non-null check times and update_status_flag, then persists the task.
     * Returns the updated task, or null when no row has this id.
     */
    override fun findTask(taskId: Long, state: Int, checkStartTime: Long?, checkEndTime: Long?): PollingTask? {
        val task = getTask(taskId)
        if (task != null) {
            task.state = state
            if (checkStartTime != null) {
                task.check_start_time = checkStartTime
            }
            if (checkEndTime != null) {
                task.check_end_time = checkEndTime
            }
            task.update_status_flag = true
            taskDao.updateInTx(task)
        }
        return task
    }

    override fun setTaskFinished(taskId: Long, updateSignatureFlag: Boolean) {
        val task = getTask(taskId)
        if (task != null) {
            // Only the flag changes. A missing id is a silent no-op.
            task.update_signature_flag = updateSignatureFlag
            taskDao.updateInTx(task)
        }
    }

    override fun getAllTasks(): List<PollingTaskGroup> {
        val builder = taskGroupDao.queryBuilder()
        // 排除状态为空或为2的任务组
        builder.where(
            PollingTaskGroupDao.Properties.Status.isNotNull,
            PollingTaskGroupDao.Properties.Status.notEq(2)
        )
        // Highest ids come first.
        builder.orderDesc(PollingTaskGroupDao.Properties.Id)
        val list = builder.list()
        return list
    }

    override fun getTask(taskId: Long): PollingTask? {
        return taskDao.load(taskId)
    }

    override fun saveTasks(inputList: MutableList<PollingTaskGroup>) {
        // The table is cleared before the empty check, so empty or null input leaves no groups
        // stored.
        taskGroupDao.deleteAll()
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        taskGroupDao.insertOrReplaceInTx(inputList)
    }

    override fun getTaskGroup(taskId: Long): PollingTaskGroup? {
        return taskGroupDao.load(taskId)
    }

    override fun getTasksByGroup(taskId: Long): MutableList<PollingTask> {
        val queryBuilder = taskDao.queryBuilder()
        // The parameter is matched against task_group_id, so callers pass a group id despite its
        // name.
        queryBuilder.where(PollingTaskDao.Properties.Task_group_id.eq(taskId))
        val result = queryBuilder.list()
        return result
    }

}
