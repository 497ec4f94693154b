/*
 * Presenter for the schedule main tab: it builds a schedule sync plan for a project and the
 * session user, and starts it silently only when auto-sync is enabled in settings. initProjects
 * fetches teams and projects from the network and stores them through services looked up with
 * ARouter. The view's onEvent is called once on success, on failure and when offline, so the view
 * can go on in every case.
 */
package cn.nordalix.schedule

import app.name.UserSession
import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.setting.SettingManager

class MainTabPresenter(private val view: ScheduleCallback) {

    /**
     * The non-null casts throw if the router returns null, so construction fails when either
     * service is unavailable.
     */
    private val projectService: ProjectService =
            ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
    private val teamService: TeamService =
            ARouter.getInstance().navigation(TeamService::class.java) as TeamService


    /**
     * The factory gets the project id and the current session's user id in a Bundle under the keys
     * PROJECT_ID and USER_ID.
     */
    fun buildSyncPlan(projectId: Long): SyncPlan {
        val extras = Bundle()
        extras.putLong("PROJECT_ID", projectId)
        extras.putLong("USER_ID", UserSession.getInstance().userId)
        return SyncPlanFactory.createSchedulePlan(extras)
    }


    fun startSync(projectId: Long, syncConnection: SyncConnection) {
        val syncPlan = buildSyncPlan(projectId)
        // The plan is built and marked silent even when auto-sync is off; in that case it is
        // simply discarded.
        syncPlan.isSilent = true
        if (SettingManager.getInstance().isAutoSyncEnabled) {
            syncConnection.runPlan(syncPlan, 0, 1200L, 1200L)
        }
    }

    fun initProjects(context: Context) {
        if (NetworkUtil.isNetworkConnected(context)) {
            // The request runs on the io scheduler and results are observed on the main thread, so
            // the saves and the view callback happen there.
            val syncSingle = CommonBizHttpService.getInstance().getModuleTeamProject(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            syncSingle.subscribe({
                projectService.saveProjects(it.projects)
                teamService.saveTeams(it.teams)
                // Runs after both lists are saved, so the view reads stored data.
                view.onEvent()
            }, {
                // The error path still notifies the view, then logs the message.
                view.onEvent()
                Logger.log(it.message)
            })
        } else {
            // Offline: nothing is fetched or saved, and the view is notified at once.
            view.onEvent()
        }
    }

}
