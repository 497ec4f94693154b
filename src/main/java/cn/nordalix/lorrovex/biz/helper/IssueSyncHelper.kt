/*
 * Moves issues, their details and attachments between local storage and the server sync requests
 * and responses for one project task. On the way out, buildAddIssueParam and buildEditIssueParam
 * read the local issues selected by key 1 or key 2, add label ids found through the task's root
 * category, and turn millisecond times into seconds; a null result means there is nothing to send.
 * On the way in, saveIssueResponse removes local copies by uuid, applies the server's ignore list,
 * stores the returned rows, and marks the task synced with a flag saying whether it still has
 * issues. Attachment md5s are queued as download or upload logs under "nodes_acceptance".
 */
package cn.nordalix.lorrovex.biz.helper

import android.text.TextUtils
import app.base2.BaseApplication
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssue
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueAttachment
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeIssueDetail
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.lorrovex.biz.service.IssueAttachmentService
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.AddIssueInfo
import cn.nordalix.lorrovex.domain.request.AddIssueParam
import cn.nordalix.lorrovex.domain.request.EditIssueParam
import cn.nordalix.lorrovex.domain.response.AddIssueResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

object IssueSyncHelper {

    /**
     * Each service is looked up through ARouter once, when the object is first used; the non-null
     * cast throws at that point if navigation returns null or another type.
     */
    private val teamService: TeamService =
        ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val issueService: IssueService =
        ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val issueAttachmentService: IssueAttachmentService =
        ARouter.getInstance().navigation(IssueAttachmentService::class.java) as IssueAttachmentService
    private val categoryLabelService: CategoryLabelService =
        ARouter.getInstance().navigation(CategoryLabelService::class.java) as CategoryLabelService
    private val taskService: TaskService =
        ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val fileResourceService: FileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    private val fileUploadService: FileUploadService =
        ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService

    /**
     * The issue, issue_detail and issue_attachment lists are asserted non-null, so a response that
     * lacks any of them throws partway through, possibly after some local rows were already
     * deleted.
     */
    fun saveIssueResponse(addIssueResponse: AddIssueResponse) {
        val issues = addIssueResponse.issue
        val issueDetails = addIssueResponse.issue_detail
        val issueAttachments = addIssueResponse.issue_attachment

        // Delete local issues with the same uuid
        val uuidList = issues!!.map { it.uuid }
        // Deleting local issues and their attachments with the returned uuids comes first, so the
        // rows saved below replace the old copies instead of sitting beside them.
        deleteIssuesByUuids(uuidList)

        // Delete and update local issues that needed to ignore
        if (!ListUtil.isEmpty(addIssueResponse.ignore_issue_uuid)) {
            val ignoreIssueUuid = addIssueResponse.ignore_issue_uuid
            // Only the first ignored uuid is read, and it is read before the delete below, because
            // after deletion its task and project can no longer be looked up.
            val ignoreUuid = ignoreIssueUuid.getOrNull(0)
            val ignoreIssue = ignoreUuid?.let { issueService.getIssueByUuid(it) }
            val ignoreTaskUuid = ignoreIssue?.task_uuid
            val ignoreProjectId = ignoreIssue?.project_id

            deleteIssuesByUuids(addIssueResponse.ignore_issue_uuid)
            // The ignored uuids go through the same delete-then-updateIssues pair that
            // deleteIssues uses.
            issueService.updateIssues(addIssueResponse.ignore_issue_uuid)

            // The task is marked synced again only if the first ignored issue existed locally with
            // both a task uuid and a project id; otherwise no task status changes here.
            ignoreTaskUuid?.also { uuid ->
                ignoreProjectId?.also { id ->
                    val taskHasIssues = checkTaskHasIssues(id, uuid)
                    taskService.setTaskSynced(uuid, taskHasIssues)
                }
            }
        }

        // Save server issues
        TimestampConverter.toMillis(NodeIssue::class.java, issues)
        // Server timestamps are converted with TimestampConverter.toMillis before storing, the
        // reverse of the millisToSeconds conversion in buildAddIssueInfo.
        TimestampConverter.toMillis(NodeIssueDetail::class.java, issueDetails)
        issueService.removeIssues(issues)
        issueService.insertIssues(issueDetails!!)
        issueAttachmentService.saveAttachments(issueAttachments!!)

        // Only the first returned issue's task is marked synced, so a response is expected to
        // cover a single task; with an empty list no task is marked, and a null task_uuid throws.
        val issue = issues.getOrNull(0)
        if (issue != null) {
            val taskUuid = issue.task_uuid
            val projectId = issue.project_id
            val taskHasIssues = checkTaskHasIssues(projectId, taskUuid)
            taskService.setTaskSynced(taskUuid!!, taskHasIssues)
        }
    }

