/*
 * Moves building issues and their logs between the local database and the file services during
 * sync. Pending work is found through upload flags 1 and 2 on issues and logs. filterSyncIssues
 * and mapSyncIssues turn pending logs into upload records with times in seconds. syncIssueChanges
 * then queues their files, clears the flags of accepted records and deletes issues tied to
 * rejected ones, in that order. Media md5 values are collected into sets and passed to
 * FileDownloadService or FileUploadService through their log-saving calls, while markSynced and
 * uploadIssues write server rows back, turning rows with delete_at above zero into deletes.
 */
package cn.nordalix.building.biz.service.issue

import android.content.Context
import android.text.TextUtils
import app.base2.BaseApplication
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.BuildingIssueDao
import cn.nordalix.brirevio.db.dataobject.BuildingIssueLogDao
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import cn.nordalix.brirevio.entity.biz.IssueAttachment
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileDeleteService
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.building.domain.upload.UploadIssueLog
import cn.nordalix.util.common.ListUtil
import app.db.UserDatabase
import app.db.QueryUtils
import app.building.helper.BuildingIssueManager
import app.building.helper.ProjSettingHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import app.setting.SettingManager
import app.name.UserSession
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

/**
 * Registered under this ARouter path, so other modules obtain this implementation through ARouter
 * navigation instead of constructing it.
 */
@Route(path = "/building/service/issue/sync")
class BuildingIssueSyncServiceImpl: BuildingIssueSyncService {

