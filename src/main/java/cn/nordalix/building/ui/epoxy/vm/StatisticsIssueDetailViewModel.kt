/*
 * Backs an issue detail screen in the MvRx state pattern. pullIssueLog fetches an issue and its
 * log entries over HTTP, hands them to caller callbacks and drives the loading LiveData. The build
 * and path helpers turn that data into photo lists, audio lists and a dash-joined item path. The
 * single-field setters then store those values in StatisticsIssueDetailState through setState
 * copies.
 */
package cn.nordalix.building.ui.epoxy.vm

import androidx.lifecycle.MutableLiveData
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.User
import cn.nordalix.brirevio.helper.ServerTimeHelper
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.house.domain.response.PullLogByIssueResponse
import cn.nordalix.house.domain.statistics.StatisticsDescLog
import cn.nordalix.house.domain.statistics.StatisticsIssueLog
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.epoxy.MvRxStateViewModel
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.nordalix.audiorecordsdk.domain.AudioInfo
import app.exception.BizExceptions
import app.figure.BuildingHttpService
import java.util.Date
import com.alibaba.android.arouter.launcher.ARouter

class StatisticsIssueDetailViewModel(initialState: StatisticsIssueDetailState) : MvRxStateViewModel<StatisticsIssueDetailState>(initialState) {
    /**
     * Resolved through ARouter's service lookup when the view model is constructed, and cast to
     * BuildingTaskService.
     */
    private val taskService = ARouter.getInstance().navigation(BuildingTaskService::class.java) as BuildingTaskService
    val loading = MutableLiveData<Boolean>()
    /**
     * Returns -1 unless the log exists, has a non-zero plan_end_on and has status 30. Otherwise it
     * returns the day count from plan_end_on to the calibrated server time, not the device clock.
     */
    fun getOverdueDays(log: StatisticsIssueLog?): Long {
        return if (log != null && log.plan_end_on != null && (log.plan_end_on == null || log.plan_end_on != 0L) && log.status == 30) {
            TimeUtils.daysBetween(Date(log?.plan_end_on!!), Date(ServerTimeHelper.getCalibratedTimeMillis()))
        } else -1
    }

    /**
     * 拉取问题详情及日志列表
     */
    fun pullIssueLog(issueId: Long,
                     taskId: Int,
                     uuid: String,
                     successCallback: (StatisticsIssueLog, List<StatisticsDescLog>) -> Unit,
                     errorCallback: (BizException) -> Unit) {
        // Set before the request and cleared in both the success and error handlers, so the
        // indicator does not stay on after a failure. postValue lets the handlers run off the main
        // thread.
        loading.postValue(true)
        // Passed to BizExceptions.wrapException so request failures are tagged with this key
        // before reaching errorCallback.
        val portKey = "B17"
        BuildingHttpService.getInstance()
                .applyPullLogByIssue(issueId, 0L, uuid, taskId)
                .subscribe({ response: PullLogByIssueResponse ->
                    successCallback(response.issue, response.issue_log_list)
                    // Cleared only after successCallback returns.
                    loading.postValue(false)
                }, { throwable: Throwable -> errorCallback(BizExceptions.wrapException(throwable, portKey)!!); loading.postValue(false) })
    }

    /**
     * Returns null rather than an empty list when there is no log or no media, so callers must
     * null-check.
     */
    fun buildPhotoInfoList(log: StatisticsDescLog?): List<PhotoInfo>? {
        if (log == null || ListUtil.isEmpty(log?.media_url_list)) {
            return null
        }
        val infoList: MutableList<PhotoInfo> = ArrayList()
        for (url in log?.media_url_list!!) {
            val info = PhotoInfo()
            info.setShowType(2)
            info.setMediaType(url.type)
            // The md5_url field is used as the display URL, alongside the separate thumbnail URL.
            info.setUrl(url.md5_url)
            info.setThumbnailUrl(url.thumbnail_url)
            infoList.add(info)
        }
        return infoList
    }

