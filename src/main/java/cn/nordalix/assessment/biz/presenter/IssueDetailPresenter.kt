/*
 * Drives the issue detail screen. Each user action (adding a note with photos, finishing repair,
 * assigning repairers, auditing) builds a log with createIssueLog, sets a log type and often a new
 * issue status, then passes the issue and log to saveIssueLog, which stores photo records, calls
 * issueService and asks the view to sync. initIssueView chains three server requests on the io
 * scheduler: issue detail, then its log list, then download info for attachments. In doFinally it
 * reloads the issue and its logs from local storage for the view, whether or not a request failed.
 * startIssueDetail pauses a sync plan when online, and unbindSync resumes the plan with the id
 * from getSyncPlanId.
 */
package cn.nordalix.assessment.biz.presenter

import android.content.Context
import android.text.TextUtils

import app.assessment.util.AssessmentConfig
import app.assessment.util.AssessmentIssueHelper
import app.base3.BaseActivity
import app.name.UserSession
import cn.nordalix.assessment.biz.service.IssueService
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssueLog
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.util.common.StringUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The view is a nullable var and is only used through safe calls, so a null view turns UI updates
 * into no-ops while storage work still runs.
 */
class IssueDetailPresenter(private var view: IssueDetailViewContract?) : IssueDetailPresenterContract {

    /**
     * Both services are looked up once through ARouter when the presenter is built.
     */
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val fileResourceService =
        ARouter.getInstance().navigation(FileResourceService::class.java)

    /**
     * Fills the fields every log kind shares: a fresh uuid, the issue's project, task, round, area
     * and uuid, the current user, and upload_flag true. Calibrated server time is read separately
     * for record, create and update times, so the three values can differ slightly. Callers then
     * set typ and the fields for their own type.
     */
    private fun createIssueLog(issue: AssessmentIssue): AssessmentIssueLog {
        val issueLog = AssessmentIssueLog()
        issueLog.upload_flag = true
        issueLog.issue_log_uuid = StringUtils.generateUuid()
        issueLog.project_id = issue.project_id
        issueLog.task_uuid = issue.task_uuid
        issueLog.round = issue.round
        issueLog.check_area_id = issue.check_area_id
        issueLog.issue_uuid = issue.uuid
        issueLog.record_time = ServerTimeHelper.getCalibratedTimeMillis()
        issueLog.recorder_id = UserSession.getInstance().userId
        issueLog.create_at = ServerTimeHelper.getCalibratedTimeMillis()
        issueLog.update_at = ServerTimeHelper.getCalibratedTimeMillis()
        return issueLog
    }

    private fun saveIssueLog(
        issue: AssessmentIssue,
        issueLog: AssessmentIssueLog,
        photoInfoList: List<PhotoInfo>?
    ) {
        // A null list, as saveIssue passes, skips photo storage and leaves attachment_md5s unset.
        // An empty list still goes to saveFileResources and also leaves it unset.
        photoInfoList?.let {
            //把拍照的照片放入FileResource表内
            ARouter.getInstance().navigation(FileResourceService::class.java)
                .saveFileResources(it)
            if (!it.isEmpty()) {
                // Md5s are comma-joined in list order, so photos with md5 a and b give "a,b".
                issueLog.attachment_md5s = TextUtils.join(",", it.map { photo -> photo.md5 })
            }
        }
        issueService.deleteIssueLog(issueLog)
        issueService.updateIssue(issue)
        // The view is asked to sync only after both issueService calls have returned.
        view?.startSync()
    }

    override fun addIssueDescAndPhoto(
        issue: AssessmentIssue,
        desc: String,
        photoInfoList: List<PhotoInfo>
    ) {
        val issueLog = createIssueLog(issue)
        // Type 204 leaves the issue status as it is; only the log and photos are added.
        issueLog.typ = 204
        issueLog.desc = desc
        saveIssueLog(issue, issueLog, photoInfoList)
    }

    override fun unbindSync(syncConnection: SyncConnection) {
        syncConnection.resumePlan(getSyncPlanId())
    }

