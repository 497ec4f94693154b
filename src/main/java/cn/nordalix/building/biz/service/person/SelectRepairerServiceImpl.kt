/*
 * Picks repairer users for a project, or for one of its tasks, as a SelectPartnerPersonService
 * that ARouter resolves under its route path. Each public method reads args with the project id
 * first and an optional task id second. With no task id, it queries every task of the project in
 * the current task types and uses their combined repairers. getCandidatePartners groups those
 * repairers under partner projects and getSelectedPartners groups them under team projects.
 * setSelectedPartners stores the user's picks, which getDefaultPartners later reads back as
 * preselected repairers.
 */
package cn.nordalix.building.biz.service.person

import android.content.Context
import android.text.TextUtils

import app.base2.DefaultValues
import app.building.helper.TaskRoleHelper
import app.helper.TaskTypeHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

import cn.nordalix.brirevio.comparator.UserSorter
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.common.UserSelectHistory
import cn.nordalix.brirevio.entity.biz.PartnerPersonSection
import cn.nordalix.brirevio.entity.biz.TeamPersonSection
import cn.nordalix.brirevio.entity.condition.GenreUserCondition
import cn.nordalix.brirevio.service.base.GenreUserService
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.base.TeamProjectService
import cn.nordalix.brirevio.service.base.UserSelectHistoryService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.define.SelectPartnerPersonService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.biz.TaskFilterCondition
import cn.nordalix.util.common.ListUtil

@Route(path = "/building/service/select/repairer")
class SelectRepairerServiceImpl : SelectPartnerPersonService {

    /**
     * These ARouter lookups run when this instance is constructed, so ARouter must already be
     * initialised at that point.
     */
    private val buildingTaskService: BuildingTaskService =
        ARouter.getInstance().navigation(BuildingTaskService::class.java)

    private val genreUserService = ARouter.getInstance().navigation(GenreUserService::class.java)

    private val partnerProjectService: PartnerProjectService =
        ARouter.getInstance().navigation(PartnerProjectService::class.java)

    private val userService = ARouter.getInstance().navigation(UserService::class.java)

    private val userSelectHistoryService =
        ARouter.getInstance().navigation(UserSelectHistoryService::class.java)

    private val teamProjectService: TeamProjectService =
        ARouter.getInstance().navigation(TeamProjectService::class.java)

    private var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Returns the repairers of the chosen task, or of all matching project tasks. The list is
     * narrowed to the project's genre 0 users when that lookup is non-empty, then sorted. args[0]
     * must parse as a Long.
     */
    override fun getPartnersFromArgs(args: ArrayList<String>): List<User> {
        val projectId = args[0].toLong()
        // A missing second argument yields invalidLong, which selects the project-wide branch
        // below.
        val taskId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidLong
        var repairerUsers: List<User> = ArrayList()
        if (DefaultValues.invalidLong == taskId) {
            val condition = TaskFilterCondition()
            condition.projectIds = listOf(projectId)
            condition.categoryClsList = TaskTypeHelper.getCurrentTypes()
            // If the project has no matching tasks, repairerUsers stays empty and the method
            // returns an empty list.
            val taskListByConditions = buildingTaskService.queryTasks(condition)
            if (!ListUtil.isEmpty(taskListByConditions)) {
                val taskIds =
                    taskListByConditions.map { it.task_id }
                repairerUsers =
                    TaskRoleHelper.getInstance().getRepairerUserIdsByTasks(taskIds)
            }
        } else {
            repairerUsers =
                TaskRoleHelper.getInstance().getRepairerUserIds(taskId)
        }

        val genreUserCondition = GenreUserCondition()
        genreUserCondition.projectId = projectId
        genreUserCondition.genre = 0
        val localeUsers = genreUserService.queryGenreUsers(genreUserCondition)
        val localUserIds = localeUsers.map { it.user_id }

        // Keep only repairers that belong to the project's locale users, if there are any
        if (!ListUtil.isEmpty(localUserIds)) {
            repairerUsers =
                repairerUsers.filter { localUserIds.contains(it.id) }
        }

        // The mutable copy is assigned to repairerUsers before sortUsers receives it, so any
        // in-place reordering by sortUsers shows in the returned list.
        UserSorter.sortUsers(repairerUsers.toMutableList().also { repairerUsers = it })

        return repairerUsers
    }

