/*
 * Pulls the shared house-module data for one project and one task in three stages, each guarded by
 * a CountDownLatch so the sync thread blocks until that stage finishes. The task list comes first,
 * because its handler fills categoryClsSet, which the user care scope pull in the next stage
 * reads. The second stage runs four pulls together (acceptance items, project custom settings,
 * issue fields and user care scopes) and saves each result through its manager. The last stage
 * pulls the squads and members of the current task before the process finishes. setHostToken
 * initialises the two API singletons the pulls use, and attachContext must precede startSync,
 * which must precede stopSync.
 */
package cn.nordalix.building.biz.sync.service.house

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.building.BuildingAcceptanceItem
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueField
import cn.nordalix.brirevio.db.dataobject.building.BuildingProjCustomSetting
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.db.dataobject.building.BuildingUserCareScope
import cn.nordalix.brirevio.helper.CategoryClassChecker
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncConfig
import sync.SyncTask
import cn.nordalix.building.biz.manager.AcceptanceItemManager
import cn.nordalix.building.biz.manager.BuildingIssueService
import cn.nordalix.building.biz.manager.ProjCustomSettingDataManager
import cn.nordalix.building.biz.manager.SquadManager
import cn.nordalix.building.biz.manager.TaskSquadDataManager
import cn.nordalix.building.biz.manager.UserCareScopeManager
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.biz.sync.api.BuildingHouseApi
import cn.nordalix.building.biz.sync.api.BuildingStatisticsApi
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.building.domain.dto.TaskSquadInfoDTO
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch

class SyncHouseCommonService : SyncBizService {
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun setHostToken(host: String, token: String) {
        BuildingStatisticsApi.init(host, token)
        BuildingHouseApi.init(host, token)
    }

    override fun startSync(config: SyncConfig) {
        process = HouseSyncProcess(context, config.getServiceName())
        process.setSyncContext(config.getSyncContext())
        process.setCallback(config.getCallback())
        process.setSyncOption(config.getSyncOption())
        process.start()
    }

    override fun stopSync() {
        process.stop()
    }

