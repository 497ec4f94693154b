/*
 * Loads a project's tasks for an adjustment screen, checks a new start and end for one task,
 * spreads that move to its parent, successors and descendants, and reports the results to the
 * view. refreshTask fills taskChanges on a worker thread and builds a day strip from it.
 * submitAdjust runs adjustTaskRange, which resets the shared scratch collections and drains
 * checkTasks as a FIFO queue through checkRelations. On success the pending times are copied onto
 * the shown entries, successor effects are previewed and a log row is written; otherwise
 * errorMessage is shown. Date arithmetic compares week positions (getTaskDate(...).workDay - 1)
 * against a configured work-day list.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import android.text.TextUtils
import cn.nordalix.bizbase.util.getTaskDate
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleAdjustTaskLog
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.schedule.R
import cn.nordalix.schedule.entity.CheckTask
import cn.nordalix.schedule.entity.TaskChange
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import cn.nordalix.schedule.workbench.service.ScheduleTaskAdjustLogService
import cn.nordalix.schedule.workbench.service.ScheduleTaskRelationService
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.disposables.Disposable
import java.util.UUID
import app.schedule.DateDiffUtils
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId
import app.schedule.listSubTasksOfParent
import app.schedule.listTasksEndingInPeriodWithPrivileges
import app.schedule.listTasksOverlappingPeriodWithPrivileges
import app.schedule.listTasksStartingInPeriodWithPrivileges
import app.schedule.listWeekOrMonthTasksWithPrivileges
import app.name.UserSession

/**
 * The constructor registers itself with iView as its presenter. activity may be null; then every
 * UI callback posted through activity?.runOnUiThread is skipped and string lookups receive a null
 * activity.
 */
