/*
 * Gathers the file hashes that locally stored collaboration issues and issue logs refer to, and
 * records or saves file information for syncing them. loadUploadFileList drives two private
 * loaders. Each loader pulls md5 strings from built-in fields and from custom fields whose key
 * starts with picture_, attachment_ or signature_. It then passes them to
 * FileUploadService.getUploadedFiles under "collaboration". countIssueAndLogs applies the same
 * four filters to count pending records, and the remaining public methods write upload log entries
 * or file resource rows.
 */
package cn.nordalix.collaboration.biz.manager

import android.text.TextUtils
import app.db.UserDatabase
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.db.dataobject.FileResourceDao
import cn.nordalix.brirevio.db.dataobject.common.CustomMedia
import cn.nordalix.brirevio.db.dataobject.common.DocumentFileInfo
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.util.common.ListUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alibaba.android.arouter.launcher.ARouter

object AddIssueSyncManager {

    /**
     * These lookups run once, when the object is first used, and every method shares them; a null
     * navigation result fails the non-null cast before any method can run.
     */
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val issueLogService: IssueLogService = ARouter.getInstance().navigation(IssueLogService::class.java) as IssueLogService
    private val fileUploadService: FileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService

    /**
     * A getter, not a stored field: each access calls UserDatabase.getInstance() again, so the DAO
     * comes from whatever instance that returns at write time.
     */
    private val fileResourceDao3: FileResourceDao
        get() = UserDatabase.getInstance().daoSession.fileResourceDao

    /**
     * Hashes are appended in log order without removing duplicates. If no log yields a hash, the
     * service is not called and an empty list is returned. Unlike the issue loader, no thumbnail
     * hashes are added here.
     */
    private fun loadIssueLogUploadFileList(groupId: Long, projectId: Long, issueId: Long?, issueLogId: Long?): List<FileUploadLog> {
        val needUploadFileList = ArrayList<String>()
        val issueLogList = issueLogService.getLogList(groupId, projectId, issueId, issueLogId)
        if (issueLogList != null) {
            for (issueLog in issueLogList) {
                var md5s: MutableList<String>
                // issueImage
                if (!TextUtils.isEmpty(issueLog.attachment_md5s)) {
                    // A plain comma split keeps empty pieces: "a,b" gives ["a","b"], while "a,"
                    // gives ["a",""].
                    needUploadFileList.addAll(issueLog.attachment_md5s.split(","))
                }

                if (!ListUtil.isEmpty(issueLog.custom_field_info)) {
                    val collaborationIssueLogCustomFieldInfos = issueLog.custom_field_info
                    for (collaborationIssueLogCustomFieldInfo in collaborationIssueLogCustomFieldInfos) {
                        // The three prefixes cannot overlap, so each custom field feeds at most
                        // one of the branches below; fields with a null value are ignored.
                        if (collaborationIssueLogCustomFieldInfo.value != null && collaborationIssueLogCustomFieldInfo.key.startsWith("picture_")) {
                            // The anonymous TypeToken subclass keeps the generic element type at
                            // runtime, so Gson builds CustomMedia objects rather than maps.
                            val customMediaList = Gson().fromJson<MutableList<CustomMedia>>(collaborationIssueLogCustomFieldInfo.value, object : TypeToken<ArrayList<CustomMedia>>() {

                            }.type)
                            md5s = ArrayList()
                            for (customMedia in customMediaList) {
                                md5s.add(customMedia.md5)
                            }
                            needUploadFileList.addAll(md5s)

                        }

                        if (collaborationIssueLogCustomFieldInfo.value != null && collaborationIssueLogCustomFieldInfo.key.startsWith("attachment_")) {
                            val attachmentList = Gson().fromJson<List<DocumentFileInfo>>(collaborationIssueLogCustomFieldInfo.value, object : TypeToken<ArrayList<DocumentFileInfo>>() {

                            }.type).filterNotNull()
                            md5s = ArrayList()
                            for (attachment in attachmentList) {
                                md5s.add(attachment.md5)
                            }
                            needUploadFileList.addAll(md5s)
                        }

                        if (collaborationIssueLogCustomFieldInfo.value != null && collaborationIssueLogCustomFieldInfo.key.startsWith("signature_")) {
                            val customMediaList = Gson().fromJson<MutableList<CustomMedia>>(collaborationIssueLogCustomFieldInfo.value, object : TypeToken<ArrayList<CustomMedia>>() {

                            }.type)
                            md5s = ArrayList()
                            for (customMedia in customMediaList) {
                                md5s.add(customMedia.md5)
                            }
                            needUploadFileList.addAll(md5s)
                        }

                    }
                }
            }
        }
        if (needUploadFileList.size > 0) {
            // A null answer from the service becomes an empty list, so callers can always
            // concatenate the result.
            return fileUploadService.getUploadedFiles("collaboration", needUploadFileList) ?: emptyList()
        }
        return emptyList()
    }

