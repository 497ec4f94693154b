/*
 * Drives the notice issue detail screen: it loads an issue's detail together with its task
 * configuration, saves edited issue logs by pushing them and uploading their pending files, and
 * derives status, deadline and audio data for display. Both network flows zip two Singles, run on
 * the io scheduler, deliver on the main thread and add their subscriptions to one
 * CompositeDisposable. uploadIssueFile turns the callback-based file uploader into a Single
 * through UploadProgressListener, which settles that Single.
 */
package cn.nordalix.house.biz.presenter.notice

import cn.nordalix.brirevio.db.dataobject.house.HouseIssueLog
import android.content.Context
import house.api.HouseHttpService
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.house.biz.service.issue.IssueSyncService
import cn.nordalix.house.domain.notice.NoticeIssue
import cn.nordalix.house.domain.notice.NoticeIssueDetail
import cn.nordalix.house.domain.notice.NoticeIssueDetailResponse
import cn.nordalix.house.domain.notice.NoticeIssueTaskConfigResponse
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.TimeUtils
import com.google.gson.Gson
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.exception.BizExceptions
import app.house.helper.HouseIssueHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.concurrent.thread
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import app.name.CombineNameHelper
import app.name.UserSession
import upload.FileUploader

class NoticeIssueViewPresenter(private var view: NoticeDetailView?) : NoticeIssueView {
    private val issueSyncService = ARouter.getInstance().navigation(IssueSyncService::class.java)
    private val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java)
    private val disposables = CompositeDisposable()

    override fun saveIssue(context: Context, noticeIssue: NoticeIssue, logs: List<HouseIssueLog>) {
        view?.showSavingDialog()

        val issuesRequest = issueSyncService.buildIssueImages(context, logs)
        // The same request goes two ways. As JSON it goes through HouseHttpService, whose Single
        // yields the uuids the server dropped. It is also handed to the sync service under the
        // yanfang module, which is the same module whose pending files are uploaded.
        val logsSingle = HouseHttpService.getInstance().pushIssue(noticeIssue.project_id, Gson().toJson(issuesRequest), Schedulers.io())
        issueSyncService.pushIssues("yanfang", issuesRequest, noticeIssue.task_id)
        val uploadSingle = uploadIssueFile(noticeIssue.task_id, "yanfang")
        // The save counts as successful only when no uuid was dropped and the upload succeeded.
        // For example, dropped [u1] with a successful upload gives false, and an error from either
        // Single goes to onError instead.
        val upload = Single.zip(logsSingle, uploadSingle, BiFunction<MutableList<String>, Boolean, Boolean> { droppedIssueUuids, isSuccess ->
            Logger.log("upload issue_log dropped uuid = ${droppedIssueUuids}")
            droppedIssueUuids.isEmpty() && isSuccess
        })
        upload.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<Boolean> {
                    // The dialog is hidden on both results; false is reported as a failed save.
                    override fun onSuccess(result: Boolean) {
                        getView()?.hideLoadingDialog()
                        if (result) {
                            getView()?.onSaveIssueSuccess()
                        } else {
                            getView()?.onSaveIssueFailed(noticeIssue, logs)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // The dialog is hidden on failure too, before the notice and its logs are
                        // shown again.
                        getView()?.hideLoadingDialog()
                        getView()?.onSaveIssueFailed(noticeIssue, logs)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }

    fun getView(): NoticeDetailView? {
        return view
    }

    private fun uploadIssueFile(taskId: Long, moduleName: String): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            val needUploadFileList = fileUploadService.getUploadStatus(moduleName, taskId.toString(), null)
            val uploadListener = UploadProgressListener(emitter)
            // The uploader is built and started on a separate thread, and each file entry carries
            // its md5 and path. The Single completes only through the listener's callbacks.
            thread {
                val fileUploadInfoList = ArrayList<FileUploadInfo>()
                needUploadFileList.forEach {
                    fileUploadInfoList.add(FileUploadInfo(it.md5, it.path))
                }
                FileUploader.UploadBuilder()
                        .setToken(UserSession.getInstance().getToken())
                        .setHost(CombineNameHelper.getEnterpriseName())
                        .setListener(uploadListener)
                        .setFileList(fileUploadInfoList)
                        .build().start()
            }
        }
    }

    override fun getNewStatus(status: Int?, last_update_at: Long?): Int {
        // Statuses 10, 50, 60, 70 and 90 are returned unchanged. Any other status, or null,
        // becomes 20 only when last_update_at is exactly 0, and 30 otherwise, including when it is
        // null. So (40, null) gives 30 and (null, 0) gives 20.
        if (status != null && (status == 10 ||
                        status == 90 ||
                        status == 50 ||
                        status == 60 ||
                        status == 70)) {
            return status
        } else {
            if (last_update_at == null || last_update_at != 0L) {
                return 30
            } else {
                return 20
            }
        }
    }

    override fun checkRepairTime(status: Int, fix_deadline_at: Long) {
        val message = HouseIssueHelper.getInstance().getDeadlineText(status, fix_deadline_at)
        view?.setRepairTimeText(message)
        // The highlight turns on when TimeUtils.daysBetween, from the calibrated server time to
        // the deadline, is 1 or less.
        if (TimeUtils.daysBetween(Date(ServerTimeHelper.getCalibratedTimeMillis()), Date(fix_deadline_at)) <= 1) {
            view?.setRepairTimeHighlight(true)
        } else {
            view?.setRepairTimeHighlight(false)
        }
    }

    override fun getMemoAudioInfoList(issue: NoticeIssue): List<AudioInfo> {
        val audioInfoList = ArrayList<AudioInfo>()
        val memoAudioInfoList = issue.memo_audio_info_list
        // Each memo becomes one AudioInfo marked as coming from the network, in the same order. An
        // empty memo list gives an empty result.
        memoAudioInfoList.forEach {
            val audioInfo = AudioInfo().apply {
                setUrl(it.url)
                setCreateTime(it.create_at)
                setFromNetwork(true)
            }
            audioInfoList.add(audioInfo)
        }
        return audioInfoList
    }

    override fun getNoticeIssueData(projectId: Long, teamId: Long, taskId: Long, issueId: Long) {
        view?.showLoadingDialog()
        val getNoticeIssueDetail = HouseHttpService.getInstance().getNoticeIssueDetail(projectId.toString(), teamId.toString(), taskId.toString(), issueId, Schedulers.io())
        val getNoticeIssueTaskConfig = HouseHttpService.getInstance().getNoticeIssueTaskConfig(projectId.toString(), teamId.toString(), Schedulers.io())
        val noticeDetail = Single
                .zip(getNoticeIssueDetail, getNoticeIssueTaskConfig, BiFunction<NoticeIssueDetailResponse, NoticeIssueTaskConfigResponse, NoticeIssueDetail> { detail, taskConfig ->
                    NoticeIssueDetail(detail.detail, detail.logs, detail.process_type, taskConfig.limit_change_fix_deadline, taskConfig.only_fix_by_repairer, taskConfig.role_list)
                })
        noticeDetail
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<NoticeIssueDetail> {
                    override fun onSuccess(response: NoticeIssueDetail) {
                        getView()?.onLoadIssueSuccess(response)
                        getView()?.hideLoadingDialog()
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // The error is wrapped with a null code before the view shows it.
                        val wrapException = BizExceptions.wrapException(e, null as String?)
                        getView()?.onLoadIssueFailed(wrapException)
                        // The dialog is hidden on both paths, after the detail or the error is shown.
                        getView()?.hideLoadingDialog()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }

    /**
     * Only onFailure and onComplete settle the emitter; progress and per-file success are ignored.
     * The first of them wins: tryOnError does nothing once the Single has finished, and a later
     * onSuccess is dropped by the emitter.
     */
    class UploadProgressListener(private val emitter: SingleEmitter<Boolean>) : FileUploader.FileUploadListener {
        override fun onProgress(uploadingPercentNum: Int) {

        }

        override fun onSuccess(md5: String?, path: String?) {

        }

        override fun onFailure(md5: String?, exception: Throwable) {
            exception.printStackTrace()
            emitter.tryOnError(exception)
        }

        override fun onComplete(isSuccess: Boolean, failList: MutableList<String>?, errorCodeMap: MutableMap<String, String>?) {
            // Emits the uploader's overall flag, so a run with failed files still completes the
            // Single, with false, unless onFailure came first.
            emitter.onSuccess(isSuccess)
        }

    }
}
