/*
 * Builds greenDAO queries over the schedule task table for one project, mostly as list/count pairs
 * where each count calls its list and returns the size, or 0 for a null list. The single-window
 * lists pass their extra conditions to queryActiveTasks, which adds the project, status 0 or 1 and
 * task type 1 filters. The privilege lists go through queryTasksByConditions, which also clears
 * the DAO's identity scope and sorts by plan start descending, and then keep only tasks that
 * ScheduleTaskPrivileges accepts. Week and month bounds come from the bizbase time helpers, and
 * "now" is ServerTimeHelper's calibrated time, read fresh on each call. updateTaskProgress and
 * updateTaskStatus load one task by project and id, change it and write it back through the same
 * DAO.
 */
package app.schedule

import app.db.UserDatabase
import cn.nordalix.bizbase.util.getMonthEndMillis
import cn.nordalix.bizbase.util.getMonthStartMillis
import cn.nordalix.bizbase.util.getNextWeekStartMillis
import cn.nordalix.bizbase.util.getTwoWeeksAfterWeekStart
import cn.nordalix.bizbase.util.getWeekStartMillis
import cn.nordalix.brirevio.db.dataobject.ScheduleAuditTaskDao
import cn.nordalix.brirevio.db.dataobject.ScheduleTaskDao
import cn.nordalix.brirevio.db.dataobject.UserDao
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import org.greenrobot.greendao.query.WhereCondition