    /**
     * Each service reference is resolved through ARouter once, when the instance is built. init
     * has an empty body, so these fields are usable without calling it.
     */
    private val areaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)
    private val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
    private val fileDeleteService = ARouter.getInstance().navigation(FileDeleteService::class.java)
    private val fileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)
    private val buildingIssueSearchService = ARouter.getInstance().navigation(BuildingIssueSearchService::class.java)

    override fun init(context: Context) {
    }

    /**
     * The DAO is fetched again from UserDatabase on each access and is never cached in a field.
     */
    private val buildingIssueDao: BuildingIssueDao
        get() = UserDatabase.getInstance().daoSession.buildingIssueDao

    private val buildingIssueLogDao: BuildingIssueLogDao
        get() = UserDatabase.getInstance().daoSession.buildingIssueLogDao

    /**
     * Returns every log whose upload flag is 1 or 2, across all issues and tasks, with no further
     * filter or ordering.
     */
    override fun getPendingSyncs(): List<BuildingIssueLog> {
        val qb = buildingIssueLogDao.queryBuilder()
        qb.whereOr(BuildingIssueLogDao.Properties.Upload_flag.eq(1), BuildingIssueLogDao.Properties.Upload_flag.eq(2))
        return qb.list()
    }

    /**
     * Records which media of the given logs should be downloaded later. Nothing is recorded unless
     * forceDownloadMedias is true. After that, onlyUnapproveImages decides the scope, or the
     * project setting when it is null. A true value keeps every log. A false value keeps only logs
     * whose issue loads locally and has a status other than 60.
     */
    override fun syncIssues(moduleLocalName: String, projectId: Long, issueLogList: List<BuildingIssueLog>, forceDownloadMedias: Boolean, onlyUnapproveImages: Boolean?, targetId: Long?) {
        var shouldSync = forceDownloadMedias
        if (!shouldSync) {
            return
        }

        shouldSync = onlyUnapproveImages ?: ProjSettingHelper.getInstance().isOnlyDownloadUnapproveImages(projectId)
        val needDownloadList = ArrayList<BuildingIssueLog>()
        if (shouldSync) {
            needDownloadList.addAll(issueLogList)
        } else {
            // 得到所有涉及到的问题
            /*<issue_uuid, List<IssueLog>*/
            val issueUuidIssueLogList = LinkedHashMap<String, ArrayList<BuildingIssueLog>>()
            // Groups logs by issue_uuid in first-seen order, so each issue is loaded once. For
            // example, logs A(x), B(y) and C(x) give x→[A, C] and y→[B].
            for (log in issueLogList) {
                var list = issueUuidIssueLogList[log.issue_uuid]
                if (null == list) {
                    list = ArrayList<BuildingIssueLog>()
                    issueUuidIssueLogList[log.issue_uuid] = list
                }
                list.add(log)
            }

            // 只保留本地存在且状态不为 60 的问题的记录
            for ((key, value) in issueUuidIssueLogList) {
                val issue = BuildingIssueManager.getInstance().loadIssue(key)
                // An issue that is missing locally drops all of its logs. A null status counts as
                // different from 60, so those logs are kept.
                if (issue != null && (issue.status == null || issue.status != 60)) {
                    needDownloadList.addAll(value)
                }
            }
        }

        // 根据系统设置下载需要的媒体文件，但不在此进行文件下载，只对下载文件进行记录，所有文件下载由 FileDownloadService 统一处理
        val needSaveMediaMd5Set = HashSet<String>()
        // Logs with delete_at above zero add nothing. For images the md5 itself is recorded. For
        // videos only the thumbnail is recorded, so the video files themselves are not queued
        // here.
        for (log in needDownloadList) {
            if (log.delete_at > 0) {
                // 忽略被删除的记录
                continue
            }

            // Both the compat media list and detail.media_info are scanned. The set keeps an md5
            // once even when it appears in both lists or in several logs.
            if (null != log.getCompatMediaMd5List()) {
                for (media in log.getCompatMediaMd5List()) {
                    if (null != media.type && media.type == 0/*MediaType.IMAGE*/) {
                        needSaveMediaMd5Set.add(media.md5)
                    }
                    if (null != media.type && media.type == 1/*MediaType.VIDEO*/) {
                        needSaveMediaMd5Set.add(media.thumbnail)
                    }
                }
            }
            if (null != log.detail && null != log.detail.media_info) {
                for (media in log.detail.media_info) {
                    if (null != media.type && media.type == 0/*MediaType.IMAGE*/) {
                        needSaveMediaMd5Set.add(media.md5)
                    }
                    if (null != media.type && media.type == 1/*MediaType.VIDEO*/) {
                        needSaveMediaMd5Set.add(media.thumbnail)
                    }
                }
            }
        }

        // The directory and the download log use the same arguments, 1 and 1, with extension 2.
        // target1 is set only when targetId is given, and target2 is explicitly cleared.
        val medDownDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleLocalName, 1, 1)
        val fileDownloadLogBO = FileDownloadLogBO(medDownDir, moduleLocalName, 1, 1)
        fileDownloadLogBO.extension = 2
        if (targetId != null) {
            fileDownloadLogBO.target1 = targetId.toString()
        }
        fileDownloadLogBO.target2 = null
        fileDownloadLogBO.moduleAppName = SettingManager.getInstance().userCurrModuleAppName
        val fileSrvice = ARouter.getInstance().navigation(FileDownloadService::class.java)
        // The md5 set is copied into a list, so the order passed on follows HashSet iteration and
        // is not stable between runs.
        fileSrvice.saveLogsWithoutUrls(ArrayList(needSaveMediaMd5Set), fileDownloadLogBO)
    }

    /**
     * Marks the records the server accepted as uploaded. Issues are matched by issue_uuid and get
     * upload_flag 0 and sync_flag true. Logs are matched by uuid and get upload_flag 0, and null
     * log uuids are dropped first.
     */
    fun makeUploadIssueSuccess(uploadIssueLogList: List<UploadIssueLog>) {
        // 更新 Issue 与 IssueLog 为已上传至服务器成功
        val issueLogUuids = uploadIssueLogList.asSequence().map { it.uuid }.filterNotNull().toList()

        // SQL IN returns each issue row once, even when several records share its issue_uuid, so
        // each issue is updated a single time.
        val modifiedIssueList = buildingIssueDao.queryBuilder()
                .where(BuildingIssueDao.Properties.Uuid.`in`(uploadIssueLogList.map { it.issue_uuid }))
                .build()
                .list()
        for (updateIssue in modifiedIssueList) {
            updateIssue.upload_flag = 0
            updateIssue.sync_flag = true
        }
        buildingIssueDao.updateInTx(modifiedIssueList)

        // 更新 Issue 对应的 IssueLog 为已上传
        val modifiedIssueLogList = mutableListOf<BuildingIssueLog>()
        // Above 900 uuids, the list is split by QueryUtils.partitionList and each chunk is queried
        // separately, then the results are merged. This way no single IN clause carries every
        // uuid. For example, 1,500 uuids take several queries, while 900 or fewer take one.
        if (issueLogUuids.size > 900) {
            // 数量过多时分批查询
            val partitionedList = QueryUtils.partitionList(ArrayList(issueLogUuids))
            for (logUuidList in partitionedList) {
                modifiedIssueLogList.addAll(buildingIssueLogDao.queryBuilder()
                        .where(BuildingIssueLogDao.Properties.Uuid.`in`(logUuidList))
                        .list())
            }
        } else {
            modifiedIssueLogList.addAll(buildingIssueLogDao.queryBuilder()
                    .where(BuildingIssueLogDao.Properties.Uuid.`in`(issueLogUuids))
                    .build()
                    .list())
        }
        for (updateIssueLog in modifiedIssueLogList) {
            updateIssueLog.upload_flag = 0
        }
        // updateInTx writes all changed log rows in one transaction, after the issue rows were
        // written in their own transaction.
        buildingIssueLogDao.updateInTx(modifiedIssueLogList)
    }

    /**
     * Stores the given logs in the local table. Logs with delete_at above zero are removed by
     * their uuid key, and all others are inserted or replaced. Empty input returns at once. For
     * example, logs with delete_at 0, 5 and 0 give two upserts and one delete.
     */
    override fun uploadIssues(issueLogList: List<BuildingIssueLog>) {
        if (!issueLogList.isNotEmpty()) {
            return
        }

        val tmpInsertLogList = ArrayList<BuildingIssueLog>()
        val tmpDeletedLogList = ArrayList<String>()

        for (log in issueLogList) {
            if (log.delete_at > 0) {
                tmpDeletedLogList.add(log.uuid)
                continue
            }
            tmpInsertLogList.add(log)
        }

        // Inserts run before deletes, each batch in its own transaction, and a batch is skipped
        // when its list is empty.
        if (tmpInsertLogList.size > 0) {
            buildingIssueLogDao.insertOrReplaceInTx(tmpInsertLogList)
        }

        // 物理删除数据库中已被标记为删除的 IssueLog
        if (tmpDeletedLogList.size > 0) {
            buildingIssueLogDao.deleteByKeyInTx(tmpDeletedLogList)
        }
    }

    /**
     * Returns the task's issues whose upload flag is 1 or 2, optionally limited to the areas found
     * under parentAreaId. Separate where calls and the whereOr group are combined with AND, so all
     * conditions apply together.
     */
    override fun listIssuesForSync(taskId: Long, parentAreaId: Long?): List<BuildingIssue> {
        val issueQueryBuilder = buildingIssueDao.queryBuilder()
        issueQueryBuilder.where(BuildingIssueDao.Properties.Task_id.eq(taskId))
        if (parentAreaId != null) {
            val filterCondition = AreaFilterCondition()
            filterCondition.fatherId = parentAreaId

            // 获取该区域下所有子区域ID
            val allChildIndexAreas = areaBaseService.queryAreas(filterCondition)
            issueQueryBuilder.where(BuildingIssueDao.Properties.Area_id.`in`(allChildIndexAreas.map { it.id }))
        }

        // 需要上传的问题（上传标记为 1 或 2）
        issueQueryBuilder.whereOr(
                BuildingIssueDao.Properties.Upload_flag.eq(1),
                BuildingIssueDao.Properties.Upload_flag.eq(2)
        )
        return issueQueryBuilder.build().list()
    }

    /**
     * Queues the files referenced by upload records for upload. From media_md5_list, images add
     * their md5 and videos add both the md5 and the thumbnail. From detail.media_info, images add
     * their md5 but videos add only the thumbnail. The set removes repeats across records.
     */
    override fun uploadIssueFiles(moduleLocalName: String, uploadIssueLogList: List<UploadIssueLog>, targetId: Long?) {
        val needUploadMd5Set = HashSet<String>()
        for (log in uploadIssueLogList) {
            if (!ListUtil.isEmpty(log.media_md5_list)) {
                for (media in log.media_md5_list) {
                    if (null != media.type && media.type == 0/*MediaType.IMAGE*/) {
                        needUploadMd5Set.add(media.md5)
                    }
                    if (null != media.type && media.type == 1/*MediaType.VIDEO*/) {
                        needUploadMd5Set.add(media.md5)
                        needUploadMd5Set.add(media.thumbnail)
                    }
                }
            }

            if (null != log.detail && null != log.detail.media_info) {
                for (media in log.detail.media_info) {
                    if (null != media.type && media.type == 0/*MediaType.IMAGE*/) {
                        needUploadMd5Set.add(media.md5)
                    }
                    if (null != media.type && media.type == 1/*MediaType.VIDEO*/) {
                        needUploadMd5Set.add(media.thumbnail)
                    }
                }
            }

            // The audio fields hold md5 values joined by commas, and each piece is added on its
            // own. For example, "a,b" together with an image md5 "a" gives the set {a, b}.
            if (!TextUtils.isEmpty(log.audio_md5_list)) {
                val audioArr = log.audio_md5_list.split(",")
                for (a in audioArr) {
                    needUploadMd5Set.add(a)
                }
            }

            if (!TextUtils.isEmpty(log.memo_audio_md5_list)) {
                val audioArr = log.memo_audio_md5_list.split(",")
                for (a in audioArr) {
                    needUploadMd5Set.add(a)
                }
            }
        }
        // No upload log is saved when nothing was collected. target1 holds targetId as text, or
        // null when targetId is absent.
        if (needUploadMd5Set.size > 0) {
            val uploadLogBO = FileUploadLogBO(moduleLocalName)
            uploadLogBO.target1 = targetId?.toString()
            fileUploadService.saveUploadLogs(ArrayList(needUploadMd5Set), uploadLogBO)
        }
    }

    /**
     * Writes issues received from the server into the local table and the search index. Rows with
     * delete_at above zero are deleted by uuid from both. All others are inserted or replaced and
     * then re-indexed. In each branch the database write comes before the matching index update,
     * and empty input returns at once.
     */
    override fun markSynced(issueList: List<BuildingIssue>) {
        if (!issueList.isNotEmpty()) {
            return
        }
        // 对所有 issue 进行保存
        val needInsertIssueList = ArrayList<BuildingIssue>()
        val needDeleteIssueIds = ArrayList<String>()
        for (issue in issueList) {
            if (issue.delete_at > 0) {
                needDeleteIssueIds.add(issue.uuid)
                continue
            }
            needInsertIssueList.add(issue)
        }

        // 对需要重新插入的 Issue 进行插入保存
        if (needInsertIssueList.size > 0) {
            buildingIssueDao.insertOrReplaceInTx(needInsertIssueList)
            // 更新 Issue 搜索索引
            buildingIssueSearchService.saveIssues(needInsertIssueList)
        }
        // 对删除的 Issue 进行删除
        if (needDeleteIssueIds.size > 0) {
            buildingIssueDao.deleteByKeyInTx(needDeleteIssueIds)
            // 更新删除的 Issue 搜索索引
            buildingIssueSearchService.deleteIssues(needDeleteIssueIds)
        }
    }

    /**
     * Deletes, through BuildingIssueManager, every issue that owns at least one of the given log
     * uuids. Any exception is caught and recorded through CustomLogService, so the caller keeps
     * going. Issues deleted before the failure stay deleted.
     */
    fun handleDroppedIssues(uploadFailLogUuidList: List<String>) {
        if (ListUtil.isEmpty(uploadFailLogUuidList)) {
            return
        }

        try {
            val qb = buildingIssueDao.queryBuilder()
            qb.distinct()
            // The join links BuildingIssueLog.issue_uuid to the issue's primary key and then
            // filters on the log uuid. distinct stops an issue with several matching logs from
            // being returned, and deleted, more than once.
            qb.join(BuildingIssueLogDao::class.java, BuildingIssueLogDao.Properties.Issue_uuid)
                    .where(BuildingIssueLogDao.Properties.Uuid.`in`(uploadFailLogUuidList))
            val needDeletedIssueList = qb.list()
            for (dIssue in needDeletedIssueList) {
                BuildingIssueManager.getInstance().deleteIssue(dIssue.uuid)
            }
        } catch (e: Exception) {
            val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)
            customLogService.recordLog("错误", "IssueSyncManager.handleDroppedIssues", e)
        }
    }

    /**
     * Applies the server's answer to an upload. Files are queued for every record, dropped ones
     * included, but only records not in droppedUuids are marked uploaded. For example, with
     * records r1, r2 and r3 and droppedUuids [r2], all three have files queued, r1 and r3 are
     * marked, and the issue owning r2 is deleted. Because deletion runs last, an issue with both
     * accepted and dropped records ends up deleted.
     */
    override fun syncIssueChanges(moduleLocalName: String, targetId: Long?, uploadLogs: List<UploadIssueLog>, droppedUuids: List<String>) {
        val needMarkSuccessIssueLogList = ArrayList<UploadIssueLog>()
        for (log in uploadLogs) {
            if (!droppedUuids.contains(log.uuid)) {
                needMarkSuccessIssueLogList.add(log)
            }
        }

        //  1. 上传 Issue 相关附件
        uploadIssueFiles(moduleLocalName, uploadLogs, targetId)

        //  2. 上传完成后更新本地 Issue 状态为已同步状态
        makeUploadIssueSuccess(needMarkSuccessIssueLogList)

        //  3. 处理由于服务器验证失败需要删除的 Issue
        handleDroppedIssues(droppedUuids)

    }

    /**
     * Builds one upload record per log, keeping the input order, and copies the fields across.
     * client_create_at is turned from milliseconds into seconds by integer division, so 1500
     * becomes 1.
     */
    override fun mapSyncIssues(needUploadIssueLogList: List<BuildingIssueLog>): List<UploadIssueLog> {
        val resourceList = ArrayList<UploadIssueLog>()
        for (log in needUploadIssueLogList) {
            val uploadLog = UploadIssueLog()
            uploadLog.uuid = log.uuid
            uploadLog.issue_uuid = log.issue_uuid
            uploadLog.sender_id = log.sender_id
            uploadLog.desc = log.desc
            uploadLog.status = log.status
            uploadLog.task_id = log.task_id
            uploadLog.attachment_md5_list = log.attachment_md5_list
            // The record takes the log's compat media list, which is the same list syncIssues
            // reads.
            uploadLog.media_md5_list = log.getCompatMediaMd5List()
            uploadLog.audio_md5_list = log.audio_md5_list
            uploadLog.memo_audio_md5_list = log.memo_audio_md5_list
            // 时间由毫秒转换为秒
            uploadLog.client_create_at = log.client_create_at / 1000
            // A copy: the log's own detail stays in milliseconds, so a log built again (a retried
            // submit) is not divided twice.
            uploadLog.detail = log.detail?.clone()
            // A missing value or -1 is left as it is. Any other value is turned from milliseconds into
            // seconds, so 5000 becomes 5.
            if (uploadLog.detail != null && uploadLog.detail.plan_end_on != null && uploadLog.detail.plan_end_on != -1L) {
                uploadLog.detail.plan_end_on = uploadLog.detail.plan_end_on / 1000
            }
            if (uploadLog.detail != null && uploadLog.detail.end_on != null && uploadLog.detail.end_on != -1L) {
                uploadLog.detail.end_on = uploadLog.detail.end_on / 1000
            }
            resourceList.add(uploadLog)
        }

        return resourceList
    }

    /**
     * For each issue, loads its logs with upload flag 1 only, oldest client_create_at first, and
     * maps them. Results stay grouped per issue, in the order of the input issues. Logs with flag
     * 2 are not collected here, although getPendingSyncs returns them. One query runs per issue.
     */
    override fun filterSyncIssues(issueList: List<BuildingIssue>): List<UploadIssueLog> {
        val resourceList = ArrayList<UploadIssueLog>()
        for (issue in issueList) {
            val issueLogQueryBuilder = buildingIssueLogDao.queryBuilder()
            issueLogQueryBuilder.where(BuildingIssueLogDao.Properties.Issue_uuid.eq(issue.uuid))
            issueLogQueryBuilder.where(BuildingIssueLogDao.Properties.Upload_flag.eq(1))
            issueLogQueryBuilder.orderAsc(BuildingIssueLogDao.Properties.Client_create_at)

            val needUploadIssueLogList = issueLogQueryBuilder.build().list()
            resourceList.addAll(mapSyncIssues(needUploadIssueLogList))
        }

        return resourceList
    }

    /**
     * Sorts attachments by status and public_type. Status 1 queues a download: public_type 10 goes
     * to the origin directory (2, 0) and any other type to the preview directory (2, 1). Any other
     * status, null included, deletes the cached files for that md5. For example, {status 1, type
     * 10} queues an origin download, while {status 0, type 5} deletes.
     */
    override fun uploadIssueImages(moduleName: String, issueAttachmentList: List<IssueAttachment>, targetId: Long?) {
        if (issueAttachmentList.isEmpty()) {
            return
        }
        // 根据附件状态记录需要下载的文件，或删除已缓存的文件
        val needDownloadOriginMd5Set = HashSet<String>()
        val needDownloadPreviewMd5Set = HashSet<String>()
        val needDeleteApprovedMd5Set = HashSet<String>()
        val needDeleteRejectedMd5Set = HashSet<String>()
        for (attachment in issueAttachmentList) {
            val md5 = attachment.md5

            // 无效MD5
            if (TextUtils.isEmpty(md5) || md5.length < 16) {
                continue
            }
            // 状态为 1 的附件需要下载
            if (null != attachment.status && attachment.status == 1) {
                if (null != attachment.public_type && attachment.public_type == 10) {
                    needDownloadOriginMd5Set.add(md5)
                } else {
                    needDownloadPreviewMd5Set.add(md5)
                }
            } else {
                // 其他状态的附件需要删除已缓存的文件
                if (null != attachment.public_type && attachment.public_type == 10) {
                    needDeleteApprovedMd5Set.add(md5)
                } else {
                    needDeleteRejectedMd5Set.add(md5)
                }
            }
        }

        // Both download logs get targetId as text in target1, or null when it is absent. Both also
        // get extension 1.
        val issueLogId = targetId?.toString()
        if (!needDownloadOriginMd5Set.isEmpty()) {
            // 原图
            val originMedDownDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleName, 2, 0)
            val originFileDownloadLogBO = FileDownloadLogBO(originMedDownDir, moduleName, 2, 0)
            originFileDownloadLogBO.target1 = issueLogId
            originFileDownloadLogBO.extension = 1
            fileDownloadService.saveLogsWithoutUrls(ArrayList(needDownloadOriginMd5Set), originFileDownloadLogBO)
        }

        if (!needDownloadPreviewMd5Set.isEmpty()) {
            // 预览图
            val previewMedDownDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleName, 2, 1)
            val previewFileDownloadLogBO = FileDownloadLogBO(previewMedDownDir, moduleName, 2, 1)
            previewFileDownloadLogBO.target1 = issueLogId
            previewFileDownloadLogBO.extension = 1
            fileDownloadService.saveLogsWithoutUrls(ArrayList(needDownloadPreviewMd5Set), previewFileDownloadLogBO)
        }

        // Both delete branches look up file resources by md5 and delete them for the current
        // session's user id. The two sets differ only in the public_type that sorted them.
        if (!needDeleteApprovedMd5Set.isEmpty()) {
            val fileResources = fileResourceService.getResourcesByMd5s(ArrayList(needDeleteApprovedMd5Set))
            fileDeleteService.deleteFiles(UserSession.getInstance().userId, fileResources)
        }
        if (!needDeleteRejectedMd5Set.isEmpty()) {
            val fileResources = fileResourceService.getResourcesByMd5s(ArrayList(needDeleteRejectedMd5Set))
            fileDeleteService.deleteFiles(UserSession.getInstance().userId, fileResources)
        }
    }

    /**
     * Returns every issue, across all tasks, whose upload flag is 1 or 2 and whose category_cls is
     * one of the values in cls.
     */
    override fun fetchIssueDetails(cls: List<Int>): List<BuildingIssue> {
        val issueQueryBuilder = buildingIssueDao.queryBuilder()

        // 需要上传的问题（上传标记为 1 或 2）
        issueQueryBuilder.whereOr(
                BuildingIssueDao.Properties.Upload_flag.eq(1),
                BuildingIssueDao.Properties.Upload_flag.eq(2)
        )
        issueQueryBuilder.where(BuildingIssueDao.Properties.Category_cls.`in`(cls))
        return issueQueryBuilder.build().list()
    }
}
