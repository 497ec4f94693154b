/*
 * Syncs modules, teams, projects, followed modules, service periods, manage flags and group
 * statuses from the server into local services, then refreshes the view and checks for a service
 * period reminder. It also uploads per-app module jump statistics, handles photo results and
 * clear-data events from RxBus, and gives the view a name for the current team or organization.
 * showModules runs its sync in two phases on an io thread: each phase starts two requests and
 * waits on a CountDownLatch that every request counts down on success or on error. Network and
 * RxBus subscriptions go into disposables, the photo listener goes into takePhotoDisposable, and
 * view is nullable. onDone clears these subscriptions and drops the view, so later callbacks reach
 * no view.
 */
package cn.nordalix.combine.biz.presenter

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView

import app.name.CombineNameHelper
import app.name.UserSession
import app.base3.BaseActivity
import callback.ResultCallback
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.bizbase.util.NoOpAnalytics
import cn.nordalix.brirevio.db.dataobject.common.GroupStatus
import cn.nordalix.brirevio.db.dataobject.common.Team
import cn.nordalix.brirevio.entity.dto.ModuleTeamProjectDTO
import cn.nordalix.brirevio.entity.response.ManageFlagResponse
import cn.nordalix.brirevio.entity.response.ServicePeriodResponse
import cn.nordalix.brirevio.helper.EnterpriseBrandHelper
import cn.nordalix.brirevio.service.base.GroupStatusService
import cn.nordalix.brirevio.service.base.ProjectPeriodService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamPeriodService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.ResourceDownloader
import cn.nordalix.combine.biz.service.ModuleFollowService
import cn.nordalix.combine.biz.service.ModuleJumpService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.biz.util.ServicePeriodReminder
import cn.nordalix.combine.entity.ClearDataEvent
import cn.nordalix.combine.entity.upload.PushModuleJump
import cn.nordalix.combine.entity.upload.PushModuleJumpDetail
import cn.nordalix.util.common.AppInfo
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.widget.CameraHelper

import com.google.gson.Gson

import device.DeviceUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CountDownLatch

import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Implements CombineView and reports to a nullable CombinePresenterCallback; every service it uses
 * is looked up through ARouter when the presenter is built.
 */
class MainPresenter(context: Context, view: CombinePresenterCallback?) : CombineView {

    val context: Context
    private val teamService: TeamService
    private val moduleJumpService: ModuleJumpService
    private val moduleFollowService: ModuleFollowService
    private val groupStatusService: GroupStatusService

    /**
     * Set to null in onDone, which is why every view call uses a safe call and does nothing after
     * that.
     */
    private var view: CombinePresenterCallback?
    private var retryCount: Int = 0
    private val teamPeriodService: TeamPeriodService
    private val projectPeriodService: ProjectPeriodService

    /**
     * Collects request and ClearDataEvent subscriptions so onDone can cancel them together; the
     * outer showModules chain is bound to the activity lifecycle and is not added here.
     */
    private val disposables = CompositeDisposable()

    /**
     * Kept apart from disposables because it is released on its own in
     * disposeTakePhotoSubscription.
     */
    private var takePhotoDisposable: Disposable? = null
    val moduleService: ModuleService
    val projectService: ProjectService

    init {
        this.context = context
        this.view = view
        this.teamService = ARouter.getInstance()
                .navigation(TeamService::class.java)
        this.moduleJumpService = ARouter.getInstance()
                .navigation(ModuleJumpService::class.java)
        this.moduleFollowService = ARouter.getInstance()
                .navigation(ModuleFollowService::class.java)
        this.groupStatusService = ARouter.getInstance()
                .navigation(GroupStatusService::class.java)
        this.teamPeriodService = ARouter.getInstance()
                .navigation(TeamPeriodService::class.java)
        this.projectPeriodService = ARouter.getInstance()
                .navigation(ProjectPeriodService::class.java)
        this.moduleService = ARouter.getInstance()
                .navigation(ModuleService::class.java)
        this.projectService = ARouter.getInstance()
                .navigation(ProjectService::class.java)
    }

