/*
 * Reads and writes house tasks in the local user database through a greenDAO HouseTaskDao, and is
 * exposed as an ARouter service. Every read through filterTasks keeps only rows with delete_at 0,
 * newest create_at first, then adds the condition's project, due-date and category filters;
 * queryTasks reduces those rows to ids. deleteTasks takes a fresh task list, carries sync fields
 * over from matching stored rows, writes the list, and soft-deletes stored rows missing from it by
 * setting delete_at to 1. removeTask later hard-deletes every soft-deleted row after saving port
 * entries for each id.
 */
package cn.nordalix.house.biz.service.task

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.HouseTaskDao
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import app.db.UserDatabase
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import org.greenrobot.greendao.query.QueryBuilder
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/task")
class TaskServiceImpl : TaskService {
    /**
     * Resolved once at construction; only deleteTasksByIds uses it.
     */
    private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

    override fun init(context: Context) {

    }

    override fun canDeleteTask(task: HouseTask): Boolean {
        var canDelete = false
        val planEndOn = task.plan_end_on
        if (planEndOn != null) {
            // True only when plan_end_on is set and calibrated server time has passed the end of
            // that day, so a task due today cannot be deleted until the day is over; a null plan
            // end always gives false.
            val taskEndTime = TimeUtils.endOfDayMillis(planEndOn)
            val nowTime = ServerTimeHelper.getCalibratedTimeMillis()
            if (nowTime > taskEndTime) {
                canDelete = true
            }
        }
        return canDelete
    }

    override fun queryTasks(condition: TaskFilterCondition): List<Long> {
        val taskList = filterTasks(condition)
        val taskIdList = ArrayList<Long>()
        for (task in taskList) {
            taskIdList.add(task.task_id)
        }
        return taskIdList
    }

    fun queryTasksByIds(ids: List<Long>): List<HouseTask> {
        return taskDao
                .queryBuilder()
                .where(HouseTaskDao.Properties.Task_id.`in`(ids))
                .list()
    }

    override fun filterTasks(condition: TaskFilterCondition): List<HouseTask> {
        // Clearing the identity scope makes the query return rows as stored, not cached entity
        // instances that callers may have changed in memory.
        taskDao.detachAll()
        val builder = taskDao.queryBuilder()
        applyConditionFilter(builder, condition)

        return builder.list()
    }

    override fun getTask(taskId: Long): HouseTask? {
        return taskDao.load(taskId)
    }

    override fun deleteTasks(saveList: List<HouseTask>) {
        if (ListUtil.isEmpty(saveList)) {
            return
        }

        taskDao.detachAll()

        val condition = TaskFilterCondition()
        // Compares only against tasks in the special module category codes, so stored tasks in
        // other categories are never soft-deleted here.
        val categoryClses = ModulePermissionHelper.getSpecialModuleCodes()
        condition.setCategoryClsList(categoryClses)
        val currentList = filterTasks(condition)
        //同步上次记录需要同步字段
        for (updateTask in saveList) {
            // Matched by task_id: a known task keeps its stored need_update, had_update and
            // last_sync_time, so incoming data does not reset sync state; a new task starts as
            // need_update true, had_update false.
            val task = currentList.firstOrNull { it.task_id == updateTask.task_id }
            if (task != null) {
                updateTask.need_update = task.need_update
                updateTask.had_update = task.had_update
                updateTask.last_sync_time = task.last_sync_time
            } else {
                updateTask.need_update = true
                updateTask.had_update = false
            }
        }


        //原记录里的id,判断需要标践删的id
        val deleteTaskIdList = mutableListOf<Long>()
        // Stored ids absent from saveList are soft-deleted; e.g. stored 1, 2, 3 and incoming 2, 3,
        // 4 marks 1 deleted while 4 is inserted and 2, 3 are replaced.
        for (task in currentList) {
            if (saveList.none { it.task_id == task.task_id }) {
                deleteTaskIdList.add(task.task_id)
            }
        }

        if (saveList.isNotEmpty()) {
            taskDao.insertOrReplaceInTx(saveList)
        }

        if (deleteTaskIdList.isNotEmpty()) {
            markTasksDeleted(deleteTaskIdList)
        }
    }

    override fun updateTaskStatus(taskIdList: List<Long>, needUpdate: Boolean) {
        // No delete_at filter here, so soft-deleted rows are updated too; ids with no row are
        // skipped.
        val taskList = queryTasksByIds(taskIdList)
        for (task in taskList) {
            task.need_update = needUpdate
        }

        taskDao.insertOrReplaceInTx(taskList)
    }

    override fun saveTask(task: HouseTask) {
        taskDao.update(task)
    }

    override fun removeTask(taskId: Long) {
        // Collects every row with delete_at above zero across all tasks, whatever taskId is given.
        val allTasks = taskDao.loadAll()
        val deleted =
                allTasks.filter {
                    it.delete_at > 0
                }
        val taskIds = deleted.map { it.task_id }

        deleteTasksByIds(taskIds, taskId, true)
    }

    /**
     * delete_at 1 is what filterTasks excludes (it requires 0) and what removeTask picks up (above
     * 0).
     */
    private fun markTasksDeleted(deleteTaskIdList: List<Long>) {
        val deleteTaskList = queryTasksByIds(deleteTaskIdList)
        deleteTaskList.forEach { task ->
            task.delete_at = 1
        }
        taskDao.updateInTx(deleteTaskList)
    }

    private val taskDao: HouseTaskDao
        /**
         * Fetched from UserDatabase on every access rather than cached.
         */
        private get() = UserDatabase.getInstance().daoSession.houseTaskDao

    private fun applyConditionFilter(builder: QueryBuilder<HouseTask>, condition: TaskFilterCondition) {
        builder.where(HouseTaskDao.Properties.Delete_at.eq(0))
        builder.orderDesc(HouseTaskDao.Properties.Create_at)

        if (condition.projectIds != null) {
            builder.where(HouseTaskDao.Properties.Project_id.`in`(condition.projectIds))
        }
        // Null adds no filter; true keeps plan_end_on strictly before now, false strictly after. A
        // row whose plan_end_on is null fails both SQL comparisons, so it drops out either way.
        if (condition.outOfData != null) {
            if (condition.outOfData!!) {
                builder.where(HouseTaskDao.Properties.Plan_end_on.lt(ServerTimeHelper.getCalibratedTimeMillis()))
            } else {
                builder.where(HouseTaskDao.Properties.Plan_end_on.gt(ServerTimeHelper.getCalibratedTimeMillis()))
            }
        }
        if (condition.categoryClsList != null) {
            builder.where(HouseTaskDao.Properties.Category_cls.`in`(condition.categoryClsList))
        }
    }

    private fun deleteTasksByIds(deleteTaskIdList: List<Long>, deleteAtStart: Long?, needDeleteTask: Boolean) {
        // An empty list means no log line, no port entries and no deletion.
        if (deleteTaskIdList.isEmpty()) {
            return
        }
        Logger.log("触发删除任务：$deleteTaskIdList")
        for (taskId in deleteTaskIdList) {
            // Each id gets three port entries, all with 0, saved before any row is removed.
            httpPortService.saveHttpPort("House06", 0, taskId.toString())
            httpPortService.saveHttpPort("House08", 0, taskId.toString())
            httpPortService.saveHttpPort("House19", 0, taskId.toString())
        }
        // With false, only the port entries are saved and the rows stay.
        if (needDeleteTask) {
            taskDao.deleteByKeyInTx(deleteTaskIdList)
        }
    }

}
