/*
 * Works out which users can be picked as repairers for a project, optionally narrowed to a single
 * task, and builds grouped lists for a person picker. Methods that take args read the project id
 * from args[0] and an optional task id from args[1]. Without a task id, they gather every project
 * task whose category is in the current type ids, then ask TaskRolePermission for the repairers or
 * role holders of those tasks. Candidates are matched against team or partner membership, filtered
 * by a name keyword, and returned as a header row followed by user rows. Chosen users are saved as
 * select history for the project.
 */
package cn.nordalix.house.biz.service.person

import android.content.Context
import android.text.TextUtils

import app.base2.DefaultValues
import app.house.helper.TaskRolePermission
import app.issue.sync.ModuleCodeMapper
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
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.condition.TaskFilterCondition
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * ARouter registers this implementation under this path, so callers get it by path or interface
 * rather than constructing it.
 */
@Route(path = "/house/service/select/repairer")
class SelectRepairerServiceImpl : SelectPartnerPersonService {

    private var context: Context? = null
    /**
     * Each service is looked up once, when the instance is built, and every later call reuses it.
     */
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val userSelectHistoryService = ARouter.getInstance().navigation(UserSelectHistoryService::class.java)
    private val teamProjectService = ARouter.getInstance().navigation(TeamProjectService::class.java)
    private val partnerProjectService = ARouter.getInstance().navigation(PartnerProjectService::class.java)
    private val userService = ARouter.getInstance().navigation(UserService::class.java)
    private val genreUserService = ARouter.getInstance().navigation(GenreUserService::class.java)

    /**
     * True when the project has at least one partner project.
     */
    override fun isPartnerRequired(projectId: Long): Boolean {

        return partnerProjectService.getPartnerProjects(projectId).isNotEmpty()
    }

    override fun getSelectedPartners(args: ArrayList<String>, keyword: String):List<TeamPersonSection>{
        // args[0] must be present and numeric; otherwise toLong or the index access throws.
        val projectId = args[0].toLong()
        // A missing second argument becomes the invalid sentinel, which selects the project-wide
        // branch below.
        val taskId = if (args.size>1) args[1].toLong() else DefaultValues.invalidLong
        val validTasks = ArrayList<Long>()
        // Project-wide case: if tasks 5 and 9 match the filter, validTasks becomes [5, 9]. If no
        // task matches, validTasks stays empty and the result is an empty list.
        if (DefaultValues.invalidLong == taskId) {
            val tasks = taskService.filterTasks(TaskFilterCondition().apply {
                projectIds = listOf(projectId)
                categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
            })
            if (!ListUtil.isEmpty(tasks)) {
                tasks.forEach { validTasks.add(it.task_id)}
            }
        }else{
            validTasks.add(taskId)
        }
        // The ids are kept so that team members can be checked for membership against them.
        val repairers = collectRepairers(validTasks)
        val repairerIds = ArrayList<Long>()
        repairers.forEach { repairerIds.add(it.id)  }
        val data = ArrayList<TeamPersonSection>()
        val teamProjects = teamProjectService.getTeamProjects(projectId)
        if (!ListUtil.isEmpty(teamProjects)) {
            teamProjects.forEach {
                // Matched users keep the order in which the team lists its members.
                var users = ArrayList<User>()
                it.user_info.forEach { user ->
                    if (repairerIds.contains(user.id)) {
                        users.add(user)
                    }
                }
                // The keyword is a substring match on real_name using String.contains, which is
                // case-sensitive; an empty keyword skips filtering.
                if (!TextUtils.isEmpty(keyword)) {
                    val filterUsers = ArrayList<User>()
                    users.forEach { user ->
                        if (user.real_name.contains(keyword)) {
                            filterUsers.add(user)
                        }
                    }
                    users = filterUsers
                }
                // A team with matches adds one header row (team id and name), then one row per
                // user tagged with the same team id. A team with no match adds nothing. A user who
                // belongs to two teams appears under both.
                if (!ListUtil.isEmpty(users)) {
                    data.add(TeamPersonSection(it.id, it.name))
                    users.forEach { user -> data.add(TeamPersonSection(it.id, user)) }
                }
            }
        }
        return data
    }

    /**
     * Resolves tasks the same way as getSelectedPartners, but returns the flat, de-duplicated
     * repairer list with no team grouping or keyword filter.
     */
    override fun getDefaultPartners(args: ArrayList<String>):List<User>{
        val projectId = args[0].toLong()
        val taskId = if (args.size>1) args[1].toLong() else DefaultValues.invalidLong
        val validTasks = ArrayList<Long>()
        if (DefaultValues.invalidLong == taskId) {
            val tasks = taskService.filterTasks(TaskFilterCondition().apply {
                projectIds = listOf(projectId)
                categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
            })
            if (!ListUtil.isEmpty(tasks)) {
                tasks.forEach { validTasks.add(it.task_id)}
            }
        }else{
            validTasks.add(taskId)
        }
        return collectRepairers(validTasks)
    }

    /**
     * Concatenates the repairers of each task, then removes duplicates through a HashSet. This
     * relies on User's equals and hashCode, so the output order follows set iteration, not task
     * order.
     */
    private fun collectRepairers(tasks :List<Long>):List<User>{
        val data = ArrayList<User>()
        for (i in tasks.indices) {
            val repairers = TaskRolePermission.getInstance().getTaskRepairerIds(tasks[i])
            if (!ListUtil.isEmpty(repairers)) {
                data.addAll(repairers!!)
            }
        }
        //去重复
        val tempList = HashSet<User>()
        // For example, task 1 gives [U1, U2] and task 2 gives [U2]; data is [U1, U2, U2] before
        // this step and holds two users after it.
        tempList.addAll(data)
        data.clear()
        data.addAll(tempList)
        return data
    }

