package cn.nordalix.collaboration.ui.fragment

import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.ui.epoxy.vm.AddIssueState
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.widget.epoxy.BaseEpoxyFragment
import java.util.ArrayList
import kotlin.Pair

class AddIssueFragment : BaseEpoxyFragment() {

    companion object {

        private val TAG = AddIssueFragment::class.java.simpleName

    }

    private var projectId: Long = 0
    private var categoryId: Long = 0
    private var selectedItems: ArrayList<*>? = null
    private var fieldKey: String? = null
    private var fieldCount: Int = 0
    private var areaName: String? = null

    /**
     * Stores every attachment that has no url yet, starts uploading them by MD5, then builds one
     * issue per selected area and submits them with the (md5, path) pairs. Both passes below must
     * use the same filters so the MD5 list and the pair list describe the same files.
     */
    private fun syncIssuePhotos(addIssueState: AddIssueState, processStatus: Int) {
        // 需要上传的图片/视频MD5
        val attachmentMD5List = ArrayList<String>()
        //待提交的问题
        val issueList: List<CollaborationIssue>
        //获取图片视频Pair集合
        val pathAndMD5MapList = ArrayList<Pair<String?, String?>>()


        //存储主要图片信息到本地
        val photoInfoList = addIssueState.photoInfoList
            .filter { it.url.isNullOrEmpty() }

        // Items with mediaType 1 add two MD5s, their own and their thumbnail's. For example, two
        // photos and one such item give four entries. Entries are not de-duplicated.
        if (photoInfoList.isNotEmpty()) {
            photoInfoList.forEach {
                attachmentMD5List.add(it.md5)
                if (it.mediaType == 1) {
                    attachmentMD5List.add(it.thumbnailMd5)
                }
            }
            AddIssueSyncManager.savePhotoFiles(photoInfoList)
        }

        //存储问题自定义字段图片信息到本地
        for ((_, customPictureInfo) in addIssueState.customPictureInfo) {
            customPictureInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    this.forEach {
                        attachmentMD5List.add(it.md5)
                        if (it.mediaType == 1) {
                            attachmentMD5List.add(it.thumbnailMd5)
                        }
                    }
                    AddIssueSyncManager.savePhotoFiles(this)
                }
        }