    /**
     * Like buildPhotoInfoList, this returns null when the log has no audio entries.
     */
    fun buildAudioInfoList(descLog: StatisticsDescLog): List<AudioInfo>? {
        if (ListUtil.isEmpty(descLog.audio_url_list)) {
            return null
        }
        val infoList: MutableList<AudioInfo> = ArrayList()
        for (audioUrl in descLog.audio_url_list) {
            val info = AudioInfo()
            // Absolute http or https URLs are used as they are. Any other entry is treated as a
            // path on the host from getDomainHost2.
            if (isHttpUrl(audioUrl)) {
                info.setUrl(audioUrl)
            } else {
                val domainHost: String = CommonBizHttpService.getDomainHost2()
                val url: String
                // Adds a slash only when neither side has one. For example, host "h" with "a.amr"
                // gives "h/a.amr", and host "h" with "/a.amr" also gives "h/a.amr".
                url = if (audioUrl.startsWith("/") || domainHost.endsWith("/")) {
                    domainHost + audioUrl
                } else {
                    "$domainHost/$audioUrl"
                }
                info.setUrl(url)
            }
            // Every clip from one log takes that log's client creation time and is marked remote.
            info.setCreateTime(descLog.client_create_at)
            info.setRemote(true)
            infoList.add(info)
        }
        return infoList
    }

    /**
     * The prefix match is case-sensitive, so only lower-case schemes count as absolute.
     */
    private fun isHttpUrl(url: String): Boolean {
        val httpScheme = "http://"
        val httpsScheme = "https://"
        return url.startsWith(httpScheme) || url.startsWith(httpsScheme)
    }

    /**
     * Joins the category path and the check item path with "-", adding the linking dash only when
     * both parts are non-empty. For example, ["A","B"] with ["C"] gives "A-B-C", and an empty
     * category path gives just "C".
     */
    fun getWholePathName(issue: StatisticsIssueLog): String {
        val whole = StringBuilder()
        val wholeCheckItemPath: String = ListUtil.join("-", issue.category_path_name)
        val wholeCheckItemName: String = ListUtil.join("-", issue.check_item_path_name)
        whole.append(wholeCheckItemPath)
        if ("" != whole.toString() && "" != wholeCheckItemName) {
            whole.append("-")
        }
        whole.append(wholeCheckItemName)
        return whole.toString()
    }

    /**
     * Each setter replaces one state field through a setState copy, leaving the other fields
     * unchanged.
     */
    fun setAreaPath(areaPath: String?) {
        setState { copy(areaPath = areaPath) }
    }

    fun setAudioInfoList(audioInfoList: List<AudioInfo>?) {
        // toMutableList stores a new list, so later changes to the caller's list do not reach the
        // state.
        setState { copy(audioInfoList = audioInfoList?.toMutableList()) }
    }

    fun setCheckItemWholePath(checkItemWholePath: String?) {
        setState { copy(checkItemWholePath = checkItemWholePath) }
    }

    fun setDesc(desc: String?) {
        setState { copy(desc = desc) }
    }

    /**
     * The map is copied into a new mutable map before it is stored.
     */
    fun setExpandMap(expandMap: Map<String, Boolean>) {
        setState { copy(expandMap = expandMap.toMutableMap()) }
    }

    fun setIdStr(idStr: String?) {
        setState { copy(idStr = idStr) }
    }

    fun setIssueLogList(issueLogList: List<StatisticsDescLog>?) {
        setState { copy(issueLogList = issueLogList) }
    }

    fun setNeedNotifyAudioUI(needNotifyAudioUI: Boolean?) {
        setState { copy(needNotifyAudioUI = needNotifyAudioUI) }
    }

    fun setNeedNotifyLogAudioUI(needNotifyLogAudioUI: Boolean?) {
        setState { copy(needNotifyLogAudioUI = needNotifyLogAudioUI) }
    }

    fun setPhotoInfoList(infoList: List<PhotoInfo>) {
        setState { copy(photoInfoList = infoList.toMutableList()) }
    }

    fun setRepairFollowerUserList(repairFollowerUserList: List<User>?) {
        setState { copy(repairFollowerUserList = repairFollowerUserList) }
    }

    fun setRepairTimeHighLine(repairTimeHighLine: Boolean) {
        setState { copy(repairTimeHighLine = repairTimeHighLine) }
    }

    fun setRepairTimeStr(repairTimeStr: String?) {
        setState { copy(repairTimeStr = repairTimeStr) }
    }

    fun setRepairerUserList(repairUserList: List<User>?) {
        setState { copy(repairerUserList = repairUserList) }
    }

    fun setTileTip(tileTip: String?) {
        setState { copy(tileTip = tileTip) }
    }

    /**
     * Lets MvRx construct the view model from the state it restores or creates.
     */
    companion object : MvRxViewModelFactory<StatisticsIssueDetailViewModel, StatisticsIssueDetailState> {
        override fun create(viewModelContext: ViewModelContext, state: StatisticsIssueDetailState): StatisticsIssueDetailViewModel {
            return StatisticsIssueDetailViewModel(state)
        }
    }
}
