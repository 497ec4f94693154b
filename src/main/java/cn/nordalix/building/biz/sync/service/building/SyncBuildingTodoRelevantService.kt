/*
 * For one project, whose id is the current row key, syncs the related task data in three stages,
 * each awaited on its own CountDownLatch. First the user's tasks of five category classes are
 * downloaded and saved, and the ids of this project's tasks collected; then custom settings and
 * issue field settings are fetched side by side; then squads and members are fetched for each
 * collected task. Every helper counts down its latch once, also on the cancelled path, so the
 * awaits in execute line up with the number of calls made.
 */
package cn.nordalix.building.biz.sync.service.building

import android.content.Context
import app.building.helper.BuildingIssueManager
import app.building.helper.BuildingTaskSquadService
import app.building.helper.ProjCustomSettingHelper
import app.building.helper.TaskRoleHelper
import app.figure.BuildingHttpService
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.task.BuildingTaskService
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask

@Route(path = "/building/sync/todo/relevant")
class SyncBuildingTodoRelevantService : SyncBizService {

    override fun cancel() {
        process.cancel()
    }

    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        // Sets up the shared BuildingHttpService through which every request in Process is made.
        BuildingHttpService.init(host, token)
    }

    private lateinit var process: SyncProcess

    override fun startSync(syncServiceArgs: SyncServiceArgs) {
        val syncServiceName = syncServiceArgs.serviceName
        process = Process(context, syncServiceName)
        process.listener = syncServiceArgs.listener
        process.threadPool = syncServiceArgs.threadPool
        process.execute(syncServiceArgs.task)
    }

    private class Process(context: Context, syncServiceName: String) :
        SyncProcess(context, syncServiceName) {

        private val buildingTaskService: BuildingTaskService =
            ARouter.getInstance().navigation(BuildingTaskService::class.java)

        /**
         * Filled by syncTaskIds; the set drops duplicate ids, and its size is the latch count for
         * the squad stage.
         */
        private val taskIds: MutableSet<Long> = LinkedHashSet()

        private fun syncProjectRelevant(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // doOnError releases the latch on failure, since the success callback never runs then.
            BuildingHttpService.getInstance().getIssueFieldSetting(projectId.toString(), null, scheduler)
                .doOnError { latch.countDown() }
                .subscribe(
                    { issueFields ->
                        BuildingIssueManager.getInstance().saveIssueFields(issueFields)
                        // Either the success callback or the error path counts the shared latch down, once per call.
                        setProgress(1)
                        latch.countDown()
                    }, ErrorConsumer("B12", currentRow)
                )
        }

        private fun syncTaskRelevant(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            BuildingHttpService.getInstance().getProjCustomSetting(projectId.toString(), scheduler)
                .doOnError { latch.countDown() }
                .subscribe(
                    { settingResults ->
                        ProjCustomSettingHelper.getInstance().replaceSettings(settingResults)
                        setProgress(1)
                        latch.countDown()
                    }, ErrorConsumer("B09", currentRow)
                )
        }

        private fun syncTaskIds(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // taskLatch gets one count per listed class, so the await below waits for all five
            // requests.
            val categoryClses = listOf(29, 32, 33, 34, 24)
            val tasks: MutableList<BuildingTask> = ArrayList()
            val taskLatch = CountDownLatch(categoryClses.size)
            for (categoryCls in categoryClses) {
                // doAfterTerminate counts down after success or error alike, so a failing request
                // cannot leave taskLatch stuck.
                BuildingHttpService.getInstance().getMyTasks(categoryCls, scheduler)
                    .doAfterTerminate { taskLatch.countDown() }
                    .subscribe(
                        { buildingTasks -> tasks.addAll(buildingTasks) }, ErrorConsumer("B03", currentRow)
                    )
            }
            taskLatch.await()
            // A failed request cancels the process and its category's tasks are missing from the
            // list; saving it would mark them deleted.
            if (isCancelled) {
                latch.countDown()
                return
            }
            buildingTaskService.saveTasks(categoryClses, tasks)

            // Only tasks of this project give ids: with projectId 7 and tasks of project 7, 7 and
            // 9, two ids are added, or one if both share a task_id.
            val filterTasks = tasks.filter { it.project_id == projectId }
            val taskIds = filterTasks.map { it.task_id }
            this.taskIds.addAll(taskIds)
            setProgress(1)

            latch.countDown()
        }

        private fun syncTaskSquads(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Called from execute with each collected task id, so projectId here holds a task id;
            // the stored task's category_cls is used, or 22 when no stored task gives one.
            val task = buildingTaskService.getTask(projectId)
            val categoryCls = task?.category_cls ?: 22
            BuildingHttpService.getInstance().getTaskSquadsMembers(projectId, categoryCls, scheduler)
                .doOnError { latch.countDown() }
                .subscribe(
                    { taskSquadInfoDTO ->
                        val squadList = taskSquadInfoDTO.getSquadList()
                        val memberList = taskSquadInfoDTO.getMemberList()
                        // Squads and member roles are both stored under the id passed in.
                        BuildingTaskSquadService.getInstance().saveSquadsOfTask(projectId, squadList)
                        TaskRoleHelper.getInstance().replaceTaskRoles(projectId, memberList)
                        latch.countDown()
                    }, ErrorConsumer("B04", currentRow)
                )
        }

        override fun execute(syncTask: SyncTask) {

            initialize(syncTask)

            val projectId = currentRowKey.toLong()
            markRunning()
            // Stage one must finish first, because the squad stage reads the taskIds it fills.
            var latch = CountDownLatch(1)

            syncTaskIds(projectId, latch)
            latch.await()

            // Two counts, one for each of the two helpers started next.
            latch = CountDownLatch(2)
            syncTaskRelevant(projectId, latch)
            syncProjectRelevant(projectId, latch)
            latch.await()

            // With no collected ids the squad stage and its progress report are skipped.
            if (taskIds.isNotEmpty()) {
                latch = CountDownLatch(taskIds.size)
                for (taskId in taskIds) {
                    syncTaskSquads(taskId, latch)
                }
                // Progress is reported once all squad requests are subscribed, before they finish.
                setProgress(3)
                latch.await()
            }

            advance { Logger.log(serviceName + " finish ") }
        }
    }
}