    /**
     * Uuids with no local issue are skipped, so the delete calls may receive an empty id list;
     * attachments are deleted by the same issue ids.
     */
    private fun deleteIssuesByUuids(uuidList: List<String>) {
        val issueIds = mutableListOf<Long>()
        uuidList.forEach { uuid ->
            val issue = issueService.getIssueByUuid(uuid)
            issue?.let { issueIds.add(it.id) }
        }
        issueService.deleteIssues(issueIds)
        issueAttachmentService.deleteAttachments(issueIds)
    }

    /**
     * Same lookup and delete as deleteIssuesByUuids, but updateIssues is then called with every
     * given uuid, including ones that had no local row.
     */
    fun deleteIssues(issueUuidList: List<String>) {
        val issueIds = mutableListOf<Long>()
        issueUuidList.forEach { uuid ->
            val issue = issueService.getIssueByUuid(uuid)
            issue?.let { issueIds.add(it.id) }
        }
        issueService.deleteIssues(issueIds)
        issueAttachmentService.deleteAttachments(issueIds)
        issueService.updateIssues(issueUuidList)
    }

    /**
     * Example: a task with three local issues under key 1 yields an AddIssueParam with three
     * entries, and a task with none yields null; type 1 makes the sent update time equal the
     * creation time.
     */
    fun buildAddIssueParam(projectId: Long, teamId: Long, taskUuid: String): AddIssueParam? {
        val labelIds = getRootCategoryLabelIds(taskUuid)
        val issueList = issueService.queryIssuesByTaskKeysAndUuids(
            projectId, taskUuid, listOf(1)
        )
        val addIssues = mutableListOf<AddIssueInfo>()
        issueList.forEach { issue ->
            val issueDetail = issueService.getIssueDetail(issue.id)
            val issueAttachments = issueAttachmentService.getAttachmentsByIssueId(issue.id)
            val addIssueInfo = buildAddIssueInfo(
                issue, issueDetail, issueAttachments, labelIds, 1
            )
            addIssues.add(addIssueInfo)
        }

        if (!ListUtil.isEmpty(addIssues)) {
            return AddIssueParam(projectId, teamId, addIssues)
        }
        return null
    }

    /**
     * Each queried issue is fetched again by uuid, and issues that lookup cannot find are dropped;
     * field values still come from the queried row, while detail and attachments use the
     * re-fetched id.
     */
    fun buildEditIssueParam(projectId: Long, teamId: Long, taskUuid: String): EditIssueParam? {
        val labelIds = getRootCategoryLabelIds(taskUuid)
        val issueList = issueService.queryIssuesByTaskKeysAndUuids(
                projectId, taskUuid, listOf(2)
        )
        val editIssues = mutableListOf<AddIssueInfo>()
        issueList.forEach { issue ->
            val uuid = issue.uuid
            issueService.getIssueByUuid(uuid)?.let {
                val issueDetail = issueService.getIssueDetail(it.id)
                val issueAttachments = issueAttachmentService.getAttachmentsByIssueId(it.id)
                val addIssueInfo = buildAddIssueInfo(
                    issue, issueDetail, issueAttachments, labelIds, 2
                )
                editIssues.add(addIssueInfo)
            }
        }
        if (!ListUtil.isEmpty(editIssues)) {
            return EditIssueParam(projectId, teamId, editIssues)
        }
        return null
    }

    /**
     * Returns null when the task is missing or has no root category. Otherwise it keeps those
     * label classes of the current team (queried with 1) that have at least one map entry for the
     * root category; e.g. classes 10, 11 and 12 where only 11 maps to the root category give [11].
     */
    private fun getRootCategoryLabelIds(taskUuid: String): MutableList<Long>? {
        val task = taskService.getTaskByUuid(taskUuid)
        val rootCategoryId = task?.root_category_id?.toString()
        if (TextUtils.isEmpty(rootCategoryId)) {
            return null
        }

        val labelList =
            categoryLabelService.queryCategoryLabelClsList(teamService.currentTeamId, 1)
        return labelList?.filter {
            val labelMapList = categoryLabelService.queryCategoryLabelMapsByIds(
                listOf(rootCategoryId!!), it.id
            )
            !labelMapList.isNullOrEmpty()
        }?.map { it.id }?.toMutableList()
    }

