package cn.nordalix.building.biz.sync.service.house

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskRole
import cn.nordalix.brirevio.db.dataobject.building.BuildingTaskSquad
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncConfig
import sync.SyncTask
import cn.nordalix.building.biz.manager.BuildingIssueService
import cn.nordalix.building.biz.manager.ProjCustomSettingDataManager
import cn.nordalix.building.biz.manager.SquadManager
import cn.nordalix.building.biz.manager.TaskSquadDataManager
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.biz.sync.api.BuildingHouseApi
import cn.nordalix.building.biz.sync.api.BuildingStatisticsApi
import cn.nordalix.building.domain.dto.TaskSquadInfoDTO
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch

class SyncHouseTodoRelevantService : SyncBizService {

    private lateinit var context: Context

    private lateinit var process: SyncProcess

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun startSync(config: SyncConfig) {
        val categoryId = config.serviceName
        process = TodoRelevantSyncProcess(context, categoryId)
        process.setListener(config.listener)
        process.setExecutor(config.executor)
        process.setHandler(config.handler)
        process.start()
    }

    override fun stopSync() {
        process.stop()
    }

    /**
     * Both APIs that the process reaches through getInstance are initialized here with the same
     * host and token.
     */
    override fun initApi(host: String, token: String) {
        BuildingStatisticsApi.init(host, token)
        BuildingHouseApi.init(host, token)
    }

    private class TodoRelevantSyncProcess(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
        /**
         * Written by the task-list callback and read after the first latch; it is never reset, so
         * a failed or stopped task request leaves the previous run's ids in place.
         */
        private var relatedTaskIdList: List<Long> = emptyList()

        override fun syncTask(task: SyncTask) {
            setCurrentTask(task)
            // Here syncId is read as the project id.
            val projectId = syncId.toLong()
            markSyncStart()

            val countDownLatch1 = CountDownLatch(1)
            downloadTasks(projectId, countDownLatch1)
            countDownLatch1.await()

            // Sized two because both requests run at once and each counts down exactly once on
            // success, on error or on stop.
            val countDownLatch2 = CountDownLatch(2)
            downloadProjectCustomSettings(projectId, countDownLatch2)
            downloadIssueFields(projectId, countDownLatch2)
            countDownLatch2.await()

            if (relatedTaskIdList.isNotEmpty()) {
                // One count per related task; for example three related tasks give a latch of 3
                // that waits for three squad requests.
                val countDownLatch3 = CountDownLatch(relatedTaskIdList.size)
                for (taskId in relatedTaskIdList) {
                    downloadSquadInfo(taskId, countDownLatch3)
                }
                // Added before the squad requests finish, since downloadSquadInfo reports no
                // progress itself; with every step succeeding and at least one related task the
                // total is 1 + 1 + 1 + 3 = 6.
                updateProgress(3)
                countDownLatch3.await()
            }
            completeTask { Logger.log("$serviceName finish ") }
        }

        private fun downloadTasks(projectId: Long, countDownLatch: CountDownLatch) {
            // 是否暂停并退出
            if (isStopped()) {
                countDownLatch.countDown()
                return
            }
            // doOnError sits upstream of the subscriber, so the latch is released before the error
            // reaches SyncObserver.
            BuildingHouseApi.getInstance().getTaskList(scheduler).doOnError { countDownLatch.countDown() }.subscribe(object : Consumer<List<BuildingTask>> {
                override fun accept(saveTaskList: List<BuildingTask>) {
                    taskService.saveTasks(saveTaskList, true)
                    // Every returned task is saved, but only those of this project are kept; tasks
                    // in projects 5, 5 and 7 with projectId 5 give two ids.
                    relatedTaskIdList = saveTaskList.filter { it.project_id == projectId }.map { it.task_id }
                    this@TodoRelevantSyncProcess.updateProgress(1)
                    countDownLatch.countDown()
                }
            }, SyncProcess.SyncObserver("House01", currentTask))
        }

        private fun downloadProjectCustomSettings(projectId: Long, countDownLatch: CountDownLatch) {
            // 是否暂停并退出
            if (isStopped()) {
                countDownLatch.countDown()
                return
            }
            BuildingStatisticsApi.getInstance().getProjCustomSettingList(projectId.toString(), scheduler).doOnError { countDownLatch.countDown() }.subscribe(object : Consumer<List<BuildingProjCustomSetting>> {
                override fun accept(buildingProjCustomSettingList: List<BuildingProjCustomSetting>) {
                    ProjCustomSettingDataManager.getInstance().saveSettingList(buildingProjCustomSettingList)
                    this@TodoRelevantSyncProcess.updateProgress(1)
                    countDownLatch.countDown()
                }
            }, SyncProcess.SyncObserver("B09", currentTask))
        }

        private fun downloadIssueFields(projectId: Long, countDownLatch: CountDownLatch) {
            // 是否暂停并退出
            if (isStopped()) {
                countDownLatch.countDown()
                return
            }
            BuildingHouseApi.getInstance().getIssueFieldList(projectId.toString(), null, scheduler).doOnError { countDownLatch.countDown() }.subscribe(object : Consumer<List<BuildingIssueField>> {
                override fun accept(buildingIssueFieldList: List<BuildingIssueField>) {
                    BuildingIssueService.getInstance().saveIssueFieldList(buildingIssueFieldList)
                    this@TodoRelevantSyncProcess.updateProgress(1)
                    countDownLatch.countDown()
                }
            }, SyncProcess.SyncObserver("B20", currentTask))
        }

        private fun downloadSquadInfo(taskId: Long, countDownLatch: CountDownLatch) {
            // 是否暂停并退出
            if (isStopped()) {
                countDownLatch.countDown()
                return
            }
            // Same release pattern as the other requests, but success adds no progress.
            BuildingHouseApi.getInstance().getTaskSquadInfo(taskId, scheduler).doOnError { countDownLatch.countDown() }.subscribe(object : Consumer<TaskSquadInfoDTO> {
                override fun accept(dto: TaskSquadInfoDTO) {
                    val taskSquadList: List<BuildingTaskSquad>? = dto.squadList
                    val taskSquadMemberList: List<BuildingTaskRole>? = dto.memberList
                    // Squads and roles are stored under the requested taskId, not one read from
                    // the response.
                    TaskSquadDataManager.getInstance().saveSquadList(taskId, taskSquadList)
                    SquadManager.getInstance().saveRoleList(taskId, taskSquadMemberList)
                    countDownLatch.countDown()
                }
            }, SyncProcess.SyncObserver("House03", currentTask))
        }
    }
}
