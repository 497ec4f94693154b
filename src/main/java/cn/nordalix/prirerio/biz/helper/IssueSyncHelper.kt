/*
 * Prepares locally stored owner issues for the server and stores what the server sends back.
 * buildAddIssueParam and buildEditIssueParam collect a task's issues of status 1 or 2, turn each
 * issue with its detail, attachments and label ids into an AddIssueInfo, and return null when
 * nothing qualifies. saveIssueResponse replaces local rows with the returned issues, details and
 * attachments, deletes ignored issues and refreshes the task's sync flag from isTaskUpdated.
 * Attachment transfers are only queued, as download or upload log entries under the "owner_house"
 * module. The services are resolved once through ARouter when the object is first used.
 */
package cn.nordalix.prirerio.biz.helper

import android.text.TextUtils
import app.base2.BaseApplication
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.common.MediaMd5
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssue
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueAttachment
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerIssueDetail
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.prirerio.biz.service.IssueAttachmentService
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.AddIssueInfo
import cn.nordalix.prirerio.domain.request.AddIssueParam
import cn.nordalix.prirerio.domain.request.EditIssueParam
import cn.nordalix.prirerio.domain.response.AddIssueResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import com.alibaba.android.arouter.launcher.ARouter

object IssueSyncHelper {

    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val issueAttachmentService = ARouter.getInstance().navigation(IssueAttachmentService::class.java) as IssueAttachmentService
    private val categoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java) as CategoryLabelService
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
    private val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService

    /**
     * A missing detail yields an empty description and empty suggestions, and a null condition or
     * recheck becomes 0.
     */
    private fun buildAddIssueInfo(issue: OwnerIssue, issueDetail : OwnerIssueDetail?, attachmentList: List<OwnerIssueAttachment>?, labelIds: List<Number>?, type: Int): AddIssueInfo {
        val bo = AddIssueInfo()
        bo.uuid = issue.uuid
        bo.check_item_key = issue.check_item_key
        bo.area_class_id = issue.area_class_id


        bo.desc = issueDetail?.desc ?: ""
        bo.rectification_suggestions = issueDetail?.rectification_suggestions ?: ""

        if (!ListUtil.isEmpty(attachmentList)) {
            // Only md5, type and thumbnail of each attachment are sent, wrapped as MediaMd5.
            bo.issue_attachment = attachmentList!!.map {
                val attachment = MediaMd5()
                attachment.md5 = it.md5
                attachment.type = it.type
                attachment.thumbnail  = it.thumbnail
                attachment
            }
        }

        if (!ListUtil.isEmpty(labelIds)) {
            // Each id is paired with the issue's check_item_key in findLabelId; ids without a
            // matching label map are dropped, so issue_label can be shorter than labelIds or
            // empty.
            bo.issue_label = labelIds!!.mapNotNull { localRootCategoryId ->
                findLabelId(issue.check_item_key, localRootCategoryId.toLong())
            }
        }

        bo.condition = issue.condition ?: 0
        bo.recheck = issue.recheck ?: 0

        bo.client_create_at = TimeUtils.millisToSeconds(issue.client_create_at)
        // Type 2 (edit) sends client_update_at; any other type sends client_create_at as the
        // update time. Both values pass through millisToSeconds.
        bo.client_update_at = if (type == 2) {
            TimeUtils.millisToSeconds(issue.client_update_at)
        } else {
            TimeUtils.millisToSeconds(issue.client_create_at)
        }
        return bo
    }

    /**
     * Skips UUIDs with no local issue and removes the found issues and their attachments by local
     * id. Unlike deleteIssues, it does not call removeIssues.
     */
    private fun deleteIssuesByUuids(issueUuidList: List<String>) {
        val issueIds = issueUuidList.mapNotNull { issueService.getIssueByUuid(it)?.id }
        issueService.deleteIssues(issueIds)
        issueAttachmentService.deleteAttachments(issueIds)
    }

    /**
     * Returns null when the task is unknown, when it has no root category, or when the class query
     * returns null. Otherwise it returns the ids of the current team's label classes that have at
     * least one map entry for that root category.
     */
    private fun getRootCategoryLabelIds(taskUuid: String): List<Long>? {
        val rootCategoryDbId = taskService.getTaskByUuid(taskUuid)?.root_category_id?.toString()
        if (TextUtils.isEmpty(rootCategoryDbId)) {
            return null
        }
        return categoryLabelService.queryCategoryLabelClsList(teamService.getCurrentTeamId(), 1)?.filter {
            !categoryLabelService.queryCategoryLabelMapsByIds(listOf(rootCategoryDbId!!), it.id).isNullOrEmpty()
        }?.map { it.id }
    }

    private fun findLabelId(module: String?, checkItemDbId: Long): Long? {
        if (TextUtils.isEmpty(module)) {
            return null
        }
        val labelId = categoryLabelService.queryCategoryLabelMapByKeys(module!!, "i_", "check_item", checkItemDbId)
        return labelId?.label_id
    }

    /**
     * Non-deleted attachments are queued: type 0 contributes its md5, type 1 its thumbnail, and
     * other types contribute nothing. The set drops repeats, and the logs are saved without URLs,
     * keyed by task UUID, for the module's media directory.
     */
    fun downloadAttachments(taskUuid: String, attachmentList: List<OwnerIssueAttachment>) {
        val md5Set = HashSet<String>()
        attachmentList.forEach {
            if (it.delete_at > 0L) {
                return@forEach
            }
            if (it.type == 0) {
                md5Set.add(it.md5)
            }
            if (it.type == 1) {
                md5Set.add(it.thumbnail)
            }
        }

        val destDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), "owner_house",
                1,
                1)
        val fileDownloadLogBO = FileDownloadLogBO(destDir, "owner_house", 1, 1)
        fileDownloadLogBO.extension = 2
        fileDownloadLogBO.target1 = taskUuid
        fileDownloadLogBO.target2 = null
        fileDownloadLogBO.moduleAppName = SettingManager.getInstance().userCurrModuleAppName
        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
        fileDownloadService.saveLogsWithoutUrls(md5Set.toList(), fileDownloadLogBO)
    }

    /**
     * Queues one upload log per distinct file string, tagged with the task UUID and issue id; an
     * empty list queues nothing.
     */
    fun uploadAttachments(issueId: Long, attachments: List<String>, taskUuid: String) {
        val fileHashSet = HashSet<String>()
        if (attachments.isNotEmpty()) {
            fileHashSet.addAll(attachments)
        }
        if (fileHashSet.isNotEmpty()) {
            val fileUploadLogBO = FileUploadLogBO("owner_house")
            fileUploadLogBO.target1 = taskUuid
            fileUploadLogBO.target2 = issueId.toString()
            fileUploadService.saveUploadLogs(fileHashSet.toList(), fileUploadLogBO)
        }
    }

    fun saveIssueResponse(addIssueResponse: AddIssueResponse) {
        val issueList = addIssueResponse.issue
        val issueDetailList = addIssueResponse.issue_detail
        val issueAttachmentList = addIssueResponse.issue_attachment

        // Local copies of the returned UUIDs are deleted first, so the saves below store the
        // server's versions.
        deleteIssuesByUuids(issueList.map { it.uuid })
        if (!ListUtil.isEmpty(addIssueResponse.ignore_issue_uuid)) {
            var taskUuid: String? = null
            var projectId: Long? = null
            // Task and project come from the first ignored issue and are read before
            // deleteIssuesByUuids runs. If that issue is not stored locally, no sync flag is
            // updated for the ignored set.
            addIssueResponse.ignore_issue_uuid?.getOrNull(0)?.let {
                val issue = issueService.getIssueByUuid(it)
                taskUuid = issue?.task_uuid
                projectId = issue?.project_id
            }
            deleteIssuesByUuids(addIssueResponse.ignore_issue_uuid!!)
            issueService.removeIssues(addIssueResponse.ignore_issue_uuid)
            if (taskUuid != null && projectId != null) {
                val isTaskUpdated = isTaskUpdated(projectId!!, taskUuid!!)
                taskService.updateTaskSyncFlag(taskUuid!!, isTaskUpdated)
            }
        }
        // The return values are not used; the lists passed here are the ones saved below.
        TimestampConverter.toMillis(OwnerIssue::class.java, issueList)
        TimestampConverter.toMillis(OwnerIssueDetail::class.java, issueDetailList)

        issueService.saveIssues(issueList)
        issueService.updateIssues(issueDetailList)
        issueAttachmentService.saveAttachments(issueAttachmentList)

        // Only the first returned issue's task is refreshed; an empty issue list leaves every task
        // flag untouched.
        val sampleIssue = issueList.getOrNull(0)
        if (sampleIssue != null) {
            val taskUuid = sampleIssue.task_uuid
            val projectId = sampleIssue.project_id
            val isTaskUpdated = isTaskUpdated(projectId, taskUuid)
            taskService.updateTaskSyncFlag(taskUuid, isTaskUpdated)
        }
    }

    /**
     * After the id-based deletes, the full UUID list, including UUIDs with no local row, is also
     * passed to removeIssues.
     */
    fun deleteIssues(issueUuidList: List<String>) {
        val issueIdList = issueUuidList.mapNotNull { uuid ->
            issueService.getIssueByUuid(uuid)?.id
        }
        issueService.deleteIssues(issueIdList)
        issueAttachmentService.deleteAttachments(issueIdList)
        issueService.removeIssues(issueUuidList)
    }

    /**
     * Label ids are computed once per task and shared by every issue. Building with type 1 makes
     * each update time equal its creation time.
     */
    fun buildAddIssueParam(projectId: Long, teamId: Long, taskUuid: String): AddIssueParam? {
        val rootCategoryLabelIds = getRootCategoryLabelIds(taskUuid)
        val addIssueInfoList = ArrayList<AddIssueInfo>()
        issueService.queryIssuesByStatus(projectId, taskUuid, listOf(1)).forEach { issue ->
            val issueDetail = issueService.getIssueDetail(issue.id)
            val attachmentList = issueAttachmentService.getAttachmentsByIssueId(issue.id)
            val addIssueInfo = buildAddIssueInfo(issue, issueDetail, attachmentList, rootCategoryLabelIds, 1)
            addIssueInfoList.add(addIssueInfo)
        }
        return if (ListUtil.isEmpty(addIssueInfoList)) {
            null
        } else AddIssueParam(projectId, teamId, addIssueInfoList)
    }

    fun getIssuesByTask(projectId: Long, taskUuid: String): List<OwnerIssue> {
        return issueService.getIssuesByTask(projectId, taskUuid)
    }

    fun buildEditIssueParam(projectId: Long, teamId: Long, taskUuid: String): EditIssueParam? {
        val rootCategoryLabelIds = getRootCategoryLabelIds(taskUuid)
        val addIssueInfoList = ArrayList<AddIssueInfo>()
        // Each status-2 issue is looked up again by UUID, and issues missing locally are skipped.
        // Field values come from the queried issue, while the detail and attachments come from the
        // local row's id.
        issueService.queryIssuesByStatus(projectId, taskUuid, listOf(2)).forEach { tmpIssue ->
            val tmpIssueLocal = issueService.getIssueByUuid(tmpIssue.uuid)
            if (tmpIssueLocal != null) {
                val issueDetail = issueService.getIssueDetail(tmpIssueLocal.id) //实际应该是根据id取
                val attachmentList = issueAttachmentService.getAttachmentsByIssueId(tmpIssueLocal.id)
                val addIssueInfo = buildAddIssueInfo(tmpIssue, issueDetail, attachmentList, rootCategoryLabelIds, 2)
                addIssueInfoList.add(addIssueInfo)
            }
        }
        return if (ListUtil.isEmpty(addIssueInfoList)) {
            null
        } else EditIssueParam(projectId, teamId, addIssueInfoList)
    }

    fun getPendingIssues(projectId: Long): MutableList<OwnerIssue>? {
        return issueService.queryIssuesByStatus(projectId, null, listOf(1, 2, 3))
    }

    /**
     * Upload logs are looked up by module, task UUID and the project id as a string.
     */
    fun getUploadedFiles(projectId: Long, taskUuid: String?): List<FileUploadLog>? {
        return fileUploadService.getUploadStatus("owner_house", taskUuid, projectId.toString())
    }

    /**
     * The result becomes the task's sync flag in saveIssueResponse: whether the issue service
     * reports issues for this project and task.
     */
    fun isTaskUpdated(projectId: Long, taskUuid: String): Boolean {
        return issueService.isIssueExists(projectId, taskUuid)
    }

    fun savePhotoResources(photoInfoList: List<PhotoInfo>) {
        fileResourceService.saveFileResources(photoInfoList)
    }
}