    /**
     * A partner counts as required as soon as at least one partner project exists for the project.
     */
    override fun isPartnerRequired(projectId: Long): Boolean {
        return !partnerProjectService.getPartnerProjects(projectId).isEmpty()
    }

    /**
     * Preselects users from the project's select history, keeping only ids found among the role
     * entries that getRolesByTaskIds returns for the tasks with the argument 20. Example: history
     * ids [5, 7, 9] and role user ids [7, 9, 11] give [7, 9], which getUsersByIds turns into
     * users.
     */
    override fun getDefaultPartners(args: ArrayList<String>): List<User> {
        val projectId = args[0].toLong()
        val taskId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidLong
        var repairerUserIds: List<Long> = ArrayList()
        if (DefaultValues.invalidLong == taskId) {
            val condition = TaskFilterCondition()
            condition.projectIds = listOf(projectId)
            condition.categoryClsList = TaskTypeHelper.getCurrentTypes()
            val taskListByConditions = buildingTaskService.queryTasks(condition)
            if (!ListUtil.isEmpty(taskListByConditions)) {
                val taskIds =
                    taskListByConditions.map { it.task_id }
                repairerUserIds =
                    TaskRoleHelper.getInstance().getRolesByTaskIds(taskIds, 20).map { it.user_id }.distinct()
            }
        } else {
            repairerUserIds =
                TaskRoleHelper.getInstance().getRolesByTaskIds(mutableListOf(taskId), 20).map { it.user_id }.distinct()
        }
        val histories = userSelectHistoryService.getSelectHistory(projectId)
        // The result follows the history order, not the role order. Each history entry costs one
        // linear contains scan.
        val selectUsersIds = histories.map { it.user_id }
            .filter { repairerUserIds.contains(it) }
        return userService.getUsersByIds(selectUsersIds)
    }

    /**
     * Turns each chosen user into a history row for the project in args[0] and passes all rows to
     * saveSelectHistory in a single call. Only args[0] is read here.
     */
    override fun setSelectedPartners(args: ArrayList<String>, userList: List<User>) {
        val projectId = args[0].toLong()
        val historyList = mutableListOf<UserSelectHistory>()
        userList.forEach {
            val userSelectHistory = UserSelectHistory()
            userSelectHistory.user_id = it.id as Long
            userSelectHistory.project_id = projectId
            historyList.add(userSelectHistory)
        }

        userSelectHistoryService.saveSelectHistory(projectId, historyList)
    }

    /**
     * Selection is offered as soon as the project has at least one team project.
     */
    override fun isPartnerSelectable(projectId: Long): Boolean {
        return !teamProjectService.getTeamProjects(projectId).isEmpty()
    }

    /**
     * Builds a flat list in which each team with matching repairers contributes a header section
     * (team id and name), followed by one section per repairer. Example: team A holding repairers
     * 3 and 8 yields [A header, A/3, A/8]. A team with no matching repairer is left out entirely.
     */
    override fun getSelectedPartners(
        args: ArrayList<String>,
        keyword: String
    ): List<TeamPersonSection> {
        val projectId = args[0].toLong()
        val taskId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidLong
        val taskIds = mutableListOf<Long>()
        if (DefaultValues.invalidLong == taskId) {
            val condition = TaskFilterCondition()
            condition.projectIds = listOf(projectId)
            condition.categoryClsList = TaskTypeHelper.getCurrentTypes()
            val taskListByConditions = buildingTaskService.queryTasks(condition)
            if (!ListUtil.isEmpty(taskListByConditions)) {
                // map is used here only for its side effect of filling taskIds.
                taskListByConditions.map {
                    taskIds.add(it.task_id)
                }
            }
        } else {
            taskIds.add(taskId)
        }

        val resultList = mutableListOf<TeamPersonSection>()
        // Unlike the role-based methods, this method collects repairers per task through
        // queryRepairerUsers and matches team members by user id.
        val repairerUsers = queryRepairerUsers(taskIds)
        val repairerUserIds = repairerUsers.map { it.id }

        val teamProjectList = teamProjectService.getTeamProjects(projectId)
        if (!ListUtil.isEmpty(teamProjectList)) {
            teamProjectList.map {
                var repairerUserList = it.user_info
                    .filter { user -> repairerUserIds.contains(user.id) }
                // The keyword filter is a case-sensitive substring match on real_name. An empty
                // keyword keeps every repairer.
                if (!TextUtils.isEmpty(keyword)) {
                    repairerUserList = repairerUserList
                        .filter { user -> user.real_name.contains(keyword) }
                }

                // The header is added only when at least one repairer survives both filters, so no
                // team appears without members under it.
                if (!ListUtil.isEmpty(repairerUserList)) {
                    resultList.add(
                        TeamPersonSection(
                            it.id,
                            it.name
                        )
                    )
                    repairerUserList.forEach { user ->
                        resultList.add(
                            TeamPersonSection(
                                it.id,
                                user
                            )
                        )
                    }
                }
            }
        }

        return resultList
    }

