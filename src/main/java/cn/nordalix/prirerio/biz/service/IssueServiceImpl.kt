/*
 * Stores and queries owner issues and their details in the user database through greenDAO,
 * resolving both DAOs from the current UserDatabase session on every access. Batch saves split
 * incoming records by delete_at into insert-or-replace lists and key deletions, while single saves
 * insert or replace directly. Most read methods first detach all cached issue entities, so results
 * are rebuilt from table rows rather than taken from the identity scope. The queries then go
 * through one of two shared filter helpers, applyUuidFilters for project, task and need_update
 * sets, or applyConditionFilters for an IssueFilterCondition with ordering. queryIssues instead
 * runs raw SQL that counts issues per area class.
 */
package cn.nordalix.prirerio.biz.service

import android.content.Context
import android.database.Cursor
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.OwnerIssueDao
import cn.nordalix.brirevio.db.dataobject.OwnerIssueDetailDao
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail
import cn.nordalix.prirerio.domain.bo.IssueAreaInfo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil

import app.db.UserDatabase

import org.greenrobot.greendao.query.QueryBuilder

import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/owner_house/service/issue")
class IssueServiceImpl : IssueService {

    /**
     * Looked up on each access rather than cached, so it always uses whichever UserDatabase
     * instance and session are current at call time.
     */
    private val issueDao: OwnerIssueDao
        get() = UserDatabase.getInstance().daoSession.ownerIssueDao

    private val issueDetailDao: OwnerIssueDetailDao
        get() = UserDatabase.getInstance().daoSession.ownerIssueDetailDao

    override fun init(context: Context) {

    }

    override fun saveIssue(issue: OwnerIssue) {
        issueDao.insertOrReplaceInTx(issue)
    }

    override fun deleteIssues(issueIdList: List<Long>) {
        issueDetailDao.deleteByKeyInTx(issueIdList)
    }

    override fun getIssuesByTask(projectId: Long, taskUuid: String?): List<OwnerIssue> {
        // Detaching first means the returned entities are new objects built from the table, not
        // ones held from earlier loads.
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()
        // Only rows whose need_update is exactly 3 are returned, and a null or empty taskUuid
        // drops the task filter, leaving only the project match.
        applyUuidFilters(qb, projectId, taskUuid, listOf(3))
        return qb.build().list()
    }

    override fun saveIssues(issueList: List<OwnerIssue>) {
        if (ListUtil.isEmpty(issueList)) {
            return
        }
        issueDao.detachAll()
        val deleteKeyList = mutableListOf<String>()
        val insertOrUpdateList = mutableListOf<OwnerIssue>()

        for (issue in issueList) {
            // A positive delete_at sends the record's uuid to the delete list, and zero or
            // negative values are upserted, e.g. delete_at 5 deletes while 0 saves.
            if (issue.delete_at > 0) {
                deleteKeyList.add(issue.uuid)
            } else {
                insertOrUpdateList.add(issue)
            }
        }

        // Upserts run before deletes, each in its own transaction, so a uuid that appears both
        // live and deleted in the same list ends up removed.
        if (!insertOrUpdateList.isEmpty()) {
            issueDao.insertOrReplaceInTx(insertOrUpdateList)
        }

        if (deleteKeyList.size > 0) {
            issueDao.deleteByKeyInTx(deleteKeyList)
        }
    }

    override fun saveIssueDetail(issueDetail: OwnerIssueDetail) {
        issueDetailDao.insertOrReplaceInTx(issueDetail)
    }

    override fun getIssueDetail(id: Long): OwnerIssueDetail? {
        return issueDetailDao.load(id)
    }

    override fun getIssueByUuid(uuid: String): OwnerIssue? {
        return issueDao.load(uuid)
    }

