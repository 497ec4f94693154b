/*
 * Keeps the local table of safety tasks in step with task lists from the server and answers
 * filtered task queries. saveTasks merges an incoming list with the stored valid tasks, carrying
 * local sync and permission state over and marking stored tasks the list lacks as invalid;
 * finishSyncPlan later deletes every invalid task together with its issues and port entries. Every
 * filtered query goes through applyFilter, which always limits results to valid tasks. Reads that
 * must see current rows call detachAll first, which clears the task DAO's cached entities.
 */
package cn.nordalix.building.biz.service.safety

import android.content.Context

import app.building.helper.BuildingIssueManager
import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.SafetyTaskDao
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTaskRecordStatus
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.building.domain.response.safety.AllRecordListResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils

import org.greenrobot.greendao.query.QueryBuilder

import com.alibaba.android.arouter.facade.annotation.Route

import logging.Logger

import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/safety/service/task")
class SafetyTaskServiceImpl: SafetyTaskService {
    /**
     * Resolved once through ARouter when the service is constructed; deleteTasks uses it to reset
     * per-task port entries.
     */
    private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
    private val taskDao: SafetyTaskDao
        get() = UserDatabase.getInstance().daoSession.safetyTaskDao

    override fun needSync(task: SafetyTask): Boolean {
        return task.need_update
    }

    fun queryTasksByIds(ids: MutableList<Long>): MutableList<SafetyTask> {
        // No validity filter and no detachAll here, so invalid tasks are included and cached
        // instances may be returned.
        return taskDao.queryBuilder()
                .where(SafetyTaskDao.Properties.Task_id.`in`(ids))
                .list()
    }

    override fun saveRecentRecordStatus(taskId: Long, taskRecordStatusList: MutableList<SafetyTaskRecordStatus>) {
        // getTask reloads the task fresh; an unknown id does nothing.
        getTask(taskId)?.let { task ->
            task.recordStatus = taskRecordStatusList
            taskDao.updateInTx(task)
        }
    }

    override fun updateTask(task: SafetyTask) {
        taskDao.updateInTx(task)
    }

    override fun queryTasks(condition: TaskFilterCondition): MutableList<SafetyTask> {
        taskDao.detachAll()
        val builder = taskDao.queryBuilder()
        applyFilter(builder, condition)
        return builder.list()
    }

    override fun getTask(taskId: Long): SafetyTask? {
        taskDao.detachAll()
        return taskDao.load(taskId)
    }

    override fun searchSafetyTask(projectId: Long, keyWord: String): MutableList<SafetyTask> {
        taskDao.detachAll()
        val builder = taskDao.queryBuilder()
        builder.where(SafetyTaskDao.Properties.Project_id.eq(projectId))
        builder.where(SafetyTaskDao.Properties.Name.like("%${keyWord}%"))
        return builder.build().list()
    }

    override fun saveTasks(saveList: MutableList<SafetyTask>) {
        if (ListUtil.isEmpty(saveList)) {
            return
        }
        taskDao.detachAll()

        // Carry local state of already stored tasks over to the incoming ones
        val condition = TaskFilterCondition()
        // Only stored tasks in the extended module categories are matched: an incoming task whose
        // stored row lies outside them gets its flags reset as if new, and stored tasks outside
        // them are never marked invalid.
        condition.categoryClsList = ModulePermissionHelper.getExtendedModuleCodes()
        val existingTasks = queryTasks(condition)
        val finalSaveList = saveList
        for (i in finalSaveList.indices) {
            val task = finalSaveList[i]
            val existingTask = existingTasks.firstOrNull { it.task_id == task.task_id }
            if (existingTask != null) {
                task.need_update = existingTask.need_update
                task.had_update = existingTask.had_update
                task.forbidden_by_user = existingTask.forbidden_by_user
                task.last_sync_time = existingTask.last_sync_time
                task.authority = existingTask.authority
                task.recordStatus = existingTask.recordStatus
            } else {
                // A new task starts with all three flags false; its last_sync_time, authority and
                // recordStatus stay as they arrived.
                task.need_update = false
                task.had_update = false
                task.forbidden_by_user = false
            }
            // Order follows position in the incoming list. Example: stored valid tasks 1, 2, 3 and
            // incoming [3, 1] give task 3 order 0 and task 1 order 1, both keeping their stored
            // flags, while task 2 is marked invalid below.
            task.order = i
        }

        // Stored tasks missing from the incoming list get marked invalid
        val invalidTaskIdList = ArrayList<Long>()
        for (existingTask in existingTasks) {
            val contains = finalSaveList.any { it.task_id == existingTask.task_id }
            if (!contains) {
                invalidTaskIdList.add(existingTask.task_id)
            }
        }

        if (finalSaveList.isNotEmpty()) {
            taskDao.insertOrReplaceInTx(finalSaveList)
        }

        if (invalidTaskIdList.size>0) {
            // Invalid tasks stay in the table; they drop out of queryTasks and are removed by
            // deleteInvalidTasks.
            markTasksInvalid(invalidTaskIdList)
        }
    }

    override fun isTaskFinished(task: SafetyTask): Boolean {
        val endTime = TimeUtils.endOfDayMillis(task.plan_end_on)
        // Strictly after: at exactly the end-of-day instant the task is not yet finished. The day
        // end is what TimeUtils derives from plan_end_on, and the clock is server-calibrated.
        return ServerTimeHelper.getCalibratedTimeMillis() > endTime
    }