    /**
     * Works like getSelectedPartners but groups by partner project. Each partner's user_ids are
     * narrowed to the role user ids, loaded through getUsersByIds, optionally filtered by keyword,
     * and emitted as a partner-name header followed by its users. A null keyword skips filtering,
     * because TextUtils.isEmpty treats null as empty.
     */
    override fun getCandidatePartners(
        args: ArrayList<String>,
        keyword: String?
    ): List<PartnerPersonSection> {
        val projectId = args[0].toLong()
        val taskId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidLong
        var repairerUserIds: List<Long> = ArrayList()
        if (DefaultValues.invalidLong == taskId) {
            val condition = TaskFilterCondition()
            condition.projectIds = listOf(projectId)
            condition.categoryClsList = TaskTypeHelper.getCurrentTypes()
            val taskListByConditions = buildingTaskService.queryTasks(condition)
            if (!ListUtil.isEmpty(taskListByConditions)) {
                val taskIds =
                    taskListByConditions.map { it.task_id }
                repairerUserIds =
                    TaskRoleHelper.getInstance().getRolesByTaskIds(taskIds, 20).map { it.user_id }.distinct()
            }
        } else {
            repairerUserIds =
                TaskRoleHelper.getInstance().getRolesByTaskIds(mutableListOf(taskId), 20).map { it.user_id }.distinct()
        }

        val sectionList: MutableList<PartnerPersonSection> = ArrayList()
        // Role ids are resolved once, before this loop, so every partner project is checked
        // against the same set.
        val partnerProjectEntity = partnerProjectService.getPartnerProjects(projectId)
        if (!ListUtil.isEmpty(partnerProjectEntity)) {
            partnerProjectEntity.map {
                val partnerUserIds = it.user_ids
                    .filter { id -> repairerUserIds.contains(id) }
                // This issues one getUsersByIds call per partner project.
                var partnerUsers = userService.getUsersByIds(partnerUserIds)
                if (!TextUtils.isEmpty(keyword)) {
                    partnerUsers = partnerUsers!!.filter { user ->
                        user.real_name.contains(keyword!!) }
                }
                if (!ListUtil.isEmpty(partnerUsers)) {
                    sectionList.add(PartnerPersonSection(it.partner_name))
                    partnerUsers!!.forEach { user ->
                        sectionList.add(PartnerPersonSection(user))
                    }
                }
            }
        }

        return sectionList
    }

    // Repairers of all given tasks, without duplicates
    private fun queryRepairerUsers(taskIds: List<Long>): List<User> {
        // Per-task results are appended in task order, so a user who repairs several tasks appears
        // once per task until the set below collapses them.
        val allRepairerUsers = mutableListOf<User>()
        for (task_id in taskIds) {
            val taskRoleHelper = TaskRoleHelper.getInstance()
            // subRepairers may be null or empty, and both cases are skipped by the check below.
            val subRepairers = taskRoleHelper.getRepairerUserIds(task_id)
            if (!ListUtil.isEmpty(subRepairers)) {
                allRepairerUsers.addAll(subRepairers!!)
            }
        }
        // HashSet removes duplicates as defined by User's equals and hashCode. It also drops the
        // accumulated order, so callers receive repairers in no fixed order.
        val set = HashSet(allRepairerUsers)
        allRepairerUsers.clear()
        allRepairerUsers.addAll(set)
        return allRepairerUsers
    }
}
