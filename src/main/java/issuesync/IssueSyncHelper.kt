package issuesync

import app.building.helper.TaskRoleHelper
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLogDetail
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueRole
import cn.nordalix.brirevio.db.dataobject.common.TodoSub
import cn.nordalix.brirevio.entity.biz.IssueAttachment
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService

/**
 * Stores what the building issue pulls return. The server sends times in seconds; they are kept
 * in milliseconds here (the upload side divides them again).
 */
object IssueSyncHelper {

    /**
     * Saves the pulled logs, then records the media files they need for download.
     */
    @JvmStatic
    fun syncIssueLogs(service: BuildingIssueSyncService, moduleName: String, projectId: Long, logs: List<BuildingIssueLog>?,
                      downloadPhoto: Boolean, downloadPassAudit: Boolean?, taskId: Long?) {
        if (logs == null || logs.isEmpty()) {
            return
        }
        TimestampConverter.toMillis(BuildingIssueLog::class.java, logs)
        TimestampConverter.toMillis(BuildingIssueLogDetail::class.java, logs.mapNotNull { it.detail }, "plan_end_on", "end_on")
        service.uploadIssues(logs)
        service.syncIssues(moduleName, projectId, logs, downloadPhoto, downloadPassAudit, taskId)
    }

    @JvmStatic
    fun saveIssueLogs(service: BuildingIssueSyncService, moduleName: String, projectId: Long, logs: List<BuildingIssueLog>?,
                      downloadPhoto: Boolean, downloadPassAudit: Boolean?) {
        syncIssueLogs(service, moduleName, projectId, logs, downloadPhoto, downloadPassAudit, null)
    }

    /**
     * Attachments with status 1 are queued for download, the others have their cached files
     * removed.
     */
    @JvmStatic
    fun syncAttachments(service: BuildingIssueSyncService, moduleName: String, attachments: List<IssueAttachment>?, taskId: Long?) {
        if (attachments == null) {
            return
        }
        service.uploadIssueImages(moduleName, attachments, taskId)
    }

    @JvmStatic
    fun saveAttachments(service: BuildingIssueSyncService, moduleName: String, attachments: List<IssueAttachment>?) {
        syncAttachments(service, moduleName, attachments, null)
    }

    /**
     * Saves the pulled issues (deleted ones are removed) and their search rows.
     */
    @JvmStatic
    fun syncIssues(service: BuildingIssueSyncService, issues: List<BuildingIssue>?) {
        if (issues == null || issues.isEmpty()) {
            return
        }
        TimestampConverter.toMillis(BuildingIssue::class.java, issues, "plan_end_on", "end_on")
        service.markSynced(issues)
    }

    @JvmStatic
    fun saveIssues(service: BuildingIssueSyncService, issues: List<BuildingIssue>?) {
        syncIssues(service, issues)
    }

    @JvmStatic
    fun syncRoles(roles: List<BuildingIssueRole>?) {
        TaskRoleHelper.getInstance().saveIssueRoles(roles)
    }

    /**
     * One to-do entry per issue for the given module; the day of a to-do is the issue's repair
     * deadline.
     */
    @JvmStatic
    fun getTodoSubIds(issues: List<BuildingIssue>, moduleName: String): List<TodoSub> {
        return issues.map {
            TodoSub(it.uuid, it.task_id, moduleName, it.plan_end_on, it.plan_end_on, it.status)
        }
    }
}