    companion object {

        /**
         * A project_id or area_class_id of 0 and an empty task_uuid each leave that column
         * unfiltered, while rows with need_update 3 are always excluded.
         */
        private fun applyConditionFilters(qb: QueryBuilder<OwnerIssue>, condition: IssueFilterCondition) {
            if (condition.project_id != 0L) {
                qb.where(OwnerIssueDao.Properties.Project_id.eq(condition.project_id))
            }
            if (!TextUtils.isEmpty(condition.task_uuid)) {
                qb.where(OwnerIssueDao.Properties.Task_uuid.eq(condition.task_uuid))
            }
            if (condition.area_class_id != 0L) {
                qb.where(OwnerIssueDao.Properties.Area_class_id.eq(condition.area_class_id))
            }
            qb.where(OwnerIssueDao.Properties.Need_update.notEq(3))

            // A custom order property only takes effect together with a direction, and a property
            // with no direction leaves the query unordered.
            if (condition.orderProperty != null) {
                if (TextUtils.isEmpty(condition.orderAscOrDesc)) {
                    return
                }
                // The match ignores case and anything other than ASC sorts descending, so "asc"
                // ascends while "down" or "DESC" descends.
                when (condition.orderAscOrDesc!!.uppercase()) {
                    "ASC" -> qb.orderAsc(condition.orderProperty)
                    else -> qb.orderDesc(condition.orderProperty)
                }
            } else {
                // With no order property, the newest client creation time comes first.
                qb.orderDesc(OwnerIssueDao.Properties.Client_create_at)
            }
        }

        /**
         * The project id is always matched, even when it is 0. Task and need_update filters are
         * added only when non-empty, and need_update accepts any value in the list.
         */
        private fun applyUuidFilters(qb: QueryBuilder<OwnerIssue>, projectId: Long, taskUuid: String?, needUpdate: List<Int>) {
            qb.where(OwnerIssueDao.Properties.Project_id.eq(projectId))
            if (!TextUtils.isEmpty(taskUuid)) {
                qb.where(OwnerIssueDao.Properties.Task_uuid.eq(taskUuid))
            }
            if (!ListUtil.isEmpty(needUpdate)) {
                qb.where(OwnerIssueDao.Properties.Need_update.`in`(needUpdate))
            }
        }
    }

    override fun queryIssues(condition: IssueFilterCondition): List<IssueAreaInfo> {
        issueDao.detachAll()
        val areaClassId = OwnerIssueDao.Properties.Area_class_id

        // Counts issues per area class; the task uuid is passed as a bound argument
        val sql: StringBuilder
        // With area_class_id 0, every area class of the task gets its own row. Otherwise only the
        // one matching class is counted, giving at most one row.
        if (condition.area_class_id == 0L) {
            sql = StringBuilder()
                    .append("SELECT OWNER_ISSUE.").append(areaClassId.columnName)
                    .append(",count(*) issue_num")
                    .append(" FROM OWNER_ISSUE WHERE")
                    .append(" OWNER_ISSUE.").append(OwnerIssueDao.Properties.Project_id.columnName)
                    .append(" = ").append(condition.project_id)
                    .append(" AND OWNER_ISSUE.").append(OwnerIssueDao.Properties.Task_uuid.columnName)
                    .append(" = ?")
                    .append(" AND OWNER_ISSUE.").append(OwnerIssueDao.Properties.Need_update.columnName)
                    .append(" != '3'")
                    .append(" GROUP BY OWNER_ISSUE.").append(areaClassId.columnName)
        } else {
            sql = StringBuilder()
                    .append("SELECT OWNER_ISSUE.").append(areaClassId.columnName)
                    .append(",count(*) issue_num")
                    .append(" FROM OWNER_ISSUE WHERE")
                    .append(" OWNER_ISSUE.").append(OwnerIssueDao.Properties.Project_id.columnName)
                    .append(" = ").append(condition.project_id)
                    .append(" AND OWNER_ISSUE.").append(OwnerIssueDao.Properties.Task_uuid.columnName)
                    .append(" = ?")
                    .append(" AND OWNER_ISSUE.").append(areaClassId.columnName)
                    .append(" = '").append(condition.area_class_id)
                    .append("' AND OWNER_ISSUE.").append(OwnerIssueDao.Properties.Need_update.columnName)
                    .append(" != '3'")
                    .append(" GROUP BY OWNER_ISSUE.").append(areaClassId.columnName)
        }
        var c: Cursor? = null
        val issueAreaInfoList = ArrayList<IssueAreaInfo>()
        try {
            // Column 0 of each result row is the area class id and column 1 its count, e.g. rows
            // (12, 4) and (15, 1) become two IssueAreaInfo entries.
            c = issueDao.database.rawQuery(sql.toString(), arrayOf(condition.task_uuid))
            if (c != null && c.moveToFirst()) {
                do {
                    val issueAreaInfo = IssueAreaInfo()
                    issueAreaInfo.setArea_class_id(c.getLong(0))
                    issueAreaInfo.setIssue_number(c.getInt(1))
                    issueAreaInfoList.add(issueAreaInfo)
                } while (c.moveToNext())
            }
        } catch (e: Exception) {
            // Any failure while querying is printed and swallowed, so the caller gets whatever
            // entries were read before it, possibly an empty list.
            e.printStackTrace()
        } finally {
            if (c != null) {
                c.close()
            }
        }
        return issueAreaInfoList
    }

