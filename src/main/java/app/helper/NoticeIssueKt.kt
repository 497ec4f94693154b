/*
 * Extension helpers over notice issues and their details. They look up users in the detail's
 * roleList by user_id to build Repairer and RepairerFollower values or to answer permission
 * checks. They also filter logs down to entries that carry content and join path-name lists with
 * "-" into display strings. Each function reads only its receiver and arguments, and none of them
 * changes the receiver.
 */
package app.helper

import android.text.TextUtils
import app.building.helper.TaskRoleHelper
import cn.nordalix.building.biz.helper.NoticeIssueConverter
import cn.nordalix.building.domain.notice.NoticeIssue
import cn.nordalix.building.domain.notice.NoticeIssueDetail
import cn.nordalix.building.domain.notice.Repairer
import cn.nordalix.building.domain.notice.RepairerFollower
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil

/**
 * Returns the first role whose user_id matches. A null roleList or no match gives null, and when
 * user_id values repeat, the earliest entry wins.
 */
fun NoticeIssueDetail.findRepairer(userId: Long): Repairer? {
    val role = this.roleList
            ?.firstOrNull { userId == it.user_id.toLong() }
    return if (role != null) {
        Repairer(role.user_id.toLong(), role.user_name)
    } else {
        null
    }
}

/**
 * Keeps the order of userIdList and skips ids with no matching role. Ids are compared as Long, so
 * an Int 5 and a Long 5 both match user_id 5. A repeated id yields a repeated follower.
 */
fun NoticeIssueDetail.getRepairerFollowers(userIdList: List<Number>): List<RepairerFollower> {
    val repairerFollowers = mutableListOf<RepairerFollower>()
    userIdList.forEach { userId ->
        val role = this.roleList
                ?.firstOrNull { userId.toLong() == it.user_id.toLong() }
        if (role != null) {
            repairerFollowers.add(RepairerFollower(role.user_id.toLong(), role.user_name))
        }
    }
    return repairerFollowers
}

/**
 * Drops a log only when its desc, attachment list and audio list are all empty, so a log with any
 * one of them is kept. A null logs list yields null, not an empty list.
 */
fun NoticeIssueDetail.getLogsWithContent(): List<StatisticsDescLog>? {
    return this.logs?.filterNot {
        TextUtils.isEmpty(it.desc)
                && ListUtil.isEmpty(it.attachment_url_list)
                && ListUtil.isEmpty(it.audio_url_list)
    }
}

val NoticeIssue.areaPath: String
    get() = ListUtil.join("-", this.area_path_name)

/**
 * Joins the category and check-item path names with "-", adding the separator between them only
 * when both are non-empty. For example, [A,B] and [C] give A-B-C, while [] and [C] give C.
 */
fun NoticeIssue.getFullPathName(): String {
    val categoryPathName = ListUtil.join("-", this.category_path_name)
    val checkItemPathName = ListUtil.join("-", this.check_item_path_name)
    val fullPathName = StringBuilder(categoryPathName)
    if ("" != fullPathName.toString() && "" != checkItemPathName) {
        fullPathName.append("-")
    }
    fullPathName.append(checkItemPathName)
    return fullPathName.toString()
}

fun NoticeIssue.formatRepairerFollowers(): String? {
    return NoticeIssueConverter.buildFollowerIdsString(this.repairer_followers)
}


/**
 * A user with role_type 10 on this detail counts as repairer whatever the issue's assigned
 * repairer is. Otherwise the result compares issue.repairer's user_id with userId, and a null
 * repairer gives false.
 */
fun NoticeIssueDetail.isRepairer(userId: Long): Boolean {
    return if (hasSupervisorRole(userId, this)) {
        true
    } else ObjectUtil.isEqual(this.issue.repairer?.user_id, userId)
}

/**
 * 判断当前用户角色是否监督员
 */
private fun hasSupervisorRole(userId: Long, noticeIssueDetail: NoticeIssueDetail): Boolean {
    // A null roleList makes the left side null, which is not equal to true, so the result is
    // false.
    return noticeIssueDetail.roleList?.any { userId == it.user_id.toLong() && it.role_type == 10 } == true
}

fun NoticeIssueDetail.canApprove(userId: Long): Boolean {
    return this.roleList?.any { userId == it.user_id.toLong() && it.can_approve == 10 } == true
}

/**
 * The assigned repairer passes directly. Any other user is checked against the follower ids string
 * built by formatRepairerFollowers.
 */
fun NoticeIssue.canHandleIssue(userId: Long): Boolean {
    return if (ObjectUtil.isEqual(userId, this.repairer?.user_id)) {
        true
    } else TaskRoleHelper.getInstance().isInUserList(userId, this.formatRepairerFollowers())
}

/**
 * When only_fix_by_repairer is set, the result is false even for a matching role. Otherwise the
 * user needs a role with role_type 20.
 */
fun NoticeIssueDetail.canFixIssue(userId: Long): Boolean {
    return when {
        this.only_fix_by_repairer -> false
        else -> this.roleList?.any { userId == it.user_id.toLong() && it.role_type == 20 } == true
    }
}
