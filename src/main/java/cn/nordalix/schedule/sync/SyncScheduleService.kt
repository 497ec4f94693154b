/*
 * Runs the schedule module's data download as one sync job. The route-registered service stores
 * the Context, passes host and token to ScheduleHttpService, and on startSync builds a Process
 * that carries the caller's listener and thread pool. Process.execute reads the project and user
 * ids from the current row and then runs six server requests one after another. After each request
 * it blocks on a CountDownLatch, so the next one starts only after the previous callback has
 * counted down. Results are written through local services looked up via ARouter, and each step
 * reports through setProgress.
 */
package cn.nordalix.schedule.sync

import android.content.Context
import android.text.TextUtils
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskRelation
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.schedule.entity.rxbus.WorkDayChangeEvent
import cn.nordalix.schedule.sync.api.ScheduleHttpService
import cn.nordalix.schedule.workbench.service.ScheduleAuditTaskService
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationService
import cn.nordalix.schedule.workbench.service.ScheduleTaskService
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern

@Route(path = "/schedule/sync")
class SyncScheduleService : SyncBizService {
    /**
     * Set by init and used when startSync builds a Process, so init has to run before startSync.
     */
    private lateinit var context: Context
    /**
     * A new Process is created on every startSync, and cancel acts on the most recent one. Because
     * the property is lateinit, cancel throws if startSync has never run.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        super.setHostAndToken(host, token)
        // ScheduleHttpService is given the same host and token that the base class receives.
        ScheduleHttpService.register(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        // The listener and thread pool are assigned to the new process before execute is called
        // with the task.
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        /**
         * Each collaborator is fetched from ARouter when a Process is constructed, so these
         * lookups repeat on every startSync.
         */
        private val userService = ARouter.getInstance().navigation(UserService::class.java)
        private val taskService: ScheduleTaskService = ARouter.getInstance().navigation(ScheduleTaskService::class.java)
        private val taskRelationService: ScheduleTaskRelationService = ARouter.getInstance().navigation(ScheduleTaskRelationService::class.java)
        private val auditTaskService: ScheduleAuditTaskService = ARouter.getInstance().navigation(ScheduleAuditTaskService::class.java)
        private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val configService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)


        override fun execute(task: SyncTask) {
            initialize(task)
            // The row is read after initialize(task) has run for this task. PROJECT_ID and USER_ID
            // then key every request below.
            val row = currentRow
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            val userId = row.rowBundle.getLong("USER_ID")
            markRunning()
            // 获取用户列表
            val downSignal = CountDownLatch(1)
            // Each step, if already cancelled, counts its latch down itself without making a
            // request. Its error path goes through reportThenCountDown with the same latch.
            // execute continues to the next step after every await, whatever the outcome of the
            // previous one.
            syncUsers(projectId, downSignal)
            downSignal.await()
            // 获取计划来源信息
            val downSignal4 = CountDownLatch(1)
            // This step calls insertConfig for the project and user. It runs before syncWorkDays,
            // which only calls updateConfig on a config built from the same ids.
            syncPlanSources(projectId, userId, downSignal4)
            downSignal4.await()
            // 获取任务
            val downSignal1 = CountDownLatch(2)
            syncTasks(projectId, userId, downSignal1)
            downSignal1.await()
            // 获取工作日
            val downSignal5 = CountDownLatch(1)
            syncWorkDays(projectId, userId, downSignal5)
            downSignal5.await()
            // 获取审批
            val downSignal6 = CountDownLatch(1)
            syncAuditTasks(projectId, downSignal6)
            downSignal6.await()
            // 获取审核时间设置
            val downSignal8 = CountDownLatch(1)
            syncTaskCheckTime(projectId, userId, downSignal8)
            downSignal8.await()
            advance { }
        }

        private fun syncUsers(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                // Counting down without a request keeps execute's await from blocking once the job
                // is cancelled.
                countDownLatch.countDown()
                return
            }
            ScheduleHttpService.instance
                    .applyUserList(projectId.toString(), scheduler)
                    .subscribe({ list ->
                        userService.saveUsers(list)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("C11", countDownLatch))
        }

        private fun syncPlanSources(projectId: Long, userId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            ScheduleHttpService.instance
                    .getTaskPlanTypeSource(projectId, scheduler)
                    .subscribe({ taskPlanSourceResponse ->
                        val scheduleConfig = ScheduleConfig(projectId, userId)
                        scheduleConfig.weekPlanSource = taskPlanSourceResponse.weekly_plan_source
                        scheduleConfig.monthPlanSource = taskPlanSourceResponse.monthly_plan_source
                        configService.insertConfig(scheduleConfig)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("S09", countDownLatch))
        }

        private fun syncTasks(projectId: Long, userId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                // downSignal1 waits for this step and syncTaskRelations
                countDownLatch.countDown()
                countDownLatch.countDown()
                return
            }
            // The time stored for code S01 with this project and user is sent to applyTask as
            // startTime.
            val startTime = httpPortService.getUpdatedSecond("S01", projectId.toString(), userId.toString())
            ScheduleHttpService.instance
                    .applyTask(projectId, userId, scheduler, startTime)
                    .subscribe(
                            { taskList ->
                                taskService.saveTasks(taskList)
                                // After the downloaded tasks are saved, updateTasks receives every
                                // stored task of the project, not only the ones just downloaded.
                                taskService.updateTasks(taskService.getTasks(projectId), projectId, userId)
                                setProgress(1)
                                countDownLatch.countDown()
                                // The count-down just above marks task saving done.
                                // syncTaskRelations runs inside this same callback and supplies
                                // the second count-down, so downSignal1 opens only after the
                                // relations are saved.
                                syncTaskRelations(taskService.getTasks(projectId), projectId, countDownLatch)
                            },
                            { e ->
                                // downSignal1 waits for this step and syncTaskRelations
                                reportThenCountDown("S01", countDownLatch).accept(e)
                                countDownLatch.countDown()
                            }
                    )
        }

        private fun syncWorkDays(projectId: Long, userId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            ScheduleHttpService.instance
                    .getWorkDay(projectId, scheduler)
                    .subscribe({ workDayResponse ->
                        val scheduleConfig = ScheduleConfig(projectId, userId)
                        // The new config carries only projectId, userId and workDay. After
                        // updateConfig, the same work day is posted on RxBus as a
                        // WorkDayChangeEvent for any listeners.
                        scheduleConfig.workDay = workDayResponse!!.workday
                        configService.updateConfig(scheduleConfig)
                        RxBus.getInstance().post(WorkDayChangeEvent(workDayResponse!!.workday))
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("S07", countDownLatch))
        }

        private fun syncAuditTasks(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            ScheduleHttpService.instance
                    .getAuditTaskList(projectId, scheduler)
                    .subscribe({ auditTaskResponse ->
                        auditTaskService.saveAuditTasks(auditTaskResponse!!.task_id_list)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("S08", countDownLatch))
        }

        private fun syncTaskCheckTime(projectId: Long, userId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            ScheduleHttpService.instance
                    .getTaskCheckTime(projectId, scheduler)
                    .subscribe({ taskCheckTimeResponse ->
                        val scheduleConfig = ScheduleConfig(projectId, userId)
                        scheduleConfig.checkTime = taskCheckTimeResponse!!.task_check_time
                        configService.deleteConfig(scheduleConfig)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("S05", countDownLatch))
        }

        /**
         * 将前置任务拆分为 ScheduleTaskRelation
         */
        private fun syncTaskRelations(tasks: List<ScheduleTask>, projectId: Long, countDownLatch: CountDownLatch) {
            // Collects the relations of every task and saves them in one saveRelations call. Tasks
            // with empty predecessors add nothing, because parsePredecessors returns null for
            // them.
            val relationList = mutableListOf<ScheduleTaskRelation>()
            tasks.map { parse ->
                val preTaskList = parsePredecessors(projectId, parse.predecessors, parse)
                preTaskList?.let {
                    relationList.addAll(it)
                }
            }
            taskRelationService.saveRelations(relationList)
            // This step reports progress 5, while each of the other steps reports 1.
            setProgress(5)
            countDownLatch.countDown()
        }

        private fun parsePredecessors(projectId: Long, predecessors: String?, task: ScheduleTask): ArrayList<ScheduleTaskRelation>? {
            // Returns null for null or empty input. Otherwise the string is split on commas, and
            // each entry becomes one relation with a new random UUID as its id.
            if (TextUtils.isEmpty(predecessors)) {
                return null
            }
            val before = predecessors?.split(",")
            val relationList = ArrayList<ScheduleTaskRelation>()
            try {
                // Any exception while parsing, such as a non-numeric id, ends the loop. Relations
                // added before it are kept and returned.
                before?.map { preTask ->
                    var preTaskId = 0L
                    var relationType = ""
                    var delay = 0
                    when {
                        // Entries without "d" carry no offset. "12SS" contains two uppercase
                        // letters, so its last two characters give type SS and the rest gives id
                        // 12. A bare "12" gives id 12 with type FS.
                        preTask.indexOf("d") == -1 -> {
                            if (Pattern.compile(".*[A-Z]{2}.*").matcher(preTask).matches()) {
                                relationType = preTask.substring(preTask.length - 2, preTask.length)
                                preTaskId = preTask.substring(0, preTask.length - 2).toLong()
                            } else {
                                preTaskId = preTask.toLong()
                                relationType = "FS"
                            }
                        }
                        else -> {
                            // Entries with "d" carry an offset. For "12FS+3d" the sign is at index
                            // 4, so the type is characters 2 and 3 ("FS"), the id is 12, and the
                            // offset is the digits between the sign and the final character, 3.
                            // "12SS-2d" gives offset -2.
                            val plusPos = preTask.indexOf("+")
                            var delayPos = plusPos
                            if (delayPos == -1) delayPos = preTask.indexOf("-")
                            // If the entry is four characters or shorter, or has no sign, the
                            // fields keep their defaults. The relation is still added, with
                            // pre_task_id 0, an empty type and offset 0.
                            if (preTask.length > 4 && delayPos != -1) {
                                relationType = preTask.substring(delayPos - 2, delayPos)
                                preTaskId = preTask.substring(0, delayPos - 2).toLong()
                                if (plusPos != -1) delay = preTask.substring(delayPos + 1, preTask.length - 1).toInt()
                                else delay = -preTask.substring(delayPos + 1, preTask.length - 1).toInt()
                            }
                        }
                    }
                    val relation = ScheduleTaskRelation()
                    relation.apply {
                        id = UUID.randomUUID().toString()
                        this.project_id = projectId
                        pre_task_id = preTaskId
                        task_id = task.task_id
                        this.relation = relationType
                        offset = delay
                    }
                    relationList.add(relation)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return relationList
        }
    }
}
