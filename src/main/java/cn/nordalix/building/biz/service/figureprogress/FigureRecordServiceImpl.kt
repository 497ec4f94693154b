/*
 * Reads and writes figure records keyed by uuid, with upload_flag splitting them into two groups.
 * listRecords returns only a project's rows with flag 1. deleteRecord removes the project's rows
 * whose flag is anything other than 1. Most reads call detachAll first, so cached entities are
 * dropped and results come from the database. listFilteredRecords joins its conditions with AND
 * and skips each criterion whose value is empty or zero.
 */
package cn.nordalix.building.biz.service.figureprogress

import android.content.Context
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.FigureRecordDao
import cn.nordalix.brirevio.db.dataobject.figureprogress.FigureRecord
import cn.nordalix.building.domain.condition.RecordFilterCondition
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/figure/service/record")
class FigureRecordServiceImpl : FigureRecordService {

    private val recordDao: FigureRecordDao
        get() = UserDatabase.getInstance().daoSession.figureRecordDao


    override fun init(context: Context) {

    }

    override fun listRecords(projectId: Long): List<FigureRecord> {
        // Clears the DAO's entity cache so objects changed in memory are not returned in place of
        // the stored rows.
        recordDao.detachAll()
        val queryBuilder = recordDao.queryBuilder()
        queryBuilder.where(FigureRecordDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(FigureRecordDao.Properties.Upload_flag.eq(1))
        return queryBuilder.build().list()
    }

    override fun getRecordByUuid(uuid: String): FigureRecord? {
        recordDao.detachAll()
        return recordDao.load(uuid)
    }

    /**
     * Inserts or replaces the given records in one transaction, but each keeps the upload_flag
     * already stored for its uuid. Records not yet stored get flag 0. For example, an input with
     * flag 1 whose stored row has 0 is written with 0.
     */
    override fun deleteRecords(inputList: List<FigureRecord>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        recordDao.detachAll()
        inputList.forEach {
            // Each lookup goes through getRecordByUuid, which calls detachAll again, so n inputs
            // mean n cache clears and n single-row loads.
            val recordFromDB = getRecordByUuid(it.uuid)
            if (recordFromDB != null) {
                it.upload_flag = recordFromDB.upload_flag
            } else {
                it.upload_flag = 0
            }
        }
        if (inputList.isNotEmpty()) {
            recordDao.insertOrReplaceInTx(inputList)
        }
    }

    override fun saveRecord(record: FigureRecord) {
        // Writes by primary key uuid. Unlike updateRecord, it does not insert a row that is
        // missing.
        recordDao.update(record)
    }

    override fun saveRecords(uuidList: MutableList<String>) {
        // Removes every row whose uuid is in the list, in one transaction.
        recordDao.deleteByKeyInTx(uuidList)
    }

    override fun deleteRecord(projectId: Long) {
        recordDao.detachAll()
        val queryBuilder = recordDao.queryBuilder()
        queryBuilder.where(FigureRecordDao.Properties.Project_id.eq(projectId))
        queryBuilder.where(FigureRecordDao.Properties.Upload_flag.notEq(1))
        // The delete runs in SQL and leaves cached entities in place. The detachAll above has
        // already emptied the cache, so no deleted row stays cached.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /////////// record list ///////////

    override fun listFilteredRecords(projectId: Long, searchContent: String?, recordCondition: RecordFilterCondition): MutableList<FigureRecord> {
        recordDao.detachAll()
        val queryBuilder = recordDao.queryBuilder()
        queryBuilder.where(FigureRecordDao.Properties.Project_id.eq(projectId))
        if (!TextUtils.isEmpty(searchContent)) {
            // Matches the text anywhere in desc. For example, "wall" matches "east wall crack".
            queryBuilder.where(FigureRecordDao.Properties.Desc.like("%$searchContent%"))
        }
        if (!TextUtils.isEmpty(recordCondition.check_item_key)) {
            queryBuilder.where(FigureRecordDao.Properties.Check_item_key.eq(recordCondition.check_item_key))
        }
        // Zero means "no filter" for the area, both time bounds and the status, so a real value of
        // 0 cannot be filtered on. The two time bounds are inclusive.
        if (recordCondition.area_id != 0L) {
            queryBuilder.where(FigureRecordDao.Properties.Area_id.eq(recordCondition.area_id))
        }
        if (recordCondition.start_time != 0L) {
            queryBuilder.where(FigureRecordDao.Properties.Check_at.ge((recordCondition.start_time)))
        }
        if (recordCondition.end_time != 0L) {
            queryBuilder.where(FigureRecordDao.Properties.Check_at.le((recordCondition.end_time)))
        }
        if (!TextUtils.isEmpty(recordCondition.checker_ids)) {
            // Split on commas without trimming, so "12, 34" yields "12" and " 34" with a leading
            // space.
            val checkers = recordCondition.checker_ids.split(",")
            queryBuilder.where(FigureRecordDao.Properties.Checker_id.`in`(checkers))
        }
        if (recordCondition.check_status != 0) {
            queryBuilder.where(FigureRecordDao.Properties.Check_status.eq(recordCondition.check_status))
        }
        // Newest check_at first.
        return queryBuilder.orderDesc(FigureRecordDao.Properties.Check_at).list()
    }

    override fun updateRecord(record: FigureRecord) {
        // Inserts a new row, or replaces the row with the same uuid.
        recordDao.insertOrReplace(record)
    }
}
