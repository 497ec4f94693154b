/*
 * Holds the permission and display rules for polling issues. Permission checks first require an
 * issue status of 20 or 30, then grant access to holders of role 1 or 3, and otherwise fall back
 * to whether the current user is the repairer in a responsible period, either read from the
 * current team's group setting or passed in as a flag. Date helpers turn plan-end and deadline
 * timestamps into day counts and labels, and the rest are null- and zero-tolerant presence tests
 * on issue fields.
 */
package polling.filter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.db.QueryUtils
import app.name.UserSession
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.db.dataobject.polling.PollingGroupSetting
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.group.PollingGroupSettingService
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Date

object PollingIssueHelper {

    /**
     * Both services are resolved through ARouter once, when the object is first used, and reused
     * by every call.
     */
    private val pollingGroupSettingService = ARouter.getInstance().navigation(
        PollingGroupSettingService::class.java
    )
    private val teamService = ARouter.getInstance().navigation(
        TeamService::class.java
    )


    private fun isActiveStatus(status: Int): Boolean {
        return status == 30 || status == 20
    }

    /**
     * True only when the status is active, a current team exists, the repairer is the logged-in
     * user, and that team's group setting has responsible_period set; a missing setting counts as
     * false.
     */
    private fun isInResponsiblePeriod(status: Int, repairerId: Long?): Boolean {
        if (!isActiveStatus(status)) {
            return false
        }
        val team: Team? = teamService.getCurrentTeam()
        if (team != null) {
            val teamId = team.getId()
            val userId = UserSession.getInstance().getUserId()
            if (repairerId != null && repairerId == userId) {
                val pollingGroupSetting: PollingGroupSetting? = pollingGroupSettingService.getGroupSetting(teamId)
                if (pollingGroupSetting?.responsible_period == true) {
                    return true
                }
            }
        }
        return false
    }

    fun canOperateIssue(status: Int, roleList: List<Int?>?, repairerId: Long?): Boolean {
        if (!isActiveStatus(status)) return false
        return if (PollingRoleChecker.hasRoleThree(roleList) || PollingRoleChecker.hasRoleOne(roleList)) {
            true
        } else {
            isInResponsiblePeriod(status, repairerId)
        }
    }

    fun canOperateWithFlag(status: Int, roleList: List<Int?>?, repairerId: Long?, isInResponsible: Boolean?): Boolean {
        if (!isActiveStatus(status)) {
            return false
        }
        return if (PollingRoleChecker.hasRoleThree(roleList) || PollingRoleChecker.hasRoleOne(roleList)) {
            true
        } else {
            // Same as canOperateIssue, but trusts the caller's responsible-period flag instead of
            // reading the team setting; a null flag counts as false.
            isInResponsible == true && repairerId != null && repairerId == UserSession.getInstance().getUserId()
        }
    }

    fun canManageIssue(status: Int, roleList: List<Int?>?): Boolean {
        if (!isActiveStatus(status)) return false
        return PollingRoleChecker.hasRoleThree(roleList) || PollingRoleChecker.hasRoleOne(roleList)
    }

    /**
     * Returns -1 when there is no plan end date or the status is not 30; otherwise the days from
     * the plan end to the server-calibrated current time.
     */
    fun getOverdueDays(issue: PollingIssue): Long {
        if (!hasPlanEndDate(issue)) return -1L
        val status = issue.getStatus()
        if (status == null || status != 30) {
            return -1L
        }
        val planEndDate = Date(issue.getPlan_end_on()!!)
        val currentDate = Date(ServerTimeHelper.getCalibratedTimeMillis())
        return TimeUtils.daysBetween(planEndDate, currentDate)
    }

    fun openEditDesc(activity: Activity, text: String?) {
        val data = Bundle()
        data.putString("TITLE", activity.getString(R.string.polling_issue_desc))
        data.putString("SERVICE_PATH", "/polling/service/edit_desc")
        if (text != null) {
            data.putString("DESC", text)
        }
        ARouter.getInstance().build("/publicui/activity/edit_desc").with(data).navigation(activity, 132)
    }

    fun getDeadlineText(context: Context?, time: Long?, status: Int?): String {
        if (context == null) {
            return ""
        }
        // A null or 0 timestamp gives an empty label.
        if (!isNonZeroId(time)) {
            return ""
        }
        // Statuses 50, 60 and 70 show only the formatted date, with no day count.
        val isComplete = status != null && (status == 50
            || status == 60 || status == 70)
        if (isComplete) {
            return TimeUtils.formatDate(time!!)
        }
        val currentTime = TimeUtils.currentTimeMillis()
        val currentDate = Date(currentTime)
        val deadlineDate = Date(time!!)
        val daysBetween = TimeUtils.daysBetween(currentDate, deadlineDate)
        val builder = StringBuilder()
        val overdueText: String?
        if (daysBetween >= 7L && daysBetween % 7L == 0L) {
            overdueText = context.getString(R.string.week2, (daysBetween / 7L).toString())
        } else {
            val dayText = if (daysBetween == 0L) context.getString(R.string.today)
            else context.getString(R.string.day2, Math.abs(daysBetween).toString())
            // Zero shows today; a negative count such as -3 wraps day2 with "3" inside exceed2;
            // positive counts show the day text alone.
            overdueText = when {
                daysBetween == 0L -> dayText
                daysBetween < 0L -> context.getString(R.string.exceed2, dayText)
                else -> dayText
            }
        }
        // The label is followed by the formatted date in full-width parentheses.
        return builder.append(overdueText).append("（").append(TimeUtils.formatDate(time)).append("）").toString()
    }

    fun isDueSoon(dueTime: Long): Boolean {
        if (!isNonZeroId(dueTime)) return false
        val currentDate = Date(TimeUtils.currentTimeMillis())
        val dueDate = Date(dueTime)
        // Counts as due soon for tomorrow, today and any past date, since negative day counts also
        // pass the <= 1 test.
        return TimeUtils.daysBetween(currentDate, dueDate) <= 1L
    }

    fun negate(value: Boolean): Boolean = !value

    fun hasAnyCount(statusAssigned: Int?, statusDistributed: Int?): Boolean {
        // False when either count is null, even if the other is positive.
        return statusAssigned != null && statusDistributed != null && (statusAssigned > 0 || statusDistributed > 0)
    }

    fun hasRepairer(issue: PollingIssue?): Boolean = issue?.repairer_id != null && issue.repairer_id != 0L

    fun hasPlanEndDate(issue: PollingIssue?): Boolean = issue?.getPlan_end_on() != null && issue.getPlan_end_on() != 0L

    /**
     * Requires the id string to parse into at least one id, not just to be non-empty.
     */
    fun hasRepairerFollowers(issue: PollingIssue?): Boolean =
        issue != null && !TextUtils.isEmpty(issue.repairer_follower_ids) && QueryUtils.parseLongIds(issue.repairer_follower_ids!!).size > 0

    fun isNonZeroId(id: Long?): Boolean = id != null && id != 0L

    fun hasFollowerIds(ids: String?): Boolean = !TextUtils.isEmpty(ids) && QueryUtils.parseLongIds(ids!!).size > 0
}
