/*
 * Builds the list of module entries shown per team, or per team and project, where each entry
 * holds one module item per app id. It also keeps the user-defined order of these entries and
 * per-app add or delete marks in two local database tables. Query methods gather teams and
 * projects from the team and project services, build entries through createModuleTitle or
 * createTitleWithPermission, and pass them through filterModules, which removes items whose modify
 * log holds addOrDelete 1. Order records with order 0 or above form the normal list, which
 * saveModuleList rewrites in full; records with a negative order are kept apart as top orders and
 * survive those rewrites. toModuleTitleBOs merges a caller's list with the saved order and stores
 * the merged result.
 */
package cn.nordalix.combine.biz.service

import android.content.Context

import cn.nordalix.brirevio.db.dataobject.CombineModuleModifyLogDao
import cn.nordalix.brirevio.db.dataobject.CombineProjectOrderDao
import cn.nordalix.brirevio.db.dataobject.combine.CombineModuleModifyLog
import cn.nordalix.brirevio.db.dataobject.combine.CombineProjectOrder
import cn.nordalix.brirevio.db.dataobject.common.Project
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.condition.ModuleModifyLogCondition

import app.db.UserDatabase
import logging.Logger
import app.base2.AppConstants
import app.base2.DefaultValues
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * ARouter maps this path to the class, so callers obtain an instance by navigation instead of
 * constructing it.
 */
@Route(path = "/combine/service/module/manager")
class ModuleManagerServiceImpl : ModuleManagerService {

    private var context: Context? = null

    /**
     * Each service is looked up through ARouter on first access and then reused; the non-null cast
     * fails if navigation yields null.
     */
    private val teamServiceLazy = lazy { ARouter.getInstance().navigation(TeamService::class.java) as TeamService }

    private val projectServiceLazy = lazy { ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService }

    private val moduleServiceLazy = lazy { ARouter.getInstance().navigation(ModuleService::class.java) as ModuleService }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Adds entries in a fixed order. First comes the current team, only when its permission equals
     * valueZero. Then comes every team from getTeams. Last comes one team-and-project entry per
     * project whose team_id matches a team in getTeamList; projects with no match are skipped.
     * Nothing is deduplicated, so a team reached from several sources appears more than once.
     */
    override fun queryAllJoinModule(filterHiddenModule: Boolean): MutableList<ModuleTitleBO> {
        val currentTeam = getTeamService().getCurrentTeam()
        val createJoinTeams = getTeamService().getTeams()
        val joinTeams = getTeamService().getTeamList()
        val toJoinProjects = getProjectService().getAllProjects()

        val result = mutableListOf<ModuleTitleBO>()
        if (currentTeam != null && currentTeam.permission == AppConstants.CheckStatus.valueZero) {
            result.add(this.createModuleTitle(currentTeam, null))
        }

        createJoinTeams.forEach {
            result.add(this.createModuleTitle(it, null))
        }

        toJoinProjects.forEach {
            val team = joinTeams.firstOrNull { team -> team.id == it.team_id }
            if (team != null) {
                result.add(this.createModuleTitle(team, it))
            }
        }

        // Unfiltered entries keep every app id from their project or team.
        if (!filterHiddenModule) {
            return result
        }
        return this.filterModules(result).toMutableList()
    }

