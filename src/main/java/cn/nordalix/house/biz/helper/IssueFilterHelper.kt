/*
 * Turns the filter chosen on the issue filter screen into the condition used to query issues. It
 * also offers helpers that test role lists, derive status lists and time scopes, and count issues
 * per status. buildFilterCondition copies each set field into a fresh IssueFilterCondition. For
 * the care-issue filter it then narrows the statuses using buildStatusList and the user's approve
 * and assign permissions from TaskRolePermission. toTimeScopeList maps repair-time keys to
 * TimeScope ranges anchored on calibrated server time, and countByStatus runs one IssueDataHelper
 * count per status on a copy of a condition.
 */
package cn.nordalix.house.biz.helper

import android.text.TextUtils

import app.house.helper.IssueDataHelper
import app.house.helper.TaskRolePermission
import app.name.UserSession
import cn.nordalix.brirevio.entity.biz.TimeScope
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils

import java.util.Calendar
import java.util.LinkedHashMap

/**
 * Holds no state of its own; each call works only from its arguments and the singletons it
 * queries.
 */
object IssueFilterHelper {

    /**
     * isCareIssue = 0, 问题过滤器
     * isCareIssue = 1, 我关注的过滤器
     */
    @JvmStatic
    fun buildFilterCondition(
            isCareIssue: Boolean,
            roleTypeList: List<Int>,
            filterViewCondition: IssueFilterCondition
    ): IssueFilterCondition {
        // The result is always a new condition, and projectId is copied as is. Other fields are
        // copied only when set: single values must be non-null, and most lists must be non-empty.
        // So an empty list in the view condition leaves the result's default in place, while
        // taskIds, categoryTypeList and squadUserIdList are copied even when empty.
        val userId = UserSession.getInstance().userId
        val projectId = filterViewCondition.projectId
        // True for exactly one role equal to 20. This is stricter than onlyRole20(), which also
        // returns true for an empty list.
        val onlyRole20 = roleTypeList.size == 1 && roleTypeList.contains(20)

        val filterCondition = IssueFilterCondition()
        filterCondition.projectId = projectId

        if (filterViewCondition.getTaskId() != null) {
            filterCondition.taskId = filterViewCondition.getTaskId()
        }

        if (filterViewCondition.getTaskIds() != null) {
            filterCondition.taskIds = filterViewCondition.getTaskIds()
        }

        // 问题类型
        if (filterViewCondition.queryUnassignedCategoryType != null) {
            filterCondition.queryUnassignedCategoryType = filterViewCondition.queryUnassignedCategoryType
        }
        if (filterViewCondition.categoryTypeList != null) {
            filterCondition.categoryTypeList = filterViewCondition.categoryTypeList
        }

        // 问题标签
        if (filterViewCondition.isQueryUnassignedCategoryLabel != null) {
            filterCondition.isQueryUnassignedCategoryLabel = filterViewCondition.isQueryUnassignedCategoryLabel
        }
        if (filterViewCondition.categoryLabelList != null) {
            filterCondition.categoryLabelList = filterViewCondition.categoryLabelList
        }

        if (filterViewCondition.getAreaIdInPath() != null) {
            filterCondition.areaIdInPath = filterViewCondition.getAreaIdInPath()
        }

        if (!ListUtil.isEmpty(filterViewCondition.getAreaIdInPathList())) {
            filterCondition.areaIdInPathList = filterViewCondition.getAreaIdInPathList()
        }

        if (filterViewCondition.getAreaInPathEmpty() != null) {
            filterCondition.areaInPathEmpty = filterViewCondition.getAreaInPathEmpty()
        }
        if (filterViewCondition.getAreaInPathNotEmpty() != null) {
            filterCondition.areaInPathNotEmpty = filterViewCondition.getAreaInPathNotEmpty()
        }

        if (!TextUtils.isEmpty(filterViewCondition.getCheckItemKey())) {
            filterCondition.checkItemKey = filterViewCondition.getCheckItemKey()
        }
        if (!TextUtils.isEmpty(filterViewCondition.getCategoryKeyInPath())) {
            filterCondition.categoryKeyInPath = filterViewCondition.getCategoryKeyInPath()
        }
        if (filterViewCondition.getSenderId() != null) {
            filterCondition.senderId = filterViewCondition.getSenderId()
        }
        if (filterViewCondition.getRepairEmpty() != null) {
            filterCondition.repairEmpty = filterViewCondition.getRepairEmpty()
        }
        if (filterViewCondition.getRepairTimeBegin() != null) {
            filterCondition.setRepairTimeBegin(filterViewCondition.getRepairTimeBegin())
        }
        if (filterViewCondition.getRepairTimeEnd() != null) {
            filterCondition.setRepairTimeEnd(filterViewCondition.getRepairTimeEnd())
        }
        if (filterViewCondition.getCheckSquadId() != null) {
            filterCondition.checkSquadId = filterViewCondition.getCheckSquadId()
        }
        if (filterViewCondition.getSquadUserIdList() != null) {
            filterCondition.squadUserIdList = filterViewCondition.getSquadUserIdList()
        }
        if (!ListUtil.isEmpty(filterViewCondition.getCategoryKeyList())) {
            filterCondition.categoryKeyList = filterViewCondition.getCategoryKeyList()
        }
        if (!ListUtil.isEmpty(filterViewCondition.getCheckItemKeyList())) {
            filterCondition.checkItemKeyList = filterViewCondition.getCheckItemKeyList()
        }
        if (filterViewCondition.getQueryUnassignedRepairer() != null) {
            filterCondition.queryUnassignedRepairer = filterViewCondition.getQueryUnassignedRepairer()
        }
        if (!ListUtil.isEmpty(filterViewCondition.getRepairerIdList())) {
            filterCondition.repairerIdList = filterViewCondition.getRepairerIdList()
        }
        if (filterViewCondition.getQueryUnassignedRepairerFollowers() != null) {
            filterCondition.queryUnassignedRepairerFollowers = filterViewCondition.getQueryUnassignedRepairerFollowers()
        }
        if (!ListUtil.isEmpty(filterViewCondition.getRepairerFollowersIdList())) {
            filterCondition.repairerFollowersIdList = filterViewCondition.getRepairerFollowersIdList()
        }
        // Filled from the current user id whatever the view condition holds for repairers or
        // followers.
        if (onlyRole20) {
            filterCondition.repairerOrFollowersIdList = mutableListOf(userId)
        }
        if (filterViewCondition.getContaineFollowers() != null) {
            filterCondition.containeFollowers = filterViewCondition.getContaineFollowers()
        }
        if (!ListUtil.isEmpty(filterViewCondition.getCheckerIdList())) {
            filterCondition.checkerIdList = filterViewCondition.getCheckerIdList()
        }
        if (!ListUtil.isEmpty(filterViewCondition.timeScopeList)) {
            filterCondition.timeScopeList = filterViewCondition.timeScopeList
        }
        if (filterViewCondition.getCheckTime() != null) {
            filterCondition.setCheckTime(filterViewCondition.getCheckTime())
        }
        if (filterViewCondition.repairFinishTime != null) {
            filterCondition.repairFinishTime = filterViewCondition.repairFinishTime
        }
        if (filterViewCondition.destroyTime != null) {
            filterCondition.destroyTime = filterViewCondition.destroyTime
        }

        // 是否重要
        if (!ListUtil.isEmpty(filterViewCondition.getSeriousList())) {
            filterCondition.seriousList = filterViewCondition.getSeriousList()
        }
        // 是否申请复查
        if (!ListUtil.isEmpty(filterViewCondition.getRefundList())) {
            filterCondition.refundList = filterViewCondition.getRefundList()
        }
        // 是否被打回
        if (!ListUtil.isEmpty(filterViewCondition.getReturnDownList())) {
            filterCondition.returnDownList = filterViewCondition.getReturnDownList()
        }
        // 负责人
        if (filterViewCondition.getNotRepairerId() != null) {
            filterCondition.notRepairerId = filterViewCondition.getNotRepairerId()
        }
        // 跟进人
        if (filterViewCondition.getNotFollowRepairerId() != null) {
            filterCondition.notFollowRepairerId = filterViewCondition.getNotFollowRepairerId()
        }
        filterCondition.isCareIssue = isCareIssue

        // Permissions are checked against the task when a task id is set, otherwise across the
        // whole project.
        if (isCareIssue) {
            val isViewableForTask: Boolean
            val isAssignableForTask: Boolean
            // 计算条件filterCondition的状态范围
            val statusList: MutableList<Int>

            isViewableForTask = if (filterViewCondition.getTaskId() != null) {
                TaskRolePermission.getInstance().canApproveTask(userId, filterViewCondition.getTaskId())
            } else {
                TaskRolePermission.getInstance().canApproveInProject(userId, projectId)!!
            }
            isAssignableForTask = if (filterViewCondition.getTaskId() != null) {
                TaskRolePermission.getInstance().canAssignTask(userId, filterViewCondition.getTaskId())
            } else {
                TaskRolePermission.getInstance().canAssignInProject(userId, projectId)
            }
            // For example, roles [10, 20] with both permissions true give [30, 20, 50].
            statusList = buildStatusList(roleTypeList, isViewableForTask, isAssignableForTask)

            if (ListUtil.isEmpty(filterViewCondition.getStatusList())) { // 没设置问题状态过滤
                filterCondition.statusList = statusList
            } else { // 设置了问题状态过滤
                // 将状态取交集
                filterCondition.statusList = statusList
                // retainAll works in place on the list buildStatusList has just created. For
                // example, built [30, 50] and requested [50, 90] leave [50].
                filterCondition.statusList.retainAll(filterViewCondition.getStatusList())

                // an empty intersection becomes a status that matches nothing
                if (filterCondition.statusList.isEmpty()) {
                    // For example, built [30] and requested [90] leave nothing, so the list
                    // becomes [-1].
                    val statusListWithUselessStatus = mutableListOf<Int>()
                    statusListWithUselessStatus.add(-1)
                    filterCondition.statusList = statusListWithUselessStatus
                }
            }
        } else if (!ListUtil.isEmpty(filterViewCondition.getStatusList())) {
            // Outside the care filter the requested statuses pass through unchanged. With none
            // requested, statusList keeps the new condition's default.
            filterCondition.statusList = filterViewCondition.getStatusList()
        }
        return filterCondition
    }

