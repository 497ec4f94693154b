/*
 * Reads and writes node issues and their details through greenDAO, fetching each DAO from
 * UserDatabase whenever it is used. Most issue queries first clear the issue DAO's identity scope
 * with detachAll, so the entities they return come from the table rather than from cached
 * instances. Conditions are built by addIssueFilters (project, optional task and a need_update
 * list) or by applyConditionFilters (optional project, task and area, with need_update 3 excluded
 * and newest first). queryIssues alone uses raw SQL, to count issues per area class. The batch
 * writers split their input by delete_at and upsert the kept rows before deleting the marked ones,
 * each step in its own transaction.
 */
package cn.nordalix.lorrovex.biz.service

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.NodeIssueDao
import cn.nordalix.brirevio.db.dataobject.NodeIssueDetailDao
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import org.greenrobot.greendao.query.QueryBuilder
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/nodes_acceptance/service/issue")
class IssueServiceImpl : IssueService {

    override fun init(context: Context) {

    }

    /**
     * Resolved through UserDatabase on each access, so every call uses the DAO session that is
     * current at that moment rather than one held by this object.
     */
    private val nodeIssueDao: NodeIssueDao
        get() = UserDatabase.getInstance().getDaoSession().nodeIssueDao

    private val nodeIssueDetailDao: NodeIssueDetailDao
        get() = UserDatabase.getInstance().getDaoSession().nodeIssueDetailDao

    override fun queryIssues(condition: IssueFilterCondition): MutableList<IssueAreaInfo> {
        nodeIssueDao.detachAll()
        val sql: String
        // An area_class_id of 0 counts every area class; any other value restricts the count to
        // that one class, so the result then has at most one row.
        if (condition.area_class_id == 0L) {
            // The project id is concatenated into the SQL text, and task_uuid fills the single ?
            // parameter. Rows with need_update 3 are left out. Example: two rows in area 5 and one
            // in area 7 yield (5, 2) and (7, 1).
            sql = "SELECT NODE_ISSUE." + NodeIssueDao.Properties.Area_class_id.columnName + ",count(*) issue_num FROM NODE_ISSUE " +
                    "WHERE NODE_ISSUE." + NodeIssueDao.Properties.Project_id.columnName + " = " + condition.project_id +
                    " AND NODE_ISSUE." + NodeIssueDao.Properties.Task_uuid.columnName + " = ?" +
                    " AND NODE_ISSUE." + NodeIssueDao.Properties.Need_update.columnName + " != \'3\' " +
                    "GROUP BY NODE_ISSUE." + NodeIssueDao.Properties.Area_class_id.columnName
        } else {
            sql = "SELECT NODE_ISSUE." + NodeIssueDao.Properties.Area_class_id.columnName + ",count(*) issue_num FROM NODE_ISSUE " +
                    "WHERE NODE_ISSUE." + NodeIssueDao.Properties.Project_id.columnName + " = " + condition.project_id +
                    " AND NODE_ISSUE." + NodeIssueDao.Properties.Task_uuid.columnName + " = ?" +
                    " AND NODE_ISSUE." + NodeIssueDao.Properties.Area_class_id.columnName + " = \'" + condition.area_class_id + "\'" +
                    " AND NODE_ISSUE." + NodeIssueDao.Properties.Need_update.columnName + " != \'3\' " +
                    "GROUP BY NODE_ISSUE." + NodeIssueDao.Properties.Area_class_id.columnName
        }
        val areaInfoList = ArrayList<IssueAreaInfo>()
        var cursor: Cursor? = null
        try {
            // The task_uuid is bound as text through toString and fills the one placeholder.
            cursor = nodeIssueDao.database.rawQuery(sql, arrayOf(condition.task_uuid.toString()))
            // On an empty result moveToFirst returns false, so no info objects are created and an
            // empty list is returned.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val info = IssueAreaInfo()
                    // Column 0 is area_class_id and column 1 is the issue_num count, in the order
                    // of the SELECT.
                    info.area_class_id = cursor.getLong(0)
                    info.issue_number = cursor.getInt(1)
                    areaInfoList.add(info)
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // A query error is only logged. The caller gets whatever rows were read before the
            // error, possibly none.
            e.printStackTrace()
        } finally {
            // Closing the cursor in finally releases it on both success and failure.
            if (cursor != null) {
                cursor.close()
            }
        }
        return areaInfoList
    }

