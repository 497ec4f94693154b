/*
 * Keeps polling issues and their change logs in the local greenDAO user database, and turns them
 * into upload records and file transfer records. Creating or editing an issue writes the issue row
 * first, then a PollingIssueLog for that change, then may start a sync once enough issues are
 * pending. getIssuesByIds builds upload objects from logs whose upload_flag is set, and saveIssues
 * clears those flags for a given upload list. saveIssueLogs and deleteIssues apply incoming rows,
 * upserting or deleting each one by its delete_at. The query methods all build their WHERE clauses
 * through applyFilterCondition. init must run before batchUpdateIssues or removeTaskIssues, which
 * read mContext.
 */
package cn.nordalix.polling.biz.service.issue

import android.content.Context
import android.text.TextUtils

import app.name.UserSession
import app.base2.BaseApplication
import app.base2.DefaultValues
import app.db.QueryUtils
import app.db.UserDatabase
import app.setting.SettingManager

import cn.nordalix.bizbase.entity.bo.FileDownloadLogBO
import cn.nordalix.bizbase.entity.bo.FileUploadLogBO
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.db.dataobject.PollingIssueDao
import cn.nordalix.brirevio.db.dataobject.PollingIssueLogDao
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssue
import cn.nordalix.brirevio.db.dataobject.polling.PollingIssueLog
import cn.nordalix.brirevio.service.file.FileDeleteService
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.polling.biz.service.photo.PhotoDispatchService
import cn.nordalix.polling.entity.bo.issue.SaveDescResultBO
import cn.nordalix.polling.entity.bo.issue.SaveIssueBO
import cn.nordalix.polling.entity.bo.upload.UploadIssueLogBO
import cn.nordalix.polling.entity.condition.PollingIssueFilterCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.ObjectUtil
import cn.nordalix.util.common.StringUtils
import cn.nordalix.util.common.TimeUtils

import house.constant.DefaultConstant

import polling.filter.PollingIssueHelper

import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

import com.alibaba.android.arouter.facade.annotation.Route

import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter registers this implementation under this path, so other modules get it through
 * navigation, the same way this class gets its file services below.
 */
@Route(path = "/polling/service/issue")
class PollingIssueServiceImpl: PollingIssueService {

    /**
     * Set only by init. Because it is lateinit, reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Resolved through ARouter on first access and then reused. In this class it is needed only
     * when deleteIssue removes local files.
     */
    private val fileResourceService: FileResourceService by lazy {
        ARouter.getInstance().navigation(FileResourceService::class.java)
    }
    private val fileDeleteService: FileDeleteService by lazy {
        ARouter.getInstance().navigation(FileDeleteService::class.java)
    }
    /**
     * Public, unlike the other service fields. deleteIssue uses it to find photo md5s that must
     * survive a local delete.
     */
    val photoDispatchService: PhotoDispatchService by lazy {
        ARouter.getInstance().navigation(PhotoDispatchService::class.java)
    }

    override fun init(context: Context) {
        mContext = context
    }

    /**
     * Collecting uuids into sets merges duplicate entries. The !! calls throw if any entry has no
     * issue_uuid or uuid. Issues get upload_flag false and sync_flag true, while logs only get
     * upload_flag false. The two updateInTx calls are separate transactions, so a failure in the
     * second leaves the issues changed but not the logs.
     */
    override fun saveIssues(uploadList: MutableList<UploadIssueLogBO>) {
        val issueUuidList = HashSet<String>()
        val issueLogUuidList = HashSet<String>()
        uploadList.forEach {
            issueUuidList.add(it.issue_uuid!!)
            issueLogUuidList.add(it.uuid!!)
        }

        // 更新 PollingIssue 的 upload_flag 和 sync_flag
        val issueList = pollingIssueDao.queryBuilder().where(PollingIssueDao.Properties.Uuid.`in`(issueUuidList)).build().list()
        issueList.forEach {
            it.upload_flag = false
            it.sync_flag = true
        }
        pollingIssueDao.updateInTx(issueList)

        // 更新 PollingIssueLog 的 upload_flag
        val issueLogList = pollingIssueLogDao.queryBuilder().where(PollingIssueLogDao.Properties.Uuid.`in`(issueLogUuidList)).build().list()
        issueLogList.forEach {
            it.upload_flag = false
        }
        pollingIssueLogDao.updateInTx(issueLogList)
    }

