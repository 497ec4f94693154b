/*
 * Stores and queries safety check records and their check items, each record linked to its items
 * by the record uuid. Reads clear the relevant DAO's cached entities before querying, so they
 * return rows as stored, and the check-time comparators order record lists newest first. The
 * upload queries select a task's rows whose upload flag is 1, and deleteCheckRecord removes a
 * record's items before the record itself.
 */
package cn.nordalix.building.biz.service.safety

import android.content.Context

import app.db.UserDatabase

import cn.nordalix.brirevio.db.dataobject.SafetyCheckRecordDao
import cn.nordalix.brirevio.db.dataobject.SafetyRecordCheckItemDao
import cn.nordalix.brirevio.db.dataobject.safety.SafetyCheckRecord
import cn.nordalix.brirevio.db.dataobject.safety.SafetyRecordCheckItem
import cn.nordalix.util.common.ListUtil


import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/safety/service/record")
class SafetyRecordServiceImpl : SafetyRecordService {
    override fun getNeedUploadRecords(taskId: Long): MutableList<SafetyCheckRecord> {
        checkRecordDao.detachAll()
        val builder = checkRecordDao.queryBuilder()
        builder.where(SafetyCheckRecordDao.Properties.Task_id.eq(taskId))
        builder.where(SafetyCheckRecordDao.Properties.Upload_flag.eq(1))
        return builder.build().list()
    }

    override fun updateRecord(record: SafetyCheckRecord) {
        // Writes the record's current fields to the row with its key; unlike saveCheckRecord it
        // does not insert a missing row.
        checkRecordDao.updateInTx(record)
    }

    override fun saveRecords(saveList: MutableList<SafetyCheckRecord>) {
        if (ListUtil.isEmpty(saveList)) {
            return
        }
        // Rows with the same key are replaced whole, so fields not set on the incoming objects are
        // overwritten.
        checkRecordDao.insertOrReplaceInTx(saveList)
    }

    override fun listCheckItems(recordUuid: String): MutableList<SafetyRecordCheckItem> {
        checkItemDao.detachAll()
        val builder = checkItemDao.queryBuilder()
        builder.where(SafetyRecordCheckItemDao.Properties.Record_uuid.eq(recordUuid))
        return builder.build().list()
    }

    override fun updateRecordCheckItem(checkItem: SafetyRecordCheckItem) {
        // A plain update without an explicit transaction, unlike the list writes in this class.
        checkItemDao.update(checkItem)
    }

    override fun getCheckRecordByUuid(recordUuid: String): SafetyCheckRecord? {
        // The uuid is the record's primary key; no detachAll runs first, so an instance already
        // cached in the session can come back instead of a fresh read.
        return checkRecordDao.load(recordUuid)
    }

    override fun saveRecordCheckItemList(checkItemList: MutableList<SafetyRecordCheckItem>) {
        if (ListUtil.isEmpty(checkItemList)) {
            return
        }
        checkItemDao.insertOrReplaceInTx(checkItemList)
    }

    override fun getRecords(projectId: Long, taskId: Long, inspectionObjectId: Long): MutableList<SafetyCheckRecord> {
        checkRecordDao.detachAll()
        val builder = checkRecordDao.queryBuilder()
        builder.where(SafetyCheckRecordDao.Properties.Project_id.eq(projectId))
        builder.where(SafetyCheckRecordDao.Properties.Task_id.eq(taskId))
        builder.where(SafetyCheckRecordDao.Properties.Inspection_object_id.eq(inspectionObjectId))
        val list = builder.build().list()
        // Example: check_at values 1000, 3000, 2000 come back as 3000, 2000, 1000.
        list.sortWith(CheckAtDescComparator())
        return list
    }

    override fun saveCheckRecord(record: SafetyCheckRecord) {
        checkRecordDao.insertOrReplace(record)
    }

    override fun getNeedUploadCheckItems(taskId: Long): MutableList<SafetyRecordCheckItem> {
        checkItemDao.detachAll()
        val builder = checkItemDao.queryBuilder()
        builder.where(SafetyRecordCheckItemDao.Properties.Task_id.eq(taskId))
        builder.where(SafetyRecordCheckItemDao.Properties.Upload_flag.eq(1))
        val list = builder.build().list()
        return list
    }

    override fun listByTaskId(taskId: Long): MutableList<SafetyCheckRecord> {
        checkRecordDao.detachAll()
        val builder = checkRecordDao.queryBuilder()
        builder.where(SafetyCheckRecordDao.Properties.Task_id.eq(taskId))
        val list = builder.build().list()
        list.sortWith(CheckAtDescSortComparator())
        return list
    }

    override fun deleteCheckRecord(recordUuid: String) {
        // Items go first, found through listCheckItems by the same uuid, so none is left referring
        // to a deleted record; the record row is then removed by its uuid key.
        checkItemDao.deleteInTx(listCheckItems(recordUuid))
        checkRecordDao.deleteByKey(recordUuid)
    }

    // Orders records by check time, newest first.
    private class CheckAtDescComparator : Comparator<SafetyCheckRecord> {
        override fun compare(first: SafetyCheckRecord, second: SafetyCheckRecord): Int {
            // Arguments are swapped so a larger check_at sorts earlier: comparing 2000 with 1000
            // yields compareValues(1000, 2000), a negative value, so 2000 is placed first.
            return compareValues(second.check_at, first.check_at)
        }
    }

    // Orders records by check time, newest first.
    private class CheckAtDescSortComparator : Comparator<SafetyCheckRecord> {
        override fun compare(first: SafetyCheckRecord, second: SafetyCheckRecord): Int {
            return compareValues(second.check_at, first.check_at)
        }
    }

    /**
     * Both DAOs are fetched from the UserDatabase session on every access rather than kept in a
     * field.
     */
    private val checkRecordDao: SafetyCheckRecordDao
        get() = UserDatabase.getInstance().daoSession.safetyCheckRecordDao

    private val checkItemDao: SafetyRecordCheckItemDao
        get() = UserDatabase.getInstance().daoSession.safetyRecordCheckItemDao

    override fun init(context: Context) {
    }
}