    override fun existsIssue(projectId: Long, taskUuid: String?): Boolean {
        nodeIssueDao.detachAll()
        val queryBuilder = nodeIssueDao.queryBuilder()
        // Counts issues of the project whose need_update is 1, 2 or 3, limited to the task when
        // taskUuid is non-empty. The method returns true when at least one issue matches.
        addIssueFilters(queryBuilder, projectId, taskUuid, listOf(1, 2, 3))
        val count = queryBuilder.buildCount().count()
        return count > 0
    }

    override fun updateIssueStatus(issueUuid: String, needUpdate: Int) {
        // An unknown uuid returns without writing anything. Otherwise only need_update changes
        // before the entity is written back.
        val nodeIssue = nodeIssueDao.load(issueUuid) ?: return
        nodeIssue.need_update = needUpdate
        nodeIssueDao.updateInTx(nodeIssue)
    }

    override fun updateIssues(issueUuidList: List<String>) {
        // Deletes, in one transaction, the NODE_ISSUE rows whose keys are in the list; keys with
        // no row change nothing.
        nodeIssueDao.deleteByKeyInTx(issueUuidList)
    }

    override fun queryIssueList(condition: IssueFilterCondition): MutableList<NodeIssue> {
        nodeIssueDao.detachAll()
        val qb = nodeIssueDao.queryBuilder()
        applyConditionFilters(qb, condition)
        return qb.build().list()
    }

    override fun saveIssue(issue: NodeIssue) {
        // insertOrReplace overwrites any row with the same key, so this call both creates and
        // updates issues.
        nodeIssueDao.insertOrReplaceInTx(issue)
    }

    override fun getIssueDetail(issueId: Long): NodeIssueDetail? {
        return nodeIssueDetailDao.load(issueId)
    }

    override fun queryIssuesByTaskAndKey(projectId: Long, taskUuid: String?): MutableList<NodeIssue> {
        nodeIssueDao.detachAll()
        val queryBuilder = nodeIssueDao.queryBuilder()
        // Uses the same project and task filters as existsIssue but keeps only need_update 3 rows,
        // and returns them as entities.
        addIssueFilters(queryBuilder, projectId, taskUuid, listOf(3))
        return queryBuilder.build().list()
    }

    override fun queryIssuesByPage(condition: IssueFilterCondition, page: Int, pageSize: Int): MutableList<NodeIssue> {
        nodeIssueDao.detachAll()
        val qb = nodeIssueDao.queryBuilder()
        applyConditionFilters(qb, condition)
        // page is zero-based: page 2 with pageSize 20 gives offset 40 and returns rows 41 to 60 in
        // newest-first order.
        return qb.offset(page * pageSize).limit(pageSize).list()
    }

    override fun deleteIssues(issueIdList: MutableList<Long>) {
        // Removes NodeIssueDetail rows by id, not NodeIssue rows.
        nodeIssueDetailDao.deleteByKeyInTx(issueIdList)
    }

    // Issues with delete_at set are removed, all others are saved.
    override fun removeIssues(issueList: MutableList<NodeIssue>) {
        if (ListUtil.isEmpty(issueList)) {
            return
        }
        nodeIssueDao.detachAll()
        val deleteIssueUuidList = ArrayList<String>()
        val keepIssueList = ArrayList<NodeIssue>()
        for (nodeIssue in issueList) {
            // Only a positive delete_at marks an issue for removal. Example: issue a with
            // delete_at 0 and issue b with delete_at 5 lead to a being upserted and b's uuid being
            // deleted.
            if (nodeIssue.delete_at > 0) {
                deleteIssueUuidList.add(nodeIssue.uuid)
            } else {
                keepIssueList.add(nodeIssue)
            }
        }
        if (!keepIssueList.isEmpty()) {
            // The saves run before the deletes, in two separate transactions, so a failure in the
            // delete step leaves the saves in place.
            nodeIssueDao.insertOrReplaceInTx(keepIssueList)
        }
        if (deleteIssueUuidList.size > 0) {
            nodeIssueDao.deleteByKeyInTx(deleteIssueUuidList)
        }
    }