    /**
     * Detail text defaults to empty strings and condition and recheck default to 0, so a missing
     * detail still yields a complete entry. issue_attachment and issue_label stay unset when their
     * inputs are null or empty.
     */
    private fun buildAddIssueInfo(
        issue: NodeIssue,
        issueDetail: NodeIssueDetail?,
        issueAttachments: MutableList<NodeIssueAttachment>?,
        labelIds: MutableList<Long>?,
        type: Int
    ): AddIssueInfo {
        val info = AddIssueInfo().also {
            it.uuid = issue.uuid
            it.check_item_key = issue.check_item_key
            it.area_class_id = issue.area_class_id
            it.desc = issueDetail?.desc ?: ""
            it.rectification_suggestions = issueDetail?.rectification_suggestions ?: ""
        }
        if (!ListUtil.isEmpty(issueAttachments)) {
            val mediaList = mutableListOf<MediaMd5>()
            issueAttachments?.forEach {
                mediaList.add(MediaMd5().apply {
                    md5 = it.md5
                    this.type = it.type
                    thumbnail = it.thumbnail
                })
            }
            info.issue_attachment = mediaList
        }
        if (!ListUtil.isEmpty(labelIds)) {
            val issueLabelList = mutableListOf<Long>()
            // Each root label contributes at most one id, and roots with no mapping for the check
            // item are dropped, so issue_label can end up empty while still being set.
            labelIds?.forEach { id ->
                findLabelIdByCheckItem(issue.check_item_key, id)?.let {
                    issueLabelList.add(it)
                }
            }
            info.issue_label = issueLabelList
        }
        info.condition = issue.condition ?: 0
        info.recheck = issue.recheck ?: 0
        info.client_create_at = TimeUtils.millisToSeconds(issue.client_create_at)
        // Only edits (type 2) send the stored update time; adds send the creation time as the
        // update time as well.
        info.client_update_at = if (type == 2) {
            TimeUtils.millisToSeconds(issue.client_update_at)
        } else {
            TimeUtils.millisToSeconds(issue.client_create_at)
        }
        return info
    }

    /**
     * Returns null without a query when the check item key is null or empty, and null when no map
     * entry matches under the given root label.
     */
    private fun findLabelIdByCheckItem(checkItem: String?, rootLabelId: Long): Long? {
        if (TextUtils.isEmpty(checkItem)) {
            return null
        }
        return categoryLabelService.queryCategoryLabelMapByKeys(
            checkItem!!, "i_", "check_item", rootLabelId
        )?.label_id
    }

    fun getTaskIssues(projectId: Long, taskUuid: String): MutableList<NodeIssue> {
        return issueService.queryIssuesByTaskAndKey(projectId, taskUuid)
    }

    /**
     * Passing null as the task uuid spans every task of the project, and keys 1, 2 and 3 together
     * cover both lists the build methods read.
     */
    fun getPendingIssues(projectId: Long): MutableList<NodeIssue> {
        return issueService.queryIssuesByTaskKeysAndUuids(
            projectId, null,
            listOf(1, 2, 3)
        )
    }

    fun savePhotos(photoInfoList: List<PhotoInfo?>) {
        fileResourceService.saveFileResources(photoInfoList)
    }

    /**
     * Deleted attachments (delete_at > 0) are skipped. Type 0 queues the md5 and type 1 queues the
     * thumbnail, while other types queue nothing; the set drops repeats and may hold null. Logs
     * are saved without URLs, tagged with the task uuid.
     */
    fun downloadAttachments(taskUuid: String, attachmentList: List<NodeIssueAttachment>) {
        val mediaMd5s = mutableSetOf<String?>()
        attachmentList.forEach {
            if (it.delete_at > 0) {
                return@forEach
            }
            if (it.type == 0) {
                mediaMd5s.add(it.md5)
            }
            if (it.type == 1) {
                mediaMd5s.add(it.thumbnail)
            }
        }
        val mediaDir =
            FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "nodes_acceptance", 1, 1)
        val fileDownloadLogBO =
            FileDownloadLogBO(mediaDir, "nodes_acceptance", 1, 1)
        fileDownloadLogBO.extension = 2
        fileDownloadLogBO.target1 = taskUuid
        fileDownloadLogBO.target2 = null
        fileDownloadLogBO.moduleAppName = SettingManager.getInstance().userCurrModuleAppName
        // Unlike the other services, the download service is looked up on every call.
        val fileDownloadService =
            ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
        fileDownloadService.saveLogsWithoutUrls(mediaMd5s.toMutableList(), fileDownloadLogBO)
    }

    /**
     * The set removes repeated md5s, and no log is written when the list is empty.
     */
    fun uploadAttachments(projectId: Long, mediaMd5s: MutableList<String>, taskUuid: String) {
        val md5s = mutableSetOf<String>()
        if (mediaMd5s.isNotEmpty()) {
            md5s.addAll(mediaMd5s)
        }
        if (md5s.size > 0) {
            val fileUploadLogBO = FileUploadLogBO("nodes_acceptance")
            fileUploadLogBO.target1 = taskUuid
            // target1 and target2 must match the task uuid and project id string that
            // getFileUploadLogs queries with, or the logs will not be found.
            fileUploadLogBO.target2 = projectId.toString()
            fileUploadService.saveUploadLogs(ArrayList(md5s), fileUploadLogBO)
        }
    }

    fun getFileUploadLogs(projectId: Long, taskUuid: String?) =
        fileUploadService.getUploadStatus(
            "nodes_acceptance", taskUuid, projectId.toString()
        )

    /**
     * Used after saving a response to decide the flag passed to setTaskSynced.
     */
    fun checkTaskHasIssues(projectId: Long, taskUuid: String?): Boolean {
        return issueService.existsIssue(projectId, taskUuid)
    }
}
