/*
 * Synchronizes building data for one sync row by fetching it through BuildingHttpService and
 * storing it in local helpers and services. startSync builds a private Process, hands it the
 * listener and thread pool, and runs it; execute then works in three phases, each blocking on a
 * CountDownLatch until its requests finish. Phase one stores the module's tasks and collects their
 * category classes into categoryClsSet, which phase two reads for the care scope request alongside
 * project settings and issue fields. Phase three loads squads and roles for the row's task. init
 * must come before startSync, and startSync before cancel, since both fields are lateinit.
 */
package cn.nordalix.building.biz.sync.service.building

import android.content.Context
import android.text.TextUtils
import app.figure.BuildingHttpService
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import app.helper.TaskTypeHelper
import logging.Logger
import app.building.helper.BuildingIssueManager
import app.building.helper.BuildingTaskSquadService
import app.building.helper.BuildingUserCareScopeService
import app.building.helper.ProjCustomSettingHelper
import app.building.helper.TaskRoleHelper
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/building/sync/building/common")
class SyncBuildingCommonService : SyncBizService {

    private lateinit var context: Context
    /**
     * Set only by startSync; calling cancel before any startSync throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var process: SyncProcess

    override fun init(context: Context) {
        this.context = context
    }

    override fun cancel() {
        process.cancel()
    }

    override fun setHostAndToken(host: String, token: String) {
        // Every request in Process goes through BuildingHttpService.getInstance, which this call
        // configures.
        BuildingHttpService.init(host, token)
    }

    override fun startSync(serviceArgs: SyncServiceArgs) {
        // Each run gets a new Process that replaces the previous one, so cancel reaches only the
        // latest run.
        process = Process(context, serviceArgs.serviceName)
        process.listener = serviceArgs.listener
        process.threadPool = serviceArgs.threadPool
        process.execute(serviceArgs.task)
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
        private val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)

        /**
         * Filled in phase one and read in phase two; LinkedHashSet drops duplicates and keeps
         * insertion order, so classes 5, 3, 5 join as "5,3".
         */
        private val categoryClsSet = LinkedHashSet<Int>()

        private fun loadProjects(projectIds: String, countDownLatch: CountDownLatch) {
            // Counting down even when cancelled keeps execute from waiting forever on the latch.
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // doOnError releases the latch on failure and the subscriber releases it on success,
            // so both outcomes count down.
            BuildingHttpService.getInstance()
                    .getIssueFieldSetting(projectIds, null, scheduler)
                    .doOnError { countDownLatch.countDown() }
                    .subscribe({ issueFieldSettings ->
                        BuildingIssueManager.getInstance().saveIssueFields(issueFieldSettings)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("B12", currentRow))
        }

        private fun loadModules(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            BuildingHttpService.getInstance()
                    .getProjCustomSetting(projectId.toString(), scheduler)
                    .doOnError { countDownLatch.countDown() }
                    .subscribe({ customSettings ->
                        ProjCustomSettingHelper.getInstance().replaceSettings(customSettings)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("B09", currentRow))
        }

        private fun loadAppCategories(projectId: Long, moduleAppName: String, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // first() throws NoSuchElementException if moduleAppName maps to no types; only the
            // first type is requested, yet all types are passed to saveTasks.
            val typeList = TaskTypeHelper.getTypesByKey(moduleAppName)

            BuildingHttpService.getInstance()
                    .getMyTasks(typeList.first(), scheduler)
                    .doAfterTerminate { countDownLatch.countDown() }
                    .subscribe({ tasks ->
                        taskService.saveTasks(typeList, tasks)
                        // Cleared before refilling so the set holds only classes found by this
                        // query.
                        categoryClsSet.clear()
                        // Runs after saveTasks, so the query sees the tasks just fetched, limited
                        // to this project and the extended module codes.
                        val filterCondition = TaskFilterCondition().apply {
                            this.projectIds = listOf(projectId)
                            this.categoryClsList = ModulePermissionHelper.getExtendedModuleCodes()
                        }

                        for (task in taskService.queryTasks(filterCondition)) {
                            categoryClsSet.add(task.category_cls)
                        }
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("B03", currentRow))
        }

        private fun loadTaskSquads(taskId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // May read a task that phase one has just saved, which is why squads are loaded only
            // after that phase.
            val task = taskService.getTask(taskId)
            // Falls back to 22 when the task is not stored locally.
            val categoryCls = task?.category_cls ?: 22

            BuildingHttpService.getInstance()
                    .getTaskSquadsMembers(taskId, categoryCls, scheduler)
                    .doAfterTerminate { countDownLatch.countDown() }
                    .subscribe({ taskSquadDTO ->
                        val squadList = taskSquadDTO.squadList
                        val taskRoleList = taskSquadDTO.memberList

                        BuildingTaskSquadService.getInstance().saveSquadsOfTask(taskId, squadList)
                        TaskRoleHelper.getInstance().replaceTaskRoles(taskId, taskRoleList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, ErrorConsumer("B04", currentRow))
        }

        private fun loadCategoryTasks(projectId: Long, countDownLatch: CountDownLatch) {
            // The set is copied only to check emptiness; with no classes the request is skipped
            // but progress is still reported and the latch counted down, so phase two's count of 3
            // still reaches zero.
            if (!ListUtil.isEmpty(ArrayList(categoryClsSet))) {
                // For example {5, 8} becomes "5,8".
                val targetClsList = TextUtils.join(",", categoryClsSet)
                if (isCancelled) {
                    countDownLatch.countDown()
                    return
                }
                BuildingHttpService.getInstance()
                        .getUserCareScope(projectId, targetClsList, scheduler)
                        .doOnError { countDownLatch.countDown() }
                        .subscribe({ userCareScopes ->
                            BuildingUserCareScopeService.getInstance().replaceCareScopes(projectId, userCareScopes)

                            setProgress(1)
                            countDownLatch.countDown()
                        }, ErrorConsumer("B01", currentRow))
            } else {
                setProgress(1)
                countDownLatch.countDown()
            }

        }

        override fun execute(task: SyncTask) {
            super.initialize(task)

            val row = currentRow
            // currentRowKey must parse as a Long, or toLong throws NumberFormatException.
            val taskId = currentRowKey.toLong()
            // Bundle.getLong returns 0 when PROJECT_ID is absent.
            val projectId = row.rowBundle.getLong("PROJECT_ID")

            val allProjects = projectService.getAllProjects()
            val projectIds = allProjects.map { it.id }
            // Ids 3 and 7 become "3,7"; with no projects the string is empty.
            val projectIdsStr = TextUtils.join(",", projectIds)

            val moduleAppName = row.rowBundle.getString("MODULE_APP_NAME", "")
            markRunning()
            // Tasks go first: the care scope request needs their category classes.
            run {
                val countDownLatch = CountDownLatch(1)
                loadAppCategories(projectId, moduleAppName, countDownLatch)
                countDownLatch.await()
            }

            run {
                // Three independent requests share one latch with one count each, and they may
                // finish in any order on the scheduler.
                val countDownLatch = CountDownLatch(3)
                loadModules(projectId, countDownLatch)
                loadProjects(projectIdsStr, countDownLatch)
                loadCategoryTasks(projectId, countDownLatch)
                countDownLatch.await()
            }

            run {
                val countDownLatch = CountDownLatch(1)
                loadTaskSquads(taskId, countDownLatch)
                countDownLatch.await()
            }
            // Runs once all three phases have released their latches; here it only logs the
            // finish.
            advance {
                Logger.log("$serviceName finish ")
            }
        }
    }
}
