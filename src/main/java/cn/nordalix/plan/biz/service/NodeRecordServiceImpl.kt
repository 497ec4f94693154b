/*
 * Exposes PlanNodeRecord storage as an ARouter service. Each call fetches the DAO from the current
 * UserDatabase session instead of holding one. The list queries first detach all cached entities,
 * so the objects they return are fresh loads and not instances shared through the DAO's identity
 * scope. Writes run in a transaction, and records are keyed by uuid.
 */
package cn.nordalix.plan.biz.service

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.PlanNodeRecordDao
import cn.nordalix.brirevio.db.dataobject.plan.PlanNodeRecord
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/plan/service/node_record")
class NodeRecordServiceImpl : NodeRecordService {


    override fun init(context: Context) {
    }

    /**
     * Because the DAO is fetched per call, it follows whatever daoSession UserDatabase currently
     * holds.
     */
    private fun getRecordDao(): PlanNodeRecordDao {
        val daoSession = UserDatabase.getInstance().daoSession
        return daoSession.planNodeRecordDao
    }

    /**
     * Returns only the project's records whose Upload_flag equals 1; the two where calls are
     * combined with AND.
     */
    override fun getRecordsByProject(projectId: Long): List<PlanNodeRecord> {
        getRecordDao().detachAll()
        val queryBuilder = getRecordDao().queryBuilder()
        queryBuilder.where(PlanNodeRecordDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(PlanNodeRecordDao.Properties.Upload_flag.eq(1))
        return queryBuilder.build().list()
    }

    override fun getRecordByUuid(uuid: String): PlanNodeRecord? {
        return getRecordDao().load(uuid)
    }

    override fun deleteRecord(uuid: String) {
        getRecordDao().deleteByKey(uuid)
    }

    override fun updateRecord(nodeRecord: PlanNodeRecord) {
        // updateInTx writes to an existing row by key and never inserts a missing one, unlike
        // saveRecord.
        getRecordDao().updateInTx(nodeRecord)
    }

    override fun saveRecords(recordList: List<PlanNodeRecord>) {
        getRecordDao().insertOrReplaceInTx(recordList)
    }

    override fun saveRecord(record: PlanNodeRecord) {
        getRecordDao().insertOrReplaceInTx(record)
    }

    /**
     * Unlike getRecordsByProject, this query has no Upload_flag filter, so every record for the
     * node is returned.
     */
    override fun getRecordsByNode(projectId: Long, nodeId: Long): List<PlanNodeRecord> {
        getRecordDao().detachAll()
        val queryBuilder = getRecordDao().queryBuilder()
        queryBuilder.where(PlanNodeRecordDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(PlanNodeRecordDao.Properties.Node_id.eq(nodeId))
        return queryBuilder.build().list()
    }
}
