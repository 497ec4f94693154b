/*
 * Supplies a project-selection screen with teams and projects from TeamService and ProjectService,
 * which are looked up through ARouter. refresh rebinds the push alias for the current user and,
 * outside the combined app, starts an update check that release cancels. onDone calls
 * ImageLoader.trimGlideMemory unless the activity is finishing, then drops the view. The context
 * must be an Activity for onDone, and a FragmentActivity for refresh outside the combined app,
 * because both methods cast it.
 */
package cn.nordalix.plan.biz.presenter

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.base2.BaseApplication
import cn.nordalix.bizbase.util.ImageLoader
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.helper.CombineAppHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.util.AppUpdateHelper
import com.alibaba.android.arouter.launcher.ARouter
import app.push.PushManager
import app.name.UserSession

class ProjectSelectPresenter(private val context: Context, private var view: PresenterMarker?) :
    ProjectPlanPresenter2 {

    /**
     * Both services are resolved once, at construction, by interface type.
     */
    private val projectService: ProjectService =
        ARouter.getInstance().navigation(ProjectService::class.java)
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java)

    override fun loadProject(projectId: Long): Project? {
        return projectService.getProject(projectId)
    }

    override fun refresh() {
        PushManager.getInstance(context).bindAlias(
            UserSession.getInstance().getUserIdKey(),
            UserSession.getInstance().getUserScopedKey()
        )
        if (!CombineAppHelper.isInCombineApp(context)) {
            AppUpdateHelper.checkAppUpdate(context as FragmentActivity, true)
        }
    }

    override fun getNodes(): List<Team> {
        return teamService.teamList
    }

    /**
     * The time is passed straight through as the second argument of getProjectsByTeamAndUser.
     */
    override fun getNodesByTime(teamId: Long, time: Long): List<Project> {
        return projectService.getProjectsByTeamAndUser(teamId, time)
    }

    override fun release() {
        if (!CombineAppHelper.isInCombineApp(context)) {
            AppUpdateHelper.cancel()
        }
    }

    override fun onDone() {
        val activity = context as Activity
        if (!activity.isFinishing) {
            ImageLoader.trimGlideMemory(BaseApplication.getAppContext())
        }
        view = null
    }
}
