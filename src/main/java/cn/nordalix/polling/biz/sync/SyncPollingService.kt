/*
 * Runs the polling module's data sync for one task category and is registered with ARouter as a
 * SyncBizService. A caller calls init to store the Context and setHostAndToken to configure
 * PollingHttpService, then startSync, which builds a fresh Process from the SyncServiceArgs and
 * runs its task; cancel forwards to that Process. Process looks up its local services through
 * ARouter and then runs fixed stages one after another, blocking on one CountDownLatch per stage.
 * It uploads the edited category score, refreshes top categories and users, uploads flagged check
 * results, zones, issues and zone results, pushes the task status and then pulls nine kinds of
 * server data. Only a run that was not cancelled finally marks the category synced and clears its
 * updated flag.
 */
package cn.nordalix.polling.biz.sync

import android.content.Context
import app.base2.DefaultValues
import app.polling.http.PollingHttpService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.SyncResultLogger
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.biz.service.check.CategoryCheckResultService
import cn.nordalix.polling.biz.service.check.CategoryScoreRuleService
import cn.nordalix.polling.biz.service.group.PollingGroupSettingService
import cn.nordalix.polling.biz.service.issue.PollingIssueService
import cn.nordalix.polling.biz.service.role.TaskRoleService
import cn.nordalix.polling.biz.service.task.PollingTaskService
import cn.nordalix.polling.biz.service.zone.PollingZoneResultService
import cn.nordalix.polling.biz.service.zone.PollingZoneRuleService
import cn.nordalix.polling.biz.service.zone.PollingZoneService
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreMinusBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.polling.entity.condition.PollingZoneFilterCondition
import cn.nordalix.polling.entity.condition.PollingZoneResultFilterCondition
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/polling/sync")
class SyncPollingService : SyncBizService {

    /**
     * Set by init and read by startSync. Because the property is lateinit, calling startSync
     * before init throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * Holds the Process of the latest startSync and is replaced on each call, so cancel reaches
     * only that one. Calling cancel before any startSync throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Every request in Process is made through PollingHttpService.getInstance(); this passes the
     * host and token to PollingHttpService.init.
     */
    override fun setHostAndToken(host: String, token: String) {
        PollingHttpService.init(host, token)
    }

    /**
     * Blocks the calling thread until the run ends, because execute awaits each stage's latch on
     * this thread. Listener and thread pool are assigned before execute starts the run. The caller
     * must not be the Android main thread: syncTaskStatus delivers its result on the main thread,
     * and with that thread blocked in await, that stage's latch would never reach zero.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    /**
     * Each sync method checks isCancelled only before it starts its request. Requests already sent
     * still complete, later calls count down their latch at once, and execute returns before it
     * marks anything synced.
     */
    override fun cancel() {
        process.cancel()
    }