/** 计划开始时间在本周内、计划结束时间不早于当前时间的任务 */
fun listTasksStartingInCurrentPeriod(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // Conditions are ANDed: plan type in the list, plan start in [getWeekStartMillis(),
    // getNextWeekStartMillis()), and plan end at or after now. A task that started this week but
    // has already ended is dropped. For example, with window [100,200) and now 150, a task with
    // start 120 and end 140 is excluded.
    return queryActiveTasks(
        projectId,
        ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
        ScheduleTaskDao.Properties.Plan_start_time.ge(getWeekStartMillis()),
        ScheduleTaskDao.Properties.Plan_start_time.lt(getNextWeekStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
    )
}

/** 计划开始时间在本周内的任务数量 */
fun countTasksStartingInCurrentPeriod(projectId: Long, planTypeList: List<Int>): Int {
    // Counts by building the full list and taking its size; the ?: 0 turns a null list into zero.
    return listTasksStartingInCurrentPeriod(projectId, planTypeList)?.size ?: 0
}

/** 计划开始时间在本月内、计划结束时间不早于当前时间的任务 */
fun listTasksStartingInCurrentMonth(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // Month version of the start-window query, using [getMonthStartMillis(), getMonthEndMillis()).
    // The end bound is exclusive, so a task starting exactly at getMonthEndMillis() is left out.
    return queryActiveTasks(
        projectId,
        ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
        ScheduleTaskDao.Properties.Plan_start_time.ge(getMonthStartMillis()),
        ScheduleTaskDao.Properties.Plan_start_time.lt(getMonthEndMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
    )
}

/** 计划开始时间在本月内的任务数量 */
fun countTasksStartingInCurrentMonth(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksStartingInCurrentMonth(projectId, planTypeList)?.size ?: 0
}

/** 计划结束时间在本周内且不早于当前时间的任务 */
fun listTasksEndingInPeriodOfTypes(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // Filters on plan end only, and both lower bounds apply, so the end must lie in [max(week
    // start, now), next week start). With window [100,200) and now 150, end 170 is kept and end
    // 120 is dropped.
    return queryActiveTasks(
        projectId,
        ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
        ScheduleTaskDao.Properties.Plan_end_time.ge(getWeekStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.lt(getNextWeekStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
    )
}

/** 计划结束时间在本周内的任务数量 */
fun countTasksEndingInPeriodOfTypes(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksEndingInPeriodOfTypes(projectId, planTypeList)?.size ?: 0
}

/** 计划结束时间在本月内且不早于当前时间的任务 */
fun listTasksEndingInMonthOfTypes(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // Month counterpart: plan end must lie in [max(month start, now), getMonthEndMillis()).
    return queryActiveTasks(
        projectId,
        ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
        ScheduleTaskDao.Properties.Plan_end_time.ge(getMonthStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.lt(getMonthEndMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
    )
}

/** 计划结束时间在本月内的任务数量 */
fun countTasksEndingInMonthOfTypes(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksEndingInMonthOfTypes(projectId, planTypeList)?.size ?: 0
}

/** 本周之前开始、本周之后结束的任务 */
fun listTasksEndingAfterPeriod(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // Both comparisons are strict: start < week start and end > next week start. A task ending
    // exactly at getNextWeekStartMillis() matches neither this nor the lt bound of
    // listTasksEndingInPeriodOfTypes.
    return queryActiveTasks(
        projectId,
        ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
        ScheduleTaskDao.Properties.Plan_start_time.lt(getWeekStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.gt(getNextWeekStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
    )
}

/** 本周之前开始、本周之后结束的任务数量 */
fun countTasksEndingAfterPeriod(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksEndingAfterPeriod(projectId, planTypeList)?.size ?: 0
}

/** 本月之前开始、本月之后结束的任务 */
fun listTasksEndingAfterMonth(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // Strict on both sides as in the weekly version: start before getMonthStartMillis() and end
    // after getMonthEndMillis().
    return queryActiveTasks(
        projectId,
        ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
        ScheduleTaskDao.Properties.Plan_start_time.lt(getMonthStartMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.gt(getMonthEndMillis()),
        ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
    )
}

/** 本月之前开始、本月之后结束的任务数量 */
fun countTasksEndingAfterMonth(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksEndingAfterMonth(projectId, planTypeList)?.size ?: 0
}

/** 项目内状态为 1 或 0、类型为 1 的任务，附加给定条件 */
fun queryActiveTasks(projectId: Long, vararg condition: WhereCondition): MutableList<ScheduleTask>? {
    // The project id, status 0 or 1, task type 1 and every spread condition are ANDed into one
    // where clause. With no extra conditions, this returns every such task of the project. No
    // detachAll and no ordering are applied, so rows come back in database order and may reuse
    // entities already held in the DAO's identity scope.
    val queryBuilder = scheduleTaskDao().queryBuilder()
    queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            queryBuilder.or(
                ScheduleTaskDao.Properties.Status.eq(1),
                ScheduleTaskDao.Properties.Status.eq(0)
            ),
            ScheduleTaskDao.Properties.Task_type.eq(1),
            *condition
        )
    )
    return queryBuilder.list()
}

/** 同 queryActiveTasks，先清空缓存，并按计划开始时间倒序 */
fun queryTasksByConditions(projectId: Long, vararg condition: WhereCondition): MutableList<ScheduleTask>? {
    // detachAll() empties the identity scope, so each returned row is built fresh from the
    // database instead of reusing an entity cached by an earlier load.
    scheduleTaskDao().detachAll()
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // Same filter as queryActiveTasks, plus orderDesc on plan start, so the latest-starting tasks
    // come first. The privilege filters that call this keep that order.
    queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            queryBuilder.or(
                ScheduleTaskDao.Properties.Status.eq(1),
                ScheduleTaskDao.Properties.Status.eq(0)
            ),
            ScheduleTaskDao.Properties.Task_type.eq(1),
            *condition
        )
    ).orderDesc(ScheduleTaskDao.Properties.Plan_start_time)
    return queryBuilder.list()
}

/** 计划时间与本周有交集、计划结束时间不早于当前时间的任务 */
fun listTasksSpanningCurrentTime(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    // This builder only composes conditions; the query itself runs in queryActiveTasks on a
    // builder of its own.
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // Three ORed cases: the task starts in the week, ends in the week, or starts before the week
    // and ends after it. Each case also needs plan end at or after now. With window [100,200) and
    // now 150: start 50/end 300 matches the third case, start 180/end 400 the first, and start
    // 50/end 160 the second. A row matching several cases is still returned once.
    val planTimeWhere =
        queryBuilder.and(
            ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
            queryBuilder.or(
                queryBuilder.and(
                    ScheduleTaskDao.Properties.Plan_start_time.ge(getWeekStartMillis()),
                    ScheduleTaskDao.Properties.Plan_start_time.lt(getNextWeekStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
                ),
                queryBuilder.and(
                    ScheduleTaskDao.Properties.Plan_end_time.ge(getWeekStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.lt(getNextWeekStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
                ),
                queryBuilder.and(
                    ScheduleTaskDao.Properties.Plan_start_time.lt(getWeekStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.gt(getNextWeekStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
                )
            )
        )
    // These plan type and time conditions are ANDed with the project, status and task type filters
    // of queryActiveTasks.
    val taskList = queryActiveTasks(projectId, planTimeWhere)
    return taskList
}

/** 计划时间与本周有交集的任务数量 */
fun countTasksSpanningCurrentTime(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksSpanningCurrentTime(projectId, planTypeList)?.size ?: 0
}

/** 计划时间与本月有交集、计划结束时间不早于当前时间的任务 */
fun listTasksSpanningCurrentMonth(projectId: Long, planTypeList: List<Int>): MutableList<ScheduleTask>? {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // Same three-case overlap as the weekly version, using the month bounds from
    // getMonthStartMillis() and getMonthEndMillis().
    val planTimeWhere =
        queryBuilder.and(
            ScheduleTaskDao.Properties.Plan_type.`in`(planTypeList),
            queryBuilder.or(
                queryBuilder.and(
                    ScheduleTaskDao.Properties.Plan_start_time.ge(getMonthStartMillis()),
                    ScheduleTaskDao.Properties.Plan_start_time.lt(getMonthEndMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
                ),
                queryBuilder.and(
                    ScheduleTaskDao.Properties.Plan_end_time.ge(getMonthStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.lt(getMonthEndMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
                ),
                queryBuilder.and(
                    ScheduleTaskDao.Properties.Plan_start_time.lt(getMonthStartMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.gt(getMonthEndMillis()),
                    ScheduleTaskDao.Properties.Plan_end_time.ge(ServerTimeHelper.getCalibratedTimeMillis())
                )
            )
        )
    val taskList = queryActiveTasks(projectId, planTimeWhere)
    return taskList
}

/** 计划时间与本月有交集的任务数量 */
fun countTasksSpanningCurrentMonth(projectId: Long, planTypeList: List<Int>): Int {
    return listTasksSpanningCurrentMonth(projectId, planTypeList)?.size ?: 0
}

/** 周/月计划类型中，计划结束时间在本周起两周内、且有指派权限的任务 */
fun listTasksEndingInPeriodWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): MutableList<ScheduleTask>? {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // The plan type may be in either list. The window is [getWeekStartMillis(),
    // getTwoWeeksAfterWeekStart()) on plan end. Unlike the single-period queries, there is no
    // at-or-after-now condition, so tasks past their plan end still qualify.
    val planTimeWhere =
        queryBuilder.and(
            queryBuilder.or(
                ScheduleTaskDao.Properties.Plan_type.`in`(weekPlanTypeList),
                ScheduleTaskDao.Properties.Plan_type.`in`(monthPlanTypeList)
            ),
            ScheduleTaskDao.Properties.Plan_end_time.ge(getWeekStartMillis()),
            ScheduleTaskDao.Properties.Plan_end_time.lt(getTwoWeeksAfterWeekStart())
        )
    // Going through queryTasksByConditions clears the DAO cache and orders by plan start
    // descending before the privilege filter runs.
    val tempList = queryTasksByConditions(projectId, planTimeWhere)
    var taskList: MutableList<ScheduleTask>? = null
    // A null query result yields null rather than an empty list, and the count wrapper maps that
    // to 0. Otherwise tasks are copied in order when canAssign accepts their user_privileges.
    if (tempList != null) {
        taskList = ArrayList()
        for (task in tempList) {
            if (ScheduleTaskPrivileges.canAssign(task.user_privileges)) {
                taskList.add(task)
            }
        }
    }
    return taskList
}

/** 计划结束时间在本周起两周内、且有指派权限的任务数量 */
fun countTasksEndingInPeriodWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): Int {
    return listTasksEndingInPeriodWithPrivileges(projectId, weekPlanTypeList, monthPlanTypeList)?.size ?: 0
}

/** 周/月计划类型中，计划开始时间在本周起两周内、且有指派权限的任务 */
fun listTasksStartingInPeriodWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): MutableList<ScheduleTask>? {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // Same as the plan-end variant, but the two-week window [getWeekStartMillis(),
    // getTwoWeeksAfterWeekStart()) applies to plan start.
    val planTimeWhere =
        queryBuilder.and(
            queryBuilder.or(
                ScheduleTaskDao.Properties.Plan_type.`in`(weekPlanTypeList),
                ScheduleTaskDao.Properties.Plan_type.`in`(monthPlanTypeList)
            ),
            ScheduleTaskDao.Properties.Plan_start_time.ge(getWeekStartMillis()),
            ScheduleTaskDao.Properties.Plan_start_time.lt(getTwoWeeksAfterWeekStart())
        )
    val tempList = queryTasksByConditions(projectId, planTimeWhere)
    var taskList: MutableList<ScheduleTask>? = null
    if (tempList != null) {
        taskList = ArrayList()
        for (task in tempList) {
            if (ScheduleTaskPrivileges.canAssign(task.user_privileges)) {
                taskList.add(task)
            }
        }
    }
    return taskList
}

/** 计划开始时间在本周起两周内、且有指派权限的任务数量 */
fun countTasksStartingInPeriodWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): Int {
    return listTasksStartingInPeriodWithPrivileges(projectId, weekPlanTypeList, monthPlanTypeList)?.size ?: 0
}

/** 周/月计划类型中，计划时间与本周起两周有交集、且有指派权限的任务 */
fun listTasksOverlappingPeriodWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): MutableList<ScheduleTask>? {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // planTimeWhere holds only the plan-type OR here; the time cases are kept separately in
    // midWhere.
    val planTimeWhere =
        queryBuilder.or(
            ScheduleTaskDao.Properties.Plan_type.`in`(weekPlanTypeList),
            ScheduleTaskDao.Properties.Plan_type.`in`(monthPlanTypeList)
        )
    // Three-case overlap with the two-week window: starts inside it, ends inside it, or strictly
    // spans it. There is no check against now.
    val midWhere = queryBuilder.or(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Plan_start_time.ge(getWeekStartMillis()),
            ScheduleTaskDao.Properties.Plan_start_time.lt(getTwoWeeksAfterWeekStart())
        ),
        queryBuilder.and(
            ScheduleTaskDao.Properties.Plan_end_time.ge(getWeekStartMillis()),
            ScheduleTaskDao.Properties.Plan_end_time.lt(getTwoWeeksAfterWeekStart())
        ),
        queryBuilder.and(
            ScheduleTaskDao.Properties.Plan_start_time.lt(getWeekStartMillis()),
            ScheduleTaskDao.Properties.Plan_end_time.gt(getTwoWeeksAfterWeekStart())
        )
    )
    // Plan type AND overlap. With window [100,300), a task with start 50 and end 120 passes
    // through the end case, and one with start 50 and end 400 passes through the spanning case.
    val tempList = queryTasksByConditions(projectId, queryBuilder.and(planTimeWhere, midWhere))
    var taskList: MutableList<ScheduleTask>? = null
    if (tempList != null) {
        taskList = ArrayList()
        for (task in tempList) {
            if (ScheduleTaskPrivileges.canAssign(task.user_privileges)) {
                taskList.add(task)
            }
        }
    }
    return taskList
}

/** 计划时间与本周起两周有交集、且有指派权限的任务数量 */
fun countTasksOverlappingPeriodWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): Int {
    return listTasksOverlappingPeriodWithPrivileges(projectId, weekPlanTypeList, monthPlanTypeList)?.size ?: 0
}

/** 状态为 2、有编辑权限且存在审核记录的任务 */
fun listTasksWithPrivilegesAndAudit(projectId: Long): List<ScheduleTask> {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // Only project, task type 1 and status 2 are filtered in SQL. There is no detachAll and no
    // ordering.
    queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            ScheduleTaskDao.Properties.Task_type.eq(1),
            ScheduleTaskDao.Properties.Status.eq("2")
        )
    )
    val tempList = queryBuilder.list()
    val taskList = ArrayList<ScheduleTask>()
    for (task in tempList) {
        // && short-circuits, so the audit DAO load by task_id runs only for tasks that canEdit
        // accepts, with one lookup per such task. The result is never null and is empty when
        // nothing qualifies.
        if (ScheduleTaskPrivileges.canEdit(task.user_privileges)
            && scheduleAuditTaskDao().load(task.task_id) != null
        ) {
            taskList.add(task)
        }
    }
    return taskList
}

/** 状态为 2、有编辑权限且存在审核记录的任务数量 */
fun countTasksWithPrivilegesAndAudit(projectId: Long): Int {
    // No null fallback is needed, since the list function always returns a list.
    return listTasksWithPrivilegesAndAudit(projectId).size
}

/** 周/月计划类型中，本周之前开始、本周起两周之后结束、且有指派权限的任务 */
fun listWeekOrMonthTasksWithPrivileges(projectId: Long, weekPlanTypeList: List<Int>, monthPlanTypeList: List<Int>): MutableList<ScheduleTask>? {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    // Strict on both sides: start before getWeekStartMillis() and end after
    // getTwoWeeksAfterWeekStart(). A task ending exactly at the two-week bound is excluded.
    val planTimeWhere =
        queryBuilder.and(
            queryBuilder.or(
                ScheduleTaskDao.Properties.Plan_type.`in`(weekPlanTypeList),
                ScheduleTaskDao.Properties.Plan_type.`in`(monthPlanTypeList)
            ),
            ScheduleTaskDao.Properties.Plan_start_time.lt(getWeekStartMillis()),
            ScheduleTaskDao.Properties.Plan_end_time.gt(getTwoWeeksAfterWeekStart())
        )
    val tempList = queryTasksByConditions(projectId, planTimeWhere)
    var taskList: MutableList<ScheduleTask>? = null
    if (tempList != null) {
        taskList = ArrayList()
        for (task in tempList) {
            if (ScheduleTaskPrivileges.canAssign(task.user_privileges)) {
                taskList.add(task)
            }
        }
    }
    return taskList
}

/** 本周之前开始、本周起两周之后结束、且有指派权限的任务数量 */
fun countWeekOrMonthTasksWithPrivileges(
    projectId: Long,
    weekPlanTypeList: List<Int>,
    monthPlanTypeList: List<Int>
): Int {
    // A null list from the privilege query is reported as 0.
    return listWeekOrMonthTasksWithPrivileges(projectId, weekPlanTypeList, monthPlanTypeList)?.size
        ?: 0
}

/** 根据父任务ID查询子任务 */
fun listSubTasksOfParent(projectId: Long, parentTaskId: Long): MutableList<ScheduleTask>? {
    // Clears the cache first, then matches only project and parent id. There is no status or task
    // type filter, so children in any status are returned.
    scheduleTaskDao().detachAll()
    val queryBuilder = scheduleTaskDao().queryBuilder()
    queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            ScheduleTaskDao.Properties.Parent_task_id.eq(parentTaskId)
        )
    )
    val taskList = queryBuilder.list()
    return taskList
}

/** 根据开始、结束时间查询状态为 2 或 3 的任务（按实际完成时间） */
fun listCompletedTasksInRealTimeRange(projectId: Long, startTime: Long, endTime: Long): MutableList<ScheduleTask>? {
    // Real end time must be in (startTime, endTime]. With startTime 100 and endTime 200, a task
    // ending at 100 is excluded and one ending at 200 is included, so back-to-back ranges never
    // count a task twice.
    val queryBuilder = scheduleTaskDao().queryBuilder()
    queryBuilder
        .where(
            queryBuilder.and(
                ScheduleTaskDao.Properties.Project_id.eq(projectId),
                queryBuilder.or(
                    ScheduleTaskDao.Properties.Status.eq(2),
                    ScheduleTaskDao.Properties.Status.eq(3)
                ),
                ScheduleTaskDao.Properties.Task_type.eq(1),
                ScheduleTaskDao.Properties.Real_end_time.gt(startTime),
                ScheduleTaskDao.Properties.Real_end_time.le(endTime)
            )
        )
    return queryBuilder.list()
}

/** 状态为 2 或 3 的任务 */
fun listFinishedTasksOfProject(projectId: Long): MutableList<ScheduleTask>? {
    // Status 2 or 3 and task type 1, with no time bound, ordering or detachAll.
    val queryBuilder = scheduleTaskDao().queryBuilder()
    return queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            queryBuilder.or(
                ScheduleTaskDao.Properties.Status.eq(2),
                ScheduleTaskDao.Properties.Status.eq(3)
            ),
            ScheduleTaskDao.Properties.Task_type.eq(1)
        )
    ).list()
}

/**
 * Clears the cache, then returns every task of the project regardless of status or task type.
 */
fun listAllTasksOfProject(projectId: Long): MutableList<ScheduleTask>? {
    scheduleTaskDao().detachAll()
    return scheduleTaskDao().queryBuilder().where(ScheduleTaskDao.Properties.Project_id.eq(projectId)).list()
}

/**
 * unique() returns null when no row matches; greenDAO throws when more than one row matches.
 */
fun findTaskByProjectAndId(projectId: Long, taskId: Long): ScheduleTask? {
    val queryBuilder = scheduleTaskDao().queryBuilder()
    return queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            ScheduleTaskDao.Properties.Task_id.eq(taskId)
        )
    )?.unique()
}

