/*
 * Stores assessment issues and their logs in the user database, using greenDAO DAOs taken fresh
 * from UserDatabase on each call, and is registered as an ARouter service. Issues are upserted,
 * filtered, and removed according to their delete_at marker. Logs move from local to uploaded:
 * insertIssueLog saves a log with upload_flag false, markIssuesUploaded later deletes those false
 * rows for an issue and writes the given list, and findIssueLogs returns only rows whose
 * upload_flag is true.
 */
package cn.nordalix.assessment.biz.service

import android.content.Context
import android.text.TextUtils
import cn.nordalix.assessment.entity.condition.IssueFilterCondition
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.brirevio.db.dataobject.AssessmentIssueDao
import cn.nordalix.brirevio.db.dataobject.AssessmentIssueLogDao
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/service/issue")
class IssueServiceImpl : IssueService {

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    private fun getIssueDao(): AssessmentIssueDao {
        return UserDatabase.getInstance().getDaoSession().getAssessmentIssueDao()
    }

    private fun getIssueLogDao(): AssessmentIssueLogDao {
        return UserDatabase.getInstance().getDaoSession().getAssessmentIssueLogDao()
    }

    override fun getIssueByUuid(uuid: String): AssessmentIssue {
        return getIssueDao().load(uuid)
    }

    override fun queryIssues(condition: IssueFilterCondition): List<AssessmentIssue> {
        val queryBuilder = getIssueDao().queryBuilder()

        // Each non-null field of the condition adds one more where clause, and greenDAO joins the
        // clauses with AND. For example, taskUuid "t1" with round 2 returns only rows matching
        // both. A null field leaves that column unfiltered, so an all-null condition returns every
        // issue.
        condition.taskUuid?.let {
            queryBuilder.where(AssessmentIssueDao.Properties.Task_uuid.eq(it))
        }
        condition.round?.let {
            queryBuilder.where(AssessmentIssueDao.Properties.Round.eq(it))
        }
        condition.uploadFlag?.let {
            queryBuilder.where(AssessmentIssueDao.Properties.Upload_flag.eq(it))
        }
        // Limit and offset arrive as Long in the condition and are narrowed with toInt before
        // being applied.
        condition.limit?.let {
            queryBuilder.limit(it.toInt())
        }
        condition.offset?.let {
            queryBuilder.offset(it.toInt())
        }

        return queryBuilder.list()
    }

    override fun updateIssue(issue: AssessmentIssue) {
        getIssueDao().insertOrReplace(issue)
    }

    override fun deleteIssues(inputList: List<AssessmentIssue>) {
        val normalIssues: ArrayList<AssessmentIssue> = ArrayList()
        val deleteUuids: ArrayList<String> = ArrayList()
        for (issue in inputList) {
            // A delete_at above 0 means the row is deleted locally by uuid. A null or 0 value
            // keeps the row, and it is upserted instead. For example, issues with delete_at 0 and
            // 5 give one upsert and one delete.
            if (issue.delete_at != null && issue.delete_at > 0) {
                deleteUuids.add(issue.uuid)
            } else {
                normalIssues.add(issue)
            }
        }
        // Each batch runs in its own transaction and is skipped when empty.
        if (normalIssues.isNotEmpty()) {
            getIssueDao().insertOrReplaceInTx(normalIssues)
        }
        if (deleteUuids.isNotEmpty()) {
            getIssueDao().deleteByKeyInTx(deleteUuids)
        }
    }

    override fun clearIssues() {
        // detachAll only empties the identity caches of the issue and log DAOs; no rows are
        // removed from the database.
        getIssueDao().detachAll()
        getIssueLogDao().detachAll()
    }

    /**
     * Despite the parameter name, this matches logs by issue_uuid with no upload_flag filter, so
     * pending and uploaded logs both come back.
     */
    override fun findIssuesByTaskUuid(issueUuid: String): List<AssessmentIssueLog> {
        return getIssueLogDao().queryBuilder()
                .where(AssessmentIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
                .list()
    }

    override fun findIssueLogs(taskUuid: String, issueUuid: String?): List<AssessmentIssueLog> {
        val queryBuilder = getIssueLogDao().queryBuilder()
        queryBuilder.where(AssessmentIssueLogDao.Properties.Task_uuid.eq(taskUuid))
        // A null or empty issueUuid widens the query to every log of the task.
        if (!TextUtils.isEmpty(issueUuid)) {
            queryBuilder.where(AssessmentIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        }
        // Only logs marked uploaded are returned, so logs saved through insertIssueLog stay hidden
        // until they are replaced with uploaded rows.
        queryBuilder.where(AssessmentIssueLogDao.Properties.Upload_flag.eq(true))
        return queryBuilder.build().list()
    }

    override fun insertIssueLog(issueLog: AssessmentIssueLog) {
        // A new local log is always stored as not uploaded, which is exactly the set that
        // markIssuesUploaded deletes.
        issueLog.upload_flag = false
        getIssueLogDao().insertOrReplace(issueLog)
    }

    override fun updateIssueLog(issueLog: AssessmentIssueLog) {
        // This does not write the log row. It records upload-log entries for the log's
        // attachments, with target1 set to the log's task uuid.
        val fileUploadLogBO = FileUploadLogBO("zhongliang_xunjian")
        fileUploadLogBO.target1 = issueLog.task_uuid
        val md5s: MutableSet<String> = HashSet()
        // attachment_md5s is comma-separated, and the set drops repeats, so "a,b,a" gives two
        // entries. When the set ends up empty, FileUploadService is never called.
        if (!TextUtils.isEmpty(issueLog.attachment_md5s)) {
            val arrays = issueLog.attachment_md5s!!.split(",")
            md5s.addAll(arrays)
        }
        if (md5s.isNotEmpty()) {
            ARouter.getInstance().navigation(FileUploadService::class.java)
                    .saveUploadLogs(md5s.toList(), fileUploadLogBO)
        }
    }

    override fun deleteIssueLog(log: AssessmentIssueLog) {
        getIssueLogDao().insertOrReplace(log)
    }

    override fun markIssuesUploaded(issueUuid: String, inputList: List<AssessmentIssueLog>) {
        // This runs first and unconditionally: every not-uploaded log of the issue is removed,
        // even when inputList is empty and the method returns right after.
        val delQueryBuilder = getIssueLogDao().queryBuilder()
        delQueryBuilder.where(AssessmentIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        delQueryBuilder.where(AssessmentIssueLogDao.Properties.Upload_flag.eq(false))
        delQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities()
        if (ListUtil.isEmpty(inputList)) {
            return
        }

        // The list is written in one transaction. The log cache is then detached, so later queries
        // reload rows from the database.
        getIssueLogDao().insertOrReplaceInTx(inputList)
        getIssueLogDao().detachAll()
    }
}
