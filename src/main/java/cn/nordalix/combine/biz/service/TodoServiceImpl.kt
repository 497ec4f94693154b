package cn.nordalix.combine.biz.service

import cn.nordalix.brirevio.entity.biz.CombineTodoIssue
import android.content.Context

import app.base2.DefaultValues
import app.db.UserDatabase
import cn.nordalix.brirevio.db.dataobject.TodoSubDao
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.service.define.ModuleTodoService
import cn.nordalix.combine.entity.todo.TodoSubUuidEntity
import cn.nordalix.util.common.TimeUtils
import java.util.Collections
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/combine/service/todo")
class TodoServiceImpl : TodoService {
    private var context: Context? = null
    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
    /**
     * Module ids used for both counting and grouped queries; currently it has a single entry.
     */
    private val moduleNames = mutableListOf<String>().apply {
        add("safety_inspect")
    }
    /**
     * Resolved on every access, so each query uses the current user's database session.
     */
    private val todoSubDao4: TodoSubDao
        get() = UserDatabase.getInstance().daoSession.todoSubDao

    override fun init(context: Context) {
        this.context = context
    }

    override fun getTodoCountMap(): HashMap<String, Int> {
        val service = ARouter.getInstance().build("/building/service/building_todo_issue").navigation() as ModuleTodoService
        return service.groupTodoByModule(moduleNames)
    }

    override fun queryTodoTasks(moduleName: String, pointDateMills: Long): List<String> {
        // The routed service is looked up only for primary module apps; any other module name gets
        // an empty list instead of a lookup.
        val todoIssueService = if (ModuleAppHelper.getPrimaryModuleAppNames().contains(moduleName)) {
            ARouter.getInstance().build("/building/service/building_todo_issue").navigation() as ModuleTodoService
        } else {
            null
        }
        return todoIssueService?.getTodoIssues(moduleName, pointDateMills) ?: ArrayList()
    }

    override fun queryTodoList(moduleName: String, pointDateMills: Long): List<String> {
        // The start and end of the requested day, and of the current day, bound the condition_time
        // filter below.
        val todaySort = TimeUtils.startOfDayMillis(pointDateMills)
        val tomorrowSort: Long = TimeUtils.endOfDayMillis(pointDateMills)
        val currentDay: Long = TimeUtils.currentTimeMillis()
        val todaySortNow: Long = TimeUtils.startOfDayMillis(currentDay)
        val tomorrowSortNow: Long = TimeUtils.endOfDayMillis(currentDay)
        val queryBuild = todoSubDao4.queryBuilder()
        queryBuild.where(TodoSubDao.Properties.Module_name.eq(moduleName))
        if (DefaultValues.invalidLong != pointDateMills) {
            val condition = queryBuild.and(TodoSubDao.Properties.Condition_time.ge(todaySort), TodoSubDao.Properties.Condition_time.le(tomorrowSort))
            // For today, todos without a condition time are included as well
            if (pointDateMills in todaySortNow..tomorrowSortNow) {
                // whereOr forms one OR group that greenDAO still ANDs with the module filter. If
                // the point is today at 15:00, rows inside today's window match, as do rows whose
                // condition_time is 0 or the sentinel. If the point is yesterday, only rows in
                // yesterday's window match.
                queryBuild.whereOr(condition, TodoSubDao.Properties.Condition_time.eq(0L), TodoSubDao.Properties.Condition_time.eq(DefaultValues.invalidLong))
            } else {
                queryBuild.where(condition)
            }
        }
        // Sorting by task id keeps the uuid order stable across calls.
        queryBuild.orderAsc(TodoSubDao.Properties.Task_id)
        return queryBuild.list().asSequence().map {
            it.uuid
        }.toList()
    }

    override fun filterTodos(moduleName: String, issueUuids: List<String>): List<CombineTodoIssue> {
        val todoIssueService = if (ModuleAppHelper.getPrimaryModuleAppNames().contains(moduleName)) {
            ARouter.getInstance().build("/building/service/building_todo_issue").navigation() as ModuleTodoService
        } else {
            null
        }
        // Non-primary modules get an immutable empty list, so callers must not add to the result.
        return todoIssueService?.filterTodoIssues(issueUuids) ?: Collections.emptyList()
    }

    override fun queryTodosByGroup(pointDateMillis: Long): List<TodoSubUuidEntity> {
        val moduleList = moduleService.getModulesByIds(moduleNames)
        val todoList = ArrayList<TodoSubUuidEntity>()
        moduleList.forEach {
            val todos = queryTodoList(it.app_name, pointDateMillis)
            if (todos.isNotEmpty()) {
                todoList.add(TodoSubUuidEntity(it.app_name, todos))
            }
        }
        return todoList
    }
}