    /**
     * On first load the view gets onCreate2 and a module list built from local data before any
     * network result arrives.
     */
    override fun showModules(activity: BaseActivity, isBeginLoad: Boolean, errorCallback: ResultCallback) {
        if (isBeginLoad) {
            view?.onCreate2()
            view?.getAppModuleList(isBeginLoad)
        }
        Completable.create { emitter ->
            try {
                // Phase one covers the module/team/project sync and the service period sync; each
                // request counts down once whether it succeeds or fails, so await returns once
                // both have answered.
                val latch = CountDownLatch(2)
                syncModuleTeamProject(isBeginLoad, latch, errorCallback)
                syncServicePeriod(latch)
                // Blocks the io thread the Completable runs on, while the observers run on the
                // main thread, so this wait does not hold up their delivery.
                latch.await()
                // Phase two starts only after phase one, so syncGroupStatuses reads a current team
                // id from the teams saved in phase one.
                val latch2 = CountDownLatch(2)
                syncManageFlag(latch2, errorCallback)
                syncGroupStatuses(latch2, errorCallback)
                latch2.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                // With retryCount < 1 only one new run is started per interruption cycle; this run
                // still completes below.
                if (retryCount < 1) {
                    showModules(activity, isBeginLoad, errorCallback)
                    retryCount++
                }
            }

            // Completes even when a request failed, because failures go to errorCallback and not
            // to the emitter.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindLifecycle())
                .doFinally {
                    // doFinally also runs on error or lifecycle disposal, so the logo download and
                    // onDestroy2 happen in every case.
                    downloadEnterpriseBrandLogo(context)
                    view?.onDestroy2()
                }
                .subscribe(
                        {
                            // Only reached on normal completion, which is also the only path that
                            // shows the service period reminder.
                            retryCount=0
                            openModuleList2(context)
                        },
                        { it.printStackTrace() })
    }
    private fun syncGroupStatuses(latch: CountDownLatch, errorCallback: ResultCallback) {
        // Read once before the request, so the same id is used to fill in entries that come back
        // without a group.
        val currentTeamId = teamService.currentTeamId
        CommonBizHttpService.getInstance().getAllGroupStatus(currentTeamId, Schedulers.io())
            .map { list -> list.filterIsInstance<GroupStatus>().toMutableList() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<MutableList<GroupStatus>> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(t: MutableList<GroupStatus>) {
                    t.forEach {
                        // Example: with current team 42, an entry returned with group_id 0 is
                        // saved with group_id 42.
                        if (it.group_id == 0L) {
                            it.group_id = currentTeamId
                        }
                    }
                    groupStatusService.saveGroupStatuses(t)
                    // Counted down only after saving, so phase two cannot end before the statuses
                    // are stored.
                    latch.countDown()
                }

                override fun onError(e: Throwable) {
                    errorCallback.onFail("C58", e)
                    latch.countDown()
                }
            })
    }
    private fun syncModuleTeamProject(
        isBeginLoad: Boolean,
        latch: CountDownLatch,
        errorCallback: ResultCallback
    ) {
        CommonBizHttpService.getInstance().getModuleTeamProject(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<ModuleTeamProjectDTO> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                // Teams are saved before saveCurrentGroupInfo, whose fallback reads
                // teamService.currentTeam.
                override fun onSuccess(moduleTeamProjectDTO: ModuleTeamProjectDTO) {
                    moduleService.saveModules(moduleTeamProjectDTO.modules)
                    teamService.saveTeams(moduleTeamProjectDTO.teams)
                    projectService.saveProjects(moduleTeamProjectDTO.projects)
                    moduleFollowService.saveFollowModules(moduleTeamProjectDTO.follows)
                    saveCurrentGroupInfo()
                    // Refreshes the list with the new data; on first load onDestroy2 is called
                    // here and again in doFinally.
                    view?.getAppModuleList(isBeginLoad)
                    if (isBeginLoad) {
                        view?.onDestroy2()
                    }
                    latch.countDown()
                }

                override fun onError(e: Throwable) {
                    errorCallback.onFail("C18", e)
                    latch.countDown()
                }
            })
    }
    private fun syncManageFlag(latch: CountDownLatch, errorCallback: ResultCallback) {
        CommonBizHttpService.getInstance().getModuleManageFlag(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ManageFlagResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        errorCallback.onFail("C17", e)
                        latch.countDown()
                    }

                    // The response content is not read; a success only makes the view rebuild its
                    // menu.
                    override fun onSuccess(t: ManageFlagResponse) {
                        view?.refreshMenu()
                        latch.countDown()
                    }
                })
    }
    private fun syncServicePeriod(latch: CountDownLatch) {
        CommonBizHttpService.getInstance().getServicePeriod(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ServicePeriodResponse> {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        // Unlike the other requests, a failure here is only printed and not passed
                        // to errorCallback.
                        e.printStackTrace()
                        latch.countDown()
                    }

                    override fun onSuccess(t: ServicePeriodResponse) {
                        // 保存团队服务期信息
                        teamPeriodService.saveTeamServicePeriod(t.team_service_period)
                        // 保存项目服务期信息
                        projectPeriodService.saveProjectPeriods(t.project_service_period)
                        latch.countDown()
                    }
                })
    }
    /**
     * 检查是否显示团队或者项目服务期提醒对话框
     */
    private fun openModuleList2(context: Context) {
        // Called only after showModules completes normally.
        ServicePeriodReminder.showTeamPeriodReminder(context)
    }

    private fun downloadEnterpriseBrandLogo(context: Context) {
        // Emits the downloaded logo's disk path, or "" when no brand URL is set; the subscriber
        // ignores the value, so only the download itself has an effect.
        Observable.create<String> { emitter ->
            val enterprisePath = EnterpriseBrandHelper.getBrandLogoUrl()
            if (!TextUtils.isEmpty(enterprisePath)) {
                val brandLogoPath = EnterpriseBrandHelper.getTempBrandLogoPath(context)
                emitter.onNext(ResourceDownloader.fetchDiskPath(brandLogoPath, enterprisePath))
            } else {
                emitter.onNext("")
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { it.printStackTrace() })
    }
    override fun openModuleList(context: Context) {
        // Without a current team nothing is built or uploaded.
        val team = teamService.currentTeam ?: return
        // 1.校验数据,并添加需要统计的数据
        val combinedName = CombineNameHelper.getCombinedName()
        val userId = UserSession.getInstance().userId
        // Holds the end time of the last successful upload; when it is 0 or less, the start falls
        // back to moduleJumpService.lastJumpModuleId, and a null there ends the call.
        var beginTime = AppModuleHelper.getJumpTime()
        val endTime = System.currentTimeMillis()
        if (beginTime <= 0) {
            beginTime = moduleJumpService.lastJumpModuleId ?: return
        }
        val details = buildModuleJumpDetails(team.id, beginTime, endTime)
        // No jumps in the window means no request is sent and the saved time stays unchanged.
        if (details.isEmpty()) {
            return
        }
        // 1.2构造数据
        val param = PushModuleJump()
        param.enterprise_code = combinedName
        param.user_id = userId
        param.os = "android"
        param.device = Build.MODEL
        param.device_id = DeviceUtils.getDeviceId(context)
        param.client = "all_in_one"
        param.client_version = AppInfo.getVersionName(context)
        // A temporary WebView is created only to read the default user agent string and is
        // destroyed right after.
        val webView = WebView(context)
        param.ua = webView.settings.userAgentString
        webView.destroy()
        param.batch = details
        // 1.3统计总数
        val totalCount: Int = details.sumBy { it.count }
        Logger.log("statistics:上传统计模块跳转共计$totalCount [${TimeUtils.formatDateWithPattern(beginTime, "yyyy-MM-dd HH:mm:ss")} -> ${TimeUtils.formatDateWithPattern(endTime, "yyyy-MM-dd HH:mm:ss")}]")

        val host = UserSession.getDefaultHost()
        // 2.数据保存到远端服务器后，保存最新的统计更新时间
        CombineHttpService.getService(context).pushStatisticsModuleJump(host!!, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The end time is saved only on success, so after a failure the next call
                    // covers the same window again from the old start.
                    AppModuleHelper.saveJumpTime(endTime)
                    Logger.log("statistics:success")
                }, {
                    it.printStackTrace()
                    Logger.log("statistics:error")
                })
    }

    /**
     * 统计产品（模块）使用频率
     */
    private fun buildModuleJumpDetails(
        teamId: Long,
        startTime: Long,
        endTime: Long
    ): MutableList<PushModuleJumpDetail> {
        // 待办事项、工作菜单、消息中心
        val jumps = moduleJumpService.queryJumpModules(startTime, endTime)
        // Each distinct app first gets three entries, one per event, each with count 0; matching
        // jumps fill them in below.
        val details = mutableListOf<PushModuleJumpDetail>()
        val jumpApps = jumps.map { it.to_app_name }.distinct()
        jumpApps.forEach {
            // 1.1统计待办事项的跳转次数
            details += createJumpDetail(startTime, endTime, teamId, it!!, "all_in_one_todo")
            // 1.2统计工作菜单的跳转次数
            details += createJumpDetail(startTime, endTime, teamId, it, "all_in_one_menu")
            // 1.3统计消息中心的跳转次数
            details += createJumpDetail(startTime, endTime, teamId, it, "all_in_one_message_list")
        }
        // 2.1按app_name分组
        val map = jumps.groupBy { it.to_app_name }
        // 2.2组装统计数据
        map.forEach {
            val appName = it.key
            it.value.forEach { jump ->
                details.find { new ->
                    new.event == jump.event && new.extParams.contains("app=${appName!!}&")
                }?.apply {
                    // A jump whose event is not one of the three gets no entry and is not counted.
                    count += 1
                }
            }
        }
        return details.filter { it.count > 0 }.toMutableList()
    }

    private fun createJumpDetail(beginTime: Long, endTime: Long, teamId: Long, appName: String, event: String): PushModuleJumpDetail {
        val detail = PushModuleJumpDetail(event)
        // Milliseconds to seconds by integer division, which truncates: 12345 ms becomes 12.
        detail.startSecond = beginTime / 1000
        detail.endSecond = endTime / 1000
        detail.count = 0
        // buildModuleJumpDetails finds entries by this text, so the app part must stay first and
        // end with &.
        detail.extParams = "app=$appName&group_id=$teamId"
        return detail
    }

    /**  处理拍照的结果  */
    private fun handleTakenPhoto(context: Context, cameraResult: CameraResult) {
        // Every handled photo is marked for saving to the app album.
        cameraResult.isAutoSave2AppAlbum = true
        val mediaDirPath =
            FileDirUtil.getMediaDir(context, "app_album", 1, 100)
        // mediaDirPath!! throws if no media directory is returned.
        val mediaInfo = CameraHelper.processCameraResult(context, cameraResult, mediaDirPath!!)
        // The issue screen is opened only when processing returned a photo and the result asks for
        // it to be sent.
        if (mediaInfo != null && cameraResult.isSendPhoto) {
            val bundle = Bundle()
            bundle.putLong("TEAM_ID", cameraResult.teamId)
            bundle.putLong("PROJECT_ID", cameraResult.projectId)
            val mediaInfoList = arrayListOf<PhotoInfo>(mediaInfo)
            bundle.putParcelableArrayList("media_info_array_list", mediaInfoList)
            ARouter.getInstance()
                .build("/combine/activity/add_issue_with_photo")
                .with(bundle)
                .navigation()
        }
    }

    override fun showMessage(viewId: String) {
        // Only events whose viewId equals the given one are handled; this subscription lives
        // outside disposables and is released by disposeTakePhotoSubscription.
        takePhotoDisposable = RxBus.getInstance().observe(TakePhotoDoneEvent::class.java)
            .subscribe({
                if (it.viewId == viewId) {
                    handleTakenPhoto(context, it.cameraResult)
                }
            }, { t -> t.printStackTrace() })
    }

    override fun hideLoading() {
        // In aggregation mode the name comes from the selected organization: its project name when
        // a project is set, otherwise its team name, and "" when nothing is selected.
        val isAggregation = OrganizationHelper.isAggregation()
        if (isAggregation) {
            val selectedOrganization = OrganizationHelper.getSelectedOrganization()
            if (selectedOrganization == null) {
                view?.onSearch("")
            } else {
                if (selectedOrganization.project != null) {
                    view?.onSearch(selectedOrganization.projectName)
                } else {
                    view?.onSearch(selectedOrganization.teamName)
                }
            }
        } else {
            val currentTeam = teamService.currentTeam
            // Gives "" when there is no current team.
            view?.onSearch(currentTeam?.team_name ?: "")
        }
    }

    override fun dismissDialog() {
        // Stays active until onDone clears disposables; each ClearDataEvent makes the view
        // refresh.
        val disposable = RxBus.getInstance().observe(ClearDataEvent::class.java)
                .subscribe(
                        { view?.onRefresh() },
                        { it.printStackTrace() })
        disposables.add(disposable)
    }

    private fun saveCurrentGroupInfo() {
        // Returns without tracking when currentTeamPair is null.
        val pair = currentTeamPair as? Pair<Long, String> ?: return
        val groupId = pair.first
        val groupName = pair.second
        // The same id and name are set in StatisticsTracker and also passed to
        // NoOpAnalytics.onEvent.
        StatisticsTracker.setNumber("group_id", groupId)
        StatisticsTracker.setString("group_name", groupName)
        NoOpAnalytics.onEvent("group_id", groupId.toString())
        NoOpAnalytics.onEvent("group_name", groupName)
    }

    /**
     * 获取当前团队
     * @return 若团队不存则返回null，否则包含团队信息
     */
    private val currentTeamPair: Pair<Long, String>?
        get() {
            // A non-empty trial center group JSON in the session takes precedence over the current
            // team from teamService.
            val json = UserSession.getInstance().trialCenterGroupJson
            if (!TextUtils.isEmpty(json)) {
                // A JSON that Gson parses to null falls through to the teamService lookup below.
                val team = Gson().fromJson(json, Team::class.java)
                if (team != null) {
                    return Pair(team.id, team.team_name)
                }
            }
            val team = teamService.currentTeam ?: return null
            return Pair(team.id, team.team_name)
        }

    /**
     * Call when the view goes away; clear() disposes every tracked subscription but leaves the
     * composite open for later adds.
     */
    override fun onDone() {
        disposeTakePhotoSubscription()
        disposables.clear()
        view = null
    }

    private fun disposeTakePhotoSubscription() {
        takePhotoDisposable?.let {
            // A listener that is already disposed is left in the field; only a live one is
            // disposed and set to null.
            if (!it.isDisposed) {
                takePhotoDisposable?.dispose()
                takePhotoDisposable = null
            }
        }
    }
}
