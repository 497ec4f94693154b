package cn.nordalix.building.biz.service.todo

import android.text.TextUtils
import cn.nordalix.bizbase.BaseConstant
import cn.nordalix.brirevio.db.dataobject.TodoSubDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import app.db.UserDatabase
import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.define.ModuleTodoService
import cn.nordalix.building.biz.manager.CategoryManager
import cn.nordalix.building.biz.manager.CheckItemManager
import cn.nordalix.building.biz.service.issue.BuildingIssueUpdateService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.util.AppTypeUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

abstract class AbstractTodoService : ModuleTodoService {
    /**
     * The three services are looked up through ARouter once, when an instance is built, and every
     * call on that instance shares them.
     */
    private val areaService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
    private val issueUpdateService: BuildingIssueUpdateService = ARouter.getInstance().navigation(BuildingIssueUpdateService::class.java)

    override fun listCombineTodoIssues(uuids: List<String>): List<CombineTodoIssue> {
        val buildingIssueList = issueUpdateService.updateIssueList(uuids)
        return if (ListUtil.isEmpty(buildingIssueList)) {
            mutableListOf()
        } else {
            // The result follows the order of uuids, and a repeated uuid yields a repeated entry.
            // A uuid with no loaded issue is skipped, and if no issues loaded at
            // all, an empty list is returned.
            val finalList = uuids.mapNotNull { todo ->
                val issue = buildingIssueList?.find { it.uuid == todo }
                        ?: return@mapNotNull null
                return@mapNotNull issue
            }
            finalList.map { toCombineTodoIssue(it) }
        }
    }

    private fun toCombineTodoIssue(issue: BuildingIssue): CombineTodoIssue {
        val moduleName = AppTypeUtil.categoryCls2AppName(issue.category_cls)
        return CombineTodoIssue(
                issue.uuid,
                moduleName,
                issue.task_id,
                taskService.getTask(issue.task_id)?.name ?: "",
                issue.update_at,
                mapStatusCode(issue.status),
                getItemName(issue),
                areaService.getAreaFullName(issue.area_id),
                issue.attachment_md5_list,
                issue.plan_end_on
        )
    }

    /**
     * A non-empty check item key takes precedence, and only when it is empty is the name looked up
     * by category key.
     */
    private fun getItemName(issue: BuildingIssue): String {
        return if (!TextUtils.isEmpty(issue.check_item_key)) {
            CheckItemManager.getInstance().getCheckItemName(issue.check_item_key)
        } else {
            CategoryManager.getInstance().getCategoryName(issue.category_key)
        }
    }

    override fun countOverdueByDate(moduleNames: MutableList<String>): HashMap<String, Int> {
        val query = getTodoSubDao().queryBuilder().where(TodoSubDao.Properties.Module_name.`in`(moduleNames))
        val list = query.list()
        val map = HashMap<String, Int>()
        for (todoSub in list) {
            val conditionTime = todoSub.condition_time
            // A condition time equal to the invalid marker or zero is counted under today's date,
            // so rows with times 0, 0 and one on another day give today → 2 and that day → 1.
            val date = if (conditionTime == BaseConstant.LONG_INVALID_NUMBER || conditionTime == 0L) {
                TimeUtils.getCurrentDate()
            } else {
                TimeUtils.formatDateWithPattern(conditionTime, "yyyy-MM-dd")
            }
            map[date] = (map[date] ?: 0) + 1
        }
        return map
    }

    // Known issue status codes map to themselves, any other code to -1
    private fun mapStatusCode(code: Int): Int {
        return when (code) {
            10, 20, 30, 50, 60, 70, 601 -> code
            else -> -1
        }
    }

    /**
     * The DAO is fetched from the current user database session on each call rather than cached.
     */
    private fun getTodoSubDao(): TodoSubDao {
        val dbHelper = UserDatabase.getInstance()
        val daoSession = dbHelper.daoSession
        return daoSession.todoSubDao
    }
}