    override fun getSyncPlanId(): Int {
        // unbindSync resumes the plan of this type, so both must stay in step.
        return 14
    }

    /**
     * 加载问题详情
     */
    override fun initIssueView(activity: BaseActivity, issue: AssessmentIssue) {
        // The progress shown here is dismissed only in doFinally, which runs on success, on error
        // and on disposal.
        view?.showProgress()
        AssessmentHttpService.getInstance()
            .requestIssueDetail(
                AssessmentConfig.getSessionTimeout(),
                AssessmentConfig.getStartTime(),
                AssessmentConfig.getEndTime(),
                issue.project_id,
                issue.task_uuid,
                issue.round,
                issue.check_area_id,
                issue.uuid,
                Schedulers.io()
            )
            .compose(activity.bindToLifecycle())
            .flatMap { issueData ->
                //本地问题没有待上传的修改时，先删除本地记录
                if (!issueService.getIssueByUuid(issueData.uuid).upload_flag) {
                    issueService.deleteIssues(listOf(issueData))
                }

                // The log request uses the server's issueData, not the passed issue, for project
                // id and uuid.
                AssessmentHttpService.getInstance()
                    .requestIssueLogList(
                        AssessmentConfig.getSessionTimeout(),
                        AssessmentConfig.getStartTime(),
                        AssessmentConfig.getEndTime(),
                        issueData.project_id,
                        issueData.uuid,
                        Schedulers.io()
                    )
            }
            .flatMap { issueLogList ->
                issueService.markIssuesUploaded(issue.uuid, issueLogList)
                // Only attachments that have neither a local file nor a url are sent for download
                // info; see collectAttachmentMd5s.
                CommonBizHttpService.getInstance()
                    .getDownloadFileInfo(
                        collectAttachmentMd5s(issueLogList),
                        true,
                        Schedulers.io()
                    )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                //刷新显示本地的问题及问题记录
                val currentIssue = issueService.getIssueByUuid(issue.uuid)
                // currentIssue comes from local storage, so the view shows local edits that are
                // still pending upload.
                view?.onIssueLoaded(currentIssue)
                val issueLogList = ArrayList<AssessmentIssueLog>()
                issueService.findIssuesByTaskUuid(currentIssue.uuid).forEach {
                    // Logs whose desc and attachment_md5s are both empty are dropped. An example
                    // is a type 301 log from saveIssue, which carries only repairer fields.
                    if (!(TextUtils.isEmpty(it.desc) && TextUtils.isEmpty(
                            it.attachment_md5s
                        ))
                    ) {
                        issueLogList.add(it)
                    }

                }
                view?.onIssueLogsLoaded(issueLogList)

                view?.dismissProgress()
            }
            .subscribe(
                Consumer {
                    // Each entry pairs an md5 with a url list. Only the first url is used, and an
                    // md5 with no url still gets a PhotoInfo holding just the md5.
                    val photoInfos = arrayListOf<PhotoInfo>()
                    val urls = arrayListOf<String>()
                    for ((md5, url) in it) {
                        val photoInfo = PhotoInfo()
                        photoInfo.md5 = md5
                        if (!ListUtil.isEmpty(url)) {
                            urls.add(url[0])
                            photoInfo.url = url[0]
                            photoInfos.add(photoInfo)
                        } else {
                            photoInfos.add(photoInfo)
                        }
                    }
                    // Nothing is saved unless at least one url came back. When one did, every
                    // PhotoInfo is saved. For example, a with [u1] and b with [] gives two
                    // records, and only a has a url.
                    if (!ListUtil.isEmpty(urls)) {
                        fileResourceService
                            .saveFileResources(photoInfos)
                    }
                },
                Consumer {
                    // Errors are only printed; doFinally still refreshes the view from local data.
                    it.printStackTrace()

                })
    }


    override fun finishIssueRepair(
        issue: AssessmentIssue,
        desc: String,
        photoInfoList: List<PhotoInfo>
    ) {
        val issueLog = createIssueLog(issue)
        issueLog.typ = 200
        issueLog.desc = desc
        // Finishing repair sets issue status 50 with log type 200.
        issue.status = 50
        saveIssueLog(issue, issueLog, photoInfoList)
    }