    /**
     * Only logs with upload_flag true are read, oldest first, and each becomes one upload object.
     * An issue with no pending logs adds nothing. Category and zone fields come from the issue,
     * while the other change fields come from the log.
     */
    override fun getIssuesByIds(issueList: MutableList<PollingIssue>): MutableList<UploadIssueLogBO> {
        val uploadList = arrayListOf<UploadIssueLogBO>()
        for (issue in issueList) {
            val builder = pollingIssueLogDao.queryBuilder()
            builder.where(PollingIssueLogDao.Properties.Issue_uuid.eq(issue.uuid))
            builder.where(PollingIssueLogDao.Properties.Upload_flag.eq(true))
            builder.orderAsc(PollingIssueLogDao.Properties.Create_time)
            val issueLogList = builder.build().list()

            for (issueLog in issueLogList) {
                // Millisecond values are turned into seconds by integer division: a plan_end_on of
                // 5000 becomes 5. A value of 0 or less is passed on as it is.
                var planEndOn: Long? = issueLog.plan_end_on
                if (issueLog.plan_end_on > 0) {
                    planEndOn = planEndOn!! / 1000
                }
                // Throws if a pending log has no create_time.
                val createTime = issueLog.create_time!! / 1000

                val uploadIssueLog = UploadIssueLogBO()
                uploadIssueLog.setUuid(issueLog.uuid)
                uploadIssueLog.setIssue_uuid(issue.uuid)
                uploadIssueLog.setSender_id(issueLog.sender_id)
                uploadIssueLog.setArea_id(issueLog.area_id)
                uploadIssueLog.setCategory_key(issue.category_key)
                uploadIssueLog.setDesc(issueLog.desc)
                uploadIssueLog.setStatus(issueLog.status)
                uploadIssueLog.setPos_x(issueLog.pos_x)
                uploadIssueLog.setPos_y(issueLog.pos_y)
                uploadIssueLog.setCondition(issueLog.condition)
                // The title is always sent empty, whatever the issue holds.
                uploadIssueLog.setTitle("")
                uploadIssueLog.setDrawing_md5(issueLog.drawing_md5 ?: "")
                uploadIssueLog.setAttachment_md5_list(issueLog.attachment_md5_list ?: "")
                uploadIssueLog.setAudio_md5_list(issueLog.audio_md5_list ?: "")
                uploadIssueLog.setRepairer_id(issueLog.repairer_id)
                uploadIssueLog.setRepairer_follower_ids(issueLog.repairer_follower_ids ?: "")
                uploadIssueLog.setPlan_end_on(planEndOn)
                uploadIssueLog.setCreate_time(createTime)
                uploadIssueLog.setMeasure_zone_uuid(issue.zone_uuid ?: "")
                uploadIssueLog.setMeasure_zone_result_uuid(issue.zone_result_uuid ?: "")
                // The delete time comes from the issue, not the log. A null delete_at is treated
                // as 0.
                uploadIssueLog.delete_time = TimeUtils.millisToSeconds(issue.delete_at ?: 0L)

                uploadList.add(uploadIssueLog)
            }
        }

        return uploadList
    }

