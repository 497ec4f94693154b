/*
 * Implements HouseTaskService for necessary-check logs of house tasks. Both save methods run
 * saveLog on the IO scheduler, then mark the task and notify the listener on the main thread.
 * listCheckItems runs synchronously on the caller's thread: it seeds log rows for the task's
 * required check items in one area, then turns the stored rows into view objects sorted by the
 * extras' order. All services are looked up through ARouter when the manager is built.
 */
package house.categorylog

import app.db.UserDatabase
import app.house.helper.CheckItemService2
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.condition.CategoryNecessaryLogCondition
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.house.biz.service.category.CategoryNecessaryLogService
import cn.nordalix.house.biz.service.task.TaskService
import cn.nordalix.house.domain.comparator.CategoryExtraComparator
import cn.nordalix.house.domain.vo.CategoryNecessaryLogVO
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The listener is optional; when it is null the saves still complete but nothing is refreshed.
 */
class NecessaryLogManager(private var listener: Refreshable?) : HouseTaskService {

    private val categoryService: CategoryBaseService = ARouter.getInstance()
        .navigation(CategoryBaseService::class.java)

    private val categoryExtraService: CategoryExtraService = ARouter.getInstance()
        .navigation(CategoryExtraService::class.java)

    private val taskService: TaskService = ARouter.getInstance()
        .navigation(TaskService::class.java)

    private val userService: UserService = ARouter.getInstance()
        .navigation(UserService::class.java)

    private val areaService: AreaBaseService = ARouter.getInstance()
        .navigation(AreaBaseService::class.java)

    private val necessaryLogService: CategoryNecessaryLogService = ARouter.getInstance()
        .navigation(CategoryNecessaryLogService::class.java)

    /**
     * All item keys go to a single saveLog call with the same status, attributed to the user of
     * the current session.
     */
    override fun saveIssueList(taskId: Long, areaId: Long, checkItemList: MutableList<CheckItem>, status: Int) {
        Completable.create{
            var user = userService.getUser(UserSession.getInstance().getUserId())
            var keys = checkItemList.map { it.key }
            // If no user is found, user!! throws inside Completable.create, which routes it to
            // onError, so the task update and refresh below do not run.
            necessaryLogService.saveLog(taskId, areaId, keys, user!!, status)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread only after saveLog has completed, and marks the task
                // with true before the listener refreshes.
                taskService.updateTaskStatus(listOf(taskId), true)
                listener?.refresh()
            }
    }

    override fun getHouseTask(taskId: Long): HouseTask {
        // Throws if the task service returns null for this id.
        return taskService.getTask(taskId)!!
    }

    /**
     * Same flow as saveIssueList, but with the single key of one check item.
     */
    override fun saveCheckItem(taskId: Long, areaId: Long, checkItem: CheckItem, status: Int) {
        Completable.create{
            var user = userService.getUser(UserSession.getInstance().getUserId())
            var keys = listOf(checkItem.key)
            necessaryLogService.saveLog(taskId, areaId, keys, user!!, status)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                taskService.updateTaskStatus(listOf(taskId), true)
                listener?.refresh()
            }
    }

    override fun getArea(id: Long): Area {
        return areaService.getArea(id)
    }

    /**
     * Seeds missing rows first, so every required check item of the task's root category has a log
     * in this area before the stored logs are read back.
     */
    override fun listCheckItems(task: HouseTask, area: Area): MutableList<CategoryNecessaryLogVO> {
        // Clears the DAO session cache so the queries below read rows from the database rather
        // than previously loaded entities.
        UserDatabase.getInstance().daoSession.clear()
        val conditionNecessaryLog = CategoryNecessaryLogCondition()
        conditionNecessaryLog.taskId = task.task_id
        conditionNecessaryLog.areaId = area.id
        val necessaryLogs = necessaryLogService.queryLogs(conditionNecessaryLog)
        val newLogs: MutableList<HouseCategoryNecessaryLog> = mutableListOf()
        // Each extra of the task's root category names a required check item, and one candidate
        // log is built per extra.
        val extras = categoryExtraService.getExtrasByKey(task.root_category_key)
        extras.forEach {
            val checkItemKey = it.key
            val categoryKey = CheckItemService2.getInstance().findItem(checkItemKey).category_key
            val log = HouseCategoryNecessaryLog()
            // The key joins project, task, area and item, e.g. project 5, task 12, area 3, item
            // "A1" gives "5-12-3-A1".
            log.pkey = "${task.project_id}-${task.task_id}-${area.id}-$checkItemKey"
            log.project_id = task.project_id
            log.task_id = task.task_id
            log.area_id = area.id
            log.area_path_and_id = areaService.getAreaPathPrefix(area)
            log.category_key = categoryKey
            log.category_path_and_key = categoryService.getCategoryPath(categoryKey)
            log.check_item_key = checkItemKey
            // Seeded rows carry status 0, no checker (id 0, empty name) and the calibrated server
            // time as check time.
            log.status = 0
            log.checker_id = 0
            log.checker_name = ""
            log.check_at = ServerTimeHelper.getCalibratedTimeMillis()
            log.upload_flag = 2
            newLogs.add(log)
        }
        // contains uses HouseCategoryNecessaryLog's equals, so only candidates equal to a stored
        // log are dropped; the rest are inserted.
        if (necessaryLogs.isNotEmpty()) {
            val iterator = newLogs.iterator()
            while (iterator.hasNext()) {
                if (necessaryLogs.contains(iterator.next())) {
                    iterator.remove()
                }
            }
        }
        if (newLogs.isNotEmpty()) {
            necessaryLogService.insertLogs(newLogs)
        }
        // Queries again so that rows inserted just above are part of the result.
        val logList = necessaryLogService.queryLogs(conditionNecessaryLog)
        val result: MutableList<CategoryNecessaryLogVO> = mutableListOf()
        logList.forEach { log ->
            val extra = extras.find { it.key == log.check_item_key }
            // Logs whose check item is not among the current extras are left out of the result.
            extra?.also {
                val user = userService.getUser(log.checker_id)
                val vo = CategoryNecessaryLogVO(log).also {vo ->
                    val category = categoryService.getCategoryByKey(log.category_key)
                    vo.category = category
                    vo.checkItem = CheckItemService2.getInstance().findItem(log.check_item_key)
                    vo.path = CheckItemService2.getInstance().getItemLabel(vo.checkItem.key)
                    // Falls back to the name stored on the log when no user exists for checker_id,
                    // as with seeded rows whose id is 0.
                    vo.real_checker_name = user?.real_name ?: log.checker_name
                    // The extra's order is copied so that CategoryExtraComparator can sort the
                    // view objects.
                    vo.order = extra.order
                }
                result.add(vo)
            }
        }
        result.sortWith(CategoryExtraComparator())
        return result
    }
}
