/*
 * Runs the assessment sync for one row: init keeps the context, setHostAndToken configures both
 * HTTP clients, and startSync builds a fresh Process from the arguments and executes the task. The
 * Process reads group, team, project and uuid values from the current row, uploads the matching
 * local issue logs one request at a time, then requests details for each distinct issue those logs
 * reference. Each stage blocks the executing thread on latches until its stream ends, and the row
 * advances after both. init must precede startSync, and cancel needs a prior startSync.
 */
package cn.nordalix.assessment.biz.sync.api

import android.content.Context
import app.base2.DefaultValues
import cn.nordalix.assessment.biz.service.IssueService
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/assessment/sync")
class SyncAssessmentService : SyncBizService {

    /**
     * Both are lateinit, so reading them before init or startSync throws.
     */
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this@SyncAssessmentService.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        AssessmentHttpService.initialize(host)
        AssessmentHttpService.updateToken(token)
    }

    override fun startSync(config: SyncServiceArgs) {
        // A new Process per call; cancel acts on the most recent one.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process internal constructor(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)

            val curRow = this.currentRow
            val groupId = curRow.rowBundle.getLong("GROUP_ID", DefaultValues.LONG_INVALID_NUMBER)
            // The invalid sentinel marks a missing id, which becomes null and is passed on as
            // null.
            val teamId = if (curRow.rowBundle.getLong("TEAM_ID", DefaultValues.LONG_INVALID_NUMBER) != DefaultValues.LONG_INVALID_NUMBER) curRow.rowBundle.getLong("TEAM_ID") else null
            val projectId = if (curRow.rowBundle.getLong("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER) != DefaultValues.LONG_INVALID_NUMBER) curRow.rowBundle.getLong("PROJECT_ID") else null
            val taskUuid = curRow.rowBundle.getString("TASK_UUID", "")
            val issueUuid = curRow.rowBundle.getString("ISSUE_UUID", "")


            // 上传问题日志
            this.markRunning()
            val uploadIssueLogList = issueService.findIssueLogs(taskUuid, issueUuid)
            val reportIssueLogsLatch = CountDownLatch(1)
            // reportIssueLog counts this latch down on every return path, including the empty and
            // cancelled ones, so this wait cannot hang on an early exit.
            this.reportIssueLog(groupId, teamId, projectId, uploadIssueLogList, reportIssueLogsLatch)
            reportIssueLogsLatch.await()

            // 同步问题列表
            val pullIssueListLatch = CountDownLatch(1)
            // The same log list drives this stage, so only issues referenced by those logs are
            // requested.
            this.pullIssueList(groupId, teamId, projectId, uploadIssueLogList, pullIssueListLatch)
            pullIssueListLatch.await()

            // Reached only after both stages have released their latches.
            this.advance {

            }
        }

        private fun reportIssueLog(groupId: Long, teamId: Long?, projectId: Long?, uploadIssueLogList: List<AssessmentIssueLog>, reportIssueLogsLatch: CountDownLatch) {
            if (uploadIssueLogList.isEmpty()) {
                reportIssueLogsLatch.countDown()
                return
            }

            // Cancellation is checked once here, not between requests.
            if (this.isCancelled) {
                reportIssueLogsLatch.countDown()
                return
            }

            // One count per log, counted down on each successful response. The await returns once
            // every log has come back, or as soon as the stream ends with an error.
            val latch = CountDownLatch(uploadIssueLogList.size)
            // concatMap subscribes to each request only after the previous one completes, so logs
            // go out one at a time in list order.
            Observable.range(0, uploadIssueLogList.size)
                    .concatMap<AssessmentIssueLog> { index ->
                        AssessmentHttpService.getInstance().requestCreateIssueLog(groupId, teamId, projectId, uploadIssueLogList[index], scheduler).toObservable()
                    }
                    .subscribe(Consumer<AssessmentIssueLog>{ it ->
                        issueService.updateIssueLog(it)
                        // Each returned log goes through updateIssueLog then insertIssueLog before
                        // its count is released.
                        issueService.insertIssueLog(it)
                        latch.countDown()
                    }, Consumer<Throwable> { e ->
                        // Reported (and the sync cancelled) before the wait is released.
                        ErrorConsumer("Assessment08", currentRow).accept(e)
                        while (latch.count > 0) latch.countDown()
                    })
            latch.await()
            reportIssueLogsLatch.countDown()
        }

        private fun pullIssueList(groupId: Long, teamId: Long?, projectId: Long?, uploadIssueLogList: List<AssessmentIssueLog>, countDownLatch: CountDownLatch) {
            val issueUUIDList = uploadIssueLogList.map { it.issue_uuid }
            // Logs for issues A, A and B give two requests and a latch of two.
            val uuidList = issueUUIDList.distinct()
            if (uuidList.isEmpty()) {
                countDownLatch.countDown()
                return
            }

            if (this.isCancelled) {
                countDownLatch.countDown()
                return
            }

            val latch = CountDownLatch(uuidList.size)

            Observable.range(0, uuidList.size)
                    .concatMap<AssessmentIssue> { index ->
                        val issueUuid = uuidList[index]
                        // The local issue supplies project id, task uuid, round and check-area id
                        // for the detail request.
                        val issue = issueService.getIssueByUuid(issueUuid)
                        AssessmentHttpService.getInstance().requestIssueDetail(
                                groupId, teamId, projectId,
                                issue.project_id.toLong(),
                                issue.task_uuid, issue.round,
                                issue.check_area_id.toLong(), issue.uuid, scheduler).toObservable()
                    }
                    .subscribe(Consumer<AssessmentIssue> {
                        // Each returned issue is passed to deleteIssues as a one-element list
                        // before its count is released.
                        issueService.deleteIssues(listOf(it))
                        latch.countDown()
                    }, Consumer<Throwable> { e ->
                        ErrorConsumer("Assessment06", currentRow).accept(e)
                        while (latch.count > 0) latch.countDown()
                    })
            latch.await()
            countDownLatch.countDown()
        }


    }
}
