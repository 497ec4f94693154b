/*
 * Keeps these log records in the user database through a greenDAO DAO and tracks their upload
 * state in upload_flag. queryLogs builds every lookup, and the other methods reuse it.
 * updateStatus edits a matched record and sets flag 2, toUploadLogs copies records into upload
 * objects, and markUploaded resets the flag to 0 by id. replaceLogs swaps a task's records for a
 * new batch stored with flag 0, so needUpload queries skip that batch.
 */
package cn.nordalix.building.biz.service.category

import android.content.Context

import cn.nordalix.util.common.TimeUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.BuildingCategoryNecessaryLogDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.building.domain.biz.CategoryNecessaryLogCondition
import cn.nordalix.building.domain.upload.UploadCategoryNecessaryLog
import cn.nordalix.util.common.ListUtil

class BuildingCategoryNecessaryLogServiceImpl : BuildingCategoryNecessaryLogService {

    /**
     * Looked up from the UserDatabase singleton on every access rather than cached in the
     * service.
     */
    private val dao: BuildingCategoryNecessaryLogDao
        get() {
            val databaseHelper = UserDatabase.getInstance()
            val daoSession = databaseHelper.daoSession
            return daoSession.buildingCategoryNecessaryLogDao
        }

    override fun insertLogs(logs: List<BuildingCategoryNecessaryLog>) {
        dao.insertInTx(logs)
    }

    /**
     * Each non-null condition adds one more where clause, and greenDAO ANDs them together. Null
     * fields add no filter, so an empty condition returns every record.
     */
    override fun queryLogs(condition: CategoryNecessaryLogCondition): List<BuildingCategoryNecessaryLog> {
        val qb = dao.queryBuilder()

        condition.idList?.let { qb.where(BuildingCategoryNecessaryLogDao.Properties.Id.`in`(it)) }
        // Matches one slash-delimited path segment: areaIdInPath 12 gives LIKE '%/12/%', which
        // matches '/3/12/' but not '/3/120/'.
        condition.areaIdInPath?.let { qb.where(BuildingCategoryNecessaryLogDao.Properties.Area_path_and_id.like("%/" + it + "/%")) }
        condition.areaId?.let { qb.where(BuildingCategoryNecessaryLogDao.Properties.Area_id.eq(it)) }
        condition.taskId?.let { qb.where(BuildingCategoryNecessaryLogDao.Properties.Task_id.eq(it)) }
        condition.checkItemKey?.let { qb.where(BuildingCategoryNecessaryLogDao.Properties.Check_item_key.eq(it)) }

        if (!ListUtil.isEmpty(condition.status)) {
            qb.where(BuildingCategoryNecessaryLogDao.Properties.Status.`in`(condition.status))
        }
        // The whereOr group is ANDed with the other filters, and rows with flag 0 are left out.
        if (condition.needUpload == true) {
            // 上传标记为1或2的记录
            qb.whereOr(
                    BuildingCategoryNecessaryLogDao.Properties.Upload_flag.eq(1),
                    BuildingCategoryNecessaryLogDao.Properties.Upload_flag.eq(2))
        }
        return qb.list()
    }

    /**
     * Only the first matching record is changed; when nothing matches, nothing is written or
     * created.
     */
    override fun updateStatus(taskId: Long, areaId: Long, checkItem: CheckItem, checker:User, status: Int) {
        queryLogs(CategoryNecessaryLogCondition().apply {
            this.areaId = areaId
            this.taskId = taskId
            this.checkItemKey = checkItem.key
        }).takeIf {
            it.isNotEmpty()
        }?.apply {
            first().apply {
                this.status = status
                this.checker_id = checker.id
                this.checker_name = checker.real_name
                check_at = TimeUtils.currentTimeMillis()
                // Flag 2 puts the record back into needUpload queries until markUploaded clears
                // it.
                upload_flag = 2
                dao.update(this)
            }
        }
    }

    override fun toUploadLogs(logs: List<BuildingCategoryNecessaryLog>): List<UploadCategoryNecessaryLog> {
        return logs.map { v ->
            v.id.let {
                UploadCategoryNecessaryLog(it).apply {
                    this.area_id = v.area_id
                    this.area_path_and_id = v.area_path_and_id
                    this.category_key = v.category_key
                    this.category_path_and_key = v.category_path_and_key
                    this.check_item_key = v.check_item_key
                    this.status = v.status
                }
            }
        }
    }

    override fun markUploaded(successList: List<UploadCategoryNecessaryLog>) {
        queryLogs(CategoryNecessaryLogCondition().apply {
            // Records are loaded again from the database by id, so no other field of the passed
            // objects is used.
            idList = successList.map { it.id }
        }).onEach {
            it.upload_flag = 0
        }.also {
            dao.updateInTx(it)
        }
    }

    override fun replaceLogs(taskId: Long, areaId: Long?, logs: List<BuildingCategoryNecessaryLog>) {
        // An empty batch returns early and leaves the existing records in place.
        if (ListUtil.isEmpty(logs)) {
            return
        }

        val condition = CategoryNecessaryLogCondition().apply {
            this.taskId = taskId
            // When areaId is null the area filter is skipped, so every record of the task is
            // deleted before the insert.
            this.areaId = areaId
        }
        val oldList = queryLogs(condition)
        if (!ListUtil.isEmpty(oldList)) {
            dao.deleteInTx(oldList)
        }

        logs.forEach {
            it.upload_flag = 0
        }
        dao.insertOrReplaceInTx(logs)
        // Clears the DAO's cached entities so later queries read fresh rows and not stale
        // instances.
        dao.detachAll()
    }

    override fun init(context: Context) {

    }
}
