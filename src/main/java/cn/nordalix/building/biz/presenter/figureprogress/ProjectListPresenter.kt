/*
 * Serves project and team data by delegating to the project and team services found through
 * ARouter, and ties screen events to push, update and image-cache housekeeping. refreshData starts
 * an update check and showEmptyView cancels it, both only outside the combined app, while onDone
 * trims image memory and releases the view.
 */
package cn.nordalix.building.biz.presenter.figureprogress

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.base2.BaseApplication
import app.name.UserSession
import app.push.PushManager
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.util.AppUpdateHelper
import com.alibaba.android.arouter.launcher.ARouter

class ProjectListPresenter(private val context: Context, private var view: FigureMarkerView?) : FigureProjectView {
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)

    override fun getProject(projectId: Long): Project {
        return projectService.getProject(projectId)
    }

    override fun refreshData() {
        // The push alias is bound from the current session keys on every refresh, whether or not
        // the app runs inside the combined app.
        PushManager.getInstance(context).bindAlias(UserSession.getInstance().userIdKey, UserSession.getInstance().userScopedKey)
        if (!CombineAppHelper.isInCombineApp(context)) {
            // The cast requires the Context passed in to be a FragmentActivity; any other Context
            // throws ClassCastException here.
            AppUpdateHelper.checkAppUpdate(context as FragmentActivity, true)
        }
    }

    override fun getProjects(): List<Team> {
        return teamService.teamList
    }

    override fun loadProjects(type: Long, teamId: Long): List<Project> {
        return projectService.getProjectsByTeamAndUser(type, teamId)
    }

    override fun showEmptyView() {
        if (!CombineAppHelper.isInCombineApp(context)) {
            AppUpdateHelper.cancel()
        }
    }

    override fun onDone() {
        // Also requires an Activity context; Glide memory is trimmed only while that activity is
        // not finishing.
        if (!(context as Activity).isFinishing) {
            ImageLoader.trimGlideMemory(BaseApplication.getAppContext())
        }
        // Cleared last, so the presenter keeps no view reference once onDone returns.
        view = null
    }
}
