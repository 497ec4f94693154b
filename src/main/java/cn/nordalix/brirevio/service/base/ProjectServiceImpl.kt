/*
 * Reads and replaces the local project table through greenDAO as an ARouter service. Queries
 * filter on the Permission column, matching CheckStatus.valueZero, valueOne or either, and can
 * also filter by team. filterByPermissionA and filterByPermissionB hold the single-value filters
 * that getAllProjects, getProjects and getProjectsByTeamAndUser reuse. Most list queries call
 * detachAll first, so rows come fresh from the database instead of from greenDAO's identity cache.
 * saveProjects replaces the whole table.
 */
package cn.nordalix.brirevio.service.base

import android.content.Context
import app.base2.AppConstants
import app.base2.DefaultValues
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.ProjectDao
import cn.nordalix.brirevio.db.dataobject.common.Project
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/common/service/project")
class ProjectServiceImpl : ProjectService {
    private var context: Context? = null
    private val projectDao: ProjectDao
        get() = UserDatabase.getInstance().daoSession.projectDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getLocalProjects(): List<Project> {
        // Clearing greenDAO's identity scope makes the returned entities reflect the current rows,
        // not instances loaded earlier.
        projectDao.detachAll()
        val builder = projectDao.queryBuilder()
        builder.whereOr(
            ProjectDao.Properties.Permission.eq(AppConstants.CheckStatus.valueZero),
            ProjectDao.Properties.Permission.eq(AppConstants.CheckStatus.valueOne)
        )
        return builder.list()
    }

    override fun getProject(projectId: Long): Project? {
        return projectDao.load(projectId)
    }

    override fun getProjectsByTeam(teamId: Long): List<Project> {
        projectDao.detachAll()
        val builder = projectDao.queryBuilder()
        builder.where(ProjectDao.Properties.Team_id.eq(teamId))
        // whereOr is ANDed with the team condition: a project must match the team and have either
        // Permission value.
        builder.whereOr(
            ProjectDao.Properties.Permission.eq(AppConstants.CheckStatus.valueZero),
            ProjectDao.Properties.Permission.eq(AppConstants.CheckStatus.valueOne)
        )
        return builder.list()
    }

    override fun getProjectsByIds(teamIds: List<Long>): List<Project> {
        val builder = projectDao.queryBuilder()
        // The ids are matched against Team_id, so this returns every project that belongs to any
        // listed team.
        builder.where(ProjectDao.Properties.Team_id.`in`(teamIds))
        return builder.list()
    }

    override fun getProjects(): List<Project> {
        // getProjects uses the valueOne filter and getAllProjects uses the valueZero filter, both
        // across all teams.
        return filterByPermissionB(null)
    }

    override fun getAllProjects(): List<Project> {
        return filterByPermissionA(null)
    }

    override fun getProjectsByTeamAndUser(currentTeamId: Long, currentProjectId: Long): List<Project> {
        val isInvalidLong = currentProjectId == DefaultValues.LONG_INVALID_NUMBER
        val isInvalidLong1 = currentTeamId == DefaultValues.LONG_INVALID_NUMBER
        // Example with team 5. An invalid project id gives getProjectsByTeam(5). With project 9,
        // the valueZero projects of team 5 are returned if one of them has id 9; otherwise the
        // result is getProjectsByTeam(5). An invalid team id falls through to getAllProjects,
        // whatever the project id is.
        if (!isInvalidLong1 && isInvalidLong) {
            return getProjectsByTeam(currentTeamId)
        } else if (!isInvalidLong1 && !isInvalidLong) {
            val projectList = filterByPermissionA(currentTeamId)
            return if (projectList.any { it.id == currentProjectId }) projectList
            else getProjectsByTeam(currentTeamId)
        } else {
            return getAllProjects()
        }
    }

    override fun getProjectName(projectId: Long): String {
        return getProject(projectId)?.name ?: ""
    }

    override fun saveProjects(projectList: List<Project>) {
        projectDao.deleteAll()
        if (projectList.isEmpty()) return
        projectDao.insertOrReplaceInTx(projectList)
    }

    fun filterByPermissionA(currentTeamId: Long?): List<Project> {
        projectDao.detachAll()
        val builder = projectDao.queryBuilder()
        builder.where(ProjectDao.Properties.Permission.eq(AppConstants.CheckStatus.valueZero))
        if (currentTeamId != null) builder.where(ProjectDao.Properties.Team_id.eq(currentTeamId))
        return builder.list()
    }

    fun filterByPermissionB(currentTeamId: Long?): MutableList<Project> {
        projectDao.detachAll()
        val builder = projectDao.queryBuilder()
        builder.where(ProjectDao.Properties.Permission.eq(AppConstants.CheckStatus.valueOne))
        if (currentTeamId != null) builder.where(ProjectDao.Properties.Team_id.eq(currentTeamId))
        return builder.list()
    }
}