    /**
     * Returns project entries for local projects first, then team-only entries for every team on
     * the collected paths.
     */
    override fun queryUserModules(): MutableList<ModuleTitleBO> {
        val result = mutableListOf<ModuleTitleBO>()
        // The linked set drops duplicate ids while keeping first-seen order, so each team id is
        // requested from getTeamsByIds once.
        val currentPathIds = linkedSetOf<Long>()
        val allTeams = getTeamService().getAllTeams()
        val joinTeams = getTeamService().getTeamList()
        val localProjects = getProjectService().getLocalProjects()
        // 添加参与项目
        localProjects.forEach { project ->
            val matchedTeam = joinTeams.find { joinTeam -> joinTeam.id == project.team_id } ?: return@forEach
            // Every ancestor id on the joined team's path is collected; a null id in teamPathIds
            // throws at the !!.
            matchedTeam.teamPathIds.forEach { pathId ->
                currentPathIds.add(pathId!!)
            }

            val moduleTitle = this.createTitleWithPermission(matchedTeam, project)
            result.add(moduleTitle)
        }
        // 添加参与团队
        allTeams.forEach { team ->
            team.teamPathIds.forEach { pathId ->
                currentPathIds.add(pathId!!)
            }
            // The team's own id is added after its path ids, so both the team and its ancestors
            // get team-only entries.
            currentPathIds.add(team.id)
        }
        // 添加层级路径上的团队
        val teams = getTeamService().getTeamsByIds(currentPathIds.toList())
        teams.forEach { team ->
            val moduleTitle = this.createTitleWithPermission(team, null)
            result.add(moduleTitle)
        }

        return this.filterModules(result).toMutableList()
    }

    /**
     * Rebuilds a fresh entry from the given one. It returns null when the input is null. It also
     * returns null when the project has permission valueTwo, or, with no project, when the team
     * has permission valueTwo.
     */
    override fun queryOrganizationModule(bo: ModuleTitleBO?, filterHiddenModule: Boolean): ModuleTitleBO? {
        var moduleTitle: ModuleTitleBO? = null
        if (bo == null) {
            return null
        }
        if (bo.project == null) {
            if (bo.team.permission != AppConstants.CheckStatus.valueTwo) {
                moduleTitle = this.createModuleTitle(bo.team, null)
            }
        } else if (bo.project!!.permission != AppConstants.CheckStatus.valueTwo) {
            moduleTitle = this.createModuleTitle(bo.team, bo.project)
        }

        if (!filterHiddenModule || moduleTitle == null) {
            return moduleTitle
        }
        // filterModules edits the single entry in place and returns the same one-element list, so
        // first() is the entry just built.
        val list = this.filterModules(mutableListOf(moduleTitle))
        return list.first()
    }

    override fun queryModuleTitles(): MutableList<ModuleTitleBO> {
        val allTeams = getTeamService().getTeams()
        val allTeamList = getTeamService().getAllTeamList()
        val joinTeams = getTeamService().getTeamList()
        val allProjects = getProjectService().getProjects()
        val result = mutableListOf<ModuleTitleBO>()
        val teamIds = allProjects.map { it.team_id }.distinct()
        // Team ids come from the projects' team_id values, deduplicated. A team id with no match
        // in getTeamList is skipped together with all its projects.
        teamIds.forEach teamForeach@{ id ->
            val orgTeam = joinTeams.firstOrNull { it.id == id } ?: return@teamForeach
            // The elvis only decides whether add runs: a team-only entry is added only when the
            // team is absent from getTeams.
            allTeams.firstOrNull { it.id == id }
                    ?: result.add(this.createModuleTitle(orgTeam, null))
            val projects = mutableListOf<Project>()
            allProjects.forEach projectForeach@{ pro ->
                if (pro.team_id != orgTeam.id) {
                    return@projectForeach
                }
                projects.add(pro)
            }
            // Each project of the team gets its own entry, placed after the team's optional
            // team-only entry.
            projects.forEach {
                result.add(this.createModuleTitle(orgTeam, it))
            }
        }

        val createTeams = mutableListOf<Team>()
        // Teams from getAllTeamList that own none of the projects get a team-only entry.
        allTeamList.forEach {
            if (!teamIds.contains(it.id)) {
                createTeams.add(it)
            }
        }
        createTeams.forEach {
            result.add(this.createModuleTitle(it, null))
        }


        // Entries that already have a normal order record are removed, at most one per record. For
        // example, a record for team 5 and project 9 removes the first entry with teamId 5 and
        // projectId 9.
        val topOrders = this.getTopOrders()
        val normalOrders = this.getNormalOrders()
        // 从bo中移除已经具有顺序的
        normalOrders.forEach { order ->
            val moduleTitle = result.firstOrNull {
                it.teamId == order.teamId && it.projectId == order.projectId
            }
            if (moduleTitle != null) {
                result.remove(moduleTitle)
            }
        }
        // 将不存在的具有顺序的补回来
        topOrders.forEach { order ->
            val moduleTitle = result.firstOrNull {
                it.teamId == order.teamId && it.projectId == order.projectId
            }
            // A negative-order record with no matching entry is rebuilt from its stored ids and
            // appended. getTeam must return a team or the !! throws, and when getProject returns
            // null the entry is team-only.
            if (moduleTitle == null) {
                // 添加
                val team = getTeamService().getTeam(order.teamId)
                result.add(this.createModuleTitle(team!!, getProjectService().getProject(order.projectId)))
            }
        }

        return this.filterModules(result).toMutableList()
    }