    private class HouseSyncProcess constructor(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val projectService = ARouter.getInstance().navigation(ProjectService::class.java)
        private val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        private val taskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
        /**
         * syncTasks fills this set and syncUserCareScopes reads it. The linked set keeps
         * first-seen order and drops repeats, so classes 5, 5, 2 join to "5,2".
         */
        private var categoryClsSet: MutableSet<Int> = LinkedHashSet()

        override fun processTask(task: SyncTask) {
            setSyncTask(task)

            val context = getSyncContext()
            val taskId = getTaskId().toLong()
            // Bundle.getLong returns 0 when PROJECT_ID is absent.
            val projectId = context.getBundle().getLong("PROJECT_ID")
            // The ids of all the user's projects and teams are joined with commas, so projects 3
            // and 7 give "3,7".
            val projectIds = projectService.listMyProject().map { it.id }.joinToString(",")
            val teamIds = teamService.listMyTeam().map { it.id }.joinToString(",")
            notifyStart()

            val taskCountDownLatch = CountDownLatch(1)
            syncTasks(projectId, taskCountDownLatch)
            // Waiting here ensures categoryClsSet has been rebuilt before syncUserCareScopes
            // copies it.
            taskCountDownLatch.await()

            // The count of four matches the four pulls below. Each must count down exactly once on
            // success, error or cancellation, or await never returns.
            val countDownLatch = CountDownLatch(4)
            syncAcceptanceItems(projectIds, teamIds, countDownLatch)
            syncCustomSettings(projectId, countDownLatch)
            syncIssueFields(projectIds, countDownLatch)
            syncUserCareScopes(projectId, countDownLatch)
            countDownLatch.await()

            val trCountDownLatch = CountDownLatch(1)
            // The squad pull uses the process's task id, not the project id.
            syncSquadsAndMembers(taskId, trCountDownLatch)
            trCountDownLatch.await()
            finish { }
        }

        private fun syncUserCareScopes(projectId: Long, countDownLatch: CountDownLatch) {
            val categoryClsList = ArrayList(categoryClsSet)
            // With no category classes there is nothing to request, but progress still advances by
            // one and the latch is released so the stage can complete.
            if (ListUtil.isEmpty(categoryClsList)) {
                addProgress(1)
                countDownLatch.countDown()
                return
            }
            val categoryClsStr = categoryClsSet.joinToString(",")
            // A cancelled sync releases the latch without adding progress.
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            // doOnError releases the latch when the request fails, so the stage does not hang, and
            // the error itself still goes on to the SyncObserver.
            BuildingStatisticsApi.getInstance().pullUserCareScopeList(projectId, categoryClsStr, getScheduler())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(object : Consumer<List<BuildingUserCareScope>> {
                        override fun accept(userCareScopeList: List<BuildingUserCareScope>?) {
                            // Results are stored under projectId, and the nullable list is passed
                            // on as it is.
                            UserCareScopeManager.getInstance().saveUserCareScopeList(projectId, userCareScopeList)
                            addProgress(1)
                            countDownLatch.countDown()
                        }
                    }, SyncProcess.SyncObserver("B01", getSyncContext()))
        }

        private fun syncIssueFields(projectIds: String, countDownLatch: CountDownLatch) {
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            // Issue fields are requested for all of the user's projects at once, with the second
            // filter left null.
            BuildingHouseApi.getInstance().pullIssueFieldList(projectIds, null, getScheduler())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(object : Consumer<List<BuildingIssueField>> {
                        override fun accept(issueFieldList: List<BuildingIssueField>?) {
                            BuildingIssueService.getInstance().saveIssueFieldList(issueFieldList)
                            addProgress(1)
                            countDownLatch.countDown()
                        }
                    }, SyncProcess.SyncObserver("B20", getSyncContext()))
        }

        private fun syncAcceptanceItems(projectIds: String, teamIds: String, countDownLatch: CountDownLatch) {
            // Acceptance items are filtered by team and project ids, with the first filter left
            // null.
            BuildingHouseApi.getInstance().pullAcceptanceItemList(null, teamIds, projectIds, getScheduler())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(object : Consumer<List<BuildingAcceptanceItem>> {
                        override fun accept(items: List<BuildingAcceptanceItem>?) {
                            AcceptanceItemManager.getInstance().saveAcceptanceItemList(items)
                            addProgress(1)
                            countDownLatch.countDown()
                        }
                    }, SyncProcess.SyncObserver("House04", getSyncContext()))
        }

        private fun syncCustomSettings(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            // Custom settings are fetched for the current project only, with its id sent as a
            // string.
            BuildingStatisticsApi.getInstance().pullProjCustomSettingList(projectId.toString(), getScheduler())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(object : Consumer<List<BuildingProjCustomSetting>> {
                        override fun accept(settingList: List<BuildingProjCustomSetting>?) {
                            ProjCustomSettingDataManager.getInstance().saveSettingList(settingList)
                            addProgress(1)
                            countDownLatch.countDown()
                        }
                    }, SyncProcess.SyncObserver("B09", getSyncContext()))
        }

        /**
         * pullTaskList receives only the scheduler, so no project filter is sent, and projecId is
         * used only for the local query.
         */
        private fun syncTasks(projecId: Long, countDownLatch: CountDownLatch): Unit {
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            BuildingHouseApi.getInstance().pullTaskList(getScheduler())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(object : Consumer<List<BuildingTask>> {
                        override fun accept(buildingTaskList: List<BuildingTask>) {
                            // Tasks are saved before the local query, so the query below reads
                            // them back.
                            taskService.saveTasks(buildingTaskList, true)
                            // Clearing first keeps classes from an earlier run out of the set,
                            // which is then rebuilt from this project's stored tasks restricted to
                            // house category classes.
                            categoryClsSet.clear()
                            val filterCondtion = TaskFilterCondition()
                            filterCondtion.projectIds = listOf(projecId)
                            filterCondtion.categoryClsList = CategoryClassChecker.CategoryClsHelper.getHouseCategoryClsList()
                            val taskList = taskService.queryTasks(filterCondtion)
                            for (task in taskList) {
                                categoryClsSet.add(task.category_cls)
                            }
                            addProgress(1)
                            countDownLatch.countDown()
                        }

                    }, SyncProcess.SyncObserver("House01", getSyncContext()))
        }

        private fun syncSquadsAndMembers(taskId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled()) {
                countDownLatch.countDown()
                return
            }
            BuildingHouseApi.getInstance().pullTaskSquadInfo(taskId, getScheduler())
                    .doOnError { countDownLatch.countDown() }
                    .subscribe(object : Consumer<TaskSquadInfoDTO> {
                        override fun accept(squadInfoDTO: TaskSquadInfoDTO?) {
                            // The squads are stored per task id, and the members are saved as the
                            // task's role list.
                            val squadList = squadInfoDTO!!.squadList
                            val memberList = squadInfoDTO.memberList
                            TaskSquadDataManager.getInstance().saveSquadList(taskId, squadList)
                            SquadManager.getInstance().saveTaskRoleList(taskId, memberList)
                            addProgress(1)
                            countDownLatch.countDown()
                        }
                    }, SyncProcess.SyncObserver("House03", getSyncContext()))
        }
    }
}
