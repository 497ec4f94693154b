/*
 * Keeps the local SafetyTask table in step with a freshly fetched list of tasks. saveTodoTasks
 * loads the stored valid tasks for the extended module codes and copies their local sync fields
 * onto matching incoming tasks. It then upserts the incoming list and marks stored tasks that are
 * absent from it as invalid. detachAll is called before querying so that greenDAO's identity scope
 * returns rows read from the database rather than cached entities.
 */
package cn.nordalix.combine.biz.service

import android.content.Context

import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.SafetyTaskDao
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.combine.entity.todo.TodoTaskInvestigation
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/combine/service/todo/safety_task")
class TodoTaskServiceImpl : TodoTaskService {
    private var context: Context? = null

    private val safetyTaskDao: SafetyTaskDao
        get() = UserDatabase.getInstance().daoSession.safetyTaskDao

    override fun init(context: Context) {
        this.context = context
    }

    private fun queryTasksByTaskIds(taskIds: List<Long>): MutableList<SafetyTask> {
        return safetyTaskDao.queryBuilder()
                .where(SafetyTaskDao.Properties.Task_id.`in`(taskIds))
                .list()
    }

    private fun invalidateTasks(taskList: List<Long>){
        // Rows are loaded, flagged in memory, and written back together in one transaction.
        val findTasks = queryTasksByTaskIds(taskList).apply {
            forEach {
                it.is_valid = false
            }
        }
        safetyTaskDao.updateInTx(findTasks)
    }

    private fun queryValidTasks(moduleCodes: List<Int>): List<SafetyTask>{
        safetyTaskDao.detachAll()
        val builder = safetyTaskDao.queryBuilder().apply {
            where(SafetyTaskDao.Properties.Is_valid.eq(true))
            // Newest update first, so if two stored rows share a task_id, the first match taken
            // below is the most recent one.
            orderDesc(SafetyTaskDao.Properties.Update_at)
            where(SafetyTaskDao.Properties.Category_cls.`in`(moduleCodes))
        }
        return builder.list()
    }

    override fun saveTodoTasks(saveList: MutableList<TodoTaskInvestigation>) {
        if (ListUtil.isEmpty(saveList)) {
            return
        }
        safetyTaskDao.detachAll()
        val wasSaveList = queryValidTasks(ModulePermissionHelper.getExtendedModuleCodes())
        for (task in saveList) {
            // A linear scan per incoming task; cost grows as incoming size times stored size.
            val resultList = wasSaveList.filter {
                it.task_id == task.task_id
            }
            if (resultList.isNotEmpty()) {
                val wasTask = resultList[0]
                // Local-only state is carried over so the replace below does not reset it to the
                // fetched values.
                task.need_update = wasTask.need_update
                task.had_update = wasTask.had_update
                task.forbidden_by_user = wasTask.forbidden_by_user
                task.last_sync_time = wasTask.last_sync_time
                task.authority = wasTask.authority
                task.recordStatus = wasTask.recordStatus
            } else {
                // New tasks start with all three flags cleared; last_sync_time, authority and
                // recordStatus keep whatever the incoming object holds.
                task.need_update = false
                task.had_update = false
                task.forbidden_by_user = false
            }
        }
        // Stored tasks missing from the new list get marked invalid
        val forbiddenList = mutableListOf<Long>()
        // For example, if stored ids are 1, 2, 3 and incoming ids are 2, 3, 4, only 1 is
        // invalidated, and 4 is inserted as new.
        for (wasTask in wasSaveList) {
            var wasInSaveList = false
            for (task in saveList) {
                if (wasTask.task_id == task.task_id) {
                    wasInSaveList = true
                    break
                }
            }
            if (!wasInSaveList) {
                forbiddenList.add(wasTask.task_id)
            }
        }

        if (saveList.isNotEmpty()) {
            safetyTaskDao.insertOrReplaceInTx(saveList)
        }

        if (forbiddenList.isNotEmpty()) {
            invalidateTasks(forbiddenList)
        }
    }
}
