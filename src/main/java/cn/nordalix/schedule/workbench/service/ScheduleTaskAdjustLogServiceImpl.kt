/*
 * Stores task adjustment logs in the local database. getAdjustLogs returns them oldest first by
 * update time, and latestLog returns the most recently updated one. removeLog acts only on that
 * latest entry: if it has the same task id as the argument, its new start and end times and update
 * time are overwritten and 0 is returned; otherwise -1 is returned and nothing is written.
 */
package cn.nordalix.schedule.workbench.service

import android.content.Context

import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ScheduleAdjustTaskLogDao
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAdjustTaskLog
import cn.nordalix.brirevio.helper.ServerTimeHelper
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/schedule/service/taskAdjustLog")
class ScheduleTaskAdjustLogServiceImpl : ScheduleTaskAdjustLogService {

    private var context: Context? = null

    private val dao: ScheduleAdjustTaskLogDao
        get() = UserDatabase.getInstance().daoSession.scheduleAdjustTaskLogDao

    /**
     * Loads every row newest first and takes the first one, so the cost grows with the table;
     * returns null when it is empty.
     */
    val latestLog: ScheduleAdjustTaskLog?
        get() {
            val list = dao.queryBuilder().orderDesc(ScheduleAdjustTaskLogDao.Properties.Update_time).list()
            return if (list != null && list.size > 0) list[0] else null
        }

    override fun init(context: Context?) {
        this.context = context
    }

    override fun getAdjustLogs(): List<ScheduleAdjustTaskLog> {
        val qb = dao.queryBuilder()
        return qb.orderAsc(ScheduleAdjustTaskLogDao.Properties.Update_time).list()
    }

    override fun insertLog(taskAdjustLog: ScheduleAdjustTaskLog) {
        // insertOrReplace: a log whose key already exists replaces that row.
        dao.insertOrReplaceInTx(taskAdjustLog)
    }

    override fun removeLog(taskAdjustLog: ScheduleAdjustTaskLog): Int {
        val log = latestLog
        if (log == null) {
            // -1 when there is no log at all.
            return (-1)
        } else {
            if (log.getTask_id() != taskAdjustLog.getTask_id()) {
                return (-1)
            } else {
                log.setNew_start_time(taskAdjustLog.getNew_start_time())
                log.setNew_end_time(taskAdjustLog.getNew_end_time())
                // Stamped with calibrated server time, so ordering by Update_time reflects this
                // change.
                log.setUpdate_time(ServerTimeHelper.getCalibratedTimeMillis())
                dao.updateInTx(log)
            }
        }

        return 0
    }

    override fun deleteAll() {
        dao.deleteAll()
    }
}