/**
 * Same single-row lookup on the user table: null if absent, an exception if duplicated.
 */
fun findUserById(userId: Long): User? {
    val queryBuilder = userDao().queryBuilder().where(UserDao.Properties.Id.eq(userId))
    return queryBuilder?.unique()
}

/** 更新任务进度；首次更新时记录实际开始时间，进度为 100 时置为完成 */
fun updateTaskProgress(projectId: Long, taskId: Long, progress: Int): ScheduleTask? {
    // If the task is missing, nothing is written and null is returned.
    val task = findTaskByProjectAndId(projectId, taskId)
    if (task != null) {
        // Runs only when the stored progress is still 0 before this update. real_start_time
        // becomes the earlier of now and plan start: with plan start 1000, now 1500 gives 1000,
        // and now 800 gives 800. Later updates from nonzero progress keep the recorded start.
        if (task.progress_value == 0) {
            task.real_start_time = if (ServerTimeHelper.getCalibratedTimeMillis() > task.plan_start_time) task.plan_start_time else ServerTimeHelper.getCalibratedTimeMillis()
        }
        task.progress_value = progress
        // Only exactly 100 completes the task. Any other value leaves status and real_end_time as
        // they were. Status 2 with a real end time is what listCompletedTasksInRealTimeRange
        // matches on.
        if (progress == 100) {
            task.status = 2
            task.real_end_time = ServerTimeHelper.getCalibratedTimeMillis()
        }
        // Writes the modified entity by its key; the same object is returned to the caller.
        scheduleTaskDao().update(task)
    }
    return task
}

