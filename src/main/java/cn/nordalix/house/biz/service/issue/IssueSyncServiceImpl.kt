/*
 * Keeps local house issues and their follow-up logs in step with a server. Outgoing logs are
 * turned into upload payloads, their media are queued for upload, and rows the server accepted
 * have their upload flags reset to 0. Rows the server dropped lead to their issues being deleted.
 * On the incoming side, pulled issues and logs are inserted, replaced or deleted, and attachment
 * md5s become download logs (saved without URLs) or local file deletions. Pending work is found by
 * an upload flag of 1 or 2 on both tables. syncIssueUpdates runs the push steps in a fixed order:
 * queue media, clear flags for kept logs, then handle dropped uuids.
 */
package cn.nordalix.house.biz.service.issue

import android.content.Context
import android.text.TextUtils
import app.base2.BaseApplication
import app.db.QueryUtils
import app.db.UserDatabase
import app.house.helper.IssueDataHelper
import app.name.UserSession
import app.setting.SettingManager
import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.HouseIssueDao
import cn.nordalix.brirevio.db.dataobject.HouseIssueLogDao
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import cn.nordalix.brirevio.db.dataobject.house.HouseTask
import cn.nordalix.brirevio.entity.biz.IssueAttachment
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileDeleteService
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.util.AppUpdateHelper
import cn.nordalix.house.domain.upload.UploadIssueLog
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * The route lets ARouter create this implementation and hand it to callers that navigate by path
 * or by the service interface.
 */
@Route(path = "/house/service/issue/sync")
class IssueSyncServiceImpl : IssueSyncService {

    /**
     * Each collaborator is resolved once, when the instance is constructed; a null navigation
     * result makes the non-null cast throw, so construction fails.
     */
    private val areaBaseService: AreaBaseService = ARouter.getInstance().navigation(AreaBaseService::class.java) as AreaBaseService

    private val fileDownloadService: FileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService

    private val fileUploadService: FileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService

    private val fileDeleteService: FileDeleteService = ARouter.getInstance().navigation(FileDeleteService::class.java) as FileDeleteService

    private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService

    private val issueSearchService: IssueSearchService = ARouter.getInstance().navigation(IssueSearchService::class.java) as IssueSearchService

    /**
     * This is a getter, not a cached field, so every use calls UserDatabase.getInstance() and
     * reads its daoSession again.
     */
    private val houseIssueDao: HouseIssueDao
        get() = UserDatabase.getInstance().daoSession.houseIssueDao

    private val houseIssueLogDao: HouseIssueLogDao
        get() = UserDatabase.getInstance().daoSession.houseIssueLogDao

    /**
     * Nothing to prepare here, because every collaborator is already set during construction.
     */
    override fun init(context: Context) {

    }

    /**
     * Maps each log to exactly one payload, keeping input order; millisecond timestamps become
     * seconds by integer division, e.g. 5999 ms becomes 5 s.
     */
    override fun buildIssueImages(context: Context, needUploadIssueLogList: List<HouseIssueLog>): List<UploadIssueLog> {
        val uploadIssueLogList = ArrayList<UploadIssueLog>()
        for (needUploadIssueLog in needUploadIssueLogList) {
            val uploadIssueLog = UploadIssueLog()
            uploadIssueLog.uuid = needUploadIssueLog.uuid
            uploadIssueLog.issue_uuid = needUploadIssueLog.issue_uuid
            uploadIssueLog.sender_id = needUploadIssueLog.sender_id
            uploadIssueLog.desc = needUploadIssueLog.desc
            uploadIssueLog.status = needUploadIssueLog.status
            uploadIssueLog.task_id = needUploadIssueLog.task_id
            uploadIssueLog.attachment_md5_list = needUploadIssueLog.attachment_md5_list
            // The media list comes from compatMediaMd5List, not from a stored field of the same
            // name.
            uploadIssueLog.media_md5_list = needUploadIssueLog.compatMediaMd5List
            uploadIssueLog.audio_md5_list = needUploadIssueLog.audio_md5_list
            uploadIssueLog.memo_audio_md5_list = needUploadIssueLog.memo_audio_md5_list
            //时间戳转成秒级
            uploadIssueLog.client_create_at = needUploadIssueLog.client_create_at / 1000
            // A copy: the log's own detail stays in milliseconds, so a log built again (a retried
            // save) is not divided twice.
            uploadIssueLog.detail = needUploadIssueLog.detail.clone()
            // Platform and app version are stamped on the cloned detail only, never on the stored
            // log.
            uploadIssueLog.detail.platform = "android"
            uploadIssueLog.detail.version = AppUpdateHelper.getAppVersionName(context)
            // A null or -1 value is sent unchanged; dividing -1 by 1000 would give 0 and lose the
            // marker.
            if (uploadIssueLog.detail.plan_end_on != null && uploadIssueLog.detail.plan_end_on != -1L) {
                uploadIssueLog.detail.plan_end_on = uploadIssueLog.detail.plan_end_on / 1000
            }
            if (uploadIssueLog.detail.end_on != null && uploadIssueLog.detail.end_on != -1L) {
                uploadIssueLog.detail.end_on = uploadIssueLog.detail.end_on / 1000
            }
            uploadIssueLogList.add(uploadIssueLog)
        }
        return uploadIssueLogList
    }

