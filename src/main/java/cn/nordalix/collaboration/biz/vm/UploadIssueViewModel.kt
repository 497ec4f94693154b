/*
 * Pushes locally stored collaboration data to the server in a fixed order: pending attachment
 * files, then new or edited issues, then issue logs, then speech results. addIssue runs the
 * sequence on an io thread inside a Completable and gives each stage a CountDownLatch of count 1,
 * then waits on it, so a stage starts only once the previous one has released its latch. The issue
 * and log stages each keep an inner latch sized to their list and count it down from both the
 * success and the error callbacks. Those callbacks run on the main thread while the waiting
 * happens on the io thread. Each failed item is reported through UploadListener.onError and the
 * sequence carries on; onSuccess fires once, after the last stage.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueLog
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.helper.HostUrls
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.IssueSpeechHelper
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.IssueTypeWhitelist
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.service.IssueLogService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import app.exception.BizExceptions
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.name.UserSession
import upload.FileUploader

class UploadIssueViewModel : ViewModel() {
    /**
     * Services are looked up through ARouter once, when the ViewModel is constructed.
     */
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueLogService: IssueLogService = ARouter.getInstance().navigation(IssueLogService::class.java)
    private val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
    private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java)
    /**
     * Holds the most recent FileUploader built by uploadFileList; it is assigned from that
     * method's background thread.
     */
    private var uploader: FileUploader? = null

    /**
     * Sends the draft deletion without waiting for it: nothing counts down on it, and a failure is
     * only printed. Empty uuids are skipped.
     */
    private fun deleteDraftIssue(draftUuid: String) {
        if (!TextUtils.isEmpty(draftUuid)) {
            CollaborationHttpService.getInstance()
                .deleteDrafts(arrayListOf(draftUuid), Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}) { throwable -> throwable.printStackTrace() }
        }
    }

    /**
     * upload_flag 1 sends the issue to createIssue and upload_flag 2 sends it to editIssue. Every
     * outcome of either request counts down the inner latch once.
     */
    private fun pushIssues(context: Context?, projectId: Long, jobClsId: Long, orgId: Long?, appId: Long?, syncCountDownLatch: CountDownLatch, uploadListener: UploadListener?) {
        val needUploadIssueList: List<CollaborationIssue> = issueService.getIssueIds(projectId, jobClsId, orgId, appId)
        Logger.log("upload issue:" + needUploadIssueList.size)
        if (ListUtil.isEmpty(needUploadIssueList)) {
            syncCountDownLatch.countDown()
        } else {
            // One count per issue. For example, three pending issues give a count of 3, and the
            // stage ends after three callbacks, whether they succeed or fail.
            val countDownLatch = CountDownLatch(needUploadIssueList.size)
            for (issue in needUploadIssueList) {
                if (issue.upload_flag == 1) {
                    CollaborationHttpService.getInstance()
                        .createIssue(issue.job_cls_id, issue.issue_grp_id, issue.issue_type, issue.project_id, listOf(issue), Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            //问题上传成功
                            issue.upload_flag = 0
                            // Clears the pending flag on the local row once the server has
                            // accepted the create.
                            issueService.updateIssue(issue)
                            //删除草稿箱当前问题
                            deleteDraftIssue(issue.draft_uuid)
                            countDownLatch.countDown()
                        }) { throwable ->
                            throwable.printStackTrace()
                            // The port key "Collaboration05" is used both to wrap the error and as
                            // the key passed to onError.
                            val exception = BizExceptions.wrapException(throwable, "Collaboration05")
                            val serverErrorCode = exception?.serverResult
                            // For server codes on the primary whitelist, the local issue and its
                            // server draft are dropped instead of being kept for another attempt.
                            if (IssueTypeWhitelist.INSTANCE.containsPrimaryId(serverErrorCode)) {
                                // 1. 删除问题
                                issueService.deleteIssue(issue.uuid)
                                // 2. 删除草稿箱
                                deleteDraftIssue(issue.draft_uuid)
                                if (exception != null && exception.serverResult == 11010029) {
                                    // Code 11010029 gets a localized hint. With no context, the
                                    // hint becomes an empty string.
                                    val msg = context?.resources?.getString(R.string.collaboration_not_fit_audit_condition_in_reupload)
                                    exception.hintMsg = msg ?: ""
                                }
                            }
                            // The listener hears of every failure, whether or not the issue was
                            // deleted above.
                            uploadListener?.onError("Collaboration05", exception!!)
                            countDownLatch.countDown()
                        }
                } else if (issue.upload_flag == 2) {
                    // The numeric fields are sent as strings. Success returns the server's copy of
                    // the issue.
                    CollaborationHttpService.getInstance()
                        .editIssue(issue.uuid, issue.issue_grp_id, issue.job_cls_id, issue.project_id, issue.desc,
                            issue.manager_id, issue.auditor_ids, issue.recipient_ids, issue.category_key, issue.category_path_and_key, issue.category_info,
                            issue.check_item_info, issue.plan_start_time, issue.plan_end_time, issue.area_id, issue.area_path_and_id,
                            issue.stage, issue.priority, issue.significance, issue.order_of_severity, issue.manage_party, issue.num_of_people.toString(), issue.fines.toString(),
                            issue.amounts.toString(), issue.extra_str_1, issue.extra_str_2, issue.extra_str_3, issue.extra_num_1.toString(),
                            issue.extra_num_2.toString(), issue.extra_num_3.toString(), issue.level, issue.custom_field_info, issue.panorama_url,
                            issue.attachment_md5s, issue.media_md5_list, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ reuploadIssue ->
                            //问题上传成功
                            reuploadIssue.upload_flag = 0
                            // Saves the returned object, not the local issue, so the local row
                            // takes on the server's values.
                            issueService.updateIssue(reuploadIssue!!)
                            countDownLatch.countDown()
                        }) { throwable ->
                            throwable.printStackTrace()
                            val exception = BizExceptions.wrapException(throwable, "Collaboration07")
                            // A primary-whitelist code deletes the local issue. Unlike the create
                            // path, the draft is not deleted here.
                            if (IssueTypeWhitelist.INSTANCE.containsPrimaryId(exception?.serverResult)) {
                                issueService.deleteIssue(issue.uuid)
                                if (exception != null && exception.serverResult == 11010029) {
                                    val msg = context?.resources?.getString(R.string.collaboration_not_fit_audit_condition_in_reupload)
                                    exception.hintMsg = msg ?: ""
                                }
                            } else if (IssueTypeWhitelist.INSTANCE.containsSecondaryId(exception.serverResult)) {
                                issue.upload_flag = 0
                                issueService.updateIssue(issue)
                            }
                            uploadListener?.onError("Collaboration07", exception!!)
                            countDownLatch.countDown()
                        }
                }
            }
            // Blocks the io thread until every request in this stage has settled, then releases
            // the stage latch that addIssue is waiting on.
            countDownLatch.await()
            syncCountDownLatch.countDown()
        }
    }

    /**
     * Uses the same pattern as pushIssues: one createIssueLog request per log, and an inner latch
     * sized to the list.
     */
    private fun pushIssueLogs(projectId: Long, jobClsId: Long, orgId: Long?, appId: Long?, syncCountDownLatch: CountDownLatch, uploadListener: UploadListener?) {
        val needUploadLogList: List<CollaborationIssueLog> = issueLogService.getLogList(projectId, jobClsId, orgId, appId)
        Logger.log("upload issue log:" + needUploadLogList.size)
        if (ListUtil.isEmpty(needUploadLogList)) {
            syncCountDownLatch.countDown()
        } else {
            val countDownLatch = CountDownLatch(needUploadLogList.size)
            for (issueLog in needUploadLogList) {
                CollaborationHttpService.getInstance()
                    .createIssueLog(issueLog.issue_grp_id, issueLog.job_cls_id.toLong(), issueLog.project_id.toLong(), issueLog.typ, mutableListOf(issueLog), null, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        //问题上传成功
                        issueLog.upload_flag = 0
                        // Persists the cleared flag for the log the server accepted.
                        issueLogService.saveLog(issueLog)
                        countDownLatch.countDown()
                    }) { throwable ->
                        throwable.printStackTrace()
                        val exception = BizExceptions.wrapException(throwable, "Collaboration08")
                        if (IssueTypeWhitelist.INSTANCE.containsPrimaryId(exception?.serverResult)) {
                            // A primary-whitelist code discards the log locally. Other failures
                            // leave it as it was.
                            issueLogService.deleteLogByUuid(issueLog.uuid)
                        }
                        uploadListener?.onError("Collaboration08", exception!!)
                        countDownLatch.countDown()
                    }
            }
            countDownLatch.await()
            syncCountDownLatch.countDown()
        }
    }

    /**
     * Connects FileUploader callbacks to the attachment-stage latch. Only onComplete counts down,
     * so per-file failures are reported but do not end the stage; the uploader's completion does.
     */
    private inner class UploadFileListener(syncCountDownLatch: CountDownLatch, uploadListener: UploadListener?) : FileUploader.FileUploadListener {
        private var progress = 0
        private val countDownLatch: CountDownLatch
        private val uploadListener: UploadListener?
        override fun onProgress(progress: Int) {
            this.progress = progress
        }

        override fun onSuccess(md5: String, path: String?) {
            // Removes the pending upload record for this md5.
            fileUploadService.deleteUploadLog(md5)
        }

        override fun onFailure(md5: String, throwable: Throwable) {
            fileUploadService.onUploadError(md5, throwable)

            // A failure is passed to fileUploadService, recorded through customLogService and
            // reported to the listener under key "E200".
            val bizException = BizExceptions.createException("E200", throwable)
            customLogService.recordUploadError(bizException)
            uploadListener?.onError("E200", bizException!!)
        }

        override fun onComplete(success: Boolean, successFiles: List<String>?, failureFiles: Map<String, String>?) {
            countDownLatch.countDown()
        }

        init {
            countDownLatch = syncCountDownLatch
            this.uploadListener = uploadListener
        }
    }

    /**
     * Returns at once. The uploader is built and started on a new thread, and the result arrives
     * only through the listener.
     */
    private fun uploadFileList(needUploadFileList: List<FileUploadLog>, fileUploadListener: FileUploader.FileUploadListener) {
        val listener = fileUploadListener

        Thread(Runnable {
            // Each pending record becomes an md5 and path pair for the uploader.
            val files = needUploadFileList.map { it -> return@map FileUploadInfo(it.md5, it.path) }

            // Token and host are read from the current session at build time.
            uploader = FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(HostUrls.getBaseUrl())
                .setListener(listener)
                .setFileList(files)
                .build()
            uploader?.start()
        }).start()
    }

    /**
     * Sends all speech results in one request and releases the latch on success or failure, so
     * this stage never holds up completion.
     */
    private fun uploadIssueSpeechInfos(syncCountDownLatch: CountDownLatch) {
        val speechInfoList = IssueSpeechHelper.getSpeechInfoList("collaboration")
        if (ListUtil.isEmpty(speechInfoList)) {
            syncCountDownLatch.countDown()
        } else {
            // On success the local records are deleted by issue uuid. On failure they stay in
            // place.
            CommonBizHttpService.getInstance().reportIssueSpeechResult(speechInfoList, UserSession.getInstance().serverHost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    //上传成功
                    //本地删除已经上传的
                    IssueSpeechHelper.deleteSpeechInfos(speechInfoList.map { it -> return@map it.issue_uuid })
                    syncCountDownLatch.countDown()
                }) { throwable ->
                    throwable.printStackTrace()
                    syncCountDownLatch.countDown()
                }
        }
    }

    private fun uploadAttachments(projectId: Long, jobClsId: Long, orgId: Long?, appId: Long?, addIssueSyncCountDownLatch: CountDownLatch, uploadListener: UploadListener?) {
        // The file list is scoped by the same project, job class, org and app ids as the other
        // stages.
        val needUploadFileList = AddIssueSyncManager.loadUploadFileList(projectId, jobClsId, orgId, appId)
        Logger.log("upload file:" + needUploadFileList.size)
        uploadFileList(needUploadFileList, UploadFileListener(addIssueSyncCountDownLatch, uploadListener))
    }

    /**
     * Returns silently when there is no network, so the listener gets neither onSuccess nor
     * onError.
     */
    fun addIssue(fragment: BaseFragment, projectId: Long, jobClsId: Long, orgId: Long?, appId: Long?,
                 uploadListener: UploadListener?) {
        if (!NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            return
        }
        // Each stage gets its own latch of 1 and is awaited before the next one starts, which
        // keeps files ahead of issues and issues ahead of logs.
        Completable.create { emitter: CompletableEmitter ->
            val addIssueSyncCountDownLatch = CountDownLatch(1)
            uploadAttachments(projectId, jobClsId, orgId, appId, addIssueSyncCountDownLatch, uploadListener)
            addIssueSyncCountDownLatch.await()

            val pushIssueCountDownLatch = CountDownLatch(1)
            // Context comes from the fragment, which requireContext expects to be attached when
            // this runs.
            pushIssues(fragment.requireContext(), projectId, jobClsId, orgId, appId, pushIssueCountDownLatch, uploadListener)
            pushIssueCountDownLatch.await()

            val pushIssueLogCountDownLatch = CountDownLatch(1)
            pushIssueLogs(projectId, jobClsId, orgId, appId, pushIssueLogCountDownLatch, uploadListener)
            pushIssueLogCountDownLatch.await()

            val uploadIssueSpeechInfosDownLatch = CountDownLatch(1)
            uploadIssueSpeechInfos(uploadIssueSpeechInfosDownLatch)
            uploadIssueSpeechInfosDownLatch.await()

            // This point is reached once all stages have settled, even if individual items failed.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindLifecycle())
            .subscribe({
                // Per-item failures have already gone to onError, so onSuccess means the run
                // finished, not that every item was uploaded.
                uploadListener?.onSuccess()
            }) { throwable: Throwable? ->
                throwable?.printStackTrace()
                // Only an error from the chain itself reaches here, not the per-item failures
                // handled inside the stages.
                if (throwable != null) {
                    throwable.printStackTrace()
                    val exception = BizExceptions.wrapException(throwable, "E200")
                    // Chain-level errors are wrapped and reported under the same "E200" key used
                    // for file failures.
                    uploadListener?.onError("E200", exception!!)
                }
            }
    }

    /**
     * onError may be called many times in one run, once per failing item, with a port key that
     * names the stage. onSuccess is called at most once, at the end.
     */
    interface UploadListener {
        fun onSuccess()
        fun onError(portKey: String, exception: BizException)
    }
}