/**
 * Writes any given status as is. Progress and the real start and end times are not touched.
 */
fun updateTaskStatus(projectId: Long, taskId: Long, status: Int): ScheduleTask? {
    val task = findTaskByProjectAndId(projectId, taskId)
    if (task != null) {
        task.status = status
        scheduleTaskDao().update(task)
    }
    return task
}

/** 状态为 1、计划结束时间早于当前时间的任务，按计划结束时间升序 */
fun listUnstartedOverdueTasks(projectId: Long): MutableList<ScheduleTask>? {
    // Status 1, task type 1 and plan end before now, in ascending plan end order, so the
    // longest-overdue task comes first. Overdue tasks with status 0 are not included.
    val queryBuilder = scheduleTaskDao().queryBuilder()
    queryBuilder.where(
        queryBuilder.and(
            ScheduleTaskDao.Properties.Project_id.eq(projectId),
            ScheduleTaskDao.Properties.Status.eq("1"),
            ScheduleTaskDao.Properties.Task_type.eq("1"),
            ScheduleTaskDao.Properties.Plan_end_time.lt(ServerTimeHelper.getCalibratedTimeMillis())
        )
    ).orderAsc(ScheduleTaskDao.Properties.Plan_end_time)
    return queryBuilder.list()
}

/**
 * Counts the full overdue list, with 0 for a null list.
 */
fun countUnstartedOverdueTasks(projectId: Long): Int {
    return listUnstartedOverdueTasks(projectId)?.size ?: 0
}

/**
 * Each call reads the DAO from the UserDatabase singleton's current daoSession; nothing is cached
 * here.
 */
fun scheduleTaskDao(): ScheduleTaskDao = UserDatabase.getInstance().daoSession.scheduleTaskDao

/**
 * Used only for the per-task load by task_id in listTasksWithPrivilegesAndAudit.
 */
fun scheduleAuditTaskDao(): ScheduleAuditTaskDao = UserDatabase.getInstance().daoSession.scheduleAuditTaskDao

/**
 * Fetched on each call, like the schedule task DAO.
 */
fun userDao(): UserDao = UserDatabase.getInstance().daoSession.userDao
