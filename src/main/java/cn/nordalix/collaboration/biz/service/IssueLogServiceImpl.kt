/*
 * Manages issue logs in the user database. It reads them filtered by issue, project, group and
 * upload state, and builds a new log from an issue's fields. It also saves single logs, syncs
 * lists that mix kept and deleted logs, and deletes logs by log or issue uuid. getLogsByUuid
 * delegates to getLogsByCondition with only the issue uuid set. getLogByUuid only returns a
 * prepared object, which reaches the database only when passed to saveLog or deleteLogs.
 */
package cn.nordalix.collaboration.biz.service

import android.content.Context
import app.base2.DefaultValues
import app.db.UserDatabase
import app.house.constant.Constants
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.CollaborationIssueLogDao
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.collaboration.entity.condition.LogFilterCondition
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/collaboration/service/issue_log")
class IssueLogServiceImpl : IssueLogService {

    private val issueLogDao: CollaborationIssueLogDao
        get() = UserDatabase.getInstance().daoSession.collaborationIssueLogDao

    override fun init(context: Context?) {
    }

    override fun getLogsByUuid(issueUuid: String): List<CollaborationIssueLog> {
        val filterCondition = LogFilterCondition()
        filterCondition.issueUuid = issueUuid
        return getLogsByCondition(filterCondition)
    }

    /**
     * Each filter applies only when its field is non-null, so a condition with every field null
     * returns all stored logs.
     */
    override fun getLogsByCondition(condition: LogFilterCondition): List<CollaborationIssueLog> {
        val queryBuilder = issueLogDao.queryBuilder()
        condition.issueUuid?.let {
            queryBuilder.where(CollaborationIssueLogDao.Properties.Issue_uuid.eq(it))
        }
        condition.projectId?.let {
            queryBuilder.where(CollaborationIssueLogDao.Properties.Project_id.eq(it.toLong()))
        }
        // The default group id means no filtering by group
        condition.issueGroupId?.let {
            val issueGroupId: Long = it.toLong()
            // This method compares against Constants.DEFAULT_ID, while getLogList compares against
            // DefaultValues.invalidLong.
            if (Constants.DEFAULT_ID != issueGroupId) {
                queryBuilder.where(CollaborationIssueLogDao.Properties.Issue_grp_id.eq(issueGroupId))
            }
        }

        return queryBuilder.list()
    }

    override fun getLogList(jobClsId: Long, groupId: Long, projectId: Long?, issueGroupId: Long?): List<CollaborationIssueLog> {
        // Clearing the entity cache first makes the returned objects reflect the current rows
        // rather than previously loaded instances.
        issueLogDao.detachAll()
        val queryBuilder = issueLogDao.queryBuilder()
        queryBuilder.where(CollaborationIssueLogDao.Properties.Group_id.eq(groupId))
        queryBuilder.where(CollaborationIssueLogDao.Properties.Job_cls_id.eq(jobClsId))
        projectId?.let { queryBuilder.where(CollaborationIssueLogDao.Properties.Project_id.eq(it)) }
        issueGroupId?.let {
            if (it != DefaultValues.invalidLong) {
                queryBuilder.where(CollaborationIssueLogDao.Properties.Issue_grp_id.eq(it))
            }
        }
        // Only logs whose Upload_flag equals 1 are returned; any other flag value excludes the
        // row.
        queryBuilder.where(CollaborationIssueLogDao.Properties.Upload_flag.eq(1))
        return queryBuilder.build().list()
    }

    override fun deleteLogByUuid(issueLogUuid: String) {
        // The primary key is the log's uuid string, not the issue uuid.
        issueLogDao.deleteByKey(issueLogUuid)
    }

    override fun deleteLog(issueUuid: String) {
        val queryBuilder = issueLogDao.queryBuilder()
        queryBuilder.where(CollaborationIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        // The bulk delete leaves cached entities in place, so detachAll keeps later loads from
        // returning logs that no longer exist.
        issueLogDao.detachAll()
    }

    override fun deleteLogs(logList: List<CollaborationIssueLog>) {
        // Logs marked as deleted are removed, all others are saved
        val saveList = ArrayList<CollaborationIssueLog>()
        val deleteList = ArrayList<String>()
        for (issueLog in logList) {
            // A delete_at of 0 or below keeps the log; any positive timestamp, such as 1700,
            // removes the row with that uuid.
            if (issueLog.delete_at > 0) {
                deleteList.add(issueLog.uuid)
            } else {
                saveList.add(issueLog)
            }
        }

        if (saveList.isNotEmpty()) {
            // Saves run before deletes, each in its own transaction, so a failed delete leaves the
            // saves already committed.
            issueLogDao.insertOrReplaceInTx(saveList)
        }
        if (deleteList.isNotEmpty()) {
            issueLogDao.deleteByKeyInTx(deleteList)
        }
    }

    override fun getLogByUuid(issueUuid: String): CollaborationIssueLog {
        val log = CollaborationIssueLog()
        val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
        // IssueService is resolved through ARouter on each call; if no issue has this uuid, the
        // log comes back with none of the fields below set.
        val issue = issueService.getIssueByUuid(issueUuid)
        issue?.let {
            log.uuid = StringUtils.generateUuid()
            log.group_id = it.group_id
            log.job_cls_id = it.job_cls_id
            log.project_id = it.project_id
            log.issue_grp_id = it.issue_grp_id
            log.issue_uuid = issueUuid
            // record_time comes from TimeUtils while create_at below uses the system clock, so the
            // two values may differ.
            log.record_time = TimeUtils.currentTimeMillis()
            log.recorder_id = UserSession.getInstance().userId
            log.recorder_name = UserSession.getInstance().displayName
            log.create_at = System.currentTimeMillis()
        }
        return log
    }

    override fun saveLog(log: CollaborationIssueLog) {
        // This stores the log under its key, inserting a new row or replacing an existing one.
        issueLogDao.insertOrReplaceInTx(log)
    }
}