    /**
     * Same collection as for logs, but records come from issueService.getIssueIds, and media of
     * type 1 also add their thumbnail hash: one type-1 item plus one other item yields three
     * hashes.
     */
    private fun loadIssueUploadFileList(groupId: Long, projectId: Long, issueId: Long?, issueLogId: Long?): List<FileUploadLog> {
        val needUploadFileList = ArrayList<String>()
        val collaborationIssueList = issueService.getIssueIds(groupId, projectId, issueId, issueLogId)
        if (collaborationIssueList != null) {
            for (collaborationIssue in collaborationIssueList) {

                var md5s: MutableList<String>
                // issueImage
                val mediaList = collaborationIssue.compatMediaMd5List
                if (mediaList != null) {
                    md5s = ArrayList()
                    for (media in mediaList) {
                        md5s.add(media.md5)
                        // Media without a type contribute only their md5.
                        if (media.type != null && media.type == 1) {
                            md5s.add(media.thumbnail)
                        }
                    }
                    needUploadFileList.addAll(md5s)
                }

                // Issues without custom fields stop here, after their media hashes were already
                // collected.
                if (ListUtil.isEmpty(collaborationIssue.custom_field_info)) {
                    continue
                }
                val collaborationIssueCustomFieldInfos = collaborationIssue.custom_field_info
                for (collaborationIssueCustomFieldInfo in collaborationIssueCustomFieldInfos) {
                    if (collaborationIssueCustomFieldInfo.value != null && collaborationIssueCustomFieldInfo.key.startsWith("picture_")) {
                        val customMediaList = Gson().fromJson<MutableList<CustomMedia>>(collaborationIssueCustomFieldInfo.value, object : TypeToken<ArrayList<CustomMedia>>() {

                        }.type)
                        for (customMedia in customMediaList) {
                            needUploadFileList.add(customMedia.md5)
                            // Picture fields follow the media rule and add the thumbnail for type
                            // 1, while signature fields below add only md5.
                            if (customMedia.type == 1) {
                                needUploadFileList.add(customMedia.thumbnail)
                            }
                        }
                    }

                    if (collaborationIssueCustomFieldInfo.value != null && collaborationIssueCustomFieldInfo.key.startsWith("attachment_")) {
                        val attachmentList = Gson().fromJson<List<DocumentFileInfo>>(collaborationIssueCustomFieldInfo.value, object : TypeToken<ArrayList<DocumentFileInfo>>() {

                        }.type).filterNotNull()
                        md5s = ArrayList()
                        for (attachment in attachmentList) {
                            md5s.add(attachment.md5)
                        }
                        needUploadFileList.addAll(md5s)
                    }

                    if (collaborationIssueCustomFieldInfo.value != null && collaborationIssueCustomFieldInfo.key.startsWith("signature_")) {
                        val customMediaList = Gson().fromJson<MutableList<CustomMedia>>(collaborationIssueCustomFieldInfo.value, object : TypeToken<ArrayList<CustomMedia>>() {

                        }.type)
                        md5s = ArrayList()
                        for (customMedia in customMediaList) {
                            md5s.add(customMedia.md5)
                        }
                        needUploadFileList.addAll(md5s)
                    }

                }
            }
        }
        if (needUploadFileList.size > 0) {
            return fileUploadService.getUploadedFiles("collaboration", needUploadFileList) ?: emptyList()
        }
        return emptyList()
    }

