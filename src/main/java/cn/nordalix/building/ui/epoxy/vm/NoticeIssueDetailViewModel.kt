/*
 * Holds the MvRx state for a notice issue detail screen and runs its two network flows. Loading
 * zips an issue detail request with a task config request into one NoticeIssueDetail, with
 * loadingState set to true before the requests and back to false when they finish. Submitting maps
 * local issue logs, reports them, and uploads the module's pending files through FileUploader on a
 * plain thread at the same time. The submit succeeds only when the report drops no issue uuids and
 * the upload says all files succeeded. The setters swap single state fields, and the helpers turn
 * server logs into audio and photo lists and work out a status or a deadline.
 */
package cn.nordalix.building.ui.epoxy.vm

import androidx.lifecycle.MutableLiveData
import app.figure.BuildingHttpService
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.building.biz.service.issue.BuildingIssueSyncService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.domain.notice.NoticeIssue
import cn.nordalix.building.domain.notice.NoticeIssueDetail
import cn.nordalix.building.domain.response.notice.NoticeIssueDetailResponse
import cn.nordalix.building.domain.response.notice.NoticeIssueTaskConfigResponse
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import cn.nordalix.widget.fragment.BaseFragment
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.google.gson.Gson
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssueLog
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.exception.BizExceptions
import app.building.helper.IssueStatusHelper
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import app.name.CombineNameHelper
import app.name.UserSession
import upload.FileUploader
import java.util.Date
import kotlin.concurrent.thread

class NoticeIssueDetailViewModel(noticeIssueDetailState: NoticeIssueDetailState) : MvRxStateViewModel<NoticeIssueDetailState>(noticeIssueDetailState) {

    /**
     * Each service is looked up through ARouter in init, and the `as` cast throws if navigation
     * returns null or another type, so every provider must be resolvable before this model is
     * built.
     */
    private val buildingTaskService: BuildingTaskService
    private val issueSyncService: BuildingIssueSyncService
    private val fileUploadService: FileUploadService
    /**
     * Set to true by postValue at the start of loadIssueDetail and set back to false by
     * IssueDetailObserver on both success and error; postValue allows this from any thread.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set to true at the start of submitNoticeIssue and set back to false in both the success and
     * the error branch of its observer.
     */
    private val submitState: MutableLiveData<Boolean> = MutableLiveData()

