/*
 * Works out which organization (a team, optionally narrowed to one of its projects) the user is
 * working in, and keeps that choice in per-user preferences. getSelectedOrganization first
 * rebuilds the stored choice through the team and project services. If that fails, it picks a
 * permitted module from the module manager and persists it through saveSelectedOrganization; as a
 * last resort it falls back to the current team without saving. Both methods share the
 * "selected_organization_id" and "selected_organization_is_project" keys, and the flag decides
 * whether the id is read as a project id or a team id.
 */
package cn.nordalix.combine.biz.util

import app.base2.DefaultValues
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.helper.PaymentTypeHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.entity.ModuleTitleBO
import combine.order.ModuleTitleComparator
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 获取当前选中的组织机构，如果未设置则从当前用户有权限的模块中取回第一个模块所属的组织机构，如果无权限的模块则从当前用户所属的组织机构中获取
 *      如果当前用户是付费版用户，则优先找项目类型组织机构所在的第一个模块，
 *      如果没有再找单位组织类型中第一个有权限的模块
 */
object OrganizationHelper {
    private val teamService: TeamService by lazy {
        ARouter.getInstance().navigation(TeamService::class.java)
    }
    private val projectService: ProjectService by lazy {
        ARouter.getInstance().navigation(ProjectService::class.java)
    }
    /**
     * Unlike the two lazy services above, this one is looked up through ARouter as soon as the
     * object is first initialized.
     */
    private val moduleManagerService =
        ARouter.getInstance().navigation(ModuleManagerService::class.java)

    fun getSelectedOrganization(): ModuleTitleBO? {
        val selectedOrganizationId = PreferenceStore.getInstance()
            .getUserLong("selected_organization_id", DefaultValues.LONG_INVALID_NUMBER)
        // A stored choice wins only if it still resolves: a project must exist and its team_id
        // must find a team. Otherwise control drops to the module search below rather than
        // returning null.
        if (selectedOrganizationId != DefaultValues.LONG_INVALID_NUMBER) {
            val isProject = PreferenceStore.getInstance()
                .getUserBoolean("selected_organization_is_project")
            if (isProject) {
                val project = projectService.getProject(selectedOrganizationId)
                if (project != null) {
                    val team = teamService.getTeam(project.team_id)
                    if (team != null) {
                        return ModuleTitleBO(team).apply { this.project = project }
                    }
                }
            } else {
                val team = teamService.getTeam(selectedOrganizationId)
                if (team != null) {
                    return ModuleTitleBO(team)
                }
            }
        }

        val userModules = moduleManagerService.queryUserModules()
        if (userModules.isNotEmpty()) {
            // For example, with one permitted project module P and one permitted non-project
            // module T, a user passing this check gets P and any other user gets T. Each branch
            // tries the other kind only when its preferred list is empty after filtering by
            // hasPermission and sorting.
            if (PaymentTypeHelper.hasCurrentUserPaymentType30()) {
                //逻辑先从有项目模块组织机构列表中获取从小到大排序
                val projectOrganizations = userModules.filter { it.isProject && it.hasPermission() }
                    .sortedWith(ModuleTitleComparator())
                val projectOrganization = projectOrganizations.firstOrNull()
                if (projectOrganization != null) {
                    // Saving here means the next call takes the stored-id path instead of querying
                    // modules again.
                    saveSelectedOrganization(projectOrganization)
                    return projectOrganization
                } else {
                    //如果没有项目模块，则从单位组织模块进行排序
                    val organizations = userModules.filter { !it.isProject && it.hasPermission() }
                        .sortedWith(ModuleTitleComparator())
                    val organization = organizations.firstOrNull()
                    if (organization != null) {
                        saveSelectedOrganization(organization)
                        return organization
                    }
                }
            } else {
                //按照原有逻辑先取单位组织模块中第一个有权限的模块
                val organizations = userModules.filter { !it.isProject && it.hasPermission() }
                    .sortedWith(ModuleTitleComparator())
                val organization = organizations.firstOrNull()
                if (organization != null) {
                    saveSelectedOrganization(organization)
                    return organization
                } else {
                    //如果没有单位组织模块，则从项目模块进行排序
                    val organizations = userModules.filter { it.isProject && it.hasPermission() }
                        .sortedWith(ModuleTitleComparator())
                    val organization = organizations.firstOrNull()
                    if (organization != null) {
                        saveSelectedOrganization(organization)
                        return organization
                    }
                }
            }
        }

        // This fallback is not persisted, so later calls repeat the module search until a
        // permitted module appears.
        val teamService = ARouter.getInstance().navigation(TeamService::class.java)
        teamService.currentTeam?.let {
            return ModuleTitleBO(it)
        }
        return null
    }

    /**
     * With nothing stored the result is "AGGREGATION", so isAggregation is true and isTiling
     * false; any other stored value makes both false.
     */
    fun getModuleShowWay(): String {
        return PreferenceStore.getInstance().getUserString(
            "module_show_Way",
            "AGGREGATION"
        )
    }

    fun isAggregation(): Boolean {
        return "AGGREGATION" == getModuleShowWay()
    }

    fun isTiling(): Boolean {
        return "TILING" == getModuleShowWay()
    }

    /**
     * The flag and id are written as a pair: the project id when the module has a project, else
     * the team id, which is how getSelectedOrganization reads them back.
     */
    fun saveSelectedOrganization(moduleTitleBO: ModuleTitleBO) {
        if (moduleTitleBO.project != null) {
            PreferenceStore.getInstance()
                .putUserBoolean("selected_organization_is_project", true)
            PreferenceStore.getInstance()
                .putUserLong("selected_organization_id", moduleTitleBO.projectId)
        } else {
            PreferenceStore.getInstance()
                .putUserBoolean("selected_organization_is_project", false)
            PreferenceStore.getInstance()
                .putUserLong("selected_organization_id", moduleTitleBO.teamId)
        }
    }

}