    /**
     * No issue rows are written here. The method records download entries for the attachment md5s
     * of logs that are not deleted (delete_at of 0 or less). The set removes md5s that repeat
     * across logs. It returns before touching mContext when the list is empty.
     */
    override fun batchUpdateIssues(taskId: Long, categoryKey: String, issueLogList: MutableList<PollingIssueLog>) {
        if (ListUtil.isEmpty(issueLogList)) return
        val fileMd5s = hashSetOf<String>()

        issueLogList.forEach {
            if (it.delete_at <= 0 && !TextUtils.isEmpty(it.attachment_md5_list)) {
                fileMd5s.addAll(it.attachment_md5_list.split(","))
            }
        }

        // 保存下载记录
        val downloadDir = FileDirUtil.getMediaDir(mContext, "xunjian", 1, 1)
        // The directory and the log are built from the same arguments, so the record points at the
        // directory computed just above.
        val downloadLogBO = FileDownloadLogBO(downloadDir, "xunjian", 1, 1)
        // Only this attachment variant sets an extension. removeTaskIssues leaves it unset.
        downloadLogBO.setExtension(2)
        // target1 and target2 tag the records with the task and category they were saved for.
        downloadLogBO.setTarget1(taskId.toString())
        downloadLogBO.setTarget2(categoryKey)
        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)
        fileDownloadService.saveLogsWithoutUrls(ArrayList(fileMd5s), downloadLogBO)
    }

    /**
     * Applies PollingIssue rows. A row with delete_at of 0 or less is inserted or replaced, and
     * any other row is deleted by its uuid key. For example, delete_at 0 keeps the row, and a
     * positive delete_at removes it.
     */
    override fun saveIssueLogs(inputList: MutableList<PollingIssue>) {
        if (ListUtil.isEmpty(inputList)) return

        val insertOrReplaceIds = arrayListOf<PollingIssue>()
        val deleteIds = arrayListOf<String>()
        inputList.forEach {
            if (it.delete_at <= 0) {
                insertOrReplaceIds.add(it)
            } else {
                deleteIds.add(it.uuid)
            }
        }
        if (insertOrReplaceIds.size > 0) {
            pollingIssueDao.insertOrReplaceInTx(insertOrReplaceIds)
        }
        if (deleteIds.size > 0) {
            pollingIssueDao.deleteByKeyInTx(deleteIds)
        }
        // Clears greenDAO's identity scope, so later loads read the rows just written instead of
        // entities cached earlier.
        pollingIssueDao.detachAll()
    }

    /**
     * The name says delete, but this mirrors saveIssueLogs for PollingIssueLog rows. Rows with
     * delete_at of 0 or less are upserted, and the rest are deleted by uuid.
     */
    override fun deleteIssues(inputList: MutableList<PollingIssueLog>) {
        if (ListUtil.isEmpty(inputList)) return

        val insertOrReplaceIds = arrayListOf<PollingIssueLog>()
        val deleteIds = arrayListOf<String>()
        inputList.forEach {
            if (it.delete_at <= 0) {
                insertOrReplaceIds.add(it)
            } else {
                deleteIds.add(it.uuid)
            }
        }
        if (insertOrReplaceIds.size > 0) {
            pollingIssueLogDao.insertOrReplaceInTx(insertOrReplaceIds)
        }
        if (deleteIds.size > 0) {
            pollingIssueLogDao.deleteByKeyInTx(deleteIds)
        }
        pollingIssueLogDao.detachAll()
    }

    /**
     * A plain update by key: if the log has no stored row, nothing is inserted.
     */
    override fun saveIssueLog(issueLog: PollingIssueLog) {
        pollingIssueLogDao.update(issueLog)
    }

    /**
     * Works like batchUpdateIssues, but for audio md5s. It uses a different media kind argument
     * and sets no extension. It needs init to have run.
     */
    override fun removeTaskIssues(taskId: Long, categoryKey: String, issueLogList: MutableList<PollingIssueLog>) {
        if (ListUtil.isEmpty(issueLogList)) return
        val fileMd5s = hashSetOf<String>()

        issueLogList.forEach {
            if (it.delete_at <= 0 && !TextUtils.isEmpty(it.audio_md5_list)) {
                fileMd5s.addAll(it.audio_md5_list.split(","))
            }
        }

        // 保存下载记录
        val downloadDir = FileDirUtil.getMediaDir(mContext, "xunjian", 2, 1)
        val downloadLogBO = FileDownloadLogBO(downloadDir, "xunjian", 2, 1)
        downloadLogBO.setTarget1(taskId.toString())
        downloadLogBO.setTarget2(categoryKey)
        val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)
        fileDownloadService.saveLogsWithoutUrls(ArrayList(fileMd5s), downloadLogBO)
    }

    /**
     * Queues upload records for every attachment and audio md5 in the given upload objects. No
     * delete_at filter is applied here. The upload service is skipped when no md5 was found.
     */
    override fun updateIssuesByTask(taskId: Long, categoryKey: String, uploadIssueLogBOs: MutableList<UploadIssueLogBO>) {
        // 保存上传记录
        val uploadLogBO = FileUploadLogBO("xunjian")
        uploadLogBO.target1 = (taskId.toString())
        uploadLogBO.target2 = (categoryKey)
        val fileSet = hashSetOf<String>()
        uploadIssueLogBOs.forEach {
            if (!TextUtils.isEmpty(it.attachment_md5_list)) {
                fileSet.addAll(it.attachment_md5_list!!.split(","))
            }
            if (!TextUtils.isEmpty(it.audio_md5_list)) {
                fileSet.addAll(it.audio_md5_list!!.split(","))
            }
        }
        if (fileSet.isNotEmpty()) {
            val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
            fileUploadService.saveUploadLogs(fileSet.toList(), uploadLogBO)
        }
    }

    /**
     * Creates a new local issue with the local id taken from the current millisecond and a fresh
     * uuid. upload_flag true with sync_flag false marks it as pending and not yet synced. Steps
     * run in order: the issue row is stored, then a full log with no previous issue, then the
     * auto-sync check. That check therefore already counts this issue. The method returns the new
     * uuid.
     */
    override fun saveIssueWithDesc(saveIssueBO: SaveIssueBO, saveDescResultBO: SaveDescResultBO): String {
        val issue = PollingIssue()
        issue.id = System.currentTimeMillis()
        issue.uuid = StringUtils.generateUuid()
        issue.project_id = saveIssueBO.projectId
        issue.task_id = saveIssueBO.taskId
        issue.category_key = saveIssueBO.category.key
        issue.category_path_and_key = saveIssueBO.category.buildCategoryPathAndKey()
        issue.desc = saveDescResultBO.desc
        issue.attachment_md5_list = saveDescResultBO.photoMd5Str
        issue.audio_md5_list = saveDescResultBO.audioMd5Str
        issue.sender_id = UserSession.getInstance().getUserId()
        issue.repairer_id = saveIssueBO.repairerId
        issue.repairer_follower_ids = saveIssueBO.repairerFollowerIds
        issue.pos_x = saveIssueBO.posX
        issue.pos_y = saveIssueBO.posY
        issue.plan_end_on = saveIssueBO.repairTime
        issue.condition = saveIssueBO.condition
        issue.zone_uuid = saveIssueBO.zoneUuid
        issue.zone_result_uuid = saveIssueBO.zoneResultUuid
        issue.create_time = TimeUtils.currentTimeMillis()
        issue.update_at = TimeUtils.currentTimeMillis()
        issue.delete_at = 0
        issue.upload_flag = true
        issue.sync_flag = false
        // An explicit status wins. Otherwise the status is 20 when PollingIssueHelper reports
        // neither a non-zero repairer id nor follower ids, and 30 when either is present.
        if (saveIssueBO.status != null) {
            issue.status = saveIssueBO.status
        } else if (!PollingIssueHelper.isNonZeroId(saveIssueBO.repairerId)
                && !PollingIssueHelper.hasFollowerIds(saveIssueBO.repairerFollowerIds)) {
            issue.status = 20
        } else {
            issue.status = 30
        }

        // Without an area, area_id, area_path_and_id and drawing_md5 stay unset, and
        // createIssueLog then logs area_id as 0.
        val area = saveIssueBO.area
        if (area != null) {
            issue.area_id = area.id
            issue.area_path_and_id = area.buildAreaPathAndId()
            issue.drawing_md5 = area.drawing_md5
        }
        pollingIssueDao.insertOrReplaceInTx(issue)

        createIssueLog(null, issue, saveDescResultBO)

        runAutoSyncIfNeeded()

        return issue.uuid
    }

    /**
     * Returns silently when no issue has this uuid. The clone keeps oldIssue unchanged, so
     * createIssueLog can compare old and new values. A null field in saveIssueBO keeps the stored
     * value. sync_flag is left as it was.
     */
    override fun updateIssueWithDesc(issueUuid: String, saveIssueBO: SaveIssueBO, saveDescResultBO: SaveDescResultBO) {
        val oldIssue = getIssue(issueUuid) ?: return
        val newIssue = oldIssue.clone()

        if (saveIssueBO.repairTime != null) {
            newIssue.plan_end_on = saveIssueBO.repairTime
        }
        if (saveIssueBO.repairerId != null) {
            newIssue.repairer_id = saveIssueBO.repairerId
        }
        val area = saveIssueBO.area
        if (area != null) {
            newIssue.area_id = area.id
            newIssue.area_path_and_id = area.buildAreaPathAndId()
            newIssue.drawing_md5 = area.drawing_md5
        }
        if (saveIssueBO.condition != null) {
            newIssue.condition = saveIssueBO.condition
        }
        if (saveIssueBO.posX != null) {
            newIssue.pos_x = saveIssueBO.posX
        }
        if (saveIssueBO.posY != null) {
            newIssue.pos_y = saveIssueBO.posY
        }
        // An explicit status of 70 stamps delete_at with the current time. Any other explicit
        // status resets delete_at to 0. Without an explicit status, issues at 50, 60 or 70 keep
        // their status. Other issues are recomputed to 20 or 30 from the repairer and follower
        // values in saveIssueBO.
        if (saveIssueBO.status != null) {
            newIssue.status = saveIssueBO.status
            newIssue.delete_at = if (saveIssueBO.status == 70) TimeUtils.currentTimeMillis() else 0
        } else if (newIssue.status == 50 || newIssue.status == 60
                || newIssue.status == 70) {
            // 保持原状态
        } else if (!PollingIssueHelper.isNonZeroId(saveIssueBO.repairerId)
                && !PollingIssueHelper.hasFollowerIds(saveIssueBO.repairerFollowerIds)) {
            newIssue.status = 20
        } else {
            newIssue.status = 30
        }
        // Unlike the fields above, this one is always overwritten, even with null.
        newIssue.repairer_follower_ids = saveIssueBO.repairerFollowerIds
        newIssue.upload_flag = true
        newIssue.update_at = TimeUtils.currentTimeMillis()
        pollingIssueDao.insertOrReplaceInTx(newIssue)

        createIssueLog(oldIssue, newIssue, saveDescResultBO)

        runAutoSyncIfNeeded()
    }

    /**
     * Writes one new log row for a create or an edit. With no oldIssue every field holds the
     * issue's value, and null area, repairer and plan end become 0. With an oldIssue, each field
     * equal in both issues gets the DefaultValues sentinel, so only changed fields carry real
     * values. Example: if only the status goes from 20 to 30, the log holds status 30 and
     * sentinels everywhere else. The string fields get the sentinel's text form.
     */
    private fun createIssueLog(oldIssue: PollingIssue?, newIssue: PollingIssue, saveDescResultBO: SaveDescResultBO) {
        val issueLog = PollingIssueLog()
        issueLog.issue_uuid = newIssue.uuid
        issueLog.uuid = StringUtils.generateUuid()
        issueLog.project_id = newIssue.project_id
        issueLog.task_id = newIssue.task_id
        issueLog.sender_id = UserSession.getInstance().getUserId()
        issueLog.desc = saveDescResultBO.desc
        issueLog.attachment_md5_list = saveDescResultBO.photoMd5Str
        issueLog.audio_md5_list = saveDescResultBO.audioMd5Str
        issueLog.create_time = TimeUtils.currentTimeMillis()
        // delete_at is stamped from the new issue's status being 70, so a log that leaves the
        // issue at status 70 is marked deleted.
        val hasDeleted = newIssue.status == 70
        issueLog.delete_at = if (hasDeleted) TimeUtils.currentTimeMillis() else 0
        issueLog.upload_flag = true
        // end_on is never set by a locally written log.
        issueLog.end_on = null
        issueLog.area_id = newIssue.area_id ?: 0L
        issueLog.drawing_md5 = newIssue.drawing_md5
        issueLog.status = newIssue.status
        issueLog.pos_x = newIssue.pos_x
        issueLog.pos_y = newIssue.pos_y
        issueLog.condition = newIssue.condition
        issueLog.repairer_id = newIssue.repairer_id ?: 0L
        issueLog.repairer_follower_ids = newIssue.repairer_follower_ids
        issueLog.plan_end_on = newIssue.plan_end_on ?: 0L
        if (oldIssue != null) {
            if (ObjectUtil.isEqual(oldIssue.area_id, newIssue.area_id)) {
                issueLog.area_id = DefaultValues.invalidLong
            }
            if (ObjectUtil.isEqual(oldIssue.drawing_md5, newIssue.drawing_md5)) {
                issueLog.drawing_md5 = DefaultValues.invalidLong.toString()
            }
            if (ObjectUtil.isEqual(oldIssue.status, newIssue.status)) {
                issueLog.status = DefaultValues.invalidInt
            }
            if (ObjectUtil.isEqual(oldIssue.pos_x, newIssue.pos_x)) {
                issueLog.pos_x = DefaultValues.invalidInt
            }
            if (ObjectUtil.isEqual(oldIssue.pos_y, newIssue.pos_y)) {
                issueLog.pos_y = DefaultValues.invalidInt
            }
            if (ObjectUtil.isEqual(oldIssue.condition, newIssue.condition)) {
                issueLog.condition = DefaultValues.invalidInt
            }
            if (ObjectUtil.isEqual(oldIssue.repairer_id, newIssue.repairer_id)) {
                issueLog.repairer_id = DefaultValues.invalidLong
            }
            if (ObjectUtil.isEqual(oldIssue.repairer_follower_ids, newIssue.repairer_follower_ids)) {
                issueLog.repairer_follower_ids = DefaultValues.invalidInt.toString()
            }
            if (ObjectUtil.isEqual(oldIssue.plan_end_on, newIssue.plan_end_on)) {
                issueLog.plan_end_on = DefaultValues.invalidLong
            }
        }
        // The log always gets a fresh uuid, so this inserts a new row rather than replacing one.
        pollingIssueLogDao.insertOrReplaceInTx(issueLog)
    }

    /**
     * Detaching first makes the query return entities read from the database, not instances cached
     * earlier. All filtering, paging and ordering come from applyFilterCondition.
     */
    override fun findIssues(condition: PollingIssueFilterCondition): List<PollingIssue> {
        pollingIssueDao.detachAll()

        val builder = pollingIssueDao.queryBuilder()
        applyFilterCondition(builder, condition)
        return builder.list()
    }

    /**
     * Returns every log of one issue with no ordering and no delete or upload filter.
     */
    override fun findIssuesByUuid(issueUuid: String): List<PollingIssueLog> {
        val builder = pollingIssueLogDao.queryBuilder()
        builder.where(PollingIssueLogDao.Properties.Issue_uuid.eq(issueUuid))
        return builder.list()
    }

    /**
     * Uses the same clauses as findIssues but returns only the row count.
     */
    override fun countIssues(condition: PollingIssueFilterCondition): Long {
        pollingIssueDao.detachAll()

        val builder = pollingIssueDao.queryBuilder()
        applyFilterCondition(builder, condition)
        return builder.buildCount().count()
    }

    /**
     * Loads by primary key (the uuid) and returns null when no row exists.
     */
    override fun getIssue(uuid: String): PollingIssue? {
        return pollingIssueDao.load(uuid)
    }

    /**
     * Does nothing when the issue is missing or already synced. Otherwise the steps run in this
     * order: collect attachment md5s from its logs, delete the logs, and skip md5s that
     * photoDispatchService still lists for this issue. Then the matching local files are deleted
     * and the issue row is removed last. Audio md5s are not collected here, so their files are
     * kept.
     */
    override fun deleteIssue(issueUuid: String) {
        val issue = pollingIssueDao.load(issueUuid) ?: return

        if (issue.sync_flag) {
            // 已同步的问题不在本地删除
        } else {
            val photoMd5List = collectAttachmentMd5s(issue.issueLogs).toMutableList()
            pollingIssueLogDao.deleteInTx(issue.issueLogs)
            val needSyncPhotoList = photoDispatchService.findPhotosByUuid(issueUuid)
            if (!needSyncPhotoList.isEmpty()) {
                // removeAll drops every copy of each listed md5, including repeats from several
                // logs.
                photoMd5List.removeAll(needSyncPhotoList)
            }
            val resources = fileResourceService.getResourcesByMd5s(photoMd5List)
            fileDeleteService.deleteFiles(UserSession.getInstance().getUserId(), resources)
            pollingIssueDao.delete(issue)
        }
    }

    /**
     * Counts every issue with upload_flag true, including status 70. It loads the full list and
     * takes its size. With a threshold of 5 from the settings for the current module, the fifth
     * pending issue triggers the sync service call. A threshold of 0 or less triggers it on every
     * call.
     */
    fun runAutoSyncIfNeeded() {
        val unsyncedIssueCount = pollingIssueDao.queryBuilder().where(PollingIssueDao.Properties.Upload_flag.eq(true)).build().list().size
        val autoSyncIssueNum = SettingManager.getInstance().getAutoSyncIssueNum(SettingManager.getInstance().userCurrModuleAppName)
        if (unsyncedIssueCount >= autoSyncIssueNum) {
            SyncConnection.runInSyncService(BaseApplication.getAppContext()) { it.cancelPlan(2) }
        }
    }

    /**
     * One entry per md5 in each non-empty attachment_md5_list, split on commas.
     */
    private fun collectAttachmentMd5s(list: List<PollingIssueLog>): List<String> {
        // Repeated md5s across logs are kept, unlike the set-based collectors above. The split
        // does not trim, so whitespace stays part of an entry.
        return list
                .filter { !TextUtils.isEmpty(it.attachment_md5_list) }
                .map { it.attachment_md5_list.split(",") }
                .flatten()
    }

    /**
     * Each condition field that is set adds a clause, and null, empty or invalidLong fields are
     * skipped. greenDAO ANDs separate where calls, and each whereOr adds one OR group that is
     * ANDed with the rest.
     */
    private fun applyFilterCondition(builder: QueryBuilder<PollingIssue>, condition: PollingIssueFilterCondition) {
        if (condition.taskId != null && condition.taskId != DefaultValues.invalidLong) {
            builder.where(PollingIssueDao.Properties.Task_id.eq(condition.taskId))
        }
        if (!TextUtils.isEmpty(condition.zoneUuid)) {
            builder.where(PollingIssueDao.Properties.Zone_uuid.eq(condition.zoneUuid))
        }
        if (!ListUtil.isEmpty(condition.issueUuids)) {
            builder.where(PollingIssueDao.Properties.Uuid.`in`(condition.issueUuids))
        }
        if (condition.status != null) {
            builder.where(PollingIssueDao.Properties.Status.eq(condition.status))
        }
        if (!condition.statusList.isNullOrEmpty()) {
            builder.where(PollingIssueDao.Properties.Status.`in`(condition.statusList))
        }
        if (!TextUtils.isEmpty(condition.categoryKey)) {
            builder.where(PollingIssueDao.Properties.Category_key.eq(condition.categoryKey))
        }
        if (!ListUtil.isEmpty(condition.categoryKeyList)) {
            builder.where(PollingIssueDao.Properties.Category_key.`in`(condition.categoryKeyList))
        }
        if (!TextUtils.isEmpty(condition.categoryKeyInPath)) {
            // The pattern only matches when the key sits between two slashes in the stored path,
            // not at a bare start or end.
            builder.where(PollingIssueDao.Properties.Category_path_and_key.like("%/" + condition.categoryKeyInPath + "/%"))
        }
        // One LIKE per key, combined with OR. greenDAO's whereOr needs two leading conditions plus
        // a vararg rest, so a single condition goes through where, and three or more pass the tail
        // as an array.
        if (!ListUtil.isEmpty(condition.categoryKeyInPathList)) {
            var conditionArray = arrayListOf<WhereCondition>()
            val categoryKeyList = condition.categoryKeyInPathList
            categoryKeyList.forEach {
                conditionArray.add(PollingIssueDao.Properties.Category_path_and_key.like(QueryUtils.wrapLike(it, "/")))
            }
            if (conditionArray.size == 1) {
                builder.where(conditionArray[0])
            } else if (conditionArray.size == 2) {
                builder.whereOr(conditionArray[0], conditionArray[1])
            } else {
                builder.whereOr(conditionArray[0], conditionArray[1],
                        *conditionArray.subList(2, conditionArray.size).toTypedArray())
            }
        }
        if (condition.areaId != null && condition.areaId != DefaultValues.invalidLong) {
            builder.where(PollingIssueDao.Properties.Area_id.eq(condition.areaId))
        }
        if (!ListUtil.isEmpty(condition.areaIdList)) {
            builder.where(PollingIssueDao.Properties.Area_id.`in`(condition.areaIdList))
        }
        if (condition.areaIdInPath != null) {
            builder.where(PollingIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(condition.areaIdInPath.toString(), "/")))
        }
        // Builds the same OR group as the category path list, here for area ids.
        if (!ListUtil.isEmpty(condition.areaIdInPathList)) {
            var conditionArray = arrayListOf<WhereCondition>()
            val areaIdList = condition.areaIdInPathList
            areaIdList.forEach {
                conditionArray.add(PollingIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(it.toString(), "/")))
            }
            if (conditionArray.size == 1) {
                builder.where(conditionArray[0])
            } else if (conditionArray.size == 2) {
                builder.whereOr(conditionArray[0], conditionArray[1])
            } else {
                builder.whereOr(conditionArray[0], conditionArray[1],
                        *conditionArray.subList(2, conditionArray.size).toTypedArray())
            }
        }
        if (condition.areaId != null && condition.areaId != DefaultValues.invalidLong) {
            builder.where(PollingIssueDao.Properties.Area_id.eq(condition.areaId))
        }
        if (condition.areaIdInPath != null) {
            builder.where(PollingIssueDao.Properties.Area_path_and_id.like(QueryUtils.wrapLike(condition.areaIdInPath.toString(), "/")))
        }
        // The cut-off is the start of today. With exceed true, an issue matches when it is open
        // (20 or 30) with plan_end_on at or before that cut-off, or when it is at 50 or 60 with
        // end_on at or after plan_end_on. With exceed false, the opposite comparisons are used.
        // Example: an issue at status 20 planned for exactly today's start counts as exceeded.
        // Statuses outside these four match in neither case.
        if (condition.exceed != null) {
            val nowDayFirstTime = TimeUtils.startOfDayMillis(TimeUtils.currentTimeMillis())
            if (condition.exceed!!) {
                val exceed = builder.and(PollingIssueDao.Properties.Status.`in`(listOf(20, 30)),
                        PollingIssueDao.Properties.Plan_end_on.le(nowDayFirstTime))
                // A raw SQL fragment compares two columns of the same row, which a greenDAO
                // property condition cannot do.
                val exceedUnOptimized = builder.and(PollingIssueDao.Properties.Status.`in`(listOf(50, 60)),
                        WhereCondition.StringCondition(PollingIssueDao.Properties.End_on.columnName + " >= " + PollingIssueDao.Properties.Plan_end_on.columnName))
                builder.whereOr(exceed, exceedUnOptimized)
            } else {// 排除已经超时的所有问题
                val notExceed = builder.and(PollingIssueDao.Properties.Status.`in`(listOf(20, 30)),
                        PollingIssueDao.Properties.Plan_end_on.gt(nowDayFirstTime))
                val notExceedUnOptimized = builder.and(PollingIssueDao.Properties.Status.`in`(listOf(50, 60)),
                        WhereCondition.StringCondition(PollingIssueDao.Properties.End_on.columnName + " < " + PollingIssueDao.Properties.Plan_end_on.columnName))
                builder.whereOr(notExceed, notExceedUnOptimized)
            }
        }
        // true matches issues with no plan end (null or 0) or with status 10. false requires a
        // non-null, non-zero plan end and a status other than 10.
        if (condition.noLimit != null) {
            if (condition.noLimit) {
                builder.whereOr(PollingIssueDao.Properties.Plan_end_on.isNull,
                        PollingIssueDao.Properties.Plan_end_on.eq(0), PollingIssueDao.Properties.Status.eq(10))
            } else {
                builder.where(PollingIssueDao.Properties.Plan_end_on.isNotNull)
                        .where(PollingIssueDao.Properties.Plan_end_on.notEq(0))
                        .where(PollingIssueDao.Properties.Status.notEq(10))
            }
        }
        if (condition.repairerId != null) {
            // DefaultConstant.defaultId asks for unassigned issues: the repairer must be null,
            // invalidLong or 0, and the follower ids must be null or empty. Any other id matches
            // the repairer, or follower ids that contain that id.
            if (condition.repairerId == DefaultConstant.defaultId) {
                builder.where(builder.or(PollingIssueDao.Properties.Repairer_id.isNull,
                        PollingIssueDao.Properties.Repairer_id.eq(DefaultValues.invalidLong),
                        PollingIssueDao.Properties.Repairer_id.eq(0)), builder.or(PollingIssueDao.Properties.Repairer_follower_ids.isNull,
                        PollingIssueDao.Properties.Repairer_follower_ids.eq("")))
            } else {
                builder.whereOr(PollingIssueDao.Properties.Repairer_id.eq(condition.repairerId),
                        PollingIssueDao.Properties.Repairer_follower_ids.like(QueryUtils.wrapLike(condition.repairerId.toString(), "")))
            }
        }
        // Status 70 is excluded unless uploadFlag is true. For example, null gives all issues
        // except 70, true gives every pending issue including 70, and false gives non-pending
        // issues except 70.
        if (condition.uploadFlag != null) {
            builder.where(PollingIssueDao.Properties.Upload_flag.eq(condition.uploadFlag))
            if (condition.uploadFlag == false) {
                builder.where(PollingIssueDao.Properties.Status.notEq(70))
            }
        } else {
            builder.where(PollingIssueDao.Properties.Status.notEq(70))
        }
        // Added only when careIssue is exactly true, so null counts as false.
        if (ObjectUtil.isEqual(condition.careIssue, true)) {
            this.applyCareIssueFilter(builder, condition)
        }
        // Limit and offset apply only when set, after all WHERE clauses.
        condition.limit?.let {
            builder.limit(it)
        }
        condition.offset?.let {
            builder.offset(it)
        }
        // The direction is compared without regard to case. Any value other than ASC, such as desc
        // or an unknown word, sorts in descending order.
        if (condition.orderProperty != null && !TextUtils.isEmpty(condition.orderAscOrDesc)) {
            val ascOrDescCompare = condition.orderAscOrDesc.uppercase()
            if (ascOrDescCompare == "ASC") {
                builder.orderAsc(condition.orderProperty)
            } else {
                builder.orderDesc(condition.orderProperty)
            }
        }
    }

    /**
     * Narrows the results by the statuses in statusList. 20 and 50 are kept as they are, while 30
     * is kept only when the current user is the repairer or in the follower ids. These are ORed
     * together and still ANDed with the earlier status clauses. If the list has none of 20, 30 or
     * 50, the clause Status = -1 makes the query return nothing.
     */
    private fun applyCareIssueFilter(builder: QueryBuilder<PollingIssue>, condition: PollingIssueFilterCondition) {
        val userId = UserSession.getInstance().getUserId()
        if (condition.statusList.contains(20)
                || condition.statusList.contains(30)
                || condition.statusList.contains(50)) {
            val conditionArray = arrayListOf<WhereCondition>()
            if (condition.statusList.contains(20)) {
                conditionArray.add(PollingIssueDao.Properties.Status.eq(20))
            }
            if (condition.statusList.contains(30)) {// 状态 30 只取当前用户负责或跟进的问题
                conditionArray.add(builder.and(PollingIssueDao.Properties.Status.eq(30),
                        builder.or(PollingIssueDao.Properties.Repairer_id.eq(userId),
                                PollingIssueDao.Properties.Repairer_follower_ids.like(QueryUtils.wrapLike(userId.toString(), "")))))
            }
            if (condition.statusList.contains(50)) {
                conditionArray.add(PollingIssueDao.Properties.Status.eq(50))
            }
            // Uses the same where or whereOr split as above, because whereOr needs at least two
            // conditions.
            if (conditionArray.size == 1) {
                builder.where(conditionArray[0])
            } else if (conditionArray.size == 2) {
                builder.whereOr(conditionArray[0], conditionArray[1])
            } else {
                builder.whereOr(conditionArray[0], conditionArray[1],
                        *conditionArray.subList(2, conditionArray.size).toTypedArray())
            }
        } else {// 没有可用的状态时不返回任何问题
            builder.where(PollingIssueDao.Properties.Status.eq(-1))
        }
    }

    /**
     * Each access goes through UserDatabase.getInstance(), so the service never keeps a DAO
     * reference of its own.
     */
    private val pollingIssueDao: PollingIssueDao
        get() = UserDatabase.getInstance().daoSession.pollingIssueDao

    private val pollingIssueLogDao: PollingIssueLogDao
        get() = UserDatabase.getInstance().daoSession.pollingIssueLogDao
}
