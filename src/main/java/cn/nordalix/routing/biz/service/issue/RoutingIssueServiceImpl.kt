/*
 * Service registered with ARouter that keeps routing issues and their logs in greenDAO tables and
 * prepares them for upload. saveIssueDesc copies an issue with upload_flag set true and appends a
 * new flagged log. findIssuesByTaskId and findIssuesByIds gather flagged rows, and deleteIssues
 * later clears those flags. saveIssues and saveIssueUuids merge incoming data: saveIssues drops
 * issues that carry a delete time, and saveIssueUuids replaces an issue's unflagged logs. Both
 * DAOs are custom getters, so each access fetches them again from UserDatabase.getInstance().
 */
package cn.nordalix.routing.biz.service.issue

import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import app.db.UserDatabase
import app.name.UserSession
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.brirevio.db.dataobject.RoutingIssueDao
import cn.nordalix.brirevio.db.dataobject.RoutingIssueLogDao
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssue
import cn.nordalix.brirevio.db.dataobject.routing.RoutingIssueLog
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.routing.entity.condition.IssueFilterCondition
import cn.nordalix.routing.entity.issue.SaveDescResultBO
import cn.nordalix.routing.entity.issue.SaveIssueBO
import cn.nordalix.routing.entity.upload.UploadIssueLogBO
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import org.greenrobot.greendao.query.QueryBuilder
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/routing/service/issue")
class RoutingIssueServiceImpl : RoutingIssueService {
    private lateinit var context: Context

    private val routingIssueDao: RoutingIssueDao
        get() = UserDatabase.getInstance().daoSession.routingIssueDao

    private val routingIssueLogDao: RoutingIssueLogDao
        get() = UserDatabase.getInstance().daoSession.routingIssueLogDao

    override fun getIssueByUuid(uuid: String): RoutingIssue {
        return routingIssueDao.load(uuid)
    }

    /**
     * For each issue in input order, its logs with upload_flag true are appended oldest first by
     * client_create_at. An issue without flagged logs contributes nothing.
     */
    override fun findIssuesByIds(issueList: MutableList<RoutingIssue>): MutableList<UploadIssueLogBO> {
        val result = mutableListOf<UploadIssueLogBO>()
        issueList.forEach { routingIssue: RoutingIssue ->
            val queryBuilder: QueryBuilder<RoutingIssueLog> = routingIssueLogDao.queryBuilder()
            queryBuilder.where(RoutingIssueLogDao.Properties.Issue_uuid.eq(routingIssue.uuid))
            queryBuilder.where(RoutingIssueLogDao.Properties.Upload_flag.eq(true))
            queryBuilder.orderAsc(RoutingIssueLogDao.Properties.Client_create_at)
            val routingIssueLogs = queryBuilder.build().list()
            routingIssueLogs?.forEach { routingIssueLog: RoutingIssueLog? ->
                val clientCreateAt = routingIssueLog!!.client_create_at / 1000
                result.add(UploadIssueLogBO().apply {
                    uuid = routingIssueLog.uuid
                    issue_uuid = routingIssue.uuid
                    sender_id = routingIssueLog.sender_id
                    desc = routingIssueLog.desc
                    status = routingIssueLog.status
                    // A null md5 list is sent as an empty string.
                    attachment_md5_list = routingIssueLog.attachment_md5_list ?: ""
                    client_create_at = clientCreateAt
                })
            }
        }
        return result
    }