    /**
     * Maps one repair-time key to a range of epoch milliseconds built from calibrated server time,
     * where a null bound leaves that side open. Empty input and unknown keys give null.
     */
    private fun toTimeScope(time: String?): TimeScope? {
        if (TextUtils.isEmpty(time)) {
            return null
        }
        // Both calendars use the default Calendar and add whole days to the calibrated time, one
        // and seven days ahead.
        val tomorrowCalendar = Calendar.getInstance()
        tomorrowCalendar.timeInMillis = ServerTimeHelper.getCalibratedTimeMillis()
        tomorrowCalendar.add(Calendar.DATE, 1)
        val sevenDaysCalendar = Calendar.getInstance()
        sevenDaysCalendar.timeInMillis = ServerTimeHelper.getCalibratedTimeMillis()
        sevenDaysCalendar.add(Calendar.DATE, 7)

        // RECENT runs from startOfDayMillis of today to endOfDayMillis of tomorrow. THREE_TO_SEVEN
        // starts one millisecond after that and ends at endOfDayMillis seven days ahead, and LONG
        // starts one millisecond later still. EXCEED has only an upper bound at the start of
        // today, and NO_TIME has both bounds null.
        val today = TimeUtils.startOfDayMillis(ServerTimeHelper.getCalibratedTimeMillis())
        val tomorrow = TimeUtils.endOfDayMillis(tomorrowCalendar.getTimeInMillis())
        val afterTomorrow = tomorrow + 1
        val sevenDays = TimeUtils.endOfDayMillis(sevenDaysCalendar.getTimeInMillis())
        val afterSevenDays = sevenDays + 1
        return when (time) {
            "NO_TIME" -> TimeScope(null, null)
            "RECENT" -> TimeScope(today, tomorrow)
            "EXCEED" -> TimeScope(null, today)
            "THREE_TO_SEVEN" -> TimeScope(afterTomorrow, sevenDays)
            "LONG" -> TimeScope(afterSevenDays, null)
            else -> null
        }
    }

