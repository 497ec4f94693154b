/*
 * Backs the main screen with project lookups and a network check of project statistics
 * permissions. loadProjectInfo reports to the view only through showEmpty and showLoading. The
 * other methods pass through to the ProjectService and TeamService obtained from ARouter.
 */
package cn.nordalix.house.biz.presenter.main

import android.content.Context
import house.api.HouseHttpService
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.functions.Consumer
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class MainPresenter(private val context: Context, private var view: MainCallback?) : MainView {

    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)

    override fun loadProjectInfo(projectId: Long) {
        val connected = NetworkUtil.isNetworkConnected(context)
        // When offline, no request is made and the view is told showLoading.
        if (!connected) {
            view?.showLoading()
            return
        }
        HouseHttpService.getInstance().getStatisticsProjectList(projectId)
                .subscribe(Consumer {
                    var projectData: StatisticsProjectPermissionResponse.Data? = null
                    // Takes the first entry whose projectId matches. A match leads to showEmpty,
                    // while no match or a failed request leads to showLoading.
                    for (dt in it) {
                        if (dt.projectId == projectId) {
                            projectData = dt
                            break
                        }
                    }
                    if (projectData != null) {
                        view?.showEmpty()
                    } else {
                        view?.showLoading()
                    }
                }, Consumer {
                    Logger.error(it.message)
                    view?.showLoading()
                })
    }

    override fun getProject(projectId: Long): Project? {
        return projectService.getProject(projectId)
    }

    override fun getGroupId(): Long? {
        return teamService.getCurrentTeamId()
    }

    override fun getProjectGroupId(projectId: Long): Long? {
        val project = getProject(projectId)
        // Null when the project is not found or has no team_id.
        return project?.team_id
    }
}
