/*
 * Backs a module board screen. `loadData` runs `loadModules`, then fetches the board config and,
 * only when DIY boards are authorized, the DIY board list. Both fetches run on an IO thread, and
 * latches hold that thread until each request finishes. Once loading ends, the board, widget, DIY
 * and view-method LiveData are posted from `BoardConfigHelper`, `DiyBoardListHelper` and
 * `PreferenceStore`. `buildModuleWidgets` turns board entries into routed widget descriptors.
 * `subscribeTakePhotoDone` listens for photo results and opens the add-issue screen;
 * `disposeSubscription` is its counterpart.
 */
package cn.nordalix.combine.biz.vm

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.BaseApplication
import app.base2.DefaultValues
import app.name.CombineNameHelper
import cn.nordalix.bizbase.entity.CameraResult
import cn.nordalix.bizbase.entity.rxbus.TakePhotoDoneEvent
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.entity.biz.BoardConfigLevelArg
import cn.nordalix.brirevio.entity.biz.ModuleBoardInfo
import cn.nordalix.brirevio.entity.biz.ModuleDiyBoardInfo
import cn.nordalix.brirevio.helper.ModuleClassifyInfoHelper
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.ModuleManagerService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.BoardConfigHelper
import cn.nordalix.combine.biz.util.DiyBoardListHelper
import cn.nordalix.combine.biz.util.EditModuleOrderHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.entity.ModuleWidgetBO
import cn.nordalix.widget.CameraHelper
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.concurrent.CountDownLatch
import com.alibaba.android.arouter.launcher.ARouter

class ModuleBoardViewModel : ViewModel() {
    /**
     * Both services are resolved through ARouter when the ViewModel is constructed, so
     * construction needs those services to be registered.
     */
    private val moduleManagerService: ModuleManagerService =
        ARouter.getInstance().navigation(ModuleManagerService::class.java)
    private val teamService =
        ARouter.getInstance().navigation(TeamService::class.java)

    /**
     * Reads the current team on every access and throws `NullPointerException` when no team is
     * set, because of the `!!`.
     */
    val teamId: Long
        get() = teamService.currentTeam!!.id

    /**
     * Starts as an empty list so observers get a value before `loadModules` posts its zero- or
     * one-element list.
     */
    private val moduleTitleList = MutableLiveData<List<ModuleTitleBO>>().apply { value = Collections.emptyList() }

    val moduleTitles: LiveData<List<ModuleTitleBO>>
        get() = moduleTitleList

    /**
     * Set to true when `loadData` starts and back to false in its `doFinally`, which runs after
     * success, error or disposal.
     */
    private val loading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Filled from `getAuthorizedBoardList` for the current level once `loadData` finishes.
     */
    val boardConfigs = MutableLiveData<List<ModuleBoardInfo>>().apply { value = emptyList() }
    val diyBoardList = MutableLiveData<List<ModuleDiyBoardInfo>>().apply { value = emptyList() }

    /**
     * Unlike the lists above, it has no initial value, so observers see nothing until `loadData`
     * posts the feature-enabled board list.
     */
    val boardWidgetsValue = MutableLiveData<List<ModuleBoardInfo>>()
    val diyBoardEnabled = MutableLiveData<Boolean>()
    /**
     * Stays null until `loadViewMethod` posts the stored preference, or `DefaultValues.invalidInt`
     * when none is stored.
     */
    val boardViewMethod = MutableLiveData<Int?>(null)
    /**
     * Holds the `RxBus` subscription made by `subscribeTakePhotoDone`, released by
     * `disposeSubscription`.
     */
    private var takePhotoDisposable: Disposable? = null