    @JvmStatic
    fun toTimeScopeList(repairTimeList: List<String>): List<TimeScope>? {
        // Returns null, not an empty list, for empty input. Unknown keys are skipped, so input
        // holding only unknown keys yields an empty list.
        if (ListUtil.isEmpty(repairTimeList)) {
            return null
        }
        val timeScopeList = arrayListOf<TimeScope>()
        repairTimeList.forEach {
            val timeScope = toTimeScope(it)
            if (timeScope != null) {
                timeScopeList.add(timeScope)
            }
        }
        return timeScopeList
    }

    /**
     * Runs one countIssues query per entry of allStatusList, each on condition's clone (or a new
     * condition when condition is null). On that copy statusList is replaced by the single status
     * and isCareIssue is overwritten, so any status filter in condition is ignored. Zero counts
     * are left out, and the map keeps allStatusList's order. For example, [30, 50] with counts 4
     * and 0 gives {30=4}.
     */
    fun countByStatus(
            condition: IssueFilterCondition?,
            allStatusList: List<Number>,
            isCareIssue: Boolean
    ): Map<Int, Int> {
        val resultMap = LinkedHashMap<Int, Int>()
        allStatusList.forEach {
            // toInt drops any fraction, so 30.7 is counted as status 30.
            val status = it.toInt()
            val conditionWithStatus = condition?.clone() ?: IssueFilterCondition()
            val statusListForCount = arrayListOf<Int>(status)
            conditionWithStatus.statusList = statusListForCount
            conditionWithStatus.isCareIssue = isCareIssue
            val count = IssueDataHelper.getInstance().countIssues(conditionWithStatus)
            if (count > 0) {
                resultMap[status] = count
            }
        }
        return resultMap
    }