    /**
     * 取出 order 小于 0 的记录，按 order 升序
     */
    private fun getTopOrders(): MutableList<CombineProjectOrder> {
        val queryBuilder = this.getProjectOrderDao().queryBuilder()
        // saveModuleList clears only order 0 and above, so these negative-order records outlive
        // every rewrite of the normal list.
        queryBuilder.where(CombineProjectOrderDao.Properties.Order.lt(0))
        queryBuilder.orderAsc(CombineProjectOrderDao.Properties.Order)
        return queryBuilder.list()
    }

    /**
     * 取出 order 不小于 0 的记录，按 order 升序
     */
    private fun getNormalOrders(): MutableList<CombineProjectOrder> {
        val queryBuilder = this.getProjectOrderDao().queryBuilder()
        // The same query is used both to read the normal list and, in saveModuleList, to pick the
        // records to delete.
        queryBuilder.where(CombineProjectOrderDao.Properties.Order.ge(0))
        queryBuilder.orderAsc(CombineProjectOrderDao.Properties.Order)
        return queryBuilder.list()
    }

    /**
     * 优先取项目上的 app_ids，没有项目时取团队上的
     */
    private fun getAppIds(teamId: Long, projectId: Long): List<Long> {
        // Team-only entries pass invalidLong here. The team's app_ids are used whenever the
        // project lookup returns null.
        val project = getProjectService().getProject(projectId)
        if (project != null) {
            return project.app_ids
        }
        val team = getTeamService().getTeam(teamId)
        if (team != null) {
            return team.app_ids
        }
        return emptyList()
    }

    /**
     * Returns null when the team is missing, when its permission is not valueZero, or when a
     * project id other than invalidLong has no project. This is stricter than createModuleTitle,
     * which checks no permission.
     */
    private fun buildModuleTitle(teamId: Long, projectId: Long, isTopOrder: Boolean): ModuleTitleBO? {
        val team = getTeamService().getTeam(teamId) ?: return null
        if (team.permission != AppConstants.CheckStatus.valueZero) {
            return null
        }
        val moduleTitle: ModuleTitleBO
        if (projectId == DefaultValues.invalidLong) {
            moduleTitle = this.createModuleTitle(team, null)
        } else {
            val project = getProjectService().getProject(projectId) ?: return null
            moduleTitle = this.createModuleTitle(team, project)
        }
        // Carries the record's top flag onto the rebuilt entry.
        moduleTitle.top = isTopOrder
        return moduleTitle
    }

    /**
     * 校验已保存的顺序，存在无效记录时只重新保存有效的部分
     */
    private fun applyValidOrders(orgOrders: MutableList<CombineProjectOrder>): Boolean {
        // Set when at least one record cannot be rebuilt by buildModuleTitle.
        var isOrgSizeBig = false
        val voids = mutableListOf<ModuleTitleBO>()
        orgOrders.forEach { order ->
            val moduleTitle = this.buildModuleTitle(order.teamId, order.projectId, order.top)
            when {
                moduleTitle != null -> {
                    voids.add(moduleTitle)
                }
                else -> isOrgSizeBig = true
            }
        }
        // saveModuleList replaces every normal record with the valid entries, renumbered from 0.
        // For example, records at orders 0, 1 and 2 where 1 is invalid are saved again as 0 and 1.
        // Returning true tells the caller to read the records again.
        if (isOrgSizeBig) {
            // 重新保存下
            this.saveModuleList(voids)
            return true
        }
        return false
    }

