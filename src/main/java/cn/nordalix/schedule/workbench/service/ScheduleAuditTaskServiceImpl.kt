/*
 * Stores the audit task ids in the local user database, as a service at the ARouter path shown.
 * Each save replaces the whole table: all rows are deleted, then one ScheduleAuditTask per id is
 * inserted in a single transaction.
 */
package cn.nordalix.schedule.workbench.service

import android.content.Context

import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ScheduleAuditTaskDao
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAuditTask
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/schedule/service/auditTask")
class ScheduleAuditTaskServiceImpl : ScheduleAuditTaskService {

    private var context: Context? = null

    private val dao: ScheduleAuditTaskDao
        get() = UserDatabase.getInstance().daoSession.scheduleAuditTaskDao

    override fun init(context: Context?) {
        this.context = context
    }

    override fun saveAuditTasks(auditTaskIdList: List<Long>?) {
        // The delete runs before the empty check, so null or empty input leaves the table empty.
        dao.deleteAll()
        if (auditTaskIdList == null || auditTaskIdList.isEmpty()) {
            return
        }

        val auditTaskList = ArrayList<ScheduleAuditTask>()
        for (i in auditTaskIdList.indices) {
            auditTaskList.add(ScheduleAuditTask(auditTaskIdList[i]))
        }

        dao.insertOrReplaceInTx(auditTaskList)
    }
}
