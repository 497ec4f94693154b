/*
 * Chooses a default project for a team and keeps a short per-team, per-project list of recently
 * used modules. The project, team and recent-module services are looked up through ARouter when
 * the object initialises. Default selection sorts candidate projects by the pinyin spelling of
 * their names and takes the first. If a team has no projects, the search moves on to a related
 * team, and the invalid-number constant signals that nothing was found.
 */
package cn.nordalix.brirevio.util

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.RecentModuleInfo
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.RecentModuleService
import cn.nordalix.util.common.ListUtil
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import com.github.promeg.pinyinhelper.Pinyin

object ProjectSelectHelper {

    private val projectService: ProjectService
    private val recentModuleService: RecentModuleService
    private val teamService: TeamService

    init {
        projectService = ARouter.getInstance().navigation(ProjectService::class.java)
        recentModuleService = ARouter.getInstance().navigation(RecentModuleService::class.java)
        teamService = ARouter.getInstance().navigation(TeamService::class.java)

    }

    fun getDefaultProjectId(teamId: Long = DefaultValues.LONG_INVALID_NUMBER): Long {
        // Without a team, the choice is made among all local projects.
        if (DefaultValues.LONG_INVALID_NUMBER == teamId) {
            val projects = projectService.getLocalProjects().toMutableList()
            if (!ListUtil.isEmpty(projects)) {
                return firstProjectIdBySpell(projects)
            }

            return DefaultValues.LONG_INVALID_NUMBER
        } else {
            return findDefaultProjectId(teamId)
        }
    }

    private fun findDefaultProjectId(teamId: Long?): Long {

        if (null == teamId) {
            return DefaultValues.LONG_INVALID_NUMBER
        }

        val projects: MutableList<Project> = projectService.getProjectsByTeam(teamId).toMutableList()
        return if (!ListUtil.isEmpty(projects)) {
            firstProjectIdBySpell(projects)
        } else {
            // Follows only the first team returned. Recursion stops once a team has projects, or
            // when no team is returned, which yields the invalid number.
            val childTeam = teamService.getTeamsByProject(teamId).firstOrNull()
            val childTeamId: Long? = childTeam?.id

            findDefaultProjectId(childTeamId)
        }
    }

    /**
     * Overwrites spell on the passed Project objects as a side effect and sorts the list in place.
     */
    private fun firstProjectIdBySpell(projects: MutableList<Project>): Long {
        for (project in projects) {
            val namePinyin = Pinyin.toPinyin(project.name, "")
            if (TextUtils.isEmpty(namePinyin)) {
                // "#" sorts before any uppercase letter in plain string comparison, so projects
                // whose names give no pinyin come first.
                project.spell = "#"
            } else {
                project.spell = namePinyin!!.uppercase()
            }
        }

        projects.sortWith(Comparator { p1, p2 ->
            val spell1 = p1.spell
            val spell2 = p2.spell
            spell1.compareTo(spell2)
        })

        return projects.firstOrNull()?.id ?: DefaultValues.LONG_INVALID_NUMBER
    }

    fun getRecentProjectId(teamId: Long, projectId: Long): Long? {
        val modules = getRecentModules(teamId, projectId)

        return modules.firstOrNull()?.projectId
    }

    fun getRecentModules(teamId: Long, projectId: Long): MutableList<RecentModuleInfo> {
        return recentModuleService.getRecentModules(teamId, projectId)
    }

    fun saveRecentModule(appId: Long, appName: String, name: String, iconResId: Int, iconUrl: String, teamId: Long, projectId: Long, jobClsId: Long, issueGroupId: Long, issueGroupName: String) {
        // The display name joins module and group names; for example, "Inspection" and "Floor 3"
        // give "Inspection-Floor 3".
        val moduleName = "$name-$issueGroupName"
        // Example: with stored groups 1, 2 and 3, saving group 2 drops the old group-2 entry,
        // keeps 1 and 3, and appends the new one. At most three entries are saved, and each issue
        // group appears once.
        var modules = getRecentModules(teamId, projectId).toMutableList().filter { it.issueGroupId != issueGroupId }.toMutableList()
        if (modules.size > 2) {
            modules = modules.subList(0, 2)
        }
        val moduleInfo = RecentModuleInfo().apply {
            this.name = moduleName
            this.appId = appId
            this.appName = appName
            this.iconResId = iconResId
            this.iconUrl = iconUrl
            this.projectId = projectId
            this.teamId = teamId
            this.jobClsId = jobClsId
            this.issueGroupId = issueGroupId
            updateAt = System.currentTimeMillis()
        }
        modules.add(moduleInfo)
        recentModuleService.saveRecentModules(teamId, projectId, modules)
    }
}