    /**
     * Runs one query per issue and takes only logs with upload flag 1, oldest client time first,
     * so each issue's logs stay together and in creation order. Flag 2 logs are not included here,
     * unlike getUnsyncedIssues.
     */
    override fun buildUploadIssueLogs(context: Context, issueList: List<HouseIssue>): List<UploadIssueLog> {
        val uploadIssueLogList = ArrayList<UploadIssueLog>()
        for (issue in issueList) {
            val queryBuilder = houseIssueLogDao.queryBuilder()
            queryBuilder.where(HouseIssueLogDao.Properties.Issue_uuid.eq(issue.uuid))
            queryBuilder.where(HouseIssueLogDao.Properties.Upload_flag.eq(1))
            queryBuilder.orderAsc(HouseIssueLogDao.Properties.Client_create_at)
            val issueLogList = queryBuilder.build().list()
            uploadIssueLogList.addAll(buildIssueImages(context, issueLogList))
        }
        return uploadIssueLogList
    }

    /**
     * Returns every log flagged 1 or 2, across all issues and tasks, in no particular order.
     */
    override fun getUnsyncedIssues(): List<HouseIssueLog> {
        val queryBuilder = houseIssueLogDao.queryBuilder()
        queryBuilder.whereOr(HouseIssueLogDao.Properties.Upload_flag.eq(1),
                HouseIssueLogDao.Properties.Upload_flag.eq(2))
        return queryBuilder.list()
    }

    /**
     * The issue rows and their logs are deleted in two separate transactions. Logs are matched on
     * their issue_uuid column, so removing the issues first does not hide them.
     */
    override fun markSynced(issueUuidList: List<String>) {
        houseIssueDao.deleteByKeyInTx(issueUuidList)
        val issueLogList = houseIssueLogDao.queryBuilder()
                .where(HouseIssueLogDao.Properties.Issue_uuid.`in`(issueUuidList))
                .build().list()
        houseIssueLogDao.deleteByKeyInTx(issueLogList.map { it.uuid })
    }

