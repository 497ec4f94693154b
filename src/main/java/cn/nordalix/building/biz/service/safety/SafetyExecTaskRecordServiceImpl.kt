/*
 * Reads and upserts execution task records, matching on the triple of project, task and inspection
 * object ids. getExecTaskRecord clears the DAO's cached entities and returns the first row
 * matching all three ids, or null. saveExecTaskRecord runs the same match and either updates the
 * schedule fields of the row it finds or inserts the new record whole.
 */
package cn.nordalix.building.biz.service.safety

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.SafetyExecTaskRecordDao
import cn.nordalix.brirevio.db.dataobject.safety.SafetyExecTaskRecord

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/safety/service/exec_task")
class SafetyExecTaskRecordServiceImpl : SafetyExecTaskRecordService {
    private val execTaskRecordDao: SafetyExecTaskRecordDao
        get() = UserDatabase.getInstance().daoSession.safetyExecTaskRecordDao

    override fun getExecTaskRecord(projectId: Long, taskId: Long, inspectionObjectId: Long): SafetyExecTaskRecord? {
        // Dropping the identity scope makes the query return rows as currently stored rather than
        // instances cached by earlier loads.
        execTaskRecordDao.detachAll()
        val qb = execTaskRecordDao.queryBuilder()
        qb.where(SafetyExecTaskRecordDao.Properties.Project_id.eq(projectId))
        qb.where(SafetyExecTaskRecordDao.Properties.Task_id.eq(taskId))
        qb.where(SafetyExecTaskRecordDao.Properties.Inspection_object_id.eq(inspectionObjectId))

        val list = qb.build().list()
        return if (list.isNullOrEmpty()) null else list[0]
    }

    override fun saveExecTaskRecord(newExecTaskRecord: SafetyExecTaskRecord) {
        val qb = execTaskRecordDao.queryBuilder()
        qb.where(SafetyExecTaskRecordDao.Properties.Project_id.eq(newExecTaskRecord.project_id))
        qb.where(SafetyExecTaskRecordDao.Properties.Task_id.eq(newExecTaskRecord.task_id))
        qb.where(SafetyExecTaskRecordDao.Properties.Inspection_object_id.eq(newExecTaskRecord.inspection_object_id))
        val list = qb.build().list()
        val first = if (list.isNullOrEmpty()) null else list[0]
        // Only the task ids and the two next-check times are copied; the stored row keeps its own
        // key and all other fields, and the passed-in object itself is not written.
        if (first != null) {
            first.exec_task_ids = newExecTaskRecord.exec_task_ids
            first.next_check_time = newExecTaskRecord.next_check_time
            first.next_check_start_time = newExecTaskRecord.next_check_start_time
            execTaskRecordDao.updateInTx(first)
        } else {
            execTaskRecordDao.insertInTx(newExecTaskRecord)
        }
    }

    override fun init(context: Context) {
    }
}
