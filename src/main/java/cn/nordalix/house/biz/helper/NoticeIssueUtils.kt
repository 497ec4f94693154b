/*
 * Extension functions that answer display and permission questions about a notice issue. Functions
 * on NoticeIssueDetail look users up in roleList, and a null roleList counts as no match.
 * Functions on NoticeIssue read repairer and repairer_followers directly. Path helpers join name
 * lists with "-". The follower check reuses NoticeIssueSaver.buildFollowerIdString, so it reads
 * the same id text the saver writes.
 */
package cn.nordalix.house.biz.helper

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.house.domain.notice.NoticeIssue
import cn.nordalix.house.domain.notice.NoticeIssueDetail
import cn.nordalix.house.domain.notice.Repairer
import cn.nordalix.house.domain.notice.RepairerFollower
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import app.house.helper.HouseIssueHelper
import app.house.helper.TaskRolePermission

/**
 * Uses the first role whose user_id matches. Returns null when roleList is null or no role
 * matches.
 */
fun NoticeIssueDetail.findRepairerByUserId(userId: Long): Repairer? {
    val role = roleList?.find { userId == it.user_id } ?: return null
    return Repairer(role.user_id, role.user_name)
}

/**
 * Each id is converted to Long, so any Number works. Ids without a matching role are dropped,
 * output keeps input order, and a repeated input id yields a repeated follower.
 */
fun NoticeIssueDetail.getRepairerFollowers(userIdList: List<Number>): List<RepairerFollower> {
    val list = mutableListOf<RepairerFollower>()
    userIdList.forEach {
        val userId = it.toLong()
        val role = roleList?.find { userId == it.user_id }
        if (role != null) {
            val follower = RepairerFollower(role.user_id, role.user_name)
            list.add(follower)
        }
    }
    return list
}

/**
 * Keeps a log if it has a description, an attachment or an audio entry. Returns null when logs is
 * null.
 */
fun NoticeIssueDetail.getDescLogsWithContent(): List<StatisticsDescLog>? =
        logs?.filter {
            !(TextUtils.isEmpty(it.desc) && ListUtil.isEmpty(it.attachment_url_list) && ListUtil.isEmpty(it.audio_url_list))
        }

fun NoticeIssue.getAreaPathName(): String =
        ListUtil.join("-", area_path_name)

/**
 * The dash is added only when both joined strings are non-empty. For example, "A-B" and "C" give
 * "A-B-C", while "" and "C" give "C".
 */
fun NoticeIssue.getCategoryAndCheckItemPath(): String {
    val builder = StringBuilder()
    val categoryPathStr = ListUtil.join("-", category_path_name)
    val checkItemPathStr = ListUtil.join("-", check_item_path_name)
    builder.append(categoryPathStr)
    if (builder.toString() != "" && checkItemPathStr != "") {
        builder.append("-")
    }
    builder.append(checkItemPathStr)

    return builder.toString()
}

fun NoticeIssue.getRepairerFollowerIds() =
        NoticeIssueSaver.buildFollowerIdString(repairer_followers)

/**
 * Builds a temporary HouseIssue carrying only repairer_id, so HouseIssueHelper's repairer check
 * can be reused.
 */
fun NoticeIssue.hasRepairerIssue(): Boolean {
    val issue = HouseIssue()
    issue.repairer_id = repairer?.user_id
    return HouseIssueHelper.getInstance().hasRepairer(issue)
}

fun NoticeIssue.isPlanEndDateOverdue(): Boolean {
    return HouseIssueHelper.getInstance().isValidId(plan_end_on)
}

/**
 * True when the user holds an assignable repairer role or is already the issue's repairer.
 */
fun NoticeIssueDetail.canUserFixIssue(userId: Long): Boolean {
    if (hasAssignableRepairerRole(userId, this)) {
        return true
    }
    if (ObjectUtil.isEqual(issue.repairer?.user_id, userId)) {
        return true
    }
    return false
}

/**
 * The role must match the user, have role_type 10 and have cannot_assign different from 10.
 */
private fun hasAssignableRepairerRole(userId: Long, detail: NoticeIssueDetail): Boolean {
    val list = detail.roleList
    return list?.find { userId == it.user_id && it.role_type == 10 && it.cannot_assign != 10 } != null
}

/**
 * 是否有审批权限
 */
fun NoticeIssueDetail.canUserApprove(userId: Long): Boolean {
    val list = roleList
    return list?.find { userId == it.user_id && it.can_approve == 10 } != null
}

/**
 * True for the repairer or for any user found in the follower id string.
 */
fun NoticeIssue.canUserHandleIssue(userId: Long): Boolean {
    if (ObjectUtil.isEqual(userId, repairer?.user_id)) {
        return true
    }
    if (TaskRolePermission.getInstance().isInUserIdList(userId, getRepairerFollowerIds())) {
        return true
    }
    return false
}

fun NoticeIssueDetail.canUserAsReviewer(userId: Long): Boolean {
    // When only_fix_by_repairer is set, no user qualifies, whatever their role.
    if (only_fix_by_repairer) return false
    val roles = roleList
    return (roles?.find { userId == it.user_id && it.role_type == 20 }) != null
}