    override fun saveIssue(
        issue: AssessmentIssue,
        headRepairerId: Long,
        repairerIds: String,
        planEndOn: Long
    ) {
        val issueLog = createIssueLog(issue)
        issueLog.typ = 301
        // A zero id, a zero date or an empty repairer string means no change, and that field is
        // left alone on both the log and the issue. For example, headRepairerId 0 with planEndOn
        // set only moves the plan date and keeps the status.
        if (headRepairerId != 0L) {
            issueLog.head_repairer_id = headRepairerId
            issue.head_repairer_id = headRepairerId
        }
        if (!TextUtils.isEmpty(repairerIds)) {
            issueLog.repairer_ids = repairerIds
            issue.repairer_ids = repairerIds
        }
        if (planEndOn != 0L) {
            issueLog.plan_end_on = planEndOn
            issue.plan_end_on = planEndOn
        }

        // 指派了负责维修人时才更新问题状态
        if (headRepairerId != 0L) {
            issue.status = 30
        }
        // Assignment logs carry no photos.
        saveIssueLog(issue, issueLog, null)
    }

    override fun auditIssue(
        issue: AssessmentIssue,
        passed: Boolean,
        desc: String,
        photoInfoList: List<PhotoInfo>
    ) {
        val issueLog = createIssueLog(issue)
        issueLog.desc = desc
        // A pass gives log type 201 and status 60. A fail gives log type 202 and sets status to
        // 30, the same status an assignment sets.
        if (passed) {
            issueLog.typ = 201
            issue.status = 60
        } else {
            issueLog.typ = 202
            issue.status = 30
        }
        saveIssueLog(issue, issueLog, photoInfoList)
    }

    override fun startIssueDetail(
        context: Context,
        syncConnection: SyncConnection,
        taskUuid: String,
        issueUuid: String
    ) {
        // With no connection the sync plan is never created.
        if (NetworkUtil.isNetworkConnected(context)) {
            view?.showProgress()
            //触发同步
            syncConnection.pausePlan(
                SyncPlanFactory.createTaskInspectionPlan(
                    AssessmentConfig.getSessionTimeout(),
                    AssessmentConfig.getStartTime(),
                    AssessmentConfig.getEndTime(),
                    taskUuid,
                    issueUuid
                )
            )

        } else {
            // Offline the records stay saved locally; the task's issue list syncs them later.
            view?.dismissProgress()
            // Offline, the view is told at once that the save succeeded, without any request.
            view?.onSaveSuccess()
        }
    }

    /**
     * Walks each log's attachment list from AssessmentIssueHelper and keeps the md5 of every photo
     * that has no existing local file and an empty url. Photos with a null md5 are skipped. For
     * example, a log with three photos (one on disk, one with a url, one with neither) adds one
     * md5. An empty log list gives an empty result.
     */
    fun collectAttachmentMd5s(issueLogList: List<AssessmentIssueLog>): List<String> {
        val result = ArrayList<String>()
        for (issueLog in issueLogList) {
            val photoInfos = AssessmentIssueHelper.getAttachmentFiles(issueLog)

            if (!ListUtil.isEmpty(photoInfos)) {
                for (photoInfo in photoInfos!!) {
                    if (!FileUtil.isExistingFile(photoInfo.path) && TextUtils.isEmpty(photoInfo.url)) {
                        //本地文件不存在且没有url时，需要获取下载地址
                        photoInfo.md5?.let { result.add(it) }
                    }
                }
            }
        }
        return result
    }

    /**
     * The tapped photo is saved as a one-item list through fileResourceService.
     */
    override fun onMediaClick(context: Context, photoInfo: PhotoInfo) {
        val photoInfoList = ArrayList<PhotoInfo>()
        photoInfoList.add(photoInfo)
        fileResourceService.saveFileResources(photoInfoList)
    }
}
