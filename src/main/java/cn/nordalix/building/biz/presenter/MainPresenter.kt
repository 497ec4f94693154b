/*
 * Connects a main screen's LoadingView to project and team services, push alias binding, app
 * update checks and a project permission request. showTaskCount turns sync state codes into
 * messages and suppresses repeats. The view is nullable and set to null in onDone, so every view
 * call goes through ?. and anything that reports later does nothing. context must be an Activity
 * for onDone and, outside the combined app, a FragmentActivity for refreshData.
 */
package cn.nordalix.building.biz.presenter

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.base2.BaseApplication
import app.figure.BuildingHttpService
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import app.push.PushManager
import logging.Logger
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.util.AppUpdateHelper
import cn.nordalix.building.R
import cn.nordalix.house.domain.response.StatisticsProjectPermissionResponse
import cn.nordalix.util.common.NetworkUtil

class MainPresenter(private val context: Context, private var view: LoadingView?) : ProjectListView {
    private val projectService: ProjectService =
        ARouter.getInstance().navigation(ProjectService::class.java)
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java)

    private var syncState = -1

    override fun showTaskCount(state: Int) {
        // syncState starts at -1, so the first report is always handled. A repeated state returns early
        // so its message is not shown again. Other values are stored but show nothing.
        if (state == syncState) {
            return
        }
        syncState = state
        // States 2 and 3 both show the sync_all text; 2 hides loading while 3 shows the content.
        when (state) {
            0 -> {
                // 同步中
                view?.showError(context.getString(R.string.syncing))
                view?.hideLoading()
            }
            2 -> {
                view?.showError(context.getString(R.string.sync_all))
                view?.hideLoading()
            }
            3 -> {
                view?.showError(context.getString(R.string.sync_all))
                view?.showContent()
            }
        }
    }

    override fun getProject(id: Long): Project? {
        return projectService.getProject(id)
    }

    /**
     * The push alias is bound on every call; the update check runs only outside the combined app,
     * and the cast there fails if context is not a FragmentActivity.
     */
    override fun refreshData() {
        PushManager.getInstance(context).bindAlias(
            UserSession.getInstance().getUserIdKey(),
            UserSession.getInstance().getUserScopedKey()
        )
        if (!CombineAppHelper.isInCombineApp(context)) {
            AppUpdateHelper.checkAppUpdate((context as FragmentActivity), true)
        }
    }

    override fun getProjects(): List<Team> {
        return teamService.teamList
    }

    override fun loadProjects(teamId: Long, userId: Long): List<Project> {
        return projectService.getProjectsByTeamAndUser(teamId, userId)
    }

    /**
     * Cancels the update check only in the same case where refreshData starts it.
     */
    override fun showEmptyView() {

        if (!CombineAppHelper.isInCombineApp(context)) {
            AppUpdateHelper.cancel()
        }

    }

    /**
     * Offline, the request is skipped and showLoading is called at once.
     */
    override fun setProjectEnabled(projectId: Long, enabled: Boolean) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            view?.showLoading()
            return
        }

        BuildingHttpService.getInstance().getProjectPermission(projectId)
            .subscribe({ list ->
                val permission: StatisticsProjectPermissionResponse.Data? =
                    list.find { it.projectId == projectId }
                // A matching entry for this project gives showEmpty; no match or a failed request
                // (logged) gives showLoading.
                if (permission != null) {
                    view?.showEmpty()
                } else {
                    view?.showLoading()
                }
            }, { e ->
                Logger.log(e.message)
                view?.showLoading()
            })
    }

    /**
     * Glide memory is trimmed only while the activity is not finishing, and the view is released
     * afterwards either way.
     */
    override fun onDone() {
        if (!(context as Activity).isFinishing) {
            ImageLoader.trimGlideMemory(BaseApplication.getAppContext())
        }
        view = null
    }
}
