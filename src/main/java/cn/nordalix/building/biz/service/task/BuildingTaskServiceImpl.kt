/*
 * Keeps the local table of building tasks in step with the task lists sent to it, and answers task
 * queries for other modules. saveTasks merges an incoming list with the stored rows of the same
 * categories. It carries local sync flags over and soft-deletes rows missing from the input.
 * refreshUserTasks later hard-deletes those soft-deleted rows. Every filtered query goes through
 * applyFilter, which hides soft-deleted rows and orders by update time. removeTasks drops a task's
 * issues and resets its HTTP port records, and removes the rows themselves only when asked.
 */
package cn.nordalix.building.biz.service.task

import android.content.Context
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.BuildingTaskDao
import cn.nordalix.brirevio.db.dataobject.BuildingTaskDao.Properties
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import logging.Logger
import org.greenrobot.greendao.query.QueryBuilder
import app.building.helper.BuildingIssueManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/building/service/task")
class BuildingTaskServiceImpl : BuildingTaskService {

    /**
     * Fetched once through ARouter when the service is built, and used only by removeTasks.
     */
    private val httpPortService: HttpPortService =
        ARouter.getInstance().navigation(HttpPortService::class.java)

    override fun init(context: Context) {

    }

    /**
     * Uses the same filtered query as queryTasks, so soft-deleted tasks never appear among these
     * ids.
     */
    override fun queryTaskIds(condition: TaskFilterCondition): List<Long> {
        return queryTasks(condition).map { it.task_id }
    }

    override fun saveTasks(categoryClsList: List<Int>, inputList: List<BuildingTask>) {
        // Clearing greenDAO's identity scope makes the query below build fresh entities from the
        // table instead of returning cached instances.
        taskDao.detachAll()
        val condition = TaskFilterCondition()
        condition.categoryClsList = categoryClsList
        // Only tasks of the given categories are compared, so stored tasks of other categories are
        // neither merged nor marked deleted here.
        val srcTaskList: List<BuildingTask> = queryTasks(condition)

        inputList.onEach {
            // 遇到空任务时直接结束同步
            if (it == null) {
                // Since onEach is inline, this return leaves saveTasks itself, so a null entry
                // means nothing is inserted or marked deleted, even for entries already adjusted
                // above.
                return
            }
            // The flags copied from the stored row replace whatever the input object held, so the
            // insertOrReplace below keeps each existing task's sync state.
            val srcTask = srcTaskList.find { srcTask -> srcTask.task_id == it.task_id }
            if (srcTask == null) {
                // 新任务
                it.need_update = true
                it.had_update = false
                it.forbidden_by_user = false
            } else {
                // 任务已存在
                it.need_update = srcTask.need_update
                it.had_update = srcTask.had_update
                it.forbidden_by_user = srcTask.forbidden_by_user
                it.last_sync_time = srcTask.last_sync_time
            }
        }

        val deletedIds = ArrayList<Long>()
        srcTaskList.forEach {
            // An empty inputList marks every stored task of these categories as deleted.
            if (inputList.none { task -> task.task_id == it.task_id }) {
                //输入列表中已不存在的任务
                deletedIds.add(it.task_id)
            }
        }

        if (inputList.isNotEmpty()) {
            // Rewrites each full row, keyed by task_id, in one transaction.
            taskDao.insertOrReplaceInTx(inputList)
        }
        if (deletedIds.size > 0) {
            // Soft delete: delete_at becomes 1, which hides these rows from queryTasks until
            // refreshUserTasks removes them along with their issues.
            deleteTasks(deletedIds)
        }
    }

    override fun getTasksByIds(ids: List<Long>): List<BuildingTask> {
        // No delete_at or category filter here, so soft-deleted tasks are returned too; ids not in
        // the table are simply absent from the result.
        return taskDao.queryBuilder().where(Properties.Task_id.`in`(ids)).list()
    }

    override fun updateTask(task: BuildingTask) {
        taskDao.update(task)
    }

    override fun queryTasks(condition: TaskFilterCondition): List<BuildingTask> {
        // Detached first so callers get entities freshly built from the table.
        taskDao.detachAll()
        val builder = taskDao.queryBuilder()
        applyFilter(builder, condition)
        return builder.list()
    }

    override fun getTask(taskId: Long): BuildingTask? {
        return taskDao.load(taskId)
    }

    override fun hasUnsyncedData(task: BuildingTask): Boolean {
        // Example: a task with had_update false that is not past its plan end counts as unsynced;
        // once a task is locked it never counts, whatever its flags.
        return !isTaskLocked(task) && (!task.had_update || task.need_update)
    }