    /**
     * Runs one sync row as a fixed chain of stages. Each stage creates a CountDownLatch sized to
     * the number of calls it starts. Each call counts down once, when it succeeds, when it fails, when it has
     * nothing to send or when the sync is cancelled. A stage's latch count must change whenever a call is added to it or
     * removed from it.
     */
    private class Process(
            context: Context,
            serviceName: String
    ) : SyncProcess(context, serviceName) {

        /**
         * These services are looked up once per Process, so once per startSync, when the Process
         * is constructed.
         */
        private var pollingTaskService =
                ARouter.getInstance().navigation(PollingTaskService::class.java)
        private val userService =
                ARouter.getInstance().navigation(UserService::class.java)
        private val taskRoleService =
                ARouter.getInstance().navigation(TaskRoleService::class.java)
        private val taskTopCategoryService =
                ARouter.getInstance().navigation(TaskTopCategoryService::class.java)
        private val categoryScoreRuleService =
                ARouter.getInstance().navigation(CategoryScoreRuleService::class.java)
        private val categoryCheckResultService =
                ARouter.getInstance().navigation(CategoryCheckResultService::class.java)
        private val pollingZoneRuleService =
                ARouter.getInstance().navigation(PollingZoneRuleService::class.java)
        private val pollingZoneService =
                ARouter.getInstance().navigation(PollingZoneService::class.java)
        private val pollingZoneResultService =
                ARouter.getInstance().navigation(PollingZoneResultService::class.java)
        private val pollingIssueService =
                ARouter.getInstance().navigation(PollingIssueService::class.java)
        private val httpPortService =
                ARouter.getInstance().navigation(HttpPortService::class.java)
        private val pollingGroupSettingService =
                ARouter.getInstance().navigation(PollingGroupSettingService::class.java)

        /**
         * Stages run strictly one after another. Calls within a stage run side by side, and await
         * returns only after every one of them has counted down, so a cancelled run still passes
         * through all stages quickly.
         */
        override fun execute(task: SyncTask) {
            initialize(task)

            // The ids come from the row bundle after initialize(task); the category key is the row
            // key itself.
            val projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            val taskId = currentRow.rowBundle.getLong("TASK_ID")
            val groupId = currentRow.rowBundle.getLong("GROUP_ID")
            val categoryKey = currentRowKey

            markRunning()

            // Local changes are uploaded before the latest data is pulled; each latch waits for one stage.
            CountDownLatch(1)
                    .also {
                        // Stage 1 runs alone, so the edited category score is sent before stage 2
                        // replaces the local top categories with the server's list.
                        uploadScoreMinus(taskId, categoryKey, it)
                    }
                    .await()

            // Stage 2 fetches top categories and task users side by side.
            CountDownLatch(2)
                    .also {
                        syncTopCategories(taskId, categoryKey, it)
                        syncUsers(taskId, categoryKey, it)
                    }
                    .await()

            // Example: with no flagged check results and one flagged zone, uploadCheckResults
            // takes the count from 2 to 1 on this thread before any request is made. The
            // reportZones success then takes it to 0 and releases await.
            CountDownLatch(2)
                    .also {
                        uploadCheckResults(projectId, taskId, categoryKey, it)
                        uploadZones(taskId, categoryKey, it)
                    }
                    .await()

            // uploadIssueLogs sends flagged issues through reportIssue, and uploadZoneResults
            // sends complete, flagged zone results.
            CountDownLatch(2)
                    .also {
                        uploadIssueLogs(taskId, categoryKey, it)
                        uploadZoneResults(taskId, categoryKey, it)
                    }
                    .await()

            // The task status is pushed alone, after all other uploads and before any download.
            CountDownLatch(1)
                    .also {
                        syncTaskStatus(taskId, it)
                    }
                    .await()

            // Nine independent downloads share one latch of 9. Each method counts down once on its
            // success, empty or cancel path, so the count must match the number of calls.
            CountDownLatch(9)
                    .also {
                        syncZoneRules(categoryKey, it)
                        syncZones(taskId, categoryKey, it)
                        syncZoneResults(taskId, categoryKey, it)
                        syncTaskRoles(taskId, categoryKey, it)
                        syncCheckResults(taskId, categoryKey, it)
                        syncScoreRules(categoryKey, it)
                        syncIssues(taskId, categoryKey, it)
                        syncIssueLogs(taskId, categoryKey, it)
                        syncGroupSetting(groupId, it)
                    }
                    .await()

            // A cancelled run stops here, so the category is not marked synced and advance is not
            // called.
            if (isCancelled) return
            // Marks the category synced, then clears the updated flag that uploadScoreMinus
            // checks, so the next run skips the score upload until the flag is set true again.
            taskTopCategoryService.markSynced(taskId, categoryKey)
            taskTopCategoryService.updateUpdatedFlag(taskId, categoryKey, false)

            advance {}
        }

        /**
         * Pattern shared by the sync methods: a cancelled run counts down without making a
         * request. Otherwise the fetch runs on scheduler, and the success handler stores the data,
         * reports progress and counts down. Failures go to reportThenCountDown with the method's
         * code.
         */
        private fun syncZoneResults(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchMeasureZoneResults(taskId, categoryKey, scheduler)
                    .subscribe({
                        pollingZoneResultService.saveZoneResults(it)
                        // Passes 5 to setProgress, as syncTopCategories does; most other methods
                        // pass 1.
                        setProgress(5)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P19", countDownLatch))
        }

        private fun syncZones(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchMeasureZones(taskId, categoryKey, scheduler)
                    .subscribe({
                        pollingZoneService.saveZones(it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P18", countDownLatch))
        }

        /**
         * Takes the check results the service returns for this task and category, turns them into
         * upload objects and sends them as one JSON array. On success it clears their upload
         * flags.
         */
        private fun uploadCheckResults(projectId: Long, taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            val categoryCheckResultList = categoryCheckResultService.findUploadedResults(taskId, categoryKey)
            val uploadList = categoryCheckResultService.toUploadBOs(categoryCheckResultList)
            // An empty upload list still reports progress and counts down, which keeps the stage's
            // latch count correct.
            if (uploadList.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }

            val checkResultsJson = Gson().toJson(uploadList)
            PollingHttpService.getInstance()
                    .reportCategoryCheckResult(projectId, taskId, checkResultsJson, scheduler)
                    .subscribe({
                        categoryCheckResultService.clearUploadFlags(uploadList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P15", countDownLatch))
        }

        private fun syncTopCategories(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchTopCategories(taskId, scheduler)
                    .subscribe({
                        // Replaces the task's local top categories with the server's list.
                        taskTopCategoryService.replaceCategories(taskId, it)
                        setProgress(5)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P03", countDownLatch))
        }

        private fun syncUsers(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchUsersInTask(taskId, scheduler)
                    .subscribe({
                        userService.saveUsers(it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P22", countDownLatch))
        }

        private fun syncTaskRoles(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchTaskRoles(taskId, scheduler)
                    .subscribe({
                        taskRoleService.saveTaskRoles(taskId, it)
                        // Logs the size of the fetched list under task_role, keyed by the task id.
                        SyncResultLogger.logListSizeResult("task_role", "taskId", taskId.toString(), "taskRoles", it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P16", countDownLatch))
        }

        private fun syncCheckResults(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            // updatedSecond is read from httpPortService under code P13, with the task id as a
            // string and the category key, and is passed to the fetch.
            val updatedSecond = httpPortService.getUpdatedSecond("P13", taskId.toString(), categoryKey)
            PollingHttpService.getInstance()
                    .fetchCheckItemDetails(taskId, categoryKey, updatedSecond, scheduler)
                    .subscribe({
                        // Swaps in the fetched results for this task and category, then logs the
                        // list size under the combined task and category key.
                        categoryCheckResultService.replaceResults(taskId, categoryKey, it)
                        SyncResultLogger.logListSizeResult("category_check_result", "taskId_categoryKey", "${taskId}_$categoryKey", "checkResult", it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P13", countDownLatch))
        }

        private fun syncScoreRules(categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchItemScoreRules(categoryKey, scheduler)
                    .subscribe({
                        // The team id comes from the first rule. Example: an empty list gives
                        // DefaultValues.invalidLong, and replaceRules is still called with that id
                        // and the empty list.
                        val teamId = it.getOrNull(0)?.team_id ?: DefaultValues.invalidLong
                        categoryScoreRuleService.replaceRules(teamId, categoryKey, it)
                        SyncResultLogger.logListSizeResult("category_score_rule", "teamId_categoryKey", "${teamId}_$categoryKey", "scoreRule", it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P13", countDownLatch))
        }

        private fun syncIssues(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            // Same updatedSecond lookup as syncCheckResults, under code P11.
            val updatedSecond = httpPortService.getUpdatedSecond("P11", taskId.toString(), categoryKey)
            PollingHttpService.getInstance()
                    .fetchIssues(taskId, categoryKey, updatedSecond, scheduler)
                    .subscribe({
                        pollingIssueService.saveIssueLogs(it)
                        SyncResultLogger.logListSizeResult("issue", "taskId_categoryKey", "${taskId}_$categoryKey", "issue", it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P11", countDownLatch))
        }

        private fun syncIssueLogs(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            // Same updatedSecond lookup, under code P12.
            val updatedSecond = httpPortService.getUpdatedSecond("P12", taskId.toString(), categoryKey)
            PollingHttpService.getInstance()
                    .fetchIssueLogs(taskId, categoryKey, updatedSecond, scheduler)
                    .subscribe({
                        // The fetched list is applied in three steps in this order: deleteIssues,
                        // then batchUpdateIssues, then removeTaskIssues for this task and
                        // category.
                        pollingIssueService.deleteIssues(it)
                        pollingIssueService.batchUpdateIssues(taskId, categoryKey, it)
                        pollingIssueService.removeTaskIssues(taskId, categoryKey, it)
                        SyncResultLogger.logListSizeResult("issue_log", "taskId_categoryKey", "${taskId}_$categoryKey", "issueLog", it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P12", countDownLatch))
        }

        private fun syncZoneRules(categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .fetchMeasureRules(categoryKey, scheduler)
                    .subscribe({
                        pollingZoneRuleService.saveZoneRules(categoryKey, it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P17", countDownLatch))
        }

        private fun uploadIssueLogs(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            // Selects the issues of this task and category whose upload flag is set.
            // getIssuesByIds then builds the list that is serialized and sent.
            val issueFilterCondition = PollingIssueFilterCondition()
                    .also {
                        it.taskId = taskId
                        it.categoryKeyInPath = categoryKey
                        it.uploadFlag = true
                    }
            val issues = pollingIssueService.findIssues(issueFilterCondition)
            val issueUploadList = pollingIssueService.getIssuesByIds(issues)
            // The empty check comes before the cancel check, so a cancelled run with nothing to
            // send still reports progress.
            if (issueUploadList.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }

            val issuesJson = Gson().toJson(issueUploadList)

            // The cancel check follows the local reads, so a cancelled run still queries local
            // data but sends nothing.
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .reportIssue(taskId, issuesJson, scheduler)
                    .subscribe({
                        // After the server accepts the batch, the uploaded issues are written back
                        // through updateIssuesByTask and then saveIssues.
                        pollingIssueService.updateIssuesByTask(taskId, categoryKey, issueUploadList)
                        pollingIssueService.saveIssues(issueUploadList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P14", countDownLatch))
        }

        /**
         * Pushes the local task state and its check start and end times only when the task exists
         * and update_status_flag is exactly true. A null flag counts as false.
         */
        private fun syncTaskStatus(taskId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            val task = pollingTaskService.getTask(taskId)
            if (task == null || task.update_status_flag != true) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }

            // Unlike the other requests, this one subscribes on Schedulers.io() and observes on
            // the Android main thread, so its handlers run there.
            PollingHttpService.getInstance()
                    .updateTaskStatus(taskId, task.state, task.check_start_time, task.check_end_time, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it != null) {
                            // The returned task is passed to deleteTasks as a one-element list.
                            pollingTaskService.deleteTasks(mutableListOf(it))
                        }
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P29", countDownLatch))
        }

        /**
         * Same selection as uploadIssueLogs but for zones. On success the uploaded zones are
         * deleted locally.
         */
        private fun uploadZones(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            val pollingZoneFilterCondition = PollingZoneFilterCondition()
                    .also {
                        it.taskId = taskId
                        it.categoryKeyInPath = categoryKey
                        it.uploadFlag = true
                    }
            val zones = pollingZoneService.findZones(pollingZoneFilterCondition)
            val zoneUploadList = pollingZoneService.getZonesByIds(zones)
            if (zoneUploadList.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }

            val zonesJson = Gson().toJson(zoneUploadList)

            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .reportZones(zonesJson, scheduler)
                    .subscribe({
                        pollingZoneService.deleteZones(zoneUploadList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P14", countDownLatch))
        }

        private fun uploadZoneResults(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            // The filter also requires setDataComplete(true), so only zone results marked complete
            // are uploaded.
            val pollingZoneResultFilterCondition = PollingZoneResultFilterCondition()
                    .also {
                        it.taskId = taskId
                        it.categoryKeyInPath = categoryKey
                        it.uploadFlag = true
                        it.setDataComplete(true)
                    }
            val zoneResults = pollingZoneResultService.findZoneResults(pollingZoneResultFilterCondition)
            val zoneResultUploadList = pollingZoneResultService.getZoneResultsByIds(zoneResults)
            if (zoneResultUploadList.isEmpty()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }

            val zonesJson = Gson().toJson(zoneResultUploadList)

            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .reportZoneResults(zonesJson, scheduler)
                    .subscribe({
                        // Uploaded zone results are removed locally by their uuid.
                        pollingZoneResultService.removeZoneResults(zoneResultUploadList.map { it.uuid })
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P21", countDownLatch))
        }

        /**
         * Sends the category's score deduction only when the category exists locally and its
         * updated_flag is true.
         */
        private fun uploadScoreMinus(taskId: Long, categoryKey: String, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            val category = taskTopCategoryService.loadCategoryByKey(taskId, categoryKey)
            if (category == null || category.updated_flag.not()) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }

            // minus_type is converted to Int and minus_value to Float for CategoryScoreMinusBO,
            // and the request carries a one-element list.
            val scoreMinus = CategoryScoreMinusBO(categoryKey, category.minus_type.toInt(),
                    category.minus_value.toFloat(), category.minus_desc)
            PollingHttpService.getInstance()
                    .editCategoryScore(taskId, mutableListOf(scoreMinus), scheduler)
                    .subscribe({
                        // Clearing the flag on success makes the check in this method skip the
                        // deduction on the next run.
                        taskTopCategoryService.updateUpdatedFlag(taskId, categoryKey, false)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P28", countDownLatch))
        }

        private fun syncGroupSetting(groupId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) { countDownLatch.countDown(); return }

            PollingHttpService.getInstance()
                    .pullGroupSetting(groupId, scheduler)
                    .subscribe({
                        // The nested setting takes the response's group_id before it is saved, so
                        // the stored setting carries the group id.
                        val groupSetting = it.setting
                        groupSetting.group_id = it.group_id
                        pollingGroupSettingService.saveGroupSettings(mutableListOf(groupSetting))
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("P27", countDownLatch))
        }
    }
}