    override fun getIssueByUuid(uuid: String): NodeIssue? {
        return nodeIssueDao.load(uuid)
    }

    override fun saveIssueDetail(issueDetail: NodeIssueDetail) {
        nodeIssueDetailDao.insertOrReplaceInTx(issueDetail)
    }

    override fun queryIssuesByTaskKeysAndUuids(projectId: Long, taskUuid: String?, uploadFlagList: List<Int>): MutableList<NodeIssue> {
        nodeIssueDao.detachAll()
        val queryBuilder = nodeIssueDao.queryBuilder()
        // uploadFlagList is matched against need_update; an empty list applies no need_update
        // condition.
        addIssueFilters(queryBuilder, projectId, taskUuid, uploadFlagList)
        return queryBuilder.build().list()
    }

    // Details with delete_at set are removed, all others are saved.
    override fun insertIssues(issueDetailList: List<NodeIssueDetail>) {
        if (ListUtil.isEmpty(issueDetailList)) {
            return
        }
        nodeIssueDetailDao.detachAll()
        val deleteIssueIds = ArrayList<Long>()
        val keepDetails = ArrayList<NodeIssueDetail>()
        for (detail in issueDetailList) {
            // A positive delete_at queues the detail's id for deletion. A zero or negative value
            // keeps the detail for upsert.
            if (detail.delete_at > 0) {
                deleteIssueIds.add(detail.id)
            } else {
                keepDetails.add(detail)
            }
        }
        if (!keepDetails.isEmpty()) {
            nodeIssueDetailDao.insertOrReplaceInTx(keepDetails)
        }
        if (deleteIssueIds.size > 0) {
            nodeIssueDetailDao.deleteByKeyInTx(deleteIssueIds)
        }
    }

    private fun addIssueFilters(
        queryBuilder: QueryBuilder<NodeIssue>,
        projectId: Long,
        taskUuid: String?,
        needUpdateList: List<Int>
    ) {
        // The project is always matched, even when projectId is 0. greenDAO joins successive where
        // calls with AND.
        queryBuilder.where(NodeIssueDao.Properties.Project_id.eq(projectId))
        // A null or empty taskUuid matches the issues of every task.
        if (!TextUtils.isEmpty(taskUuid)) {
            queryBuilder.where(NodeIssueDao.Properties.Task_uuid.eq(taskUuid))
        }
        // An empty list means no need_update condition at all, not a query that matches nothing.
        if (!ListUtil.isEmpty(needUpdateList)) {
            queryBuilder.where(NodeIssueDao.Properties.Need_update.`in`(needUpdateList))
        }
    }

    private fun applyConditionFilters(queryBuilder: QueryBuilder<NodeIssue>, condition: IssueFilterCondition) {
        // Project, task and area are each filtered only when set; a value of 0 or an empty string
        // matches any.
        if (condition.project_id != 0L) {
            queryBuilder.where(NodeIssueDao.Properties.Project_id.eq(condition.project_id))
        }
        if (!TextUtils.isEmpty(condition.task_uuid)) {
            queryBuilder.where(NodeIssueDao.Properties.Task_uuid.eq(condition.task_uuid))
        }
        if (condition.area_class_id != 0L) {
            queryBuilder.where(NodeIssueDao.Properties.Area_class_id.eq(condition.area_class_id))
        }
        // Rows with need_update 3 are always hidden, and results are ordered by client_create_at,
        // newest first.
        queryBuilder.where(NodeIssueDao.Properties.Need_update.notEq(3))
        queryBuilder.orderDesc(NodeIssueDao.Properties.Client_create_at)
    }
}