    init {
        buildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java) as BuildingTaskService
        issueSyncService = ARouter.getInstance().navigation(BuildingIssueSyncService::class.java) as BuildingIssueSyncService
        fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService
    }

    /**
     * Lets MvRx build the view model from the initial state alone, with no other arguments.
     */
    companion object : MvRxViewModelFactory<NoticeIssueDetailViewModel, NoticeIssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: NoticeIssueDetailState): NoticeIssueDetailViewModel {
            return NoticeIssueDetailViewModel(state)
        }
    }

    /**
     * Ends a detail load: the caller's callback runs first, then the loading flag is cleared, so
     * the flag is cleared on both outcomes.
     */
    class IssueDetailObserver(private val errorCallback: (BizException) -> Unit, private val model: NoticeIssueDetailViewModel, private val successCallback: (NoticeIssueDetail) -> Unit) : SingleObserver<NoticeIssueDetail> {

        override fun onSubscribe(d: Disposable) {

        }

        override fun onSuccess(t: NoticeIssueDetail) {
            val res = t
            successCallback(res)
            model.getLoadingState().postValue(false)
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // Any Throwable, network or mapping, is wrapped so the error callback always gets a
            // BizException.
            val be = BizExceptions.wrapException(e, null)
            errorCallback(be)
            model.getLoadingState().postValue(false)
        }
    }

    /**
     * Turns FileUploader callbacks into the single Boolean result that submitNoticeIssue zips with
     * the report request; per-file progress and success are ignored.
     */
    class UploadListener(private val emitter: SingleEmitter<Boolean>) : FileUploader.FileUploadListener {
        override fun onProgress(progress: Int) {

        }

        override fun onComplete(allFileSuccess: Boolean, dropedUuids: MutableList<String>?, dropedPaths: MutableMap<String, String>?) {
            // Only the overall flag is emitted; the dropped uuids and paths passed here play no
            // part in the result.
            emitter.onSuccess(allFileSuccess)
        }

        override fun onFailure(md5: String?, throwable: Throwable) {
            throwable.printStackTrace()
            // tryOnError is used because the emitter may already be finished or disposed, and
            // RxJava then drops the error quietly instead of routing it to the global handler.
            emitter.tryOnError(throwable)
        }

        override fun onSuccess(md5: String?, path: String?) {
        }
    }

    fun setIdStr(idStr: String?) {
        setState {
            this.copy(
                    idStr = idStr
            )
        }
    }

    fun setAreaPath(areaPath: String?) {
        setState {
            this.copy(
                    areaPath = areaPath
            )
        }
    }

    /**
     * toMutableList makes a new list, so the state does not share the caller's list object; null
     * stays null.
     */
    fun setAudioInfoList(audioInfoList: List<AudioInfo>?) {
        setState {
            this.copy(
                    audioInfoList = audioInfoList?.toMutableList()
            )
        }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState {
            this.copy(
                    checkItemWholePath = checkItemWholePath
            )
        }
    }

    fun setDesc(desc: String?) {
        setState {
            this.copy(
                    desc = desc
            )
        }
    }

    fun setExpandMap(expandMap: Map<String, Boolean>) {
        setState {
            this.copy(
                    expandMap = expandMap.toMutableMap()
            )
        }
    }

    fun setIssueLogList(issueLogList: List<StatisticsDescLog>?) {
        setState {
            this.copy(
                    issueLogList = issueLogList
            )
        }
    }

    /**
     * Stored as given, unlike the audio and photo setters; appendMemoAudioInfo builds a new list
     * instead of changing this one.
     */
    fun setMemoAudioInfoList(memoAudioInfoList: List<AudioInfo>?) {
        setState {
            this.copy(
                    memoAudioInfoList = memoAudioInfoList
            )
        }
    }

    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) {
        setState {
            this.copy(
                    needNotifyAudioUI = needNotifyAudioUI
            )
        }
    }

    fun setNeedNotifyLogAudioUI(needNotifyLogAudioUI: Boolean?) {
        setState {
            this.copy(
                    needNotifyLogAudioUI = needNotifyLogAudioUI
            )
        }
    }

    fun setNeedNotifyMemoAudioUI(needNotifyMemoAudioUI: Boolean?) {
        setState {
            this.copy(
                    needNotifyMemoAudioUI = needNotifyMemoAudioUI
            )
        }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState {
            this.copy(
                    photoInfoList = infoList.toMutableList()
            )
        }
    }

    fun setRepairFollowerUserList(repairFollowerUserList: List<User>?) {
        setState {
            this.copy(
                    repairFollowerUserList = repairFollowerUserList
            )
        }
    }

    fun setRepairTimeHighLine(repairTimeHighLine: Boolean) {
        setState {
            this.copy(
                    repairTimeHighLine = repairTimeHighLine
            )
        }
    }

    fun setRepairTimeStr(repairTimeStr: String?) {
        setState {
            this.copy(
                    repairTimeStr = repairTimeStr
            )
        }
    }

    fun setRepairerUserList(repairUserList: List<User>?) {
        setState {
            this.copy(
                    repairUserList = repairUserList
            )
        }
    }

    fun setTileTip(tileTip: String?) {
        setState {
            this.copy(
                    tileTip = tileTip
            )
        }
    }

    /**
     * Steps: raise submitState, map the BuildingIssueLog entries to sync issues, build the report
     * request, queue the issue files, then zip the report with the file upload. errorCallback gets
     * back the exact issue and logs that were passed in.
     */
    fun submitNoticeIssue(fragment: BaseFragment, noticeIssue: NoticeIssue, logs: List<Any>, successCallback: () -> Unit,
                          errorCallback: ((NoticeIssue, List<Any>) -> Unit)) {

        submitState.postValue(true)
        // Entries of any other type in logs are left out of the report, but the full logs list is
        // still handed back to errorCallback.
        val issues = issueSyncService.mapSyncIssues(logs.filterIsInstance<BuildingIssueLog>())

        val gson = Gson()
        // The report result is the list of issue uuids the server dropped, as typed in the
        // BiFunction below.
        val single = BuildingHttpService.getInstance().reportIssue(noticeIssue.project_id, noticeIssue.category_cls, gson.toJson(issues), Schedulers.io())
        // This runs at once, before the zip subscribes, so it always comes before startUpload
        // reads the upload status for the same module and task.
        issueSyncService.uploadIssueFiles("gongcheng", issues, noticeIssue.task_id)
        // zip emits only after both sources succeed; if either fails, onError runs. Example:
        // dropped [] and upload true gives true; dropped ["x"] and upload true gives false.
        val repCount = Single.zip(single, uploadIssueFile(noticeIssue.task_id, "gongcheng"), BiFunction<List<String>, Boolean, Boolean>
        { dropedIssueUuids: List<String>, uploadFinished: Boolean -> isUploadDone(dropedIssueUuids, uploadFinished) })
        repCount.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(object : SingleObserver<Boolean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onSuccess(t: Boolean) {
                        getSubmitState().postValue(false)
                        // A false result counts as failure, so dropped issues or incomplete
                        // uploads reach the same callback as an error does.
                        if (t) successCallback() else errorCallback(noticeIssue, logs)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        getSubmitState().postValue(false)
                        // An error from the report, the upload, or the listener's failure also
                        // hands the original issue and logs back to the caller.
                        errorCallback?.let { errorCallback(noticeIssue, logs) }
                    }

                })
    }

    private fun isUploadDone(dropedIssueUuids: List<String>, uploadFinished: Boolean): Boolean {
        Logger.debug("upload issue_log dropped uuid = $dropedIssueUuids")
        // Both conditions are required: an empty drop list with a failed upload still returns
        // false.
        return dropedIssueUuids.isEmpty() && uploadFinished
    }

    private fun uploadIssueFile(taskId: Long, moduleName: String): Single<Boolean> {
        // Single.create defers startUpload until subscription, which subscribeOn moves to the io
        // scheduler; startUpload then starts its own thread as well.
        return Single.create<Boolean> { emitter -> startUpload(this, moduleName, taskId, emitter) }
    }


    //region get put
    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    fun getSubmitState(): MutableLiveData<Boolean> {
        return submitState
    }
    //endregion

    fun loadIssueDetail(fragment: BaseFragment,
                        projectId: Long,
                        noticeId: Long,
                        noticeTaskId: Long,
                        taskId: Long,
                        successCallback: (NoticeIssueDetail) -> Unit,
                        errorCallback: (BizException) -> Unit) {
        // The three ids are sent as strings, while taskId is passed as a Long.
        getLoadingState().postValue(true)

        val single1 = BuildingHttpService.getInstance().getNoticeIssueDetail(
                projectId.toString(),
                noticeId.toString(),
                noticeTaskId.toString(),
                taskId,
                Schedulers.io())
        val single2 = BuildingHttpService.getInstance().getNoticeIssueTaskConfig(
                projectId.toString(),
                noticeId.toString(),
                taskId,
                Schedulers.io())

        // The detail and logs come from the first response, and the fix-deadline limit,
        // repairer-only flag and role list come from the second; a failure in either skips the
        // merge.
        Single.zip(single1, single2, BiFunction<NoticeIssueDetailResponse, NoticeIssueTaskConfigResponse, NoticeIssueDetail>
        { issueDetailResponse, taskConfigResponse ->
            NoticeIssueDetail(
                    issueDetailResponse.detail,
                    issueDetailResponse.logs,
                    taskConfigResponse.limit_change_fix_deadline,
                    taskConfigResponse.only_fix_by_repairer,
                    taskConfigResponse.role_list
            )
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(IssueDetailObserver(errorCallback, this, successCallback))
    }

    /**
     * The upload records are read on the calling thread, before the new thread starts, and each
     * one is turned into a FileUploadInfo from its md5 and path.
     */
    private fun startUpload(model: NoticeIssueDetailViewModel, moduleName: String, taskId: Long, emitter: SingleEmitter<Boolean>) {
        val uploadLogList = model.fileUploadService.getUploadStatus(moduleName, taskId.toString(), null)
        val uploadListener = UploadListener(emitter)
        // thread starts a new plain thread for every submit rather than using an Rx scheduler.
        thread {
            val filesList: MutableList<FileUploadInfo> = ArrayList()
            for (log in uploadLogList) {
                val f = FileUploadInfo(log.md5, log.path)
                filesList.add(f)
            }
            // The uploader is built with the current session token and the host from
            // CombineNameHelper, and the listener finishes the Single.
            FileUploader.UploadBuilder()
                    .setToken(UserSession.getInstance().token)
                    .setHost(CombineNameHelper.getEnterpriseName())
                    .setListener(uploadListener)
                    .setFileList(filesList)
                    .build()
                    .start()
        }
    }

    /**
     * Returns null, not an empty list, when ListUtil.isEmpty reports no URLs, and every entry gets
     * the log's client_create_at time.
     */
    fun toAudioInfoList(descLog: StatisticsDescLog): List<AudioInfo>? {
        if (ListUtil.isEmpty(descLog.audio_url_list)) {
            return null
        }

        val audioInfoList = ArrayList<AudioInfo>()
        for (path in descLog.audio_url_list) {
            val audioInfo = AudioInfo()
            // Full http or https URLs are used as given; any other path is joined to
            // CommonBizHttpService.host.
            if (isHttpUrl(path)) {
                audioInfo.setUrl(path)
            } else {
                val relativePath = when {
                    path.startsWith("/") || CommonBizHttpService.host.endsWith("/") -> path
                    else -> "/$path"
                }
                audioInfo.setUrl(CommonBizHttpService.host + relativePath)
            }
            audioInfo.setCreateTime(descLog.client_create_at)
            audioInfo.setFromNetwork(true)
            audioInfoList.add(audioInfo)
        }
        return audioInfoList
    }

    fun toPhotoInfoList(log: StatisticsDescLog?): List<PhotoInfo>? {
        // A null log and an empty media list both give null.
        if (log == null || ListUtil.isEmpty(log.media_url_list)) {
            return null
        }
        val mediaUrlList = log.media_url_list
        val photoInfoList = ArrayList<PhotoInfo>()
        for (mediaUrl in mediaUrlList) {
            val photoInfo = PhotoInfo()
            photoInfo.showType = 2
            // type is turned into an Int for mediaType; md5_url becomes the full URL and
            // thumbnail_url the preview.
            photoInfo.mediaType = mediaUrl.type.toInt()
            photoInfo.url = mediaUrl.md5_url
            photoInfo.thumbnailUrl = mediaUrl.thumbnail_url
            photoInfoList.add(photoInfo)
        }
        return photoInfoList
    }

    private fun isHttpUrl(url: String): Boolean {
        return url.startsWith("http://") || url.startsWith("https://")
    }


    /**
     * Never returns null: an issue with no memo audio gives an empty list, and each memo URL is
     * used as stored, with no host added.
     */
    fun toMemoAudioInfoList(issue: NoticeIssue): List<AudioInfo> {
        val audioInfoList = ArrayList<AudioInfo>()
        for (memoAudio in issue.memo_audio_info_list) {
            val audioInfo = AudioInfo()
            audioInfo.setUrl(memoAudio.url)
            audioInfo.setCreateTime(memoAudio.create_at)
            audioInfo.setFromNetwork(true)
            audioInfoList.add(audioInfo)
        }
        return audioInfoList
    }


    /**
     * Copies the current list into a new one and appends to it, so the old state's list is never
     * changed; a null list gives a list of one.
     */
    fun appendMemoAudioInfo(audioInfo: AudioInfo) {
        setState {
            val audioInfoList: MutableList<AudioInfo> = ArrayList()
            this.memoAudioInfoList?.run {
                audioInfoList.addAll(this)
            }
            audioInfoList.add(audioInfo)
            return@setState this.copy(
                    memoAudioInfoList = audioInfoList
            )
        }
    }

    /**
     * Statuses 10, 50, 60 and 70 are returned unchanged. Any other status, or null, is decided by
     * finish_at: null or nonzero gives 30 and exactly 0 gives 20. Example: status 40 with
     * finish_at 0 gives 20.
     */
    fun resolveStatus(status: Int?, finish_at: Long?): Int {
        status?.let {
            if (status == 10 || status == 50
                    || status == 60 || status == 70) {
                return status
            }
        }
        return if (finish_at == null || finish_at != 0L) {
            30
        } else {
            20
        }
    }



    /**
     * Returns -1 when detail or plan_end_on is null, when plan_end_on is 0, or when the status is
     * not 30; otherwise it is daysBetween(plan end, server-calibrated now).
     */
    fun getPlanEndDiffDays(detail: NoticeIssue?) : Long{
        detail?.plan_end_on?.run {
            if (this != 0L && detail.status == 30) {
                val rectOnDate = Date(this)
                val currentDate = Date(ServerTimeHelper.getCalibratedTimeMillis())
                return TimeUtils.daysBetween(rectOnDate, currentDate)
            }
        }
        return  -1

    }

    /**
     * Sets the deadline text from IssueStatusHelper, then compares server-calibrated now with
     * planEndOtn in the reverse order of getPlanEndDiffDays. A value of 1 or less, including 0 and
     * any negative value, turns the highlight on, and 2 or more turns it off.
     */
    fun updateRepairTime(showType: Int,planEndOtn : Long) {
        setRepairTimeStr(IssueStatusHelper.getInstance().getDeadlineText(showType, planEndOtn))
        //检查截止时间剩余时间
        var days =   TimeUtils.daysBetween( Date(ServerTimeHelper.getCalibratedTimeMillis()), Date(planEndOtn))
        // 一天以内，就需要提醒
        if(days <= 1){

            setRepairTimeHighLine(true)
        }else{
            setRepairTimeHighLine(false)
        }
    }
}