    override fun isTaskLocked(task: BuildingTask): Boolean {
        // A task with no plan_end_on is never locked; otherwise it locks once the calibrated
        // server time passes TimeUtils.endOfDayMillis of that value.
        return task.plan_end_on?.let {
            val taskPlanEndOn = TimeUtils.endOfDayMillis(it)
            ServerTimeHelper.getCalibratedTimeMillis() > taskPlanEndOn
        } ?: false
    }

    override fun markTasksToUpload(taskIdList: List<Long>, needUpdate: Boolean) {
        // Includes soft-deleted rows and writes them back with only need_update changed; unknown
        // ids are skipped.
        val tasks = getTasksByIds(taskIdList)
        tasks.forEach {
            it.need_update = needUpdate
        }
        taskDao.insertOrReplaceInTx(tasks)
    }

    override fun clearTaskData(allTaskIdList: List<Long>, forbiddenTaskIdList: List<Long>, userId: Long?) {
        val begin = System.currentTimeMillis()

        val userTasks = getTasksByIds(allTaskIdList)
        // toDelete is false, so the forbidden tasks lose their issues and port records but their
        // rows stay and can be flagged below.
        removeTasks(forbiddenTaskIdList, userId, false)
        userTasks.forEach {
            if (forbiddenTaskIdList.contains(it.task_id)) {
                it.forbidden_by_user = true
                // An unlocked hidden task gets need_update true; a locked one gets false.
                it.need_update = !isTaskLocked(it)
                it.last_sync_time = null
            } else {
                // Tasks in allTaskIdList but not in the forbidden list are unhidden.
                it.forbidden_by_user = false
            }
        }
        taskDao.updateInTx(userTasks)

        Logger.log("隐藏任务耗时:" + (System.currentTimeMillis() - begin) + "ms")
    }

    override fun refreshUserTasks(userId: Long) {
        val allTasks = taskDao.loadAll()
        // delete_at > 0 selects rows soft-deleted by saveTasks; with none, removeTasks returns at
        // once.
        val deletedTasks = allTasks.filter { it.delete_at > 0 }.toList()
        val ids = deletedTasks.map { it.task_id }.toMutableList()
        removeTasks(ids, userId, true)
    }

    /**
     * The getter runs on every access, so it always follows the current UserDatabase instance.
     */
    private val taskDao: BuildingTaskDao
        get() = UserDatabase.getInstance().daoSession.buildingTaskDao

    private fun applyFilter(builder: QueryBuilder<BuildingTask>, condition: TaskFilterCondition) {
        // Soft-deleted rows are excluded from every filtered query; the later where calls are
        // ANDed with this one.
        builder.where(Properties.Delete_at.eq(0))
        builder.orderDesc(Properties.Update_at)
        // Each null field leaves its column unfiltered, so an empty TaskFilterCondition returns
        // all live tasks, newest update first.
        if (condition.projectIds != null) {
            builder.where(Properties.Project_id.`in`(condition.projectIds))
        }
        if (condition.forbiddenByUser != null) {
            builder.where(Properties.Forbidden_by_user.eq(condition.forbiddenByUser))
        }
        if (condition.outOfData != null) {
            val outOfData = condition.outOfData
            if (outOfData!!) {
                // Both comparisons are strict against the current calibrated time, and in SQL a
                // row with a null plan_end_on matches neither branch.
                builder.where(Properties.Plan_end_on.lt(ServerTimeHelper.getCalibratedTimeMillis()))
            } else {
                builder.where(Properties.Plan_end_on.gt(ServerTimeHelper.getCalibratedTimeMillis()))
            }
        }
        if (condition.categoryClsList != null) {
            builder.where(Properties.Category_cls.`in`(condition.categoryClsList))
        }
    }

    private fun deleteTasks(taskIdList: List<Long>) {
        val taskList = getTasksByIds(taskIdList)
        // Soft delete only: issues and port records stay until refreshUserTasks.
        taskList.forEach { it.delete_at = 1 }
        taskDao.updateInTx(taskList)
    }

    private fun removeTasks(deletedTaskIds: List<Long>, userId: Long?, toDelete: Boolean) {
        // The early return also skips the log line and the issue manager call.
        if (deletedTaskIds.isEmpty()) {
            return
        }
        Logger.log("触发删除任务：$deletedTaskIds")
        // Issues are removed first, then four port records per task are saved with 0L, and the
        // rows are deleted last only when toDelete is true.
        BuildingIssueManager.getInstance().deleteIssuesByTasks(userId, deletedTaskIds)
        deletedTaskIds.forEach { taskId ->
            httpPortService.saveHttpPort("B05", 0L, taskId.toString())
            httpPortService.saveHttpPort("B06", 0L, taskId.toString())
            httpPortService.saveHttpPort("B10", 0L, taskId.toString())
            httpPortService.saveHttpPort("B02", 0L, taskId.toString())
        }
        if (toDelete) {
            taskDao.deleteByKeyInTx(deletedTaskIds)
        }
    }
}