    /**
     * Order matters here. The matching normal record is moved to order -1 before saveModuleList
     * runs, and saveModuleList deletes only orders 0 and above. The moved record therefore
     * survives, while all other normal records are replaced by data.
     */
    override fun updateModuleTitle(data: MutableList<ModuleTitleBO>, bo: ModuleTitleBO) {
        // 删除置顶
        val unTopOrders = this.getNormalOrders()
        val moduleTitle = unTopOrders.firstOrNull {
            it.teamId == bo.teamId && it.projectId == bo.projectId
        }
        if (moduleTitle != null) {
            moduleTitle.order = -1
            moduleTitle.top = false
            this.getProjectOrderDao().updateInTx(moduleTitle)
        }
        this.saveModuleList(data)
    }

    override fun deleteModules(data: MutableList<ModuleTitleBO>) {
        this.saveModuleList(data)
    }

    /**
     * Only the first log for this team, project and app is examined. With no log, a new one starts
     * with addOrDelete 1 and the calibrated server time; an existing log at 0 is flipped to 1.
     * filterModules later hides apps whose log holds 1.
     */
    override fun updateModule(teamId: Long, projectId: Long, appId: Long) {
        val condition = ModuleModifyLogCondition()
        condition.teamId = teamId
        condition.projectId = projectId
        condition.appId = appId

        val modifyLogs = this.queryModifyLogs(condition)
        if (modifyLogs.isEmpty()) {
            // 没有直接记录
            val modifyLog = CombineModuleModifyLog()
            modifyLog.appId = appId
            modifyLog.teamId = teamId
            modifyLog.projectId = projectId
            modifyLog.addOrDelete = 1
            modifyLog.create_at = ServerTimeHelper.getCalibratedTimeMillis()
            this.getModifyLogDao().save(modifyLog)
        } else {
            // A log already at 1 is left unchanged, so repeated calls write nothing new.
            if (modifyLogs.first().addOrDelete == 0) {
                // 更新已有记录
                val modifyLog = modifyLogs.first()
                modifyLog.addOrDelete = 1
                this.getModifyLogDao().update(modifyLog)
            }
        }
    }

    /**
     * Mirrors updateModule: it creates a log with addOrDelete 0 or flips an existing 1 to 0, and
     * leaves a log already at 0 as it is.
     */
    override fun deleteModule(teamId: Long, projectId: Long, appId: Long) {
        val condition = ModuleModifyLogCondition()
        condition.teamId = teamId
        condition.projectId = projectId
        condition.appId = appId

        val modifyLogs = this.queryModifyLogs(condition)
        if (modifyLogs.isEmpty()) {
            // 没有直接记录
            val modifyLog = CombineModuleModifyLog()
            modifyLog.appId = appId
            modifyLog.teamId = teamId
            modifyLog.projectId = projectId
            modifyLog.addOrDelete = 0
            modifyLog.create_at = ServerTimeHelper.getCalibratedTimeMillis()
            this.getModifyLogDao().save(modifyLog)
        } else {
            if (modifyLogs.first().addOrDelete == 1) {
                // 更新已有记录
                val modifyLog = modifyLogs.first()
                modifyLog.addOrDelete = 0
                this.getModifyLogDao().update(modifyLog)
            }
        }
    }

    /**
     * 总会按列表顺序重新生成顺序记录
     */
    override fun saveModuleList(data: MutableList<ModuleTitleBO>) {
        // 先清空再存储到 CombineProjectOrder 中
        val normalOrders = this.getNormalOrders()
        // Deleting first means an empty data list leaves no normal records at all; negative-order
        // records are not touched.
        if (normalOrders.isNotEmpty()) {
            this.getProjectOrderDao().deleteInTx(normalOrders)
        }

        val orders = mutableListOf<CombineProjectOrder>()
        data.forEachIndexed { index, bo ->
            val order = CombineProjectOrder()
            order.teamId = bo.teamId
            order.teamName = bo.teamName
            order.projectId = bo.projectId
            order.projectName = bo.projectName
            // The list index becomes the stored order, so saved positions run from 0 to size-1 in
            // list order.
            order.order = index
            order.top = bo.top
            orders.add(order)
        }
        if (orders.isNotEmpty()) {
            this.getProjectOrderDao().insertInTx(orders)
        }
    }


