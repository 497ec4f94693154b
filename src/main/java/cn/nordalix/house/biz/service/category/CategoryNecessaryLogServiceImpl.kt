/*
 * Keeps per-task category check logs in the local database and tracks pending uploads through
 * upload_flag. updateNecessaryLogs writes incoming records with flag 0. saveLog edits matching
 * records and sets flag 2. queryLogs with needUpload picks the pending rows, which
 * filterNecessaryLogs turns into upload objects. deleteLogs takes a list of upload items and
 * resets the matching records to flag 0 without removing them.
 */
package cn.nordalix.house.biz.service.category

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.HouseCategoryNecessaryLogDao
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.entity.upload.UploadCategoryNecessaryLog
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.util.common.ListUtil
import app.db.QueryUtils
import app.db.UserDatabase
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/house/service/category/necessary/log")
class CategoryNecessaryLogServiceImpl : CategoryNecessaryLogService {

    /**
     * Fetched from the current UserDatabase on every access instead of being cached in a field.
     */
    private val dao: HouseCategoryNecessaryLogDao
        get() = UserDatabase.getInstance().daoSession.houseCategoryNecessaryLogDao

    override fun init(context: Context) {

    }

    /**
     * Matches records by each item's key, resets their flag and writes them back in one
     * transaction; keys with no local record are simply skipped.
     */
    override fun deleteLogs(successList: List<UploadCategoryNecessaryLog>) {
        val condition = CategoryNecessaryLogCondition().apply {
            this.keyList = successList.map {
                it.key
            }
        }
        val logs = queryLogs(condition)
        logs.forEach { log ->
            log.upload_flag = 0
        }
        dao.updateInTx(logs)
    }

    /**
     * An empty list returns at once, so even a full update leaves the task's existing records in
     * place.
     */
    override fun updateNecessaryLogs(projectId: Long, isFullUpdate: Boolean, logs: MutableList<HouseCategoryNecessaryLog>) {
        if (ListUtil.isEmpty(logs)) {
            return
        }
        // A full update first removes every stored record of the task, so afterwards the task
        // holds only the incoming records not marked deleted.
        if (isFullUpdate) {
            val conditionObj = CategoryNecessaryLogCondition().apply {
                this.taskId = projectId
            }
            val existingLogs = queryLogs(conditionObj)
            if (!ListUtil.isEmpty(existingLogs)) {
                dao.deleteInTx(existingLogs)
            }
        }
        val insert = arrayListOf<HouseCategoryNecessaryLog>()
        val delete = arrayListOf<String>()
        // A record with delete_at above 0 is removed by pkey. One with null or 0 delete_at is
        // stored with upload_flag 0, replacing any row with the same key.
        logs.forEach {
            if (it.delete_at != null && it.delete_at > 0) {
                delete.add(it.pkey)
            } else {
                insert.add(it)
            }
        }
        if (!ListUtil.isEmpty(delete)) {
            dao.deleteByKeyInTx(delete)
        }
        insert.forEach {
            it.upload_flag = 0
        }
        dao.insertOrReplaceInTx(insert)
        // Clears greenDAO's cached entities so later queries load the rows just written instead of
        // stale objects.
        dao.detachAll()
    }

    /**
     * Each set field of the condition adds one clause and greenDAO joins the clauses with AND, so
     * a condition with nothing set returns every record.
     */
    override fun queryLogs(condition: CategoryNecessaryLogCondition): List<HouseCategoryNecessaryLog> {
        val qb = dao.queryBuilder()
        if (condition.keyList != null) {
            qb.where(QueryUtils.whereIn(qb, HouseCategoryNecessaryLogDao.Properties.Pkey, condition.keyList))
        }
        if (condition.areaIdInPath != null) {
            // Requires the id between two slashes: areaIdInPath 12 matches a path like /3/12/45/
            // but not /3/125/.
            qb.where(HouseCategoryNecessaryLogDao.Properties.Area_path_and_id.like("%/" + condition.areaIdInPath + "/%"))
        }
        if (condition.areaId != null) {
            qb.where(HouseCategoryNecessaryLogDao.Properties.Area_id.eq(condition.areaId))
        }
        if (condition.taskId != null) {
            qb.where(HouseCategoryNecessaryLogDao.Properties.Task_id.eq(condition.taskId))
        }
        if (condition.checkItemKeyList != null) {
            qb.where(HouseCategoryNecessaryLogDao.Properties.Check_item_key.`in`(condition.checkItemKeyList))
        }
        if (!ListUtil.isEmpty(condition.status)) {
            qb.where(HouseCategoryNecessaryLogDao.Properties.Status.`in`(condition.status))
        }
        if (condition.needUpload != null && condition.needUpload == true) {
            // upload_flag 1 or 2 marks records still waiting for upload
            qb.whereOr(HouseCategoryNecessaryLogDao.Properties.Upload_flag.eq(1), HouseCategoryNecessaryLogDao.Properties.Upload_flag.eq(2))
        }
        return qb.list()
    }

    /**
     * Only updates records that already exist for the area, task and check item keys; with no
     * match nothing is created. Each record is updated on its own, outside a transaction.
     */
    override fun saveLog(projectId: Long, areaId: Long, checkItemKeyList: MutableList<String>, checker: User, isNecessary: Int) {
        val conditionObj = CategoryNecessaryLogCondition().apply {
            this.areaId = areaId
            this.taskId = projectId
            this.checkItemKeyList = checkItemKeyList
        }
        val logs = queryLogs(conditionObj)
        if (logs.isNotEmpty()) {
            logs.forEach {
                it.status = isNecessary
                it.checker_id = checker.id
                it.checker_name = checker.real_name
                it.check_at = ServerTimeHelper.getCalibratedTimeMillis()
                it.upload_flag = 2
                dao.update(it)
            }
        }
    }

    /**
     * Produces one upload item per record, in the same order, keyed by pkey and carrying only the
     * area, category, check item and status fields.
     */
    override fun filterNecessaryLogs(logs: MutableList<HouseCategoryNecessaryLog>): MutableList<UploadCategoryNecessaryLog> {
        val items = mutableListOf<UploadCategoryNecessaryLog>()
        logs.forEach {
            val item = UploadCategoryNecessaryLog(it.pkey).apply {
                area_id = it.area_id
                area_path_and_id = it.area_path_and_id
                category_key = it.category_key
                category_path_and_key = it.category_path_and_key
                check_item_key = it.check_item_key
                status = it.status
            }
            items.add(item)
        }
        return items
    }

    /**
     * Unlike updateNecessaryLogs, this keeps each record's upload_flag as given.
     */
    override fun insertLogs(list: MutableList<HouseCategoryNecessaryLog>) {
        dao.insertOrReplaceInTx(list)
    }
}