    override fun queryIssuesByPage(condition: IssueFilterCondition, currentPage: Int, itemCount: Int): List<OwnerIssue> {
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()
        applyConditionFilters(qb, condition)
        // Pages are zero-based, so currentPage 2 with itemCount 20 skips 40 rows and returns up to
        // 20.
        return qb.offset(currentPage * itemCount).limit(itemCount).list()
    }

    override fun countIssues(condition: IssueFilterCondition): List<OwnerIssue> {
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()
        applyConditionFilters(qb, condition)
        // Returns the whole filtered and ordered list, not a number.
        return qb.build().list()
    }

    override fun queryIssuesByStatus(projectId: Long, taskUuid: String?, uploadFlagList: List<Int>): List<OwnerIssue> {
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()
        applyUuidFilters(qb, projectId, taskUuid, uploadFlagList)
        return qb.build().list()
    }

    override fun updateIssueStatus(issueUuid: String, needUpdate: Int) {
        // An unknown uuid is ignored without error, and only need_update is changed on the loaded
        // entity before it is written back.
        val issue = issueDao.load(issueUuid) ?: return
        issue.need_update = needUpdate
        issueDao.updateInTx(issue)
    }

    override fun updateIssues(issueDetailList: List<OwnerIssueDetail>) {
        if (ListUtil.isEmpty(issueDetailList)) {
            return
        }
        issueDetailDao.detachAll()
        val deleteKeyList = ArrayList<Long?>()
        val insertOrUpdateList = ArrayList<OwnerIssueDetail>()

        for (detail in issueDetailList) {
            // Details are deleted by their numeric id when delete_at is positive, and all others
            // are upserted.
            if (detail.delete_at > 0) {
                deleteKeyList.add(detail.id)
            } else {
                insertOrUpdateList.add(detail)
            }
        }

        // Upserts run before deletes, so an id listed both live and deleted ends up removed.
        if (!insertOrUpdateList.isEmpty()) {
            issueDetailDao.insertOrReplaceInTx(insertOrUpdateList)
        }

        if (deleteKeyList.size > 0) {
            issueDetailDao.deleteByKeyInTx(deleteKeyList)
        }
    }

    override fun removeIssues(issueUuidList: List<String>) {
        issueDao.deleteByKeyInTx(issueUuidList)
    }

    override fun isIssueExists(projectId: Long, taskUuid: String?): Boolean {
        issueDao.detachAll()
        val qb = issueDao.queryBuilder()
        // Counts issues of the project and optional task whose need_update is 1, 2 or 3, and
        // returns true if at least one exists.
        applyUuidFilters(qb, projectId, taskUuid, listOf(1, 2, 3))
        return qb.buildCount().count() > 0
    }
}