    /**
     * Returns without any loading state when no organization is selected. The `Completable` body
     * blocks its IO thread on each latch, so a request's result is saved before the next step
     * reads it. The DIY check reads the auth that the config request just saved.
     */
    fun loadData(fragment: BaseFragment) {
        OrganizationHelper.getSelectedOrganization() ?: return
        loading.postValue(true)
        Completable.create { emitter ->
            loadModules()
            val latch = CountDownLatch(1)
            // A null fragment context makes the helper count the latch down at once, so `await`
            // cannot hang on a detached fragment.
            updateBoardConfigFromNetwork(fragment.context, BoardConfigHelper.buildCurrentLevelArg(), latch)
            latch.await()

            if (BoardConfigHelper.isDiyBoardAuthEnabled(BoardConfigHelper.buildCurrentLevelArg())) {
                val latchDiy = CountDownLatch(1)
                updateDiyBoardListFromNetwork(fragment.context, DiyBoardListHelper.buildCurrentLevelArg(), latchDiy)
                latchDiy.await()
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .compose(fragment.bindToLifecycle<Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // `postValue` is used even though this runs on the main thread. These values come
                // from whatever the helpers hold, so a failed request leaves the previously stored
                // lists in place.
                boardConfigs.postValue(BoardConfigHelper.getAuthorizedBoardList(BoardConfigHelper.buildCurrentLevelArg()))
                boardWidgetsValue.postValue(BoardConfigHelper.getFeatureEnabledBoardList(BoardConfigHelper.buildCurrentLevelArg()))
                loadDiyBoardAndEnabled()
                loadViewMethod()
                loading.postValue(false)
            }.subscribe({

            }, {
                // Errors are only printed. Network failures never reach here, because each request
                // handles its own error and still counts down.
                it.printStackTrace()
            })
    }

    /**
     * Called on the IO thread from `loadData`, hence `postValue`. A null query result publishes an
     * empty list rather than null.
     */
    fun loadModules() {
        val moduleTitleBO = moduleManagerService.queryOrganizationModule(OrganizationHelper.getSelectedOrganization(), true)
        if (moduleTitleBO != null) {
            // The title is sorted and trimmed before its items are filled, so `fillModuleItems`
            // only sees the modules that will be shown.
            sortModules(moduleTitleBO)
            AppModuleHelper.fillModuleItems(moduleTitleBO.modules)
        }
        val moduleTitles = ArrayList<ModuleTitleBO>()
        if (moduleTitleBO != null) {
            moduleTitles.add(moduleTitleBO)
        }
        moduleTitleList.postValue(moduleTitles)
    }

    /**
     * Only events whose `viewId` matches the given id are handled. The context is captured for the
     * lifetime of the subscription.
     */
    fun subscribeTakePhotoDone(context: Context?, viewId: String) {
        takePhotoDisposable = RxBus.getInstance().observe(TakePhotoDoneEvent::class.java).subscribe({
            if (it.viewId == viewId) {
                /*拍照结果 开始处理*/
                sendPhotoToIssue(context, it.cameraResult)
            }
        }, Consumer<Throwable> {
            it.printStackTrace()
        })
    }

    /**
     * Clears the field only when the subscription is still live, and a second call does nothing.
     */
    fun disposeSubscription() {
        if (takePhotoDisposable != null && takePhotoDisposable?.isDisposed == false) {
            takePhotoDisposable?.dispose()
            takePhotoDisposable = null
        }
    }

    /**
     * Does nothing without a context. It marks the result for the app album and processes it into
     * a media dir under "app_album". It navigates only when processing returns media info and the
     * result asks for the photo to be sent. A null media dir throws at the `!!`.
     */
    private fun sendPhotoToIssue(context: Context?, result: CameraResult) {
        if (context == null) {
            return
        }
        result.isAutoSave2AppAlbum = true
        val compressedDir = FileDirUtil.getMediaDir(context, "app_album", 1, 100)
        val mediaInfo = CameraHelper.processCameraResult(context, result, compressedDir!!)
        if (mediaInfo != null && result.isSendPhoto) {
            val bundle = Bundle()
            bundle.putLong("TEAM_ID", result.teamId)
            bundle.putLong("PROJECT_ID", result.projectId)
            // The issue screen receives a one-element list holding the processed media info.
            bundle.putParcelableArrayList("media_info_array_list", arrayListOf(mediaInfo))
            ARouter.getInstance().build("/combine/activity/add_issue_with_photo")
                .with(bundle)
                .navigation()
        }
    }

    /**
     * Appends a trailing entry with id -1, using the "more" string and local icon, after sorting
     * and truncation.
     */
    private fun addMoreItem(moduleTitleBO: ModuleTitleBO) {
        val more = ModuleItemBO(-1L)
        more.name = BaseApplication.getProtectedContext().getString(R.string.more)
        more.iconResId = R.drawable.combine_local_more_module
        moduleTitleBO.modules.add(more)
    }

    /**
     * With no saved order, modules follow the concatenated `app_seq` lists. For example, seq [5,3]
     * over appIds [3,7,5] gives [5,3,7], because unlisted modules keep their order at the end.
     * With a saved order [7,3], the same input gives [7,3] and module 5 is dropped. Either way the
     * list is capped at 11 and then "more" is added, so at most 12 entries result.
     */
    private fun sortModules(moduleTitleBO: ModuleTitleBO) {
        val moduleClassifyInfoList = ModuleClassifyInfoHelper.getModuleClassifyInfoList()
        val moduleOrder = EditModuleOrderHelper.getModuleOrder(moduleTitleBO)
        if (moduleOrder.isEmpty()) {
            // no custom order: follow the classify info sequence, unlisted modules go last
            if (!moduleClassifyInfoList.isEmpty()) {
                val moduleIndexList = ArrayList<Long>()
                for (moduleClassifyInfo in moduleClassifyInfoList) {
                    val appSeq = moduleClassifyInfo.app_seq
                    if (appSeq != null) {
                        moduleIndexList.addAll(appSeq)
                    }
                }
                val tempModules = ArrayList<ModuleItemBO>()
                // Matches are removed from the source as they move, so every module with that
                // appId moves together, and a repeated id later in the sequence finds nothing.
                for (appId in moduleIndexList) {
                    val appIdLong = appId.toLong()
                    val modules = moduleTitleBO.modules
                    val iterator = modules.iterator()
                    while (iterator.hasNext()) {
                        // Each element is cast to `ModuleItemBO`, which throws
                        // `ClassCastException` if the list holds anything else.
                        val moduleItemBO = iterator.next() as ModuleItemBO
                        if (moduleItemBO.appId == appIdLong) {
                            tempModules.add(moduleItemBO)
                            iterator.remove()
                        }
                    }
                }
                // Whatever no sequence entry claimed is kept after the sequenced modules.
                tempModules.addAll(moduleTitleBO.modules)
                moduleTitleBO.modules = tempModules
            }
        } else {
            // custom order: only the modules listed in the saved order are kept
            val tempModules = ArrayList<ModuleItemBO>()

            for (appId in moduleOrder) {
                val appIdLong = appId.toLong()
                val modules = moduleTitleBO.modules
                val iterator = modules.iterator()
                while (iterator.hasNext()) {
                    val moduleItemBO = iterator.next() as ModuleItemBO
                    if (moduleItemBO.appId == appIdLong) {
                        tempModules.add(moduleItemBO)
                        iterator.remove()
                    }
                }
            }

            // Modules missing from the saved order are discarded here, unlike in the branch above.
            moduleTitleBO.modules = tempModules
        }

        if (moduleTitleBO.modules.size > 11) {
            // `subList` returns a view backed by the sorted list, and `addMoreItem` then appends
            // through that view.
            moduleTitleBO.modules = moduleTitleBO.modules.subList(0, 11)
        }

        addMoreItem(moduleTitleBO)

    }

    /**
     * When no board info exists for the app name, nothing is saved and the callback is never
     * passed on. Otherwise every feature's `custom_switch` is turned off, the features are stored,
     * and the callback is handed to `reportModuleBoardInfo`.
     */
    fun hideBoardWidget(context: Context, moduleAppName: String, succeedCallback: () -> Unit) {
        val info = BoardConfigHelper.findModuleBoardInfo(BoardConfigHelper.buildCurrentLevelArg(), moduleAppName)
        if (info != null) {
            for (feature in info.features) {
                feature.custom_switch = false
            }
            BoardConfigHelper.updateBoardFeatures(BoardConfigHelper.buildCurrentLevelArg(), moduleAppName, info.features)
            BoardConfigHelper.reportModuleBoardInfo(context) { succeedCallback() }
        }
    }

    private fun loadViewMethod() {
        // Stored per user under a fixed key, and `invalidInt` stands for "not set".
        val w = PreferenceStore.getInstance().getUserInt("board_view_method_setting", DefaultValues.invalidInt)
        boardViewMethod.postValue(w)
    }
    private fun loadDiyBoardAndEnabled() {
        // Both values are read for the current level from the helpers that `loadData` filled.
        diyBoardList.postValue(DiyBoardListHelper.getDiyBoardList(DiyBoardListHelper.buildCurrentLevelArg()))
        diyBoardEnabled.postValue(BoardConfigHelper.isDiyBoardAuthEnabled(BoardConfigHelper.buildCurrentLevelArg()))
    }

    /**
     * Entries whose module `ModuleService` cannot resolve are skipped, and so are those left with
     * an empty path. For example, "gcgl" at level "project" gives path
     * "/building/fragment/board/project" with type 23. The same app at any level other than
     * project, company or group gets no path and produces no widget. Apps such as "xunjian",
     * "plan" or "docs", and unknown names, likewise produce nothing.
     */
    fun buildModuleWidgets(context: Context, boardInfoList: MutableList<ModuleBoardInfo>): ArrayList<ModuleWidgetBO> {
        val widgets = ArrayList<ModuleWidgetBO>()
        for (boardInfo in boardInfoList) {
            val combineModule = ARouter.getInstance().navigation(ModuleService::class.java)
                .getCombineModuleByKey(boardInfo.app_name)
            if (combineModule != null) {
                val appName = boardInfo.app_name
                var widgetName = boardInfo.widget_label
                val logo = combineModule.logo
                // 0 means no local icon resource; only the onboarding guide branch sets one.
                var logoResId: Int = 0
                var path: String = ""
                var subAppNameForType = appName
                // Stays 0 for apps that do not set a category, such as "scsl", "gxgl" and
                // "schedule_management".
                var widgetType = 0
                when (appName) {
                    "scsl" -> {
                        path = "/measure/fragment/board"
                    }
                    "gxgl" -> {
                        path = "/key_procedure/fragment/board"
                    }
                    "xunjian" -> {
                    }
                    "xunjian4.0" -> {
                    }
                    "plan" -> {
                    }
                    "statistics" -> {
                    }
                    "docs" -> {
                    }
                    "working_log" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 33
                        if ("project" == widgetLevel) {
                            path = "/building/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/building/fragment/board/team"
                        }
                    }
                    "gcgl" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 23
                        if ("project" == widgetLevel) {
                            path = "/building/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/building/fragment/board/team"
                        }
                    }
                    "quality_inspect" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 32
                        if ("project" == widgetLevel) {
                            path = "/building/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/building/fragment/board/team"
                        }
                    }
                    "safety_inspect" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 29
                        if ("project" == widgetLevel) {
                            path = "/building/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/building/fragment/board/team"
                        }
                    }
                    "fhys" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 28
                        if ("project" == widgetLevel) {
                            path = "/house/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/house/fragment/board/team"
                        }
                    }
                    "gdkf" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 31
                        if ("project" == widgetLevel) {
                            path = "/house/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/house/fragment/board/team"
                        }
                    }
                    "rhyf" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 26
                        if ("project" == widgetLevel) {
                            path = "/house/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/house/fragment/board/team"
                        }
                    }
                    "cjcy" -> {
                        val widgetLevel = BoardConfigHelper.buildCurrentLevelArg().level
                        widgetType = 30
                        if ("project" == widgetLevel) {
                            path = "/house/fragment/board/project"
                        } else if ("company" == widgetLevel || "group" == widgetLevel) {
                            path = "/house/fragment/board/team"
                        }
                    }
                    "visual_progress" -> {
                        widgetType = 34
                        path = "/figure/fragment/board"
                    }
                    "schedule_management" -> {
                        subAppNameForType = "schedule_management"
                        path = "/plan/fragment/board"
                    }
                    "onboarding_guide" -> {
                        // Both branches route to the same path. When `isPrireRio` is true, the
                        // widget also gets the guide logo and an owner-house label in place of
                        // `widget_label`.
                        if (CombineNameHelper.isPrireRio(context)) {
                            logoResId = R.drawable.combine_ic_module_guide_logo
                            widgetName = context.getString(R.string.combine_owner_house)
                            path = "/collaboration/fragment/board"
                        } else {
                            path = "/collaboration/fragment/board"
                        }
                    }
                    else -> {
                    }
                }
                // A widget is added only here, and `logo!!` inside throws if a routed module has
                // no logo.
                if (path.isNotEmpty()) {
                    widgets.add(
                        ModuleWidgetBO(
                            appName = boardInfo.app_name,
                            path = path,
                            widgetLabel = widgetName,
                            category_cls = widgetType,
                            iconLocalResource = logoResId,
                            iconUrl = logo!!,
                            source = subAppNameForType,
                            featureList = boardInfo.features,
                        )
                    )
                }
            }
        }


        return widgets
    }





    /**
     * Must count the latch down exactly once on every path, or `loadData` waits forever. A null
     * context counts down at once; otherwise `doFinally` counts down after either success or
     * error.
     */
    private fun updateBoardConfigFromNetwork(
        context: Context?,
        arg: BoardConfigLevelArg,
        latch: CountDownLatch
    ) {
        if (context == null) {
            latch.countDown()
            return
        }
        // The IO scheduler is handed to the service call. The success callback saves the DIY auth
        // flag and config under the same level arg that `loadData` later reads with.
        CombineHttpService.getService(context)
            .getUserBoardConfig(arg.level, arg.teamId, arg.projectId, Schedulers.io())
            .doFinally {
                latch.countDown()
            }
            .subscribe({
                BoardConfigHelper.saveBoardInfoAndAuth(
                    arg,
                    it.diy_board_auth,
                    it.config
                )
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Follows the same latch contract as the board config request, and stores the returned
     * dashboards under the given level arg.
     */
    private fun updateDiyBoardListFromNetwork(
        context: Context?,
        arg: BoardConfigLevelArg,
        latch: CountDownLatch
    ) {
        if (context == null) {
            latch.countDown()
            return
        }
        CombineHttpService.getService(context)
            .getDiyBoardList(arg.level, arg.teamId, arg.projectId, scheduler = Schedulers.io())
            .doFinally { latch.countDown() }
            .subscribe({
                DiyBoardListHelper.saveDiyBoardList(arg, it.dashboards)
            }, {
                it.printStackTrace()
            })
    }
}