        //存储问题自定义字段文件信息到本地
        for ((_, customFileInfo) in addIssueState.customFileInfo) {
            // File entries carry no thumbnail, so only their own MD5 is queued.
            customFileInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    this.map { it.md5 }.run {
                        attachmentMD5List.addAll(this)
                    }
                    AddIssueSyncManager.saveDocumentFiles(this)
                }
        }

        //存储问题自定义签名信息到本地
        val signatureInfoList = ArrayList<PhotoInfo>()
        for ((_, customSignatureInfo) in addIssueState.customSignatureInfo) {
            // Null signatures and signatures that already have a url are skipped.
            if (customSignatureInfo != null && customSignatureInfo.url.isNullOrEmpty()) {
                attachmentMD5List.add(customSignatureInfo.md5)
                signatureInfoList.add(customSignatureInfo)
            }
        }
        AddIssueSyncManager.savePhotoFiles(signatureInfoList)

        //存储备注信息的图片和视频到文件
        addIssueState.checkItemSectionList?.forEach { checkItemSectionEntity ->
            if (checkItemSectionEntity.itemType == 2) {
                val checkItemEntity = checkItemSectionEntity.checkItemEntity
                val photoInfoListTmp = checkItemEntity?.photoInfoList
                        ?.filter { it.url.isNullOrEmpty() }
                val attachInfoListTmp = checkItemEntity?.markAttachMd5s
                        ?.filter { it.url.isNullOrEmpty() }

                // 存储photoInfoListTmp里面的图片信息
                if (!ListUtil.isEmpty(photoInfoListTmp)) {
                    photoInfoListTmp?.forEach {
                        attachmentMD5List.add(it.md5)
                        if (it.mediaType == 1) {
                            attachmentMD5List.add(it.thumbnailMd5)
                        }
                    }

                    AddIssueSyncManager.savePhotoFiles(photoInfoListTmp!!)
                }

                // 存储附件信息(attachInfoListTmp)
                if (!ListUtil.isEmpty(attachInfoListTmp)) {
                    attachInfoListTmp?.forEach {
                        attachmentMD5List.add(it.md5)
                        if (it.mediaType == 1) {
                            attachmentMD5List.add(it.thumbnailMd5)
                        }
                    }

                    AddIssueSyncManager.savePhotoFiles(attachInfoListTmp!!)
                }
            }
        }

        //启动同步图片及文件
        AddIssueSyncManager.uploadAttachments(attachmentMD5List, projectId, categoryId)

        //获取待同步的照片信息
        photoInfoList.forEach {
            // Each pair holds the MD5 first and the local path second, whatever the list's name
            // suggests.
            pathAndMD5MapList.add(Pair(it.md5, it.path))
            if (it.mediaType == 1) {
                pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
            }
        }
        //获取自定义字段图片信息
        for ((_, customPictureInfo) in addIssueState.customPictureInfo) {
            customPictureInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    if (!ListUtil.isEmpty(this)) {
                        this.forEach {
                            pathAndMD5MapList.add(Pair(it.md5, it.path))
                            if (it.mediaType == 1) {
                                pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                            }
                        }
                    }
                }
        }
        //获取自定义字段文件信息
        for ((_, customFileInfo) in addIssueState.customFileInfo) {
            customFileInfo
                .filter { it.url.isNullOrEmpty() }
                .run {
                    if (!ListUtil.isEmpty(this)) {
                        this.forEach {
                            pathAndMD5MapList.add(Pair(it.md5, it.path))
                        }
                    }
                }
        }
        //获取自定义签名信息列表
        for ((_, customSignatureInfo) in addIssueState.customSignatureInfo) {
            if (customSignatureInfo != null && customSignatureInfo.url.isNullOrEmpty()) {
                pathAndMD5MapList.add(Pair(customSignatureInfo.md5, customSignatureInfo.path))
            }
        }
        //获取检查项的照片及附件信息
        addIssueState.checkItemSectionList?.forEach { checkItemSectionEntity ->
            if (checkItemSectionEntity.itemType == 2) {
                val checkItemEntity = checkItemSectionEntity.checkItemEntity
                val photoInfoListTmp = checkItemEntity?.photoInfoList
                        ?.filter { it.url.isNullOrEmpty() }
                val attachInfoListTmp = checkItemEntity?.markAttachMd5s
                        ?.filter { it.url.isNullOrEmpty() }

                if (!ListUtil.isEmpty(photoInfoListTmp)) {
                    photoInfoListTmp?.forEach {
                        pathAndMD5MapList.add(Pair(it.md5, it.path))
                        if (it.mediaType == 1) {
                            pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                        }
                    }
                }

                // 获取附件信息(attachInfoListTmp)
                if (!ListUtil.isEmpty(attachInfoListTmp)) {
                    attachInfoListTmp?.forEach {
                        pathAndMD5MapList.add(Pair(it.md5, it.path))
                        if (it.mediaType == 1) {
                            pathAndMD5MapList.add(Pair(it.thumbnailMd5, it.thumbnailPath))
                        }
                    }
                }
            }
        }

        //判断是否选择了区域
        if (addIssueState.areaIds != null && !ListUtil.isEmpty(addIssueState.areaIds)) {
            //判断是单个还是多个区域
            if (addIssueState.areaIds!!.size == 1) {// 单个区域
                // With a single area, one issue is built and no shared UUID is passed.
                issueList = listOf(buildIssue(addIssueState, processStatus, addIssueState.areaIds!![0]))
                submitIssues(addIssueState, issueList, pathAndMD5MapList, processStatus)
            } else { // 多个区域
                issueList = ArrayList()
                // Every issue built for a multi-area selection shares this one UUID. For example,
                // three area ids yield three issues carrying the same value.
                val multiAreaUUID = StringUtils.generateUuid()
                addIssueState.areaIds!!.forEach {
                    issueList.add(buildIssue(addIssueState, processStatus, it, multiAreaUUID))
                }
                submitIssues(addIssueState, issueList, pathAndMD5MapList, processStatus)
            }
        } else {//不包含区域
            // This branch runs when areaIds is null or empty, and one issue is built with a null
            // area.
            issueList = listOf(buildIssue(addIssueState, processStatus, null))
            submitIssues(addIssueState, issueList, pathAndMD5MapList, processStatus)
        }

    }

}
