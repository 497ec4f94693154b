package cn.nordalix.building.biz.service.todo

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import app.base2.DefaultValues
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import app.db.UserDatabase
import app.helper.TaskTypeHelper
import cn.nordalix.brirevio.db.dataobject.TodoSubDao
import cn.nordalix.brirevio.db.dataobject.TodoSubDao.Properties
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.common.TodoSub
import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.ModuleTodoService
import cn.nordalix.building.biz.service.issue.BuildingIssueUpdateService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Description:todo service实现类
 */

@Route(path = "/building/service/building_todo_issue")
class BuildingTodoServiceImpl : ModuleTodoService {
    /**
     * All five services are fetched once at construction and kept for the service's lifetime.
     */
    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)

    private val buildingTaskService: BuildingTaskService =
        ARouter.getInstance().navigation(BuildingTaskService::class.java)

    private val buildingIssueUpdateService: BuildingIssueUpdateService =
        ARouter.getInstance().navigation(BuildingIssueUpdateService::class.java)

    private val projectService: ProjectService =
        ARouter.getInstance().navigation(ProjectService::class.java)

    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java)

    override fun init(context: Context) {

    }

    // 根据时间返回待办事项的uuid列表
    override fun getTodoIssues(moduleName: String, date: Long): List<String> {
        // `in` with a single module name matches only that module; every row is loaded, and date
        // filtering happens in memory.
        val qb = todoSubDao.queryBuilder().where(Properties.Module_name.`in`(moduleName))
        val lists = qb.list()
        val filterDate = filterByDate(lists, date)

        return filterDate.map { it.uuid }
    }

    override fun groupTodoByModule(
            moduleNames: List<String>
    ): HashMap<String, Int> {
        // Unlike getTodoIssues, this counts every row of the modules, whatever its status.
        val qb = todoSubDao.queryBuilder().where(Properties.Module_name.`in`(moduleNames))
        val lists = qb.list()
        val map = HashMap<String, Int>()
        lists.forEach {
            //判断condition_time
            val date: String = if (it.condition_time != DefaultValues.invalidLong && it.condition_time != 0L) {
                TimeUtils.formatDateWithPattern(it.condition_time, "yyyy-MM-dd")
            } else {
                TimeUtils.getCurrentDate()
            }
            var count: Int = map[date] ?: 0
            count++
            map[date] = count
        }
        return map
    }

    override fun filterTodoIssues(uuids: List<String>): List<CombineTodoIssue> {
        //获取最新的问题对象，并保留状态为20、30、50的数据
        val buildingIssues = buildingIssueUpdateService.updateIssueList(uuids)
                .filter { it.status == 20 || it.status == 30 || it.status == 50 }
        // Returns an empty list when no issue survives the status filter.
        if (ListUtil.isEmpty(buildingIssues)) {
            return ArrayList()
        }
        //按uuid列表顺序排列的问题对象
        val sortedIssues = uuids.mapNotNull { uuid -> buildingIssues.find { uuid == it.uuid } }

        // Matching by uuid drops uuids whose issue is missing or filtered out and keeps the
        // caller's order; for example, uuids [a, b, c] with only c and a kept give [a, c].
        return sortedIssues.map { toCombineTodoIssue(it) }
    }

    override fun openTodoIssue(activity: Activity, todoIssue: CombineTodoIssue, from: Int) {
        IssueDetailActivity.launch(activity, from, todoIssue.issueUuid)
    }

    private fun toCombineTodoIssue(issue: BuildingIssue): CombineTodoIssue {
        // A missing project leaves the project name empty and the org id null, which makes the org
        // name empty; a known project whose team is not found gives a null org name.
        val project = projectService.getProject(issue.project_id)
        val projectOrgId = project?.team_id
        val orgName = if (projectOrgId != null) {
            teamService.getTeam(projectOrgId)?.team_name
        } else {
            ""
        }

        // Arguments must follow CombineTodoIssue's constructor order; the task name falls back to
        // empty when the task row no longer exists.
        return CombineTodoIssue(
                issue.uuid,
                TaskTypeHelper.getTypeName(issue.category_cls),
                issue.task_id,
                buildingTaskService.getTask(issue.task_id)?.name ?: "",
                issue.update_at,
                convertStatus(issue.status),
                getCheckItemName(issue),
                areaBaseService.getAreaFullNameById(issue.area_id),
                issue.attachment_md5_list,
                issue.plan_end_on,
                issue.project_id,
                project?.name ?: "",
                projectOrgId,
                orgName,
                issue.name
        )
    }

    // 只保留可展示的状态，其余返回-1
    private fun convertStatus(dbStatus: Int): Int {
        // Called from filterTodoIssues, this only ever receives 20, 30 or 50, which pass through
        // unchanged.
        return when(dbStatus) {
            10 -> 10
            20 -> 20
            30 -> 30
            50 -> 50
            60 -> 60
            70 -> 70
            601 -> 601
            else -> -1
        }

    }

    private fun getCheckItemName(issue: BuildingIssue): String {
        // A check item key takes precedence; without one, the category's full name is used.
        return if (!TextUtils.isEmpty(issue.check_item_key)) {
            CheckItemCache.getInstance()
                    .getCheckItemPath(issue.check_item_key)
        } else {
            CategoryCache.getInstance()
                    .getCategoryFullName(issue.category_key)
        }
    }

    //根据时间过滤数据
    private fun filterByDate(lists: MutableList<TodoSub>, date: Long): List<TodoSub> {
        return lists.filter {
            var result = false
            // When date equals invalidLong every row is kept; otherwise a row passes only if its
            // condition_time is positive, earlier than the start of that day, and its status is
            // 30. For example, with a midday date, a status-30 row timed the previous evening
            // passes, but one timed that morning does not.
            val invalidLongValue = DefaultValues.invalidLong
            //根据condition_time和状态来筛选数据
            if (invalidLongValue != null && date == invalidLongValue) {
                result = true
            } else {
                if (it.condition_time > 0 && it.condition_time < TimeUtils.startOfDayMillis(date)) {
                    result = it.status != null && it.status == 30
                }
            }
            result
        }
    }

    /**
     * The getter runs on every access, so it follows the current UserDatabase instance.
     */
    private val todoSubDao: TodoSubDao
        get() = UserDatabase.getInstance().daoSession.todoSubDao

}