class AdjustPresenter(
    private val activity: Activity?,
    private val projectId: Long,
    private val iView: TaskListPresenter,
    private val adjustType: Int
) : TaskAdjustPresenter {
    /**
     * Assigned in init through ARouter, so they are set before any other method can run.
     */
    private lateinit var relationService: ScheduleTaskRelationService
    private lateinit var adjustLogService: ScheduleTaskAdjustLogService
    private lateinit var configService: ScheduleConfigService

    /**
     * Entries currently shown by the view. refreshTask refills it, and submitAdjust copies
     * accepted times onto it by task_id.
     */
    private val taskChanges = ArrayList<TaskChange>()
    /**
     * Set by whichever step fails and shown by submitAdjust, which resets it to empty before each
     * attempt.
     */
    private var errorMessage = ""
    private var subscription: Disposable? = null
    private var conflictCount: Long = 0
    /**
     * FIFO work queue of tasks whose relations still need checking during one adjustTaskRange
     * call.
     */
    private val checkTasks = ArrayList<CheckTask>()
    /**
     * Number of times checkRelations has processed each task id during one adjustment. It stops
     * propagation once a task repeats 100 times.
     */
    private val adjustCounts = HashMap<Long, Int>()
    /**
     * Scratch list of every descendant gathered by the most recent shiftChildTasks call.
     */
    private val childTasks = ArrayList<ScheduleTask>()
    /**
     * Every change produced by the latest adjustTaskRange, starting with the adjusted task itself.
     */
    private val pendingChanges = ArrayList<TaskChange>()

    init {
        iView.setPresenter(this)
        relationService = ARouter.getInstance().navigation(ScheduleTaskRelationService::class.java)
        adjustLogService = ARouter.getInstance().navigation(ScheduleTaskAdjustLogService::class.java)
        configService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)
        // Every stored adjustment log row is deleted when a presenter is created.
        adjustLogService.deleteAll()
    }

    /**
     * Parses the month plan source from the current user's project config as comma-separated
     * integers. A missing or empty value falls back to the default plan-source resource, and a
     * non-numeric item makes toInt throw NumberFormatException.
     */
    private fun getMonthPlanDays(): List<Int> {
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        val config1 = (config?.monthPlanSource ?: "").let {
            if (TextUtils.isEmpty(it)) ResourceUtils.getString(R.string.schedule_default_plan_source, activity) else it
        }
        return config1.split(",").map { it.toInt() }
    }

    /**
     * Same parsing and fallback as getMonthPlanDays, applied to the week plan source.
     */
    private fun getWeekPlanDays(): List<Int> {
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        val config1 = (config?.weekPlanSource ?: "").let {
            if (TextUtils.isEmpty(it)) ResourceUtils.getString(R.string.schedule_default_plan_source, activity) else it
        }
        return config1.split(",").map { it.toInt() }
    }

    /**
     * Returns the week positions that count as work days. A null or empty config value falls back
     * to the default work-day resource. The date helpers below treat this list as ascending
     * positions in 0..6, since they index into it by order.
     */
    private fun getWorkDays(): List<Int> {
        val config = configService.getConfig(projectId, UserSession.getInstance().userId)
        val config1 = (config?.workDay ?: ResourceUtils.getString(R.string.calendar_default_workday, activity)).let {
            if (TextUtils.isEmpty(it)) ResourceUtils.getString(R.string.calendar_default_workday, activity) else it
        }
        return config1.split(",").map { it.toInt() }
    }

    private fun isWorkDay(time: Long, workDays: List<Int>): Boolean {
        val taskDate = getTaskDate(time)
        // workDay (the day of week) - 1 is the week position that workDays holds, in the range 0..6.
        return workDays.contains(taskDate.workDay - 1)
    }

    /**
     * Gathers every descendant of parent into childTasks and moves both plan times of each by days
     * work days. The mutated objects stay in childTasks, where checkRelations reads them.
     */
    private fun shiftChildTasks(parent: ScheduleTask, days: Int, workDays: List<Int>) {
        childTasks.clear()
        // collectChildTasks only appends, so the clear above keeps descendants of an earlier
        // successor out of this batch.
        collectChildTasks(projectId, parent.task_id)
        for (child in childTasks) {
            var startTime = child.plan_start_time
            var endTime = child.plan_end_time
            child.plan_start_time = shiftByWorkDays(startTime, days, workDays)
            child.plan_end_time = shiftByWorkDays(endTime, days, workDays)
        }
    }

    // 86400000L is one day in milliseconds
    private fun shiftByWorkDays(src: Long, shiftDays: Int, workDays: List<Int>): Long {
        // Moves src by shiftDays work days and keeps its time of day; zero returns src unchanged.
        // addWorkDays and subtractWorkDays count src as day 1, hence the +1 and the 1 - shiftDays.
        // Example with workDays [0,1,2,3,4]: src at position 4 with shiftDays 1 calls
        // addWorkDays(src, 2), which lands on position 0 of the next week.
        var result = src
        when {
            shiftDays > 0 -> result = if (isWorkDay(result, workDays)) {
                addWorkDays(result, shiftDays + 1, workDays)
            } else {
                // A src that is not a work day is first rolled forward to the next work day, which
                // then counts as day 1. So a shift of 1 from a non-work day lands on that next
                // work day.
                do {
                    result += 86400000L
                } while (!isWorkDay(result, workDays))
                addWorkDays(result, shiftDays, workDays)
            }
            shiftDays < 0 -> result = if (isWorkDay(result, workDays)) {
                subtractWorkDays(result, 1 - shiftDays, workDays)
            } else {
                // Mirror case: roll back to the previous work day, which counts as the first of
                // the -shiftDays days.
                do {
                    result -= 86400000L
                } while (!isWorkDay(result, workDays))
                subtractWorkDays(result, 0 - shiftDays, workDays)
            }
        }
        return result
    }

    /**
     * Counts the work days in the inclusive range from start to end by week position. The partial
     * first and last weeks are counted position by position, and each whole week between them adds
     * workDays.size. Example with workDays [0,1,2,3,4]: start at position 3 and end at position 1
     * of the following week gives 2 + 0 + 2 = 4.
     */
    private fun countWorkDays(start: Long, end: Long, workDays: List<Int>): Long {
        val weekDays = workDays.size
        val startDate = getTaskDate(start)
        val startPos = startDate.workDay - 1
        val endDate = getTaskDate(end)
        val endPos = endDate.workDay - 1
        val startWeekEnd = start + (7 - startPos) * 86400000L
        // firstWeekEnd is the boundary after position 6 of start's week, truncated to a whole
        // multiple of one day in epoch milliseconds.
        val firstWeekEnd = startWeekEnd - startWeekEnd % 86400000L
        var result: Long = 0

        // When both ends fall in one week, only positions startPos..endPos are counted. If endPos
        // is below startPos that range is empty and 0 is returned.
        if (end < firstWeekEnd) {
            for (i in startPos..endPos) {
                if (workDays.contains(i)) {
                    result++
                }
            }
        } else {
            for (i in startPos..6) {
                if (workDays.contains(i)) {
                    result++
                }
            }
            // 604800000L is one week in milliseconds
            result += ((end - firstWeekEnd) / 604800000L * weekDays).toInt()
            for (i in 0..endPos) {
                if (workDays.contains(i)) {
                    result++
                }
            }
        }
        return result
    }

    /**
     * Returns the daysNum-th work day, counting src itself as the first, at src's time of day.
     * Returns -1 and sets errorMessage when src is not on a work day. When the target lies in
     * src's week it is read straight from workDays; otherwise the code jumps to position 0 of the
     * next week, adds whole weeks and then the leftover position.
     */
    private fun addWorkDays(src: Long, daysNum: Int, workDays: List<Int>): Long {
        val date = getTaskDate(src)
        val pos = date.workDay - 1
        if (!workDays.contains(pos)) {
            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_not_in_Workday, activity)
            return -1
        }

        val weekDays = workDays.size
        val index = workDays.indexOf(pos)
        var targetPos: Int
        // Example with workDays [0,1,2,3,4] and src at position 3: daysNum 2 stays in this week
        // and returns src plus one day.
        if (index + daysNum <= weekDays) {
            targetPos = index + daysNum - 1
            val datePos = workDays[targetPos]
            return 86400000L * (datePos - pos) + src
        }
        // Same example with daysNum 4: daysRemaining is 2, and offset reaches position 0 of the
        // next week after 4 days. No whole week is added, and workDays[1] adds one more day,
        // giving position 1.
        val daysRemaining = daysNum - (weekDays - index)
        var offset = (7 - pos) * 86400000L
        offset += daysRemaining / weekDays * 7 * 86400000L
        targetPos = daysRemaining % weekDays
        if (targetPos > 0) {
            offset += workDays[targetPos - 1] * 86400000L
        } else {
            offset -= (7 - workDays[weekDays - 1]) * 86400000L
        }

        return src + offset
    }

    /**
     * Returns oldStart when it is already at or after newStart. Otherwise it places oldStart's
     * time of day (modulo one day in epoch milliseconds) on newStart's day, moving one work day
     * later if that is before newStart. Example: old at 09:00 and new at 10:00 on a work day give
     * 09:00 on the next work day.
     */
    private fun alignStart(oldStart: Long, newStart: Long, workDays: List<Int>): Long {
        if (oldStart >= newStart) {
            return oldStart
        }
        var result = newStart - newStart % 86400000L + oldStart % 86400000L
        if (result < newStart) {
            result = shiftByWorkDays(result, 1, workDays)
        }
        return result
    }

    /**
     * Mirror of alignStart: the result is at or before newEnd and keeps oldEnd's time of day. It
     * steps one work day back when placing that time on newEnd's day would pass newEnd.
     */
    private fun alignEnd(oldEnd: Long, newEnd: Long, workDays: List<Int>): Long {
        if (oldEnd <= newEnd) {
            return oldEnd
        }
        var result = newEnd - newEnd % 86400000L + oldEnd % 86400000L
        if (result > newEnd) {
            result = shiftByWorkDays(result, -1, workDays)
        }
        return result
    }

    /**
     * Returns the daysNum-th work day counting backward, with src as day 1, or -1 with
     * errorMessage set when src is not on a work day. Example with workDays [0,1,2,3,4] and src at
     * position 1: daysNum 3 leaves daysRemaining 1. offset goes back 1 day to position 0, then 7 -
     * workDays[4] = 3 more days, landing on position 4 of the previous week.
     */
    private fun subtractWorkDays(src: Long, daysNum: Int, workDays: List<Int>): Long {
        val date = getTaskDate(src)
        val pos = date.workDay - 1
        if (!workDays.contains(pos)) {
            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_not_in_Workday, activity)
            return -1
        }

        val weekDays = workDays.size
        val index = workDays.indexOf(pos)
        // The target lies inside src's week, so workDays[index + 1 - daysNum] is its position
        // directly; daysNum 1 returns src.
        if (daysNum <= index + 1) {
            return src - 86400000L * (pos - workDays[index + 1 - daysNum])
        }
        val daysRemaining = daysNum - index - 1
        var offset = 86400000L * pos
        offset += daysRemaining / weekDays * 7 * 86400000L
        val daysInWeek = daysRemaining % weekDays
        if (daysInWeek > 0) {
            offset += (7 - workDays[weekDays - daysInWeek]) * 86400000L
        } else {
            offset -= workDays[0] * 86400000L
        }
        return src - offset
    }

    // Returns 0 when the adjustment is valid, -1 with errorMessage set otherwise
    private fun adjustTaskRange(id: Long, start: Long, end: Long): Int {
        // One presenter reuses these collections for every submit, so all per-adjustment state is
        // cleared first.
        checkTasks.clear()
        adjustCounts.clear()
        conflictCount = 0
        childTasks.clear()
        pendingChanges.clear()

        // Negative times are rejected, and end must be strictly after start.
        if (start < 0 || end < 0 || start >= end) {
            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_date_error, activity)
            return -1
        }

        val task = findTaskByProjectAndId(projectId, id)
        if (task == null) {
            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_task_no_exist, activity, id)
            return -1
        }

        val workDays = getWorkDays()

        // For task_type 2, each direct subtask returned by listSubTasksOfParent must lie within
        // start..end; otherwise the move is refused.
        if (task.task_type == 2) {
            val subTasks = listSubTasksOfParent(projectId, task.task_id)
            subTasks?.let {
                for (subTask in subTasks) {
                    if (subTask.plan_start_time < start || subTask.plan_end_time > end) {
                        errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_conflict_child, activity)
                        return -1
                    }
                }
            }
        }

        // An unchanged range is accepted without relation checks but still recorded, so
        // submitAdjust copies it onto the shown entry. This check runs before the status check, so
        // a task with status above 1 passes when its times are not altered.
        if (task.plan_start_time == start && task.plan_end_time == end) {
            val change = TaskChange(task, start, end)
            pendingChanges.add(change)
            return 0
        }
        if (task.status > 1) {
            errorMessage = ResourceUtils.getString(
                R.string.schedule_adjust_task_error_complete,
                activity,
                task.task_name
            )
            return -1
        }
        try {
            val change = TaskChange(task, start, end)
            pendingChanges.add(change)
            // deviation is the work-day count of the new range, carried on the queued CheckTask.
            val deviation = countWorkDays(start, end, workDays)
            val checkTask = CheckTask(task.task_id, deviation)
            checkTasks.add(checkTask)
            // Breadth-first drain: checkRelations may append parents, successors and their
            // descendants to checkTasks. Every queued task is checked against the same start and
            // end given to this method, and the first non-zero result aborts the whole adjustment.
            while (checkTasks.size > 0) {
                val check = checkTasks[0]
                val res = checkRelations(check.task_id, check.deviation, start, end)
                if (res != 0) {
                    return res
                }
                checkTasks.remove(check)
            }
            return 0
        } catch (e: Exception) {
            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_default_error, activity, task.task_name)
            return -1
        }

    }

    /**
     * Depth-first walk that appends all children of a node before descending into each of them. A
     * node's full child list therefore precedes the grandchildren reached through its first child.
     */
    private fun collectChildTasks(projectId: Long, parentId: Long) {
        val children = listSubTasksOfParent(projectId, parentId)
        if (children != null) {
            childTasks.addAll(children)
            for (child in children) {
                collectChildTasks(projectId, child.task_id)
            }
        }
    }

    /**
     * Processes one queued task: it verifies predecessors, widens the parent if needed, pushes
     * successors forward and counts the visit. It returns 0 to continue, or -1 with errorMessage
     * set. The task must already have an entry in pendingChanges.
     */
    private fun checkRelations(taskId: Long, deviation: Long, start: Long, end: Long): Int {
        val workDays = getWorkDays()
        // Only the first matching pending change is used; a task queued more than once has several
        // entries.
        val change = pendingChanges.filter { it.task.task_id == taskId }
        if (change.isNotEmpty()) {
            val thisTask = change[0]
            val taskRelations = relationService.getRelations(projectId, taskId) ?: ArrayList()
            for (taskRelation in taskRelations) {

                val preTask = findTaskByProjectAndId(projectId,taskRelation.pre_task_id)
                if (preTask == null) {
                    continue
                }
                // The predecessor's end (F…) or start (S…) is moved by the relation offset in work
                // days and must not pass the constrained start or end. Example for FS with offset
                // 1: a predecessor ending on position 2 makes any start earlier than that time on
                // position 3 a conflict. Unknown codes fail with the relation error.
                when (taskRelation.relation) {
                    "FF" -> {
                        if (shiftByWorkDays(preTask.plan_end_time, taskRelation.offset, workDays) > end) {
                            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_conflict_pre, activity)
                            return -1
                        }
                    }
                    "FS" -> {
                        if (shiftByWorkDays(preTask.plan_end_time, taskRelation.offset, workDays) > start) {
                            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_conflict_pre, activity)
                            return -1
                        }
                    }
                    "SF" -> {
                        if (shiftByWorkDays(preTask.plan_start_time, taskRelation.offset, workDays) > end) {
                            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_conflict_pre, activity)
                            return -1
                        }
                    }
                    "SS" -> {
                        if (shiftByWorkDays(preTask.plan_start_time, taskRelation.offset, workDays) > start) {
                            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_conflict_pre, activity)
                            return -1
                        }
                    }
                    else -> {
                        errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_relation_error, activity)
                        return -1
                    }
                }
            }
            // parent_task_id 0 means no parent. A parent that no longer contains start..end is
            // widened and queued for its own checks. alignEnd keeps the new parent start at or
            // before start, and alignStart keeps the new end at or after end.
            if (thisTask.task.parent_task_id != 0L) {
                val parentTask = findTaskByProjectAndId(projectId, thisTask.task.parent_task_id)
                if (parentTask != null) {
                    var parentChanged = false
                    val aInteger: Long = 0
                    if (parentTask.plan_start_time > start) {
                        parentTask.plan_start_time = alignEnd(parentTask.plan_start_time, start, workDays)
                        parentChanged = true
                    }
                    if (parentTask.plan_end_time < end) {
                        parentTask.plan_end_time = alignStart(parentTask.plan_end_time, end, workDays)
                        parentChanged = true
                    }
                    if (parentChanged) {
                        val parentChange = TaskChange(parentTask)
                        pendingChanges.add(parentChange)
                        checkTasks.add(CheckTask(parentTask.task_id, aInteger))
                    }
                }
            }

            // For each successor relation, the first letter picks whether the adjusted end (F) or
            // start (S) is moved by the offset. The second letter picks whether the successor's
            // start (S) or end (F) must not precede the resulting date.
            val relatedTasks = relationService.getRelatedTasks(projectId, taskId)
            for (relatedTask in relatedTasks) {
                val relation = relatedTask.relation.toCharArray()
                val nextTask = findTaskByProjectAndId(projectId, relatedTask.task_id)
                if (nextTask == null) {
                    continue
                }

                val newDate: Long
                newDate = when (relation[0]) {
                    'F' -> shiftByWorkDays(end, relatedTask.offset, workDays)
                    'S' -> shiftByWorkDays(start, relatedTask.offset, workDays)
                    else -> return -1
                }
                // 0: unchanged, 1: start moved with its children, 2: end moved
                var taskChanged = 0
                when (relation[1]) {
                    'S' -> if (newDate > nextTask.plan_start_time) {
                        if (nextTask.status > 1) {
                            errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_complete, activity, nextTask.task_name)
                            return -1
                        }
                        // The successor keeps its length: its start moves to the aligned date, and
                        // its end and all its descendants shift by the same work-day count.
                        // countWorkDays counts both ends, hence the - 1; moving from position 1 to
                        // position 3 of one week counts 3 days and shifts by 2.
                        val oldDate = nextTask.plan_start_time
                        val targetDate = alignStart(oldDate, newDate, workDays)
                        val targetDeviation: Int = (countWorkDays(oldDate, targetDate, workDays) - 1).toInt()
                        shiftChildTasks(nextTask, targetDeviation, workDays)
                        nextTask.plan_end_time = shiftByWorkDays(nextTask.plan_end_time, targetDeviation, workDays)
                        nextTask.plan_start_time = targetDate
                        taskChanged = 1
                    }
                    'F' -> {
                        if (newDate > nextTask.plan_end_time) {
                            if (nextTask.status > 1) {
                                errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_complete, activity, nextTask.task_name)
                                return -1
                            }
                            // Only the end is pushed out, and duration grows by the shifted work
                            // days, using the same inclusive count minus one as the start case.
                            val oldDate = nextTask.plan_end_time
                            val targetDate = alignStart(oldDate, newDate, workDays)
                            val targetDeviation: Int = (countWorkDays(oldDate, targetDate, workDays) - 1).toInt()
                            nextTask.duration = nextTask.duration + targetDeviation
                            nextTask.plan_end_time = targetDate
                            taskChanged = 2
                        }
                    }
                }

                // Each moved successor is recorded and queued so that its own predecessors, parent
                // and successors are checked in turn.
                if (taskChanged > 0) {
                    pendingChanges.add(TaskChange(nextTask))
                    checkTasks.add(CheckTask(nextTask.task_id, deviation))
                    if (taskChanged == 1) {
                        // childTasks is cleared by shiftChildTasks, so this adds the children
                        // gathered for this successor.
                        for (child in childTasks) {
                            pendingChanges.add(TaskChange(child))
                            checkTasks.add(CheckTask(child.task_id, deviation))
                        }
                    }
                }
            }
            // The count bounds propagation that keeps revisiting a task: the 101st visit of the
            // same task id aborts with the time-over error.
            val count = adjustCounts[taskId]
            val countIntValue = count ?: 0
            adjustCounts[taskId] = countIntValue + 1

            if (countIntValue == 100) {
                errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_time_over, activity)
                return -1
            }
            return 0
        }
        // Reached when taskId has no entry in pendingChanges.
        errorMessage = ResourceUtils.getString(R.string.schedule_adjust_task_error_task_no_exist, activity, taskId)
        return -1
    }

    /**
     * destroy() only releases the event subscription, and stop() creates it. Task count events
     * therefore arrive between stop() and the next destroy().
     */
    override fun destroy() {
        subscription?.let {
            if (!it.isDisposed)
                it.dispose()
        }
    }

    override fun stop() {
        // Each call creates a subscription and stores it in the single subscription field. Events
        // go to iView.onTaskNumChanged, and errors are only printed.
        subscription = RxBus.getInstance().observe(TaskNumChangeEvent::class.java)
            .subscribe({ event -> iView.onTaskNumChanged(event) }) { throwable -> throwable.printStackTrace() }
    }

    override fun refreshTask(taskId: Long) {
        // refresh() runs on the calling thread before the worker starts; hideLoading follows on
        // the UI thread once loading finishes.
        iView.refresh()
        taskChanges.clear()
        // Loading runs on a new plain thread, and taskChanges is cleared first and then filled
        // from that thread.
        Thread(Runnable {
            // the adjust type picks which task list is loaded
            val tasks: List<ScheduleTask>? =
            when (adjustType) {
                // Any adjustType other than 11, 22, 33 or 44 yields an empty list.
                11 -> listTasksOverlappingPeriodWithPrivileges(taskId, getWeekPlanDays(), getMonthPlanDays())
                22 -> listTasksEndingInPeriodWithPrivileges(taskId, getWeekPlanDays(), getMonthPlanDays())
                33 -> listTasksStartingInPeriodWithPrivileges(taskId, getWeekPlanDays(), getMonthPlanDays())
                44 -> listWeekOrMonthTasksWithPrivileges(taskId, getWeekPlanDays(), getMonthPlanDays())
                else -> ArrayList<ScheduleTask>()
            }

            // A null result from the query also leaves the shown list empty.
            if (tasks != null) {
                for (task in tasks) {
                    val change = TaskChange(task)
                    taskChanges.add(change)
                }
            }
            activity?.runOnUiThread {
                iView.hideLoading()
                iView.showTasks(taskChanges)
            }
            // loadDateRange runs on the worker thread and posts its own UI update.
            loadDateRange(taskChanges)
        }).start()
    }

    /**
     * Builds the day list for the status strip from the earliest start and latest end across real
     * and plan times, then adds one TaskDate per day. A span above 60 days is cut to 60. When the
     * earliest start lies more than 30 days (2592000000 ms) before calibrated server time, the
     * strip begins 30 days before that time instead.
     */
    fun loadDateRange(taskChangeList: List<TaskChange>) {
        val size = taskChangeList.size
        var statusStartMillis: Long = 0
        var statusEndMillis: Long = 0
        for (i in 0 until size) {
            val realStartMillis:Long = taskChangeList[i].change_start_time
            val realEndMillis:Long = taskChangeList[i].change_end_time
            val planStartMillis:Long = taskChangeList[i].task.plan_start_time
            val planEndMillis:Long = taskChangeList[i].task.plan_end_time

            if (i == 0) {     //第一个
                statusStartMillis =
                    if (realStartMillis < planStartMillis && realStartMillis != 0L) {     //real_start最早，且不为空
                        realStartMillis
                    } else {      //plan_start最早，或real_start&plan_start
                        planStartMillis
                    }
                statusEndMillis =
                    if (realEndMillis > planEndMillis) {      //real_end最晚
                        realEndMillis
                    } else {      //plan_end最晚，或real_end&plan_end
                        planEndMillis
                    }
            } else {
                // Later entries only lower the start with non-zero times, while ends are taken as
                // plain maxima.
                if (realStartMillis != 0L && realStartMillis < statusStartMillis) {    //real_start < 已有start
                    statusStartMillis = realStartMillis
                }
                if (planStartMillis != 0L && planStartMillis < statusStartMillis) {    //plan_start < 已有start
                    statusStartMillis = planStartMillis
                }
                if (realEndMillis > statusEndMillis) {     //real_end > 已有end
                    statusEndMillis = realEndMillis
                }
                if (planEndMillis > statusEndMillis) {          //plan_end > 已有end
                    statusEndMillis = planEndMillis
                }
            }
        }

        // The result of daysBetween plus one is the number of day entries generated.
        var dateDiff: Int = DateDiffUtils.daysBetween(statusEndMillis, statusStartMillis) + 1
        if (dateDiff > 60) {
            var planStart = statusStartMillis
            if (ServerTimeHelper.getCalibratedTimeMillis() - statusStartMillis > 2592000000) {
                planStart = ServerTimeHelper.getCalibratedTimeMillis() - 2592000000
            }
            statusStartMillis = planStart
            dateDiff = 60
        }
        // The strip begins at the start of that day, and each following entry is one day later.
        statusStartMillis = TimeUtils.startOfDayMillis(statusStartMillis)
        val taskDate = getTaskDate(statusStartMillis)
        val dateList = ArrayList<TaskDate>()
        for(i in 0 until dateDiff){
            dateList.add(getTaskDate(taskDate.timestamp + i * 86400000L))
        }
        activity?.runOnUiThread { iView.showTaskStatus(dateList) }
    }

    /**
     * Runs the adjustment on a worker thread. On success, the times of every pending change are
     * copied onto each shown entry with the same task id, the view and day strip refresh,
     * successor effects are previewed and a log row is written.
     */
    override fun submitAdjust(taskChange: TaskChange, oldTask: TaskChange?, start: Long, end: Long) {
        iView.refresh()
        Thread(Runnable {
            // Reset so that only a failure from this attempt is reported.
            errorMessage = ""
            val res = adjustTaskRange(taskChange.task.task_id, start, end)
            if (res == 0) {
                // 更新所有entity的数据
                for (thisChange in pendingChanges) {
                    for (shownChange in taskChanges) {
                        if (shownChange.task.task_id == thisChange.task.task_id) {
                            shownChange.change_start_time = thisChange.change_start_time
                            shownChange.change_end_time = thisChange.change_end_time
                        }
                    }
                }
                activity?.runOnUiThread {
                    iView.showTasks(taskChanges)
                    iView.hideLoading()
                }
                loadDateRange(taskChanges)
                // calculateEffects reads taskChange's change times, which the copy loop above has
                // just updated when taskChange is one of the shown entries.
                calculateEffects(taskChange)
                val log = ScheduleAdjustTaskLog()
                log.uid = UUID.randomUUID().toString()
                log.task_id = taskChange.task.task_id
                // new_start_time and new_end_time are stored in seconds, while update_time keeps
                // milliseconds.
                log.new_start_time = start / 1000
                log.new_end_time = end / 1000
                log.update_time = ServerTimeHelper.getCalibratedTimeMillis()
                // insertLog runs only when removeLog returns a non-zero value.
                if (adjustLogService.removeLog(log) != 0) {
                    adjustLogService.insertLog(log)
                }
            } else {
                activity?.runOnUiThread {
                    iView.showError(errorMessage)
                    iView.hideLoading()
                }
            }
        }).start()
    }

    /**
     * Previews how each direct successor would move. S… relations apply startDiff, the
     * DateDiffUtils day count between change and plan start, and F… relations apply endDiff. The
     * second letter picks which successor edge is shifted by those calendar days, and the other
     * edge is rebuilt from duration in work days. A zero change time leaves the successor's plan
     * times as they are.
     */
    fun calculateEffects(taskChange: TaskChange) {
        val workDays = getWorkDays()
        val nextTasks = ArrayList<TaskChange>()
        val startDiff: Int = DateDiffUtils.daysBetween(taskChange.change_start_time, taskChange.task.plan_start_time)
        val endDiff: Int = DateDiffUtils.daysBetween(taskChange.change_end_time, taskChange.task.plan_end_time)
        val relatedTasks = relationService.getRelatedTasks(projectId, taskChange.task.task_id)
        for (task in relatedTasks) {
            val nextTask = findTaskByProjectAndId(projectId, task.task_id)
            if (nextTask == null) {
                continue
            }
            val nextChange = TaskChange(nextTask)
            var start = nextTask.plan_start_time
            var end = nextTask.plan_end_time
            when (task.relation) {
                "SF" -> {
                    if (taskChange.change_start_time != 0L) {
                        // Example for SF with duration 3 and workDays [0,1,2,3,4]: an end on
                        // position 4 counts back 3 work days with that day as the first, giving a
                        // start on position 2.
                        end = TimeUtils.startOfDayMillis(nextTask.plan_end_time + startDiff * 86400000L)
                        start = subtractWorkDays(end, nextTask.duration, workDays)
                        // -1 means the shifted end is not a work day, so the plan start is kept;
                        // subtractWorkDays has also left its error text in errorMessage.
                        if (start == -1L) {
                            start = nextTask.plan_start_time
                        }
                    }
                }
                "SS" -> {
                    if (taskChange.change_start_time != 0L) {
                        start = TimeUtils.startOfDayMillis(nextTask.plan_start_time + startDiff * 86400000L)
                        // Shifting by duration - 1 spans duration work days counting start;
                        // duration 3 from position 0 ends on position 2.
                        end = shiftByWorkDays(start, nextTask.duration - 1, workDays)
                        if (end == -1L) {
                            end = nextTask.plan_end_time
                        }
                    }
                }
                "FS" -> {
                    if (taskChange.change_end_time != 0L) {
                        start = TimeUtils.startOfDayMillis(nextTask.plan_start_time + endDiff * 86400000L)
                        end = shiftByWorkDays(start, nextTask.duration - 1, workDays)
                        if (end == -1L) {
                            end = nextTask.plan_end_time
                        }
                    }
                }
                "FF" -> {
                    if (taskChange.change_end_time != 0L) {
                        end = TimeUtils.startOfDayMillis(nextTask.plan_end_time + endDiff * 86400000L)
                        start = subtractWorkDays(end, nextTask.duration, workDays)
                        if (start == -1L) {
                            start = nextTask.plan_start_time
                        }
                    }
                }
            }
            nextChange.effect_start_time = start
            nextChange.effect_end_time = end

            // A successor is listed only when its projected start or end differs from the start of
            // its plan day. The list is posted to the view even when it is empty.
            if (TimeUtils.startOfDayMillis(nextChange.task.plan_start_time) != nextChange.effect_start_time
                || TimeUtils.startOfDayMillis(nextChange.task.plan_end_time) != nextChange.effect_end_time
            ) {
                nextTasks.add(nextChange)
            }
        }
        activity?.runOnUiThread {
            iView.showTaskChange(nextTasks, taskChange)
            iView.hideLoading()
        }
    }
}