    /**
     * 按保存的顺序排列，未记录的追加到末尾并重新保存
     */
    override fun toModuleTitleBOs(original: MutableList<ModuleTitleBO>): MutableList<ModuleTitleBO> {
        var normalOrders = this.getNormalOrders()

        // Records are validated first. If any were dropped and the table was rewritten, they are
        // read again so the loop below sees the renumbered records.
        val modifyAlready = this.applyValidOrders(normalOrders)
        if (modifyAlready) {
            normalOrders = this.getNormalOrders()
        }

        val topOrders = this.getTopOrders()

        var result = mutableListOf<ModuleTitleBO>()
        // 按保存的顺序添加
        normalOrders.forEach {
            var flag = false
            // Each record claims at most one entry from original, the first with the same team and
            // project id. The claimed entry is removed from the caller's list, so original is
            // mutated and what remains afterwards is unrecorded.
            val iterator = original.iterator()
            while (iterator.hasNext()) {
                val bo = iterator.next()
                if (it.teamId != bo.teamId || it.projectId != bo.projectId) {
                    continue
                }
                flag = true
                // A null top flag in the record is treated as false.
                bo.top = it.top ?: false
                result.add(bo)
                iterator.remove()
                break
            }
            if (!flag) {
                // A record with no matching entry in original is rebuilt from the database;
                // applyValidOrders has already run, so a null here is only logged.
                buildModuleTitle(it.teamId, it.projectId, it.top ?: false)?.let { bo ->
                    result.add(bo)
                } ?: Logger.log("经过verifyValidOrders()，不应该为空")
            }
        }

        val filterBos = mutableListOf<ModuleTitleBO>() // 未记录bo
        // Leftover entries that match a negative-order record are left out of the result; all
        // other leftovers are appended after the ordered entries.
        original.forEach { bo ->
            val entity = topOrders.firstOrNull { it.teamId == bo.teamId && it.projectId == bo.projectId }
            if (entity != null) {
                return@forEach
            }
            filterBos.add(bo)
        }


        // When nothing is left over, the result is returned without writing. Otherwise the ordered
        // entries plus the new ones are saved as the new normal list; for example, two recorded
        // entries and one new entry are stored with orders 0, 1 and 2.
        val resultLast = if (filterBos.isEmpty()) {
            result
        } else {
            val resultTemp = mutableListOf<ModuleTitleBO>()
            if (result.isNotEmpty()) {
                resultTemp.addAll(result)
            }
            resultTemp.addAll(filterBos)
            // 重新持久化
            this.saveModuleList(resultTemp)


            result = mutableListOf()
            resultTemp.forEach { moduleTitle ->
                result.add(moduleTitle)
            }
            result
        }

        return resultLast
    }

    /**
     * 移除修改记录中 addOrDelete 为 1 的模块
     */
    override fun filterModules(data: MutableList<ModuleTitleBO>): MutableList<ModuleTitleBO> {
        // Only logs with addOrDelete 1 are loaded, once, and then matched to each entry by team
        // and project id.
        val condition = ModuleModifyLogCondition()
        condition.addOrDelete = 1
        val addModules = this.queryModifyLogs(condition)

        // Entries are changed in place and the same list is returned, so callers holding the input
        // list see the removals.
        data.forEach { bo ->
            val modifyLogs = addModules.filter {
                it.teamId == bo.teamId && it.projectId == bo.projectId
            }
            val appIds = modifyLogs.map { it.appId }
            // Each module item whose appId appears in a matching log is removed; items of other
            // teams or projects with the same appId stay.
            if (appIds.isNotEmpty()) {
                val iterator = bo.modules.iterator()
                while (iterator.hasNext()) {
                    val moduleItem = iterator.next()
                    if (appIds.contains(moduleItem.appId)) {
                        iterator.remove()
                    }
                }
            }
        }
        return data
    }