    override fun findIssuesByTaskId(taskId: Long): MutableList<RoutingIssue> {
        return queryIssues(IssueFilterCondition().apply {
            this.taskId = taskId
            uploadFlag = true
        })
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Collects the distinct md5 values from every log's attachment list into one set. It registers
     * them with FileUploadService under a "routing" log whose target1 is the task id.
     */
    override fun updateTaskIssues(taskId: Long, uploadIssueLogBOs: MutableList<UploadIssueLogBO>) {
        val fileUploadLogBO = FileUploadLogBO("routing")
        fileUploadLogBO.target1 = taskId.toString()
        val md5Set = hashSetOf<String>()
        uploadIssueLogBOs.forEach { uploadIssueLogBO: UploadIssueLogBO ->
            if (!TextUtils.isEmpty(uploadIssueLogBO.attachment_md5_list)) {
                //attachment_md5_list就是对md5的用逗号拼接起来的
                md5Set.addAll(uploadIssueLogBO.attachment_md5_list!!.split(","))
            }
        }
        // No upload log is saved when no log has attachments.
        if (!md5Set.isEmpty()) {
            ARouter.getInstance().navigation(FileUploadService::class.java).saveUploadLogs(md5Set.toList(), fileUploadLogBO)
        }
    }

    override fun saveIssueDesc(issueUuid: String, saveIssueBO: SaveIssueBO, saveDescResultBO: SaveDescResultBO) {
        val pre: RoutingIssue = getIssueByUuid(issueUuid)
        // Working on a clone keeps pre's old status intact for the comparison in insertIssueLog.
        val issue = pre.clone()
        // A null status in the request leaves the issue's current status unchanged.
        saveIssueBO.status?.let {
            issue.status = it
        }
        issue.upload_flag = true
        issue.update_at = TimeUtils.currentTimeMillis()
        routingIssueDao.insertOrReplaceInTx(issue)
        // Each save appends a new log even when only the description changed.
        insertIssueLog(pre, issue, saveDescResultBO)
    }

    override fun countIssues(condition: IssueFilterCondition): Long {
        val queryBuilder = routingIssueDao.queryBuilder()
        applyFilter(queryBuilder, condition)
        return queryBuilder.buildCount().count()
    }

    override fun queryIssues(condition: IssueFilterCondition): MutableList<RoutingIssue> {
        val queryBuilder = routingIssueDao.queryBuilder()
        applyFilter(queryBuilder, condition)
        return queryBuilder.list()
    }

    private fun applyFilter(queryBuilder: QueryBuilder<RoutingIssue>, condition: IssueFilterCondition) {
        // The invalidLong sentinel counts as no task filter. All the where clauses here are ANDed,
        // so status and statusList both apply when both are set.
        if (condition.taskId != null && condition.taskId != DefaultValues.invalidLong) {
            queryBuilder.where(RoutingIssueDao.Properties.Task_id.eq(condition.taskId))
        }
        if (condition.status != null) {
            queryBuilder.where(RoutingIssueDao.Properties.Status.eq(condition.status))
        }
        if (!ListUtil.isEmpty(condition.statusList)) {
            queryBuilder.where(RoutingIssueDao.Properties.Status.`in`(condition.statusList))
        }
        if (condition.responsibleId != null) {
            queryBuilder.where(RoutingIssueDao.Properties.Responsible_id.eq(condition.responsibleId))
        }
        if (condition.attribute != null) {
            queryBuilder.where(RoutingIssueDao.Properties.Attribute.eq(condition.attribute))
        }
        if (condition.limit != null) {
            queryBuilder.limit(condition.limit!!)
        }
        if (condition.offset != null) {
            queryBuilder.offset(condition.offset!!)
        }
        // Ordering is applied only when both a property and a direction are set. The direction is
        // compared case-insensitively, so "asc" sorts ascending and any other text, such as "desc"
        // or "x", sorts descending.
        if (condition.orderProperty != null && !TextUtils.isEmpty(condition.orderAscOrDesc)) {
            val ascOrDesc = condition.orderAscOrDesc
            val upper = ascOrDesc!!.uppercase()
            if (upper == "ASC") {
                queryBuilder.orderAsc(condition.orderProperty)
            } else {
                queryBuilder.orderDesc(condition.orderProperty)
            }
        }
    }

    override fun clearIssues() {
        // detachAll clears only greenDAO's in-memory entity cache; the rows stay in the database.
        routingIssueDao.detachAll()
        routingIssueLogDao.detachAll()
    }

    override fun saveIssues(inputList: MutableList<RoutingIssue>) {
        if (ListUtil.isEmpty(inputList)) {
            return
        }
        val updateList = arrayListOf<RoutingIssue>()
        //不保存删除标记的钉子记录
        val deleteList = arrayListOf<String>()

        inputList.forEach {
            // A delete_at of zero or less means the record is inserted or replaced. Any positive
            // value removes the row with that uuid instead.
            if (it.delete_at <= 0) {
                //记录的删除时间小于等于0，新增或修改
                updateList.add(it)
            } else {
                deleteList.add(it.uuid)
            }
        }

        if (updateList.size > 0) {
            routingIssueDao.insertOrReplaceInTx(updateList)
        }

        if (deleteList.size > 0) {
            routingIssueDao.deleteByKeyInTx(deleteList)
        }

        // Detaching after the bulk writes makes later loads read fresh rows instead of cached
        // entities.
        routingIssueDao.detachAll()
    }

    override fun findIssueLogs(issueUuid: String): MutableList<RoutingIssueLog> {
        val queryBuilder: QueryBuilder<RoutingIssueLog> = routingIssueLogDao.queryBuilder()
        queryBuilder.where(RoutingIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        return queryBuilder.list()
    }

    override fun saveIssueUuids(issueUuid: String, inputList: MutableList<RoutingIssueLog>) {
        val queryBuilder: QueryBuilder<RoutingIssueLog> = routingIssueLogDao.queryBuilder()
        queryBuilder.where(RoutingIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        queryBuilder.where(RoutingIssueLogDao.Properties.Upload_flag.eq(false))

        // Removes only this issue's logs whose upload_flag is false. Locally created flagged logs
        // survive, and the delete runs even when inputList is empty.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()

        if (ListUtil.isEmpty(inputList)) {
            return
        }
        routingIssueLogDao.insertOrReplaceInTx(inputList)

        routingIssueLogDao.detachAll()
    }

    /**
     * No rows are deleted here: the issues and logs named in the list get upload_flag false. The
     * sets merge repeated uuids.
     */
    override fun deleteIssues(uploadList: MutableList<UploadIssueLogBO>) {
        val issueUuids: MutableSet<String> = HashSet()
        val issueLogUuids: MutableSet<String> = HashSet()
        uploadList.forEach {
            // A null issue_uuid or uuid throws here, before any flag is changed.
            issueUuids.add(it.issue_uuid!!)
            issueLogUuids.add(it.uuid!!)
        }

        val queryBuilder = routingIssueDao.queryBuilder()
        queryBuilder.where(RoutingIssueDao.Properties.Uuid.`in`(issueUuids))
        val issueList = queryBuilder.build().list()
        issueList.forEach {
            it.upload_flag = false
        }
        routingIssueDao.updateInTx(issueList)

        val logQueryBuilder = routingIssueLogDao.queryBuilder()
        logQueryBuilder.where(RoutingIssueLogDao.Properties.Uuid.`in`(issueLogUuids))
        val logList = logQueryBuilder.build().list()
        logList.forEach {
            it.upload_flag = false
        }
        routingIssueLogDao.updateInTx(logList)
    }

    /**
     * The log copies the new status unless it equals pre's. For example, going from 2 to 3 records
     * 3, while staying at 2 records DefaultValues.INTEGER_INVALID_NUMBER.
     */
    private fun insertIssueLog(pre: RoutingIssue?, issue: RoutingIssue, bo: SaveDescResultBO) {
        val issueLog = RoutingIssueLog()
        issueLog.issue_uuid = issue.uuid
        // A freshly generated uuid makes every call insert a new row rather than replace an older
        // log.
        issueLog.uuid = StringUtils.generateUuid()
        issueLog.sender_id = UserSession.getInstance().userId
        issueLog.desc = bo.desc
        issueLog.attachment_md5_list = bo.photoMd5Str
        issueLog.client_create_at = TimeUtils.currentTimeMillis()
        issueLog.upload_flag = true
        issueLog.sender_name = UserSession.getInstance().displayName
        issueLog.status = issue.status
        if (pre != null && ObjectUtil.isEqual(pre.status, issue.status)) {
            val status = DefaultValues.INTEGER_INVALID_NUMBER
            issueLog.status = status
        }
        routingIssueLogDao.insertOrReplaceInTx(issueLog)
    }
}
