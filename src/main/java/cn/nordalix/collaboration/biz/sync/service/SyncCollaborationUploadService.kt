/*
 * Uploads pending collaboration data to the server as one sync step: issues first, then issue
 * logs, then speech feedback records. The outer service is set up through init and
 * setHostAndToken. startSync then builds a Process that takes the task's listener and thread pool
 * and runs execute. execute reads the team, project and job class ids and runs the three upload
 * phases strictly one after another, each held by its own CountDownLatch, then calls advance.
 * Issues and logs each get their own HTTP call per record, and successful records are marked
 * uploaded locally with upload_flag 0.
 */
package cn.nordalix.collaboration.biz.sync.service

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.IssueSpeechHelper
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.IssueTypeWhitelist
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.house.constant.Constants
import app.base2.DefaultValues
import app.exception.BizExceptions
import logging.Logger
import app.name.UserSession
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch

/**
 * Registered with ARouter under this path, so callers obtain the service by route rather than by
 * class.
 */
@Route(path = "/collaboration/sync/update")
class SyncCollaborationUploadService : SyncBizService {

    /**
     * Set only by init; startSync passes it to Process, so calling startSync before init throws
     * for an uninitialized lateinit property.
     */
    private lateinit var context: Context
    /**
     * Replaced by each startSync call; cancel reaches only the most recent Process and throws if
     * startSync has never run.
     */
    private lateinit var process: SyncProcess

    override fun cancel() {
        // The upload methods below consult isCancelled only when a phase starts, so requests
        // already sent in the current phase still complete and count down.
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        // Both HTTP clients point at the same host, but only CommonBizHttpService receives the
        // token here.
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        CollaborationHttpService.init(host)
    }

    override fun startSync(config: SyncServiceArgs) {
        // A fresh Process is built for every sync run.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        /**
         * All three services are looked up through ARouter once, when the Process is constructed.
         */
        private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
        private val issueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)

        override fun execute(task: SyncTask) {
            // initialize runs before currentRow is read; that row's bundle supplies the project
            // and job class ids and is passed to every onError call below.
            initialize(task)
            val row = currentRow
            val team = teamService.currentTeam
            // Without a current team, the invalid default id is passed on to the issue and log
            // queries.
            val teamId = if (team == null) DefaultValues.invalidLong else team.id
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            val jobClsId = row.rowBundle.getLong("job_cls_id")
            markRunning()

            // Each phase counts its latch down only after its own work is done, so each await
            // blocks until that phase finishes. For issues and logs the count happens before the
            // method returns, because they already waited on inner latches.
            var latch = CountDownLatch(1)
            uploadIssues(jobClsId, teamId, projectId, latch)
            latch.await()

            latch = CountDownLatch(1)
            uploadIssueLogs(jobClsId, teamId, projectId, latch)
            latch.await()

            // For speech infos the latch is counted down inside the asynchronous callback, so this
            // third await really waits for the server response.
            latch = CountDownLatch(1)
            uploadIssueSpeechInfos(latch)
            latch.await()

            // Reached once all three phases have finished or been skipped, whether or not
            // individual records failed.
            advance {}
        }