    /**
     * Each non-null condition field adds an equality clause, and successive where calls combine
     * with AND. A condition with every field null returns all logs.
     */
    override fun queryModifyLogs(condition: ModuleModifyLogCondition): MutableList<CombineModuleModifyLog> {
        val queryBuilder = this.getModifyLogDao().queryBuilder()
        if (condition.teamId != null) {
            queryBuilder.where(CombineModuleModifyLogDao.Properties.TeamId.eq(condition.teamId))
        }
        if (condition.projectId != null) {
            queryBuilder.where(CombineModuleModifyLogDao.Properties.ProjectId.eq(condition.projectId))
        }
        if (condition.appId != null) {
            queryBuilder.where(CombineModuleModifyLogDao.Properties.AppId.eq(condition.appId))
        }
        if (condition.addOrDelete != null) {
            queryBuilder.where(CombineModuleModifyLogDao.Properties.AddOrDelete.eq(condition.addOrDelete))
        }
        return queryBuilder.list()
    }

    /**
     * Deletes any negative-order record for this entry, then stores data as the new normal list
     * through saveModuleList.
     */
    override fun insertModules(data: MutableList<ModuleTitleBO>, bo: ModuleTitleBO) {
        val insertTopList = mutableListOf<CombineProjectOrder>()
        this.getTopOrders().forEach {
            if (it.teamId == bo.teamId && it.projectId == bo.projectId) {
                insertTopList.add(it)
            }
        }
        if (insertTopList.isNotEmpty()) {
            this.getProjectOrderDao().deleteInTx(insertTopList)
        }

        this.saveModuleList(data)
    }


    /**
     * Module items come from app ids with no permission check; team-only entries use invalidLong
     * as their projectId.
     */
    private fun createModuleTitle(team: Team, project: Project?): ModuleTitleBO {
        val projectId = project?.id ?: DefaultValues.invalidLong
        // 创建 ModuleTitleBO 并关联 ModuleItemBO
        val mt = ModuleTitleBO(team)
        mt.project = project
        mt.modules.addAll(this.getModuleItems(team.id, projectId!!))
        return mt
    }

    /**
     * Unlike createModuleTitle, this returns a team-only entry for a team with permission valueTwo
     * with no module items. Project entries always get their items.
     */
    private fun createTitleWithPermission(team: Team, project: Project?): ModuleTitleBO {
        // 在创建的时候必须清楚处理创建的模块是否可以参看
        val projectId = project?.id ?: DefaultValues.invalidLong
        // 创建 ModuleTitleBO 并关联 ModuleItemBO
        val mt = ModuleTitleBO(team)
        mt.project = project
        // 创建title只存在两种场景
        // 一种自己参与的项目，key为Project
        // 第二种，层级结构中父团队的相关团队，参与权限需结合Team上的permission，key为Team

        if (project == null) {
            if (team.permission != AppConstants.CheckStatus.valueTwo) {
                mt.modules.addAll(this.getModuleItems(team.id, projectId!!))
            }
        } else {
            mt.modules.addAll(this.getModuleItems(team.id, projectId!!))
        }
        return mt
    }

    fun getTeamService(): TeamService = this.teamServiceLazy.value

    fun getProjectService(): ProjectService = this.projectServiceLazy.value

    /**
     * Holds the per-app add or delete logs read by queryModifyLogs and written by updateModule and
     * deleteModule.
     */
    private fun getModifyLogDao() = UserDatabase.getInstance().daoSession.combineModuleModifyLogDao

    // 顺序存储
    private fun getProjectOrderDao() = UserDatabase.getInstance().daoSession.combineProjectOrderDao

    /**
     * Creates one ModuleItemBO per app id, in app id order; when there are no app ids, the list is
     * empty.
     */
    fun getModuleItems(teamId: Long, projectId: Long): MutableList<ModuleItemBO> {
        val moduleIds = this.getAppIds(teamId, projectId)

        val datas = mutableListOf<ModuleItemBO>()
        if (moduleIds.isEmpty()) {
            return datas
        }

        moduleIds.forEach {
            datas.add(ModuleItemBO(it))
        }

        return datas
    }

}
