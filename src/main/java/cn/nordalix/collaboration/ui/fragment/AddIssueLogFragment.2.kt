package cn.nordalix.collaboration.ui.fragment

import android.text.TextUtils
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.collaboration.biz.helper.SelectHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.entity.vo.toCheckItemInfo
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueLogState
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import cn.nordalix.brirevio.helper.MediaConverter
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

class AddIssueLogFragment : BaseEpoxyFragment() {

    private val issueLogService: IssueLogService =
        ARouter.getInstance().navigation(IssueLogService::class.java)
    private var projectId: Long = 0
    private var jobClsId: Long = 0
    private var groupId: Long = 0
    private var issueUuid: String? = null
    private var issueGroupId: Long = 0
    private var issueLogType: Int = 0

    /**
     * Each attachment source is walked twice: first to collect md5s and save the files locally,
     * then again to pair each md5 with its local path. When a source is added or changed, keep
     * both passes in step, or the upload list and the submitted paths will disagree.
     */
    private fun saveIssueLogs(state: AddIssueLogState) {
        val mediaMd5List = ArrayList<String?>()
        if (state.photoInfoList.isNotEmpty()) {
            for (photoInfo in state.photoInfoList) {
                mediaMd5List.add(photoInfo.md5)
                // Media of type 1 also carries a thumbnail, so its thumbnail md5 is queued as
                // well.
                if (photoInfo.mediaType == 1) {
                    mediaMd5List.add(photoInfo.thumbnailMd5)
                }
            }
            AddIssueSyncManager.savePhotoFiles(state.photoInfoList)
        }

        state.customPictureInfo.forEach { (_: Long, photos: List<PhotoInfo>) ->
            photos.forEach {
                mediaMd5List.add(it.md5)
                if (it.mediaType == 1) {
                    mediaMd5List.add(it.thumbnailMd5)
                }
            }
            AddIssueSyncManager.savePhotoFiles(photos)
        }
        state.customFileInfo.forEach { (_: Long, files: List<DocumentFileInfo>) ->
            mediaMd5List.addAll(files.map { it.md5 })
            AddIssueSyncManager.saveDocumentFiles(files)
        }
        val signatureList = mutableListOf<PhotoInfo>()
        state.customSignatureInfo.forEach { (_: Long, signature: PhotoInfo?) ->
            signature?.let {
                mediaMd5List.add(it.md5)
                signatureList.add(signature)
            }
        }
        // Runs even when no signature is set, with an empty list.
        AddIssueSyncManager.savePhotoFiles(signatureList)
        state.checkItemSectionList?.forEach { entity ->
            if (entity.itemType == 2) {
                entity.checkItemEntity?.let { item ->
                    val unUploadPhotos = item.photoInfoList?.filter { TextUtils.isEmpty(it.url) }

                    val unUploadMarkAttachs = item.markAttachMd5s?.filter { TextUtils.isEmpty(it.url) }
                    if (!ListUtil.isEmpty(unUploadPhotos)) {
                        unUploadPhotos?.forEach { photoInfo ->
                            mediaMd5List.add(photoInfo.md5)
                            if (photoInfo.mediaType == 1) {
                                mediaMd5List.add(photoInfo.thumbnailMd5)
                            }
                        }
                        AddIssueSyncManager.savePhotoFiles(unUploadPhotos!!)
                    }
                    if (!ListUtil.isEmpty(unUploadMarkAttachs)) {
                        unUploadMarkAttachs?.forEach { photoInfo ->
                            mediaMd5List.add(photoInfo.md5)
                            if (photoInfo.mediaType == 1) {
                                mediaMd5List.add(photoInfo.thumbnailMd5)
                            }
                        }
                        AddIssueSyncManager.savePhotoFiles(unUploadMarkAttachs!!)
                    }


                }
            }
        }
        val issueUuidList = mutableListOf<String?>()
        // The current issue is always first, even when issueUuid is null. There is no
        // deduplication, so a uuid that is also in lotSelectedIssueIdList gets two logs.
        issueUuidList.add(issueUuid)
        if (state.lotSelectedIssueIdList.size > 0) {
            issueUuidList.addAll(state.lotSelectedIssueIdList)
        }
        val issueLogList = mutableListOf<CollaborationIssueLog>()
        issueUuidList.forEach { issueUuid ->
            val addIssueLog = CollaborationIssueLog().apply {
                uuid = StringUtils.generateUuid()
                group_id = groupId
                job_cls_id = jobClsId
                project_id = projectId
                issue_grp_id = issueGroupId
                this.issue_uuid = issueUuid
                record_time = TimeUtils.currentTimeMillis()
                recorder_id = UserSession.getInstance().getUserId()
                recorder_name = UserSession.getInstance().getDisplayName()
                create_at = System.currentTimeMillis()
                typ = issueLogType
                // Missing results, area and position fall back to 0, and a missing description to
                // "".
                audit_result = state.auditResult ?: 0
                inspection_result = state.inspectionResult ?: 0
                area_id = state.areaId ?: 0
                // Empty when no drawing is found for the area.
                drawing_md5 = SelectHelper.getAreaWithDrawing(state.areaId)?.drawing_md5 ?: ""
                pos_x = state.posX ?: 0
                pos_y = state.posY ?: 0
                desc = state.desc ?: ""
                // Null rather than an empty string when there are no main photos. Each entry here
                // is the thumbnail md5, not the photo md5.
                attachment_md5s = if (state.photoInfoList.isNotEmpty()) TextUtils.join(",", state.photoInfoList.map { it.thumbnailMd5 }) else null
                media_md5_list = if (state.photoInfoList.isNotEmpty()) state.photoInfoList.map { MediaConverter.toMediaMd5(it) }.toMutableList() else null
                // Null when there is no section list. Otherwise the keys are comma-joined, so "a"
                // and "b" give "a,b", and an empty string means no entry had a key.
                check_item_keys = state.checkItemSectionList?.mapNotNull { it.checkItemEntity?.key }.let { if (it != null) TextUtils.join(",", it) else null }
                check_item_info = state.checkItemSectionList?.mapNotNull { it.checkItemEntity?.toCheckItemInfo() }?.toMutableList()
                stage = state.stage ?: 0
                extra_str_1 = state.extraStr1
                extra_str_2 = state.extraStr2
                extra_str_3 = state.extraStr3
                extra_num_1 = state.extraNum1?.let { if (it.isNotEmpty()) it.toDouble() else null } ?: 0.0
                extra_num_2 = state.extraNum2?.let { if (it.isNotEmpty()) it.toDouble() else null } ?: 0.0
                extra_num_3 = state.extraNum3?.let { if (it.isNotEmpty()) it.toDouble() else null } ?: 0.0
                custom_field_info = viewModel.buildCustomFieldInfo(state)
                // State holds milliseconds, while the log stores seconds. An unset time is stored
                // as 0.
                c_actual_start_time = state.cActualStartTime?.let { TimeUtils.millisToSeconds(it) } ?: 0L
                c_actual_end_time = state.cActualEndTime?.let { TimeUtils.millisToSeconds(it) } ?: 0L
                upload_flag = 1
                panorama_url = state.panoramaUrl

            }
            issueLogList.add(addIssueLog)
        }
        issueLogService.deleteLogs(issueLogList)
        // The list is typed String?, so null md5s, such as a missing thumbnailMd5, pass through
        // unfiltered.
        AddIssueSyncManager.uploadAttachments(mediaMd5List, jobClsId, projectId)

        //提交问题流
        val filePathList = mutableListOf<Pair<String, String>>()
        state.photoInfoList.forEach { photoInfo ->
            filePathList.add(Pair(photoInfo.md5, photoInfo.path))
            if (photoInfo.mediaType == 1) {
                filePathList.add(Pair(photoInfo.thumbnailMd5, photoInfo.thumbnailPath))
            }
        }
        state.customPictureInfo.forEach { (_: Long, photos: List<PhotoInfo>) ->
            if (!ListUtil.isEmpty(photos)) {
                photos.forEach {
                    filePathList.add(Pair(it.md5, it.path))
                    if (it.mediaType == 1) {
                        filePathList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                    }
                }
            }

        }
        state.customFileInfo.forEach { (_: Long, files: List<DocumentFileInfo>) ->
            if (!ListUtil.isEmpty(files)) {
                files.forEach {
                    filePathList.add(Pair(it.md5, it.path))
                }
            }

        }

        state.customSignatureInfo.forEach { (_: Long,  signature: PhotoInfo?) ->
            signature?.let {
                filePathList.add(Pair(signature.md5, signature.path))
            }

        }
        state.checkItemSectionList?.forEach { entity ->
            if (entity.itemType == 2) {
                entity.checkItemEntity?.let { item ->
                    val unUploadPhotos = item.photoInfoList?.filter { TextUtils.isEmpty(it.url) }
                    val unUploadMarkAttachs = item.markAttachMd5s?.filter { TextUtils.isEmpty(it.url) }
                    if (!ListUtil.isEmpty(unUploadPhotos)) {
                        unUploadPhotos?.forEach { photoInfo ->
                            filePathList.add(Pair(photoInfo.md5, photoInfo.path))
                            if (photoInfo.mediaType == 1) {
                                filePathList.add(Pair(photoInfo.thumbnailMd5, photoInfo.thumbnailPath))
                            }
                        }
                    }
                    if (!ListUtil.isEmpty(unUploadMarkAttachs)) {
                        unUploadMarkAttachs?.forEach { photoInfo ->
                            filePathList.add(Pair(photoInfo.md5, photoInfo.path))
                            if (photoInfo.mediaType == 1) {
                                filePathList.add(Pair(photoInfo.thumbnailMd5, photoInfo.thumbnailPath))
                            }
                        }
                    }
                }
            }
        }
        // The item list is built from the same issueUuidList, so the logs and items cover the same
        // issues.
        submitIssueLog(issueLogList, filePathList, buildItemList(state, issueUuidList))

    }
}