    fun containsRole10(roleTypeList: List<Int>): Boolean {
        return roleTypeList.contains(10)
    }

    fun containsRole60(roleTypeList: List<Int>): Boolean {
        return roleTypeList.contains(60)
    }

    /**
     * True when no entry differs from 60, so an empty list also returns true. [60, 60] gives true
     * and [60, 10] gives false.
     */
    fun onlyRole60(roleTypeList: List<Int>): Boolean {
        for (role in roleTypeList) {
            if (role != 60) {
                return false
            }
        }
        return true
    }

    /**
     * Same rule for 20: an empty list returns true.
     */
    fun onlyRole20(roleTypeList: List<Int>): Boolean {
        for (role in roleTypeList) {
            if (role != 20) {
                return false
            }
        }
        return true
    }

    fun containsRole20(roleTypeList: List<Int>): Boolean {
        return roleTypeList.contains(20)
    }

    /**
     * Role 20 adds 30, role 10 adds 20 only with canAssign, and role 60 adds 90. If nothing was
     * added, 30 is used, and canApprove then appends 50. For example, roles [10] with canAssign
     * false and canApprove true give [30, 50]. Returns a new mutable list, which
     * buildFilterCondition narrows in place.
     */
    fun buildStatusList(roleTypeList: List<Int>, canApprove: Boolean, canAssign: Boolean): MutableList<Int> {
        val statusList = mutableListOf<Int>()
        if (roleTypeList.contains(20)) {
            statusList.add(30)
        }
        if (roleTypeList.contains(10) && canAssign) {
            statusList.add(20)
        }
        if (roleTypeList.contains(60)) {
            statusList.add(90)
        }
        if (statusList.isEmpty()) {
            statusList.add(30)
        }
        if (canApprove) {
            statusList.add(50)
        }
        return statusList
    }
}