    /**
     * Builds one history record per chosen user, bound to the project, and passes the whole batch
     * with the project id in a single save call. An empty userList still results in a save call
     * with an empty batch.
     */
    override fun setSelectedPartners(args: ArrayList<String>, userList: List<User>) {
        val projectId = args[0].toLong()
        val userSelectHistories = ArrayList<UserSelectHistory>()
        userList.forEach{
            var userSelectHistory = UserSelectHistory()
            userSelectHistory.apply {
                user_id = it.id
                project_id = projectId
            }
            userSelectHistories.add(userSelectHistory)
        }
        userSelectHistoryService.saveSelectHistory(projectId,userSelectHistories)

    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * True when the project has at least one team project.
     */
    override fun isPartnerSelectable(projectId: Long): Boolean {

        return teamProjectService.getTeamProjects(projectId).isNotEmpty()
    }

    /**
     * Unlike the team methods, candidates here are the holders of role type 20 on the resolved
     * tasks, grouped by partner instead of by team.
     */
    override fun getCandidatePartners(args: ArrayList<String>, keyword: String?): List<PartnerPersonSection> {
        val projectId = args[0].toLong()
        val taskId = if (args.size > 1) args[1].toLong() else DefaultValues.invalidLong
        // Stays empty when the project has no matching tasks, so every partner's filtered list
        // comes out empty.
        var validUsers: List<Long> = ArrayList()
        if (DefaultValues.invalidLong == taskId) {
            val tasks = taskService.filterTasks(TaskFilterCondition().apply {
                projectIds = listOf(projectId)
                categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
            })
            if (!ListUtil.isEmpty(tasks)) {
                val taskIds = ArrayList<Long>()
                tasks.forEach { task ->
                    taskIds.add(task.task_id)
                }
                // The same user may appear more than once here; the list is only used for contains
                // checks, so repeats do not matter.
                val roles = TaskRolePermission.getInstance().getRolesByTaskIdsAndType(taskIds, 20)
                validUsers = roles.map { role ->
                    role.user_id
                }.toList()
            }
        } else {
            val roles = TaskRolePermission.getInstance().getRolesByTaskIdsAndType(arrayListOf(taskId), 20)
            validUsers = roles.map { role ->
                role.user_id
            }.toList()
        }
        val data = ArrayList<PartnerPersonSection>()
        val partnerProjects = partnerProjectService.getPartnerProjects(projectId)
        if (!ListUtil.isEmpty(partnerProjects)) {
            partnerProjects.forEach {
                // Keeps the partner's user ids that hold the role, in the partner's own order.
                val partnerIds = ArrayList<Long>()
                it.user_ids.forEach { user ->
                    if (validUsers.contains(user)) {
                        partnerIds.add(user)
                    }
                }
                // Called even when partnerIds is empty.
                var users = userService.getUsersByIds(partnerIds)
                // TextUtils.isEmpty treats a null keyword as empty, so a null keyword skips the
                // filter. Matching is a case-sensitive substring test.
                if (!TextUtils.isEmpty(keyword)) {
                    val filterUsers = java.util.ArrayList<User>()
                    users!!.forEach{ user ->
                        if (user.real_name.contains(keyword!!)) {
                            filterUsers.add(user)
                        }
                    }
                    users = filterUsers
                }
                // Adds a header carrying the partner name, then one row per user; partners with no
                // remaining users add nothing.
                if (!ListUtil.isEmpty(users)) {
                    data.add(PartnerPersonSection(it.partner_name))
                    users!!.forEach(){ user ->
                        data.add(PartnerPersonSection(user))
                    }
                }
            }
        }
        return data
    }

    /**
     * Returns the task repairers, kept only if they are genre-0 users of the project, then sorted.
     */
    override fun getPartnersFromArgs(args: ArrayList<String>): List<User> {
        val projectId = args[0].toLong()
        val taskId = if (args.size>1) args[1].toLong() else DefaultValues.invalidLong
        var repairers: MutableList<User> = ArrayList()
        if (DefaultValues.invalidLong == taskId) {
            val tasks = taskService.filterTasks(TaskFilterCondition().apply {
                projectIds = listOf(projectId)
                categoryClsList = ModuleCodeMapper.getCurrentTypeIds()
            })
            if (!ListUtil.isEmpty(tasks)) {
                val taskIds = ArrayList<Long>()
                tasks.forEach { task ->
                    taskIds.add(task.task_id)
                }
                // The project-wide branch collects repairers of all tasks in one call, rather than
                // looping task by task as collectRepairers does.
                repairers = TaskRolePermission.getInstance().getTaskRepairerIdsOfTasks(taskIds)
            }
        } else {
            repairers = TaskRolePermission.getInstance().getTaskRepairerIds(taskId)
        }
        val oriUsers = ArrayList<Long>()
        val users = genreUserService.queryGenreUsers(GenreUserCondition().apply {
            this.projectId = projectId
            this.genre = 0
        })

        users.forEach{
            oriUsers.add(it.user_id)
        }
        // The genre filter applies only when genre users exist. Repairers [A, B, C] with genre
        // users {B} give [B]; with no genre users, all three are kept.
        if (!ListUtil.isEmpty(oriUsers)) {
            val companyUsers = java.util.ArrayList<User>()
            repairers.forEach {
                if (oriUsers.contains(it.id)) {
                    companyUsers.add(it)
                }
            }
            repairers = companyUsers
        }
        // The sorter is called on the same list that is returned; no other ordering is applied
        // here.
        UserSorter.sortUsers(repairers)
        return repairers
    }
}