    /**
     * Sorts attachments into four md5 sets, to download or delete, photo or audio. The sets remove
     * duplicate md5s, so each file is requested once.
     */
    override fun pullIssues(moduleName: String, issueAttachmentList: List<IssueAttachment>, targetId: Long?) {
        if (issueAttachmentList.isNullOrEmpty()) {
            return
        }
        val photoMd5Set = HashSet<String>()
        val audioMd5Set = HashSet<String>()
        val deletePhotoMd5Set = HashSet<String>()
        val deleteAudioMd5Set = HashSet<String>()
        for (issueAttachment in issueAttachmentList) {
            val md5 = issueAttachment.md5
            // Empty md5s and md5s shorter than 16 characters are skipped silently.
            if (TextUtils.isEmpty(md5) || md5.length < 16) {
                continue
            }
            // Status 1 means download, and any other status means delete the local copy. Within
            // each, public_type 10 counts as photo; null or any other value counts as audio.
            if (issueAttachment.status == 1) {
                if (issueAttachment.public_type == null ||
                        issueAttachment.public_type != 10) {
                    audioMd5Set.add(md5)
                } else {
                    photoMd5Set.add(md5)
                }
            } else {
                if (issueAttachment.public_type == null ||
                        issueAttachment.public_type != 10) {
                    deleteAudioMd5Set.add(md5)
                } else {
                    deletePhotoMd5Set.add(md5)
                }
            }
        }

        // Converted once and shared by both download logs; a null targetId stays null.
        val target1 = targetId?.toString()
        if (!photoMd5Set.isEmpty()) {
            // The same pair of numbers goes to getMediaDir and to FileDownloadLogBO, so the
            // directory and the log agree for photos (2, 0) and audio (2, 1).
            val destinationPath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleName,
                    2, 0)
            val fileDownloadLogBO = FileDownloadLogBO(destinationPath, moduleName, 2,
                    0)
            fileDownloadLogBO.target1 = target1
            fileDownloadLogBO.extension = 1
            fileDownloadService.saveLogsWithoutUrls(ArrayList(photoMd5Set), fileDownloadLogBO)
        }
        if (!audioMd5Set.isEmpty()) {
            val destinationPath = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleName,
                    2, 1)
            val fileDownloadLogBO = FileDownloadLogBO(destinationPath, moduleName, 2,
                    1)
            fileDownloadLogBO.target1 = target1
            fileDownloadLogBO.extension = 1
            fileDownloadService.saveLogsWithoutUrls(ArrayList(audioMd5Set), fileDownloadLogBO)
        }

        if (!deletePhotoMd5Set.isEmpty()) {
            // md5s are first resolved to local file resources, then deleted on behalf of the
            // current session user.
            val deletePhotoList = fileResourceService.getResourcesByMd5s(ArrayList(deletePhotoMd5Set))
            fileDeleteService.deleteFiles(UserSession.getInstance().getUserId(), deletePhotoList)
        }
        if (!deleteAudioMd5Set.isEmpty()) {
            val deleteAudioList = fileResourceService.getResourcesByMd5s(ArrayList(deleteAudioMd5Set))
            fileDeleteService.deleteFiles(UserSession.getInstance().getUserId(), deleteAudioList)
        }
    }

    /**
     * All conditions added to the builder are ANDed, and the whereOr adds one OR group requiring
     * upload flag 1 or 2.
     */
    override fun getIssuesByTask(taskId: Long, areaId: Long?): List<HouseIssue> {
        val queryBuilder = houseIssueDao.queryBuilder()
        queryBuilder.where(HouseIssueDao.Properties.Task_id.eq(taskId))

        // With an areaId, child areas are looked up by fatherId. If there are none, the exact area
        // is matched; otherwise only the returned area ids match.
        if (areaId != null) {
            val areaFilterCondition = AreaFilterCondition()
            areaFilterCondition.fatherId = areaId
            val areaList = areaBaseService.queryAreas(areaFilterCondition)
            if (ListUtil.isEmpty(areaList)) {
                queryBuilder.where(HouseIssueDao.Properties.Area_id.eq(areaId))
            } else {
                queryBuilder.where(HouseIssueDao.Properties.Area_id.`in`(areaList.map { it.id }))
            }
        }
        queryBuilder.whereOr(HouseIssueDao.Properties.Upload_flag.eq(1),
                HouseIssueDao.Properties.Upload_flag.eq(2))
        return queryBuilder.build().list()
    }

    /**
     * True when the task has at least one issue flagged 1 or 2; the whole matching list is loaded
     * just to check its size.
     */
    override fun needSyncTask(task: HouseTask): Boolean {
        val queryBuilder = houseIssueDao.queryBuilder()
                .where(HouseIssueDao.Properties.Task_id.eq(task.task_id))
                .whereOr(HouseIssueDao.Properties.Upload_flag.eq(1),
                        HouseIssueDao.Properties.Upload_flag.eq(2))
        return queryBuilder.build().list().size >= 1
    }

    /**
     * Stores pulled logs locally: a positive delete_at removes the row by uuid, and anything else
     * is inserted or replaced. Deletes run after inserts, so if the same uuid arrives once live
     * and once deleted, it ends up deleted.
     */
    override fun uploadIssues(issueLogList: List<HouseIssueLog>) {
        if (issueLogList.isNotEmpty()) {
            val insertList = ArrayList<HouseIssueLog>()
            val deleteKeyList = ArrayList<String>()
            for (issue in issueLogList) {
                if (issue.delete_at > 0) {
                    deleteKeyList.add(issue.uuid)
                } else {
                    insertList.add(issue)
                }
            }
            if (insertList.size > 0) {
                houseIssueLogDao.insertOrReplaceInTx(insertList)
            }
            if (deleteKeyList.size > 0) {
                houseIssueLogDao.deleteByKeyInTx(deleteKeyList)
            }
        }
    }

    /**
     * Same split as uploadIssues, for issue rows. Deleted uuids are also removed from the search
     * service so they stop appearing in results.
     */
    override fun saveIssues(issueList: List<HouseIssue>) {
        if (issueList.isNotEmpty()) {
            val insertList = ArrayList<HouseIssue>()
            val deleteKeyList = ArrayList<String>()
            for (issue in issueList) {
                if (issue.delete_at > 0) {
                    deleteKeyList.add(issue.uuid)
                } else {
                    insertList.add(issue)
                }
            }
            if (insertList.size > 0) {
                houseIssueDao.insertOrReplaceInTx(insertList)
            }
            if (deleteKeyList.size > 0) {
                houseIssueDao.deleteByKeyInTx(deleteKeyList)
                issueSearchService.removeIssues(deleteKeyList)
            }
        }
    }

    /**
     * Gathers every md5 these payloads reference into one set, photos and audio alike, and saves a
     * single upload log batch for it. Media type 0 adds only the md5, type 1 adds both the md5 and
     * the thumbnail, and other types add nothing.
     */
    override fun pushIssues(moduleName: String, uploadIssueLogList: List<UploadIssueLog>, targetId: Long?) {
        val imageMd5Set = HashSet<String>()
        for (uploadIssueLog in uploadIssueLogList) {
            if (!ListUtil.isEmpty(uploadIssueLog.media_md5_list)) {
                for (mediaMd5 in uploadIssueLog.media_md5_list) {
                    if (mediaMd5.type == 0) {
                        imageMd5Set.add(mediaMd5.md5)
                    }
                    if (mediaMd5.type == 1) {
                        imageMd5Set.add(mediaMd5.md5)
                        imageMd5Set.add(mediaMd5.thumbnail)
                    }
                }
            }
            // Media listed in the detail are scanned the same way as the top-level list, so an md5
            // found in both places is queued once.
            if (!ListUtil.isEmpty(uploadIssueLog.detail?.media_info)) {
                for (mediaMd5 in uploadIssueLog.detail?.media_info!!) {
                    if (mediaMd5.type == 0) {
                        imageMd5Set.add(mediaMd5.md5)
                    }
                    if (mediaMd5.type == 1) {
                        imageMd5Set.add(mediaMd5.md5)
                        imageMd5Set.add(mediaMd5.thumbnail)
                    }
                }
            }
            // Audio and memo-audio fields are comma-separated strings, split and added as they
            // are.
            if (!TextUtils.isEmpty(uploadIssueLog.audio_md5_list)) {
                var audioMd5List = uploadIssueLog.audio_md5_list.split(",")
                imageMd5Set.addAll(audioMd5List)
            }
            if (!TextUtils.isEmpty(uploadIssueLog.memo_audio_md5_list)) {
                var memoAudioMd5List = uploadIssueLog.memo_audio_md5_list.split(",")
                imageMd5Set.addAll(memoAudioMd5List)
            }
        }
        // No upload log is saved when nothing was collected.
        if (imageMd5Set.size > 0) {
            val fileUploadLogBO = FileUploadLogBO(moduleName)
            fileUploadLogBO.target1 = targetId?.toString()
            fileUploadService.saveUploadLogs(ArrayList(imageMd5Set), fileUploadLogBO)
        }
    }

    /**
     * Example: logs A, B and C with B dropped. Media of all three are queued, A and C get their
     * flags reset, and B's issue is handed to handleDroppedIssues. The reallySyncedLogs filter is
     * a linear contains check for each log.
     */
    override fun syncIssueUpdates(moduleName: String, targetId: Long?, uploadLogs: List<UploadIssueLog>, droppedUuids: List<String>, userId: Long) {
        val reallySyncedLogs = uploadLogs.filter { reallySynced ->
            !droppedUuids.contains(reallySynced.uuid)
        }
        pushIssues(moduleName, uploadLogs, targetId)
        makeUploadIssueSuccess(reallySyncedLogs)
        handleDroppedIssues(droppedUuids, userId)
    }

    /**
     * Resets flags for accepted payloads. Their issues get upload_flag 0 and sync_flag true; the
     * logs themselves, matched by their own uuid, get upload_flag 0.
     */
    fun makeUploadIssueSuccess(uploadIssueLogList: List<UploadIssueLog>) {
        val uploadIssueUuidList = uploadIssueLogList.map { it.uuid }.distinct()
        //重置隐患的上传标记
        val issueQueryBuilder = houseIssueDao.queryBuilder()
        // Issue uuids are not deduplicated here; several logs of one issue repeat the same uuid in
        // the IN list.
        issueQueryBuilder.where(QueryUtils.whereIn(issueQueryBuilder, HouseIssueDao.Properties.Uuid, uploadIssueLogList.map { it.issue_uuid }))
        issueQueryBuilder.build()
        val issueList = issueQueryBuilder.list()
        for (issue in issueList) {
            issue.upload_flag = 0
            issue.sync_flag = true
        }
        houseIssueDao.updateInTx(issueList)
        //重置隐患跟踪的上传标记，数量较多时分批查询
        val logList = if (uploadIssueUuidList.size > 900) {
            val partList = QueryUtils.partitionList(ArrayList(uploadIssueUuidList))
            val issueLogList1 = ArrayList<HouseIssueLog>()
            for (list in partList) {
                val queryBuilder = houseIssueLogDao.queryBuilder()
                queryBuilder.where(HouseIssueLogDao.Properties.Uuid.`in`(list))
                issueLogList1.addAll(queryBuilder.list())
            }
            issueLogList1
        } else {
            val queryBuilder = houseIssueLogDao.queryBuilder()
            queryBuilder.where(HouseIssueLogDao.Properties.Uuid.`in`(uploadIssueUuidList)).build().list()
        }
        logList.forEach { it.upload_flag = 0 }
        houseIssueLogDao.updateInTx(logList)
    }

    /**
     * 处理上传失败的隐患
     */
    fun handleDroppedIssues(uploadFailedIssueLogUuidList: List<String>, userId: Long) {
        // A null or empty list returns before any query is made.
        if (ListUtil.isEmpty(uploadFailedIssueLogUuidList)) {
            return
        }
        try {
            val queryBuilder = houseIssueDao.queryBuilder()
            // The join links issues to logs through issue_uuid. With distinct set, an issue with
            // several dropped logs is returned once, so it is deleted once.
            queryBuilder.distinct()
            queryBuilder.join(HouseIssueLog::class.java, HouseIssueLogDao.Properties.Issue_uuid)
                    .where(HouseIssueLogDao.Properties.Uuid.`in`(uploadFailedIssueLogUuidList))
            val houseIssueList = queryBuilder.list()
            for (issue in houseIssueList) {
                //将未上传成功的隐患置为删除状态
                IssueDataHelper.getInstance().deleteIssueWithCheck(issue.uuid, userId, true)
            }
        } catch (e: Exception) {
            // The first failure ends the loop, so later issues in the list are not processed. The
            // error is printed and recorded through CustomLogService.
            e.printStackTrace()
            val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java) as CustomLogService
            customLogService.recordLog("错误", "IssueSyncManager.handleDroppedIssues", e)
        }
    }

    /**
     * Only queues downloads of media referenced by the given logs; the logs themselves are not
     * written here. Nothing happens unless addMemberIssue is true.
     */
    override fun syncIssues(moduleName: String, taskId: Long, issueLogList: List<HouseIssueLog>,
                            addMemberIssue: Boolean, syncImageWithOneYear: Boolean, selectAllIndex: Boolean,
                            targetId: Long?) {
        if (!addMemberIssue) {
            return
        }
        val waitSyncLogList = ArrayList<HouseIssueLog>()
        // With selectAllIndex every log is taken. Otherwise logs are grouped by issue in
        // first-seen order, and a group is kept only if its issue loads locally and its status is
        // null or not 60.
        if (selectAllIndex) {
            waitSyncLogList.addAll(issueLogList)
        } else {
            //按隐患分组，过滤状态为60的隐患
            val issueUuidMap = LinkedHashMap<String, MutableList<HouseIssueLog>>()
            for (houseIssueLog in issueLogList) {
                issueUuidMap.getOrPut(houseIssueLog.issue_uuid, { ArrayList() }).add(houseIssueLog)
            }
            for (mutableEntry in issueUuidMap) {
                val issueUuid = mutableEntry.key
                val list = mutableEntry.value
                val issue = IssueDataHelper.getInstance().loadIssue(issueUuid)
                if (issue != null) {
                    if (issue.status == null || issue.status != 60) {
                        waitSyncLogList.addAll(list)
                    }
                }
            }
        }
        //记录所有要下载的图片或者音频
        val needDownloadList = waitSyncLogList.filter {
            // Deleted logs never download. With syncImageWithOneYear every other log qualifies;
            // otherwise only logs updated within the last three months qualify, and older ones are
            // logged by uuid.
            val delete = it.delete_at > 0
            when {
                delete -> false
                syncImageWithOneYear -> true
                else -> {
                    //隐患跟进更新时间在3个月内
                    val update_at = it.update_at >= TimeUtils.getDateMonthsAgo(TimeUtils.currentTimeMillis(), 3)
                    if (!update_at) {
                        Logger.log("[IssueLog超过三个月期限]：" + it.uuid)
                    }
                    update_at
                }
            }
        }
        val photoOrAudioMd5Set = HashSet<String>()
        for (needDownload in needDownloadList) {
            // Skips a log only when both media sources are null; a null in just one of them is
            // treated as an empty list below.
            if (needDownload.compatMediaMd5List == null && needDownload.detail?.media_info == null) {
                continue
            }
            // Unlike pushIssues, type 1 here adds only the thumbnail and not the full md5.
            for (mediaMd5 in needDownload.compatMediaMd5List ?: listOf()) {
                //md5
                if (mediaMd5.type != null && mediaMd5.type == 0) {
                    photoOrAudioMd5Set.add(mediaMd5.md5)
                }
                //缩略图
                if (mediaMd5.type != null && mediaMd5.type == 1) {
                    photoOrAudioMd5Set.add(mediaMd5.thumbnail)
                }
            }

            for (mediaInfo in needDownload.detail?.media_info ?: listOf()) {
                //md5
                if (mediaInfo.type != null && mediaInfo.type == 0) {
                    photoOrAudioMd5Set.add(mediaInfo.md5)
                }
                //缩略图
                if (mediaInfo.type != null && mediaInfo.type == 1) {
                    photoOrAudioMd5Set.add(mediaInfo.thumbnail)
                }
            }
        }
        //下载图片
        val downloadAudioDir = FileDirUtil.getMediaDir(BaseApplication.getAppContext(), moduleName,
                1, 1)
        val fileDownloadLogBO = FileDownloadLogBO(downloadAudioDir, moduleName,
                1, 1)
        fileDownloadLogBO.extension = 2
        // target1 is left at its default when targetId is null; target2 is always cleared.
        targetId?.let {
            fileDownloadLogBO.target1 = it.toString()
        }
        fileDownloadLogBO.target2 = null
        fileDownloadLogBO.moduleAppName = SettingManager.getInstance().getUserCurrModuleAppName()
        // A fresh service is fetched from ARouter instead of the field. It is called even when the
        // md5 set is empty, unlike pullIssues, which checks first.
        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
        fileDownloadService.saveLogsWithoutUrls(ArrayList(photoOrAudioMd5Set), fileDownloadLogBO)
    }
}