    private fun saveFileResources(fileResources: MutableList<FileResource>) {
        if (!fileResources.isEmpty()) {
            // greenDAO writes the whole batch in one transaction, replacing rows with the same
            // key; an empty list never reaches the database.
            fileResourceDao3.insertOrReplaceInTx(fileResources)
        }
    }

    /**
     * The HashSet drops repeated hashes and loses their order, so ["x","y","x"] becomes two
     * entries, and an empty list writes nothing. Both ids are stored as decimal strings in target1
     * and target2 of a "collaboration" log.
     */
    fun uploadAttachments(attachment_md5s: List<String>, issueId: Long, issueLogId: Long) {
        val attachmentIdSet = HashSet<String>()
        if (!attachment_md5s.isEmpty()) {
            attachmentIdSet.addAll(attachment_md5s)
        }
        if (attachmentIdSet.size > 0) {
            val fileLog = FileUploadLogBO("collaboration")
            fileLog.target1 = issueId.toString()
            fileLog.target2 = issueLogId.toString()
            fileUploadService.saveUploadLogs(ArrayList<String>(attachmentIdSet), fileLog)
        }
    }

    /**
     * 获取待同步数
     */
    fun countIssueAndLogs(groupId: Long, localMasterId: Long, issueId: Long?, issueLogId: Long?): Int {
        // Adds up the record counts both services return for the filters that loadUploadFileList
        // also uses; files inside the records are not counted.
        val issueIdList = issueService.getIssueIds(groupId, localMasterId, issueId, issueLogId)
        val logList = issueLogService.getLogList(groupId, localMasterId, issueId, issueLogId)
        return issueIdList.size + logList.size
    }

    /**
     * Issue results come first, then log results, joined without removing overlaps; a new mutable
     * list is returned even when both are empty.
     */
    fun loadUploadFileList(groupId: Long, projectId: Long, issueId: Long?, issueLogId: Long?): MutableList<FileUploadLog> {
        var needUploadFileList: MutableList<FileUploadLog> = ArrayList()
        val issueUploadFileList = loadIssueUploadFileList(groupId, projectId, issueId, issueLogId)
        val logUploadFileList = loadIssueLogUploadFileList(groupId, projectId, issueId, issueLogId)
        if (!ListUtil.isEmpty(issueUploadFileList)) {
            needUploadFileList.addAll(issueUploadFileList)
        }
        if (!ListUtil.isEmpty(logUploadFileList)) {
            needUploadFileList.addAll(logUploadFileList)
        }
        return needUploadFileList
    }

    /**
     * Only md5, url and path are copied onto each new FileResource, and the list is written as one
     * batch through saveFileResources.
     */
    fun saveDocumentFiles(documentFileInfoList: List<DocumentFileInfo>) {
        val fileResourceList = ArrayList<FileResource>()
        for (documentFileInfo in documentFileInfoList) {
            val fileResource = FileResource()
            fileResource.md5 = documentFileInfo.md5
            fileResource.url = documentFileInfo.url
            fileResource.path = documentFileInfo.path
            fileResourceList.add(fileResource)
        }
        saveFileResources(fileResourceList)
    }

    fun savePhotoFiles(photoInfoList: List<PhotoInfo>) {
        // Unlike the other services, this one is looked up on every call, and the photo list is
        // handed over unchanged.
        val fileResourceService = ARouter.getInstance()
                .navigation(FileResourceService::class.java) as FileResourceService
        fileResourceService.saveFileResources(photoInfoList)
    }
}
