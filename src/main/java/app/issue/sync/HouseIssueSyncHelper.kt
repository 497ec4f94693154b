/*
 * Prepares house issues, their logs and their roles around sync with an IssueSyncService, and
 * marks issues the current user should not see. markIrrelevantIssues picks one of three role-based
 * rules from the user's role list. It stamps one shared timestamp into delete_at on each chosen
 * issue and on the logs that carry its uuid. The upload methods first pass non-empty lists through
 * TimestampConverter.toMillis with a fixed set of column names, then hand them to the service.
 * Issues also get sync_flag set before saving. Callers pass the service in, except in
 * deleteIssuesByUuid, which looks it up through ARouter.
 */
package app.issue.sync

import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueRole
import cn.nordalix.brirevio.entity.biz.IssueAttachment
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.house.biz.helper.IssueFilterHelper
import cn.nordalix.house.biz.service.issue.IssueSyncService
import cn.nordalix.util.common.ListUtil

import app.house.helper.TaskMemberChecker
import app.house.helper.TaskRolePermission
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

object HouseIssueSyncHelper {
    private fun softDeleteLogs(list: List<HouseIssueLog>) {
        if (list.isNotEmpty()) {
            TimestampConverter.toMillis(HouseIssueLog::class.java, list)
        }
    }

    /**
     * Uses the same column list as softDeleteIssues, and an empty list skips the converter call.
     */
    private fun softDeleteRoles(issueRoles: List<HouseIssueRole>) {
        if (issueRoles.isNotEmpty()) {
            TimestampConverter.toMillis(HouseIssueRole::class.java, issueRoles,
                    "plan_end_on", "end_on",
                    "last_assigner_at", "last_repairer_at",
                    "destroy_at", "delete_time")
        }
    }

    private fun softDeleteIssues(issues: List<HouseIssue>) {
        if (issues.isNotEmpty()) {
            TimestampConverter.toMillis(HouseIssue::class.java, issues,
                    "plan_end_on", "end_on",
                    "last_assigner_at", "last_repairer_at",
                    "destroy_at", "delete_time")
        }
    }

    /**
     * Scans every log for each marked issue, so cost grows with issues times logs. Logs of other
     * issues are left untouched.
     */
    private fun markIssueAndLogsDeleted(issue: HouseIssue, logs: List<HouseIssueLog>, now: Long) {
        issue.delete_at = now
        for (log in logs) {
            if (log.issue_uuid == issue.uuid) {
                log.delete_at = now
            }
        }
    }

    fun deleteIssuesByUuid(issueUuidList: List<String?>) {
        (ARouter.getInstance().navigation(IssueSyncService::class.java) as IssueSyncService).markSynced(issueUuidList)
    }

    /**
     * Only sets delete_at on the objects in memory, and this method itself saves nothing. It
     * returns before reading the clock when the issue list is empty.
     */
    fun markIrrelevantIssues(appId: Long, userId: Long, issueList: List<HouseIssue>, logList: List<HouseIssueLog>) {
        if (ListUtil.isEmpty(issueList)) return
        val now = System.currentTimeMillis()

        // 当前用户的角色列表
        val roles: List<Int> = TaskRolePermission.getInstance().getRoleTypeList(userId, appId)

        // The three branches are tried in order and only one runs, so a user matching none of them
        // marks nothing.
        if (IssueFilterHelper.containsRole20(roles) &&
                !IssueFilterHelper.containsRole10(roles)) {
            for (issue in issueList) {
                // When containsRole60 also holds, issues with status 90 are kept and skip both
                // checks below.
                if (IssueFilterHelper.containsRole60(roles)) {
                    if (issue.status == 90) {
                        continue
                    }
                }
                // 既不是提交人，也不是整改人或整改跟进人
                if (issue.sender_id != userId) {
                    if (issue.repairer_id != userId &&
                            !TaskRolePermission.getInstance().isInUserIdList(userId, issue.repairer_follower_ids)) {
                        markIssueAndLogsDeleted(issue, logList, now)
                        continue
                    }
                }
                // This check is also reached for issues the user sent. Such an issue is still
                // marked when it names the user as refund_id with refund_status 1 and status 20.
                if (issue.refund_id == userId &&
                        issue.refund_status == 1 &&
                        issue.status == 20) {
                    markIssueAndLogsDeleted(issue, logList, now)
                }
            }
        } else if (IssueFilterHelper.onlyRole60(roles)) {
            // Keeps only issues the user sent or issues with status 90. For example, an issue
            // someone else sent that has status 30 is marked.
            for (issue in issueList) {
                if (issue.sender_id != userId &&
                        issue.status != 90) {
                    markIssueAndLogsDeleted(issue, logList, now)
                }
            }
        } else if (TaskRolePermission.getInstance().hasSquadRole(userId, appId) &&
                IssueFilterHelper.containsRole60(roles) &&
                IssueFilterHelper.containsRole10(roles)) {
            for (issue in issueList) {
                // Issues whose sender is in the user's squad are kept. Outside the squad, only the
                // user's own issues and status-90 issues are kept.
                if (!TaskMemberChecker.getInstance().isSameSquad(userId, issue.sender_id, appId)) {
                    if (issue.sender_id != userId &&
                            issue.status != 90) {
                        markIssueAndLogsDeleted(issue, logList, now)
                    }
                }
            }
        }
        // Logs the list size and the elapsed seconds since now. For example, 1500 ms prints as
        // 1.5s.
        Logger.log("标记与当前用户无关的问题-数量" + issueList.size + "，耗时" + (System.currentTimeMillis() - now) / 1000.0f + "s")
    }

    /**
     * An empty attachment list skips the service call.
     */
    fun uploadAttachments(service: IssueSyncService, moduleLocalName: String, attachmentList: List<IssueAttachment>, orgId: Long?) {
        if (!ListUtil.isEmpty(attachmentList)) {
            service.pullIssues(moduleLocalName, attachmentList, orgId)
        }
    }

    fun uploadIssues(service: IssueSyncService, issueList: List<HouseIssue>) {
        if (!ListUtil.isEmpty(issueList)) {
            // Conversion runs before sync_flag is set and before saving, so the saved objects
            // carry whatever toMillis changed.
            softDeleteIssues(issueList)
            for (issue in issueList) {
                issue.sync_flag = true
            }
            service.saveIssues(issueList)
        }
    }

    fun uploadIssueLogs(service: IssueSyncService, moduleLocalName: String, houseId: Long,
                        issueLogs: List<HouseIssueLog>?, isCorrect: Boolean, isManage: Boolean, isQCPlan: Boolean, orgId: Long?) {
        // Both service calls get the same converted list: first syncIssues with the module, house
        // and mode flags, then uploadIssues.
        if (!ListUtil.isEmpty(issueLogs)) {
            softDeleteLogs(issueLogs!!)
            service.syncIssues(moduleLocalName, houseId, issueLogs, isCorrect, isManage, isQCPlan, orgId)
            service.uploadIssues(issueLogs)
        }
    }

    /**
     * Unlike the other upload methods, this one passes the role list to saveHouseIssueRoles even
     * when it is empty. Only the conversion is skipped then.
     */
    fun uploadIssueRoles(issueRoleList: List<HouseIssueRole>) {
        softDeleteRoles(issueRoleList)
        TaskRolePermission.getInstance().saveHouseIssueRoles(issueRoleList)
    }
}