        /**
         * 上传待上传的问题
         */
        private fun uploadIssues(jobClsId: Long, teamId: Long, projectId: Long?, latch: CountDownLatch) {
            // A cancelled run skips the query entirely and releases the outer latch at once.
            if (!isCancelled) {
                val issueList = issueService.getIssueIds(jobClsId, teamId, projectId, Constants.DEFAULT_ID)
                Logger.log("upload issue:${issueList.size}")
                if (ListUtil.isEmpty(issueList)) {
                    latch.countDown()
                } else {
                    // Example: three pending issues make issueLatch start at 3. After the third
                    // callback it reaches 0, issueLatch.await returns, progress is set and the
                    // outer latch is released.
                    val issueCount = issueList.size
                    // One count per listed issue; every callback, success or failure, releases
                    // exactly one count.
                    val issueLatch = CountDownLatch(issueCount)
                    for (issue in issueList) {
                        // upload_flag 1 selects a create request and 2 an edit request, each
                        // sending exactly one issue.
                        if (issue.upload_flag == 1) {
                            CollaborationHttpService.getInstance().createIssue(
                                    issue.job_cls_id,
                                    issue.issue_grp_id,
                                    issue.issue_type,
                                    issue.project_id,
                                    listOf(issue),
                                    scheduler
                            ).subscribe({
                                // On success the local copy is marked uploaded with flag 0, and
                                // its draft is deleted on the server.
                                issue.upload_flag = 0
                                issueService.updateIssue(issue)
                                deleteDraftIssue(issue.draft_uuid)
                                issueLatch.countDown()
                            }, {
                                it.printStackTrace()
                                // "Collaboration05" tags create failures; edits and logs use
                                // "Collaboration07" and "Collaboration08".
                                val exception = BizExceptions.wrapException(it, "Collaboration05")
                                // A primary-whitelisted server result drops the issue locally
                                // together with its draft and reports to the listener. Any other
                                // failure leaves the local record at upload_flag 1 and hands the
                                // exception to handleError.
                                if (IssueTypeWhitelist.INSTANCE.containsPrimaryId(exception?.serverResult)) {
                                    issueService.deleteIssue(issue.uuid)
                                    deleteDraftIssue(issue.draft_uuid)
                                    // 不满足审核条件时设置提示信息
                                    if (exception?.serverResult == 11010029) {
                                        // Replaces the hint with a localized message, falling back
                                        // to an empty string when resources are null.
                                        exception.hintMsg = context.resources?.getString(R.string.collaboration_not_fit_audit_condition_in_reupload) ?: ""
                                    }
                                    listener?.onError(plan.id, exception!!, currentRow.rowBundle)
                                    issueLatch.countDown()
                                } else {
                                    handleError(currentRow, exception!!)
                                    issueLatch.countDown()
                                }
                            })
                        } else if (issue.upload_flag == 2) {
                            // 编辑问题
                            CollaborationHttpService.getInstance()
                                    .editIssue(
                                            issue.uuid,
                                            issue.issue_grp_id,
                                            issue.job_cls_id,
                                            issue.project_id,
                                            issue.desc,
                                            issue.manager_id,
                                            issue.auditor_ids,
                                            issue.recipient_ids,
                                            issue.category_key,
                                            issue.category_path_and_key,
                                            issue.category_info,
                                            issue.check_item_info,
                                            issue.plan_start_time,
                                            issue.plan_end_time,
                                            issue.area_id,
                                            issue.area_path_and_id,
                                            issue.stage,
                                            issue.priority,
                                            issue.significance,
                                            issue.order_of_severity,
                                            issue.manage_party,
                                            issue.num_of_people.toString(),
                                            issue.fines.toString(),
                                            issue.amounts.toString(),
                                            issue.extra_str_1,
                                            issue.extra_str_2,
                                            issue.extra_str_3,
                                            issue.extra_num_1.toString(),
                                            issue.extra_num_2.toString(),
                                            issue.extra_num_3.toString(),
                                            issue.level,
                                            issue.custom_field_info,
                                            issue.panorama_url,
                                            issue.attachment_md5s,
                                            issue.media_md5_list,
                                            scheduler
                                    )
                                    .subscribe({ editedIssue ->
                                        editedIssue.upload_flag = 0
                                        // The issue returned by the server, not the local object,
                                        // is written back with flag 0.
                                        issueService.updateIssue(editedIssue)
                                        issueLatch.countDown()
                                    }, { throwable ->
                                        throwable.printStackTrace()
                                        val exception = BizExceptions.wrapException(throwable, "Collaboration07")
                                        // Edit failures have three outcomes. A primary-whitelisted
                                        // result deletes the local issue, without touching its
                                        // draft. A secondary-whitelisted result keeps the issue
                                        // but clears its flag to 0, so this loop no longer sends
                                        // it. Anything else goes to handleError with the flag left
                                        // at 2.
                                        val primary = IssueTypeWhitelist.INSTANCE.containsPrimaryId(exception?.serverResult)
                                        if (primary) {
                                            // 删除问题
                                            issueService.deleteIssue(issue.uuid)
                                            // 不满足审核条件时设置提示信息
                                            if (exception?.serverResult == 11010029) {
                                                exception.hintMsg = context.resources?.getString(R.string.collaboration_not_fit_audit_condition_in_reupload) ?: ""
                                            }
                                            listener?.onError(plan.id, exception!!, currentRow.rowBundle)
                                            issueLatch.countDown()
                                        } else if (IssueTypeWhitelist.INSTANCE.containsSecondaryId(exception.serverResult)) {
                                            issue.upload_flag = 0
                                            issueService.updateIssue(issue)
                                            listener?.onError(plan.id, exception!!, currentRow.rowBundle)
                                            issueLatch.countDown()
                                        } else {
                                            handleError(currentRow, exception!!)
                                            issueLatch.countDown()
                                        }
                                    })
                        }
                    }
                    // Blocks the sync thread until every issue callback has run; setProgress is
                    // reached only when the list was non-empty.
                    issueLatch.await()

                    setProgress(1)
                    latch.countDown()
                }
            } else {
                latch.countDown()
            }
        }

