/*
 * Stores task logs in the local database and reads a task's logs newest first by log time.
 * saveLogs treats its input as a batch of changes: entries with delete_at above 0 are deleted by
 * their log_uuid key, and the rest are inserted or replace rows with the same key.
 */
package cn.nordalix.schedule.workbench.service

import android.content.Context

import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ScheduleTaskLogDao
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/schedule/service/taskLog")
class ScheduleTaskLogServiceImpl : ScheduleTaskLogService {

    private var context: Context? = null

    private val dao: ScheduleTaskLogDao
        get() = UserDatabase.getInstance().daoSession.scheduleTaskLogDao

    override fun init(context: Context?) {
        this.context = context
    }

    override fun getLogsByTaskId(taskId: Long): List<ScheduleTaskLog> {
        return dao.queryBuilder().where(ScheduleTaskLogDao.Properties.Task_id.eq(taskId)).orderDesc(ScheduleTaskLogDao.Properties.Log_time).list()
    }

    override fun saveLogs(taskLogList: List<ScheduleTaskLog>?) {
        if (taskLogList == null || taskLogList.isEmpty()) {
            return
        }

        // A delete_at above 0 marks a deletion, and log_uuid is the key used to delete it.
        val filterDeleteData =
            taskLogList.filter { (it.delete_at) > 0 }.map { (it.log_uuid) }
        dao.deleteByKeyInTx(filterDeleteData)
        // Entries with delete_at of 0 or less are kept, so an entry is either deleted or written,
        // never both.
        val filterInsertData = taskLogList.filter { (it.delete_at) <= 0L }
        if (filterInsertData.isNotEmpty()) {
            dao.insertOrReplaceInTx(filterInsertData)
        }
    }
}