    override fun updateNeedUpload(taskIdList: MutableList<Long>, needUpdate: Boolean) {
        val tasks = queryTasksByIds(taskIdList)
        for (task in tasks) {
            task.need_update = needUpdate
        }
        // Ids with no stored task are skipped; matching tasks, invalid ones included, are written
        // back whole.
        taskDao.insertOrReplaceInTx(tasks)
    }

    override fun getRecordStatus(projectId: Long, taskId: Long, inspectionObjectId: Long): SafetyTaskRecordStatus? {
        taskDao.detachAll()
        val builder = taskDao.queryBuilder()
        builder.where(SafetyTaskDao.Properties.Project_id.eq(projectId))
        builder.where(SafetyTaskDao.Properties.Task_id.eq(taskId))
        val list = builder.build().list()
        var recordStatus: SafetyTaskRecordStatus? = null
        if (list != null) {
            // If several tasks match, only the first returned is looked at; null is returned when
            // no task matches, the task has no status list or no entry has this inspection object
            // id.
            val task = if (list.isEmpty()) null else list[0]
            if (task?.recordStatus != null) {
                recordStatus = task.recordStatus!!.firstOrNull { it.inspection_object_id == inspectionObjectId }
            }
        }
        return recordStatus
    }

    fun deleteInvalidTasks(projectId: Long?) {
        var list = taskDao.loadAll()
        list = list.filter { !it.isIs_valid }.toMutableList()
        deleteTasks(list.map { it.task_id }.toMutableList(), projectId, true)
    }

    /**
     * Keeps the check records of this task from the records listed for its inspection objects;
     * their times come in seconds and are stored in milliseconds.
     */
    override fun saveTaskRelations(taskId: Long, response: AllRecordListResponse) {
        // Null records or a null task_records list count as empty; only entries whose task_id
        // matches contribute.
        val records = response.records?.filter { it.task_id == taskId }?.flatMap { it.task_records ?: emptyList() }
        if (records.isNullOrEmpty()) {
            return
        }
        // Converted in place on the response's objects, so saving the same response twice would
        // convert the times twice.
        records.forEach { it.check_at = TimeUtils.secondsToMillis(it.check_at) }
        UserDatabase.getInstance().daoSession.safetyCheckRecordDao.insertOrReplaceInTx(records)
    }

    /**
     * Checkers may check and viewers may view: the user's authority on each stored task is taken
     * from the task's comma-separated checker and viewer ids; a user in neither has none (0).
     */
    override fun updateTasksForUser(userId: Long) {
        val tasks = taskDao.loadAll()
        for (task in tasks) {
            val id = userId.toString()
            // Ids are matched as whole tokens after splitting on commas: user 12 matches '5,12'
            // but not '5,112' or '5, 12'. Checker is tested first, so a user in both lists gets 2.
            if (task.checker?.split(",")?.contains(id) == true) {
                task.authority = 2
            } else if (task.viewer?.split(",")?.contains(id) == true) {
                task.authority = 1
            } else {
                task.authority = 0
            }
        }
        taskDao.updateInTx(tasks)
    }

    /**
     * At the end of a sync plan the tasks that the server no longer lists are removed.
     */
    override fun finishSyncPlan(planId: Int) {
        // planId is not read; the delete always runs with a null project id.
        deleteInvalidTasks(null)
    }

    private fun markTasksInvalid(list: MutableList<Long>) {
        val taskList = queryTasksByIds(list)
        for (task in taskList) {
            task.isIs_valid = false
        }
        taskDao.updateInTx(taskList)
    }

    private fun applyFilter(builder: QueryBuilder<SafetyTask>, condition: TaskFilterCondition) {
        // Each further condition is ANDed in only when non-null; a null field leaves that
        // dimension unfiltered.
        builder.where(SafetyTaskDao.Properties.Is_valid.eq(true))
        if (condition.projectIds != null) {
            builder.where(SafetyTaskDao.Properties.Project_id.`in`(condition.projectIds))
        }
        if (condition.forbiddenByUser != null) {
            builder.where(SafetyTaskDao.Properties.Forbidden_by_user.eq(condition.forbiddenByUser))
        }
        if (condition.outOfData != null) {
            // Compares plan_end_on itself with the calibrated now, so a task whose plan_end_on
            // equals now matches neither branch; unlike isTaskFinished, no end of day is applied.
            if (condition.outOfData!!) {
                builder.where(SafetyTaskDao.Properties.Plan_end_on.lt(ServerTimeHelper.getCalibratedTimeMillis()))
            } else {
                builder.where(SafetyTaskDao.Properties.Plan_end_on.gt(ServerTimeHelper.getCalibratedTimeMillis()))
            }
        }
        if (condition.categoryClsList != null) {
            builder.where(SafetyTaskDao.Properties.Category_cls.`in`(condition.categoryClsList))
        }
    }

    private fun deleteTasks(taskIds: List<Long>, projectId: Long?, deleteFromDb: Boolean) {
        if (taskIds.isEmpty()) {
            return
        }
        Logger.log("触发删除任务：" + taskIds)
        // The tasks' issues are removed through BuildingIssueManager first, with projectId passed
        // through even when null.
        BuildingIssueManager.getInstance().deleteIssuesByTasks(projectId, taskIds)
        // Reset the sync markers of the task's ports
        for (taskId in taskIds) {
            httpPortService.saveHttpPort("B05", 0, taskId.toString())
            httpPortService.saveHttpPort("B06", 0, taskId.toString())
            httpPortService.saveHttpPort("B10", 0, taskId.toString())
            httpPortService.saveHttpPort("B02", 0, taskId.toString())
        }
        if (deleteFromDb) {
            taskDao.deleteByKeyInTx(taskIds)
        }
    }

    override fun init(context: Context) {
    }
}
