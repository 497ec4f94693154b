/*
 * A sync service that fetches modules, projects and teams in one network request and saves each
 * list through a service resolved by ARouter. setHostAndToken configures the shared
 * CommonBizHttpService, so it must run before startSync. startSync builds a fresh Process, copies
 * in the listener and thread pool, and runs execute on the caller's thread. execute blocks on a
 * one-count latch until the request finishes, then advances the plan.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import java.util.concurrent.CountDownLatch

@Route(path = "/bizsync/sync/project")
class SyncProjectService : SyncBizService {

    private lateinit var process: SyncProcess
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        // The host is set before the token, so the token update applies to the instance that was
        // just initialised.
        with(CommonBizHttpService) {
            init(host)
            updateToken(token)
        }
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(this.context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        /**
         * These three services are resolved when the process is constructed, which means each
         * startSync resolves them again.
         */
        private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
        private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
        private val moduleService: ModuleService = ARouter.getInstance().navigation(ModuleService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            markRunning()

            // get data from network
            val latch = CountDownLatch(1)
            // plan.userId is passed as the projectId argument of the request.
            fetchProjectData(plan.userId, latch)
            // The wait ends only after the latch is released by the cancel check, by the success
            // handler or by doFinally. An error therefore still lets execute reach advance.
            latch.await()

            advance { }
        }

        private fun fetchProjectData(projectId: Long, latch: CountDownLatch) {
            // If the process was cancelled before the request started, the latch is released at
            // once so execute can continue.
            val isCancelled = isCancelled
            if (isCancelled) {
                latch.countDown()
                return
            }

            // doFinally releases the latch after success or error. On success countDown also runs
            // at the end of the handler, and a second countDown on a count that is already zero
            // does nothing.
            CommonBizHttpService
                    .getOrCreateInstance()
                    .getModuleTeamProject(scheduler, projectId)
                    .doFinally { latch.countDown() }
                    .subscribe(
                            { dto ->
                                moduleService.saveModules(dto.modules)
                                // Modules are saved first, then projects, then teams, and progress
                                // is set only after all three calls return.
                                projectService.saveProjects(dto.projects)
                                teamService.saveTeams(dto.teams)
                                setProgress(1)
                                latch.countDown()
                            },
                            ErrorConsumer("C18", this.currentRow)
                    )

        }
    }

}