        /**
         * 上传未上传的日志
         */
        private fun uploadIssueLogs(jobClsId: Long, teamId: Long, projectId: Long?, latch: CountDownLatch) {
            if (!isCancelled) {
                // Queried with the same job class, team, project and DEFAULT_ID arguments as the
                // issue list.
                val allLogs = issueLogService.getLogList(jobClsId, teamId, projectId, Constants.DEFAULT_ID)
                Logger.log("upload issue log:${allLogs.size}")
                if (ListUtil.isEmpty(allLogs)) {
                    latch.countDown()
                } else {
                    // One count per log; each request carries a single log, and both callbacks
                    // release exactly one count.
                    val logLatch = CountDownLatch(allLogs.size)
                    for (log in allLogs) {
                        // job_cls_id and project_id are converted with toLong for the request.
                        CollaborationHttpService.getInstance().createIssueLog(
                                log.issue_grp_id,
                                log.job_cls_id.toLong(),
                                log.project_id.toLong(),
                                log.typ,
                                arrayListOf(log),
                                null,
                                scheduler
                        ).subscribe({
                            log.upload_flag = 0
                            issueLogService.saveLog(log)
                            logLatch.countDown()
                        }, {
                            it.printStackTrace()
                            val exception = BizExceptions.wrapException(it, "Collaboration08")
                            // Unlike issue uploads, log failures never call handleError: every
                            // failure reaches the listener. A primary-whitelisted result also
                            // deletes the local log by uuid, while other failures keep the log
                            // with its current flag.
                            if (IssueTypeWhitelist.INSTANCE.containsPrimaryId(exception?.serverResult)) {
                                issueLogService.deleteLogByUuid(log.uuid)
                            }
                            listener?.onError(plan.id, exception!!, currentRow.rowBundle)
                            logLatch.countDown()
                        })
                    }
                    // Waits for all log callbacks before reporting progress and releasing the
                    // outer latch.
                    logLatch.await()

                    setProgress(1)
                    latch.countDown()
                }
            } else {
                latch.countDown()
            }
        }

        /**
         * 上传语音反馈结果
         */
        private fun uploadIssueSpeechInfos(latch: CountDownLatch) {
            if (!isCancelled) {
                // All speech records under the "collaboration" key are reported in a single
                // request, unlike the per-record issue and log calls.
                val speechInfoList = IssueSpeechHelper.getSpeechInfoList("collaboration")
                if (ListUtil.isEmpty(speechInfoList)) {
                    latch.countDown()
                } else {
                    CommonBizHttpService.getOrCreateInstance()
                            .reportIssueSpeechResult(speechInfoList, UserSession.getInstance().serverHost)
                            .subscribe({
                                // On success the stored speech records are deleted by their issue
                                // uuid. Failures go to the shared error consumer with code "C55",
                                // then the latch is counted down.
                                val issueUuidList = speechInfoList.map { it.issue_uuid }
                                // Deletes only the records whose issue uuids were in the list just
                                // sent.
                                IssueSpeechHelper.deleteSpeechInfos(issueUuidList)
                                this.setProgress(1)
                                latch.countDown()
                            }, reportThenCountDown("C55", latch))
                }
            } else {
                latch.countDown()
            }
        }

        /**
         * 删除已上传问题的草稿
         */
        private fun deleteDraftIssue(draftUuid: String) {
            // Null or empty draft uuids are skipped.
            if (!TextUtils.isEmpty(draftUuid)) {
                // The request is not tied to any latch, so the issue phase can finish before it
                // completes, and its failures are only printed.
                CollaborationHttpService.getInstance().deleteDrafts(arrayListOf(draftUuid), scheduler)
                        .subscribe({
                        }, {
                            it.printStackTrace()
                        })
            }
        }

    }
}
