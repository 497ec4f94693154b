/*
 * Runs one sync pass for a project and team. It pulls settings, users, areas, categories, check
 * items, labels and related data from CommonBizHttpService into local services, and it uploads
 * queued speech, text-match and custom-log records. The host calls setHostAndToken and init first;
 * startSync then builds a Process and runs the task, and cancel is passed on to that Process.
 * Process.execute starts the pulls and blocks on one CountDownLatch of 23 until each pull has
 * counted down once. Most pulls are RxJava chains on the shared scheduler. Several pulls read a
 * stored watermark from httpPortService by code and key, and the paged pulls write a new watermark
 * after their last page.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import android.text.TextUtils
import cn.nordalix.bizbase.util.GsonUtil
import cn.nordalix.brirevio.db.dataobject.common.ProjectSettingV2
import cn.nordalix.brirevio.entity.response.AreaUnitListResponse
import cn.nordalix.brirevio.entity.response.CategoryLabelMappingResponse
import cn.nordalix.brirevio.entity.response.CheckYzkfrResponse
import cn.nordalix.brirevio.entity.response.EntityAppendListResponse
import cn.nordalix.brirevio.entity.response.FixingPresetResponse
import cn.nordalix.brirevio.entity.response.GroupFixingPresetResponse
import cn.nordalix.brirevio.helper.ManageUserConverter
import cn.nordalix.brirevio.helper.ModuleAppHelper
import cn.nordalix.brirevio.helper.ModulePermissionHelper
import cn.nordalix.brirevio.service.base.CategoryAttachmentService
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CategoryTypeService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.FixingPresetService
import cn.nordalix.brirevio.service.base.GenreUserService
import cn.nordalix.brirevio.service.base.GroupFixingPresetService
import cn.nordalix.brirevio.service.base.PartnerProjectService
import cn.nordalix.brirevio.service.base.ProjectUserService
import cn.nordalix.brirevio.service.base.SettingService
import cn.nordalix.brirevio.service.base.TeamProjectService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.area.AreaUnitService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.base.category.CategoryExtraService
import cn.nordalix.brirevio.service.base.setting.ProjectSettingService
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.common.GroupYzkfrSettingService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.util.IssueSpeechHelper
import cn.nordalix.brirevio.util.IssueTextMatchHelper
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncRow
import cn.nordalix.util.common.ListUtil
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Registered with ARouter under this path so the sync host can look the service up by route. The
 * class keeps the Context from init and the Process from the latest startSync.
 */
@Route(path = "/bizsync/sync/common")
class SyncBizCommonService : SyncBizService {

    /**
     * Set by init and read by startSync, so init must run first.
     */
    private lateinit var context: Context
    /**
     * Replaced on each startSync. cancel goes to the latest Process, and because the field is
     * lateinit, calling cancel before any startSync throws UninitializedPropertyAccessException.
     */
    private lateinit var process: SyncProcess

    /**
     * Sets the shared CommonBizHttpService host, then its token. Every pull in Process goes
     * through CommonBizHttpService.getOrCreateInstance(), so this must run before startSync.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Builds a new Process for each sync and copies the listener and thread pool from the args
     * before running the task. execute waits on its latch, so this call returns only after the
     * pass ends.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() = process.cancel()

    /**
     * Holds the service handles and one pull method per kind of data. Each pull gets the shared
     * latch and must count it down exactly once: on its success path, on its cancel path, or
     * through the error handler it passes. Otherwise execute never gets past await.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        // Every handle is resolved through ARouter when the Process is constructed, which happens
        // once per startSync.
        private val settingService = ARouter.getInstance().navigation<SettingService>(SettingService::class.java)
        private val areaBaseService = ARouter.getInstance().navigation<AreaBaseService>(AreaBaseService::class.java)

        private val userService = ARouter.getInstance().navigation<UserService>(UserService::class.java)
        private val partnerProjectService = ARouter.getInstance().navigation<PartnerProjectService>(PartnerProjectService::class.java)
        private val teamProjectService = ARouter.getInstance().navigation<TeamProjectService>(TeamProjectService::class.java)
        private val genreUserService = ARouter.getInstance().navigation<GenreUserService>(GenreUserService::class.java)
        private val projectUserService = ARouter.getInstance().navigation<ProjectUserService>(ProjectUserService::class.java)
        private val categoryBaseService = ARouter.getInstance().navigation<CategoryBaseService>(CategoryBaseService::class.java)
        private val checkItemService = ARouter.getInstance().navigation<CheckItemService>(CheckItemService::class.java)
        private val categoryLabelService = ARouter.getInstance().navigation<CategoryLabelService>(CategoryLabelService::class.java)
        private val categoryAttachmentService = ARouter.getInstance().navigation<CategoryAttachmentService>(CategoryAttachmentService::class.java)
        private val categoryExtraService = ARouter.getInstance().navigation<CategoryExtraService>(CategoryExtraService::class.java)
        private val fixingPresetService = ARouter.getInstance().navigation<FixingPresetService>(FixingPresetService::class.java)
        private val groupFixingPresetService = ARouter.getInstance().navigation<GroupFixingPresetService>(GroupFixingPresetService::class.java)
        private val httpPortService = ARouter.getInstance().navigation<HttpPortService>(HttpPortService::class.java)
        private val customLogService = ARouter.getInstance().navigation<CustomLogService>(CustomLogService::class.java)
        private val projectSettingService = ARouter.getInstance().navigation<ProjectSettingService>(ProjectSettingService::class.java)
        private val groupYzkfrSettingService = ARouter.getInstance().navigation<GroupYzkfrSettingService>(GroupYzkfrSettingService::class.java)
        private val categoryTypeService = ARouter.getInstance().navigation<CategoryTypeService>(CategoryTypeService::class.java)
        private val areaUnitService = ARouter.getInstance().navigation<AreaUnitService>(AreaUnitService::class.java)
        private val entityAppendService = ARouter.getInstance().navigation<EntityAppendService>(EntityAppendService::class.java)

        // Reads the row bundle, starts every pull, waits for all 23 latch slots, then uploads
        // custom logs and advances the plan. Most pulls subscribe on scheduler and return at once,
        // so they overlap. pullIncrementCategoryClasses and pullIncrementCheckItemList wait on
        // their own latches, so each runs to its end on this thread before the pulls after it
        // start.
        override fun execute(task: SyncTask) {
            // 初始化
            initialize(task)

            // currentRow is read only after initialize(task) has run above.
            val row: SyncRow = currentRow
            val projectId: Long = row.rowBundle.getLong("PROJECT_ID")
            val teamId = row.rowBundle.getLong("TEAM_ID")
            val host: String? = row.rowBundle.getString("HOST")
            // A missing CATEGORY_CLSES array becomes an empty list. Its first element, or a
            // default when the list is empty, feeds the settings, group preset and issue upload
            // pulls.
            val categoryClsList: List<Int> = row.rowBundle.getIntegerArrayList("CATEGORY_CLSES")?.toList() ?: emptyList()

            // Stays null when the bundle has no CATEGORY_IDS. A null list and a present list give
            // different watermark keys in the incremental category and check-item pulls.
            val categoryIdList: List<Long>? = row.rowBundle.getLongArray("CATEGORY_IDS")?.toList()

            markRunning()

            // 23 is the number of countdowns one pass makes on either path. Fixing preset,
            // project/team setting, project setting V2, the four user pulls and area base give 8.
            // The first branch gives 2, the second branch 9, and attachments, extras, speech and
            // text match 4. 8 + 2 + 9 + 4 = 23.
            val latch = CountDownLatch(23)

            // 1. 同步问题修正预设
            pullFixingPreset(projectId, latch)

            // 2. 同步 v2项目设置 以及 通用团队设置
            pullProjectAndTeamSetting(projectId, teamId, latch)
            // An empty class list passes containsAll, so it takes this branch. When every class is
            // a special module code, the Yzkfr setting and the group fixing presets are pulled;
            // the group pull uses the first class, or -1 when the list is empty.
            if (ModulePermissionHelper.getSpecialModuleCodes().containsAll(categoryClsList)) {
                // 3. 同步云管控答复人设置
                pullCheckYzkfr(teamId, latch)
                //4. 同步分组修正预设
                pullGroupFixingPreset(teamId, categoryClsList.getOrNull(0) ?: -1, latch)
            } else {
                // The two skipped steps still release their slots, with the progress those pulls
                // report: 1 for Yzkfr and 5 for group presets.
                setProgress(1)
                latch.countDown()
                setProgress(5)
                latch.countDown()
            }


            //5. 同步项目设置
            pullProjectSettingV2(projectId, categoryClsList.getOrNull(0) ?: 0, latch)

            // 6. 同步用户
            pullUserList(projectId, latch)
            // The four user pulls all receive the project id; three of them name it ownerId.
            pullPartnerUserList(projectId, latch)
            pullTeamUserList(projectId, latch)
            pullUserManagementList(projectId, latch)

            // 7. 同步区域基础数据
            pullAreaBaseList(projectId, latch)

            if (ModulePermissionHelper.getSpecialModuleCodes().containsAll(categoryClsList)) {
                setProgress(2)
                latch.countDown()
                // Blocks this thread until every class has finished paging. The check-item pull
                // below blocks the same way.
                pullIncrementCategoryClasses(teamId, categoryClsList, categoryIdList, latch)
                // 8. 同步完整检查项
                pullIncrementCheckItemList(teamId, categoryIdList, latch)
                // 9. 同步标签的子标签列表
                pullCategoryLabelSubList(teamId, latch)
                // 10. 同步标签列表
                pullCategoryLabelList(teamId, latch)
                // 11. 同步检查项类型
                pullCategoryTypeList(teamId, latch)
                //12. 同步标签映射关系
                pullCategoryLabelMappingList(teamId, latch)
                //13. 同步实体额外附加字段
                pullEntityAppendList(teamId, latch)
                //14. 同步区域
                pullAreaUnitList(projectId, latch)
            } else {
                setProgress(1)
                latch.countDown()

                // 8. 同步完整检查项
                setProgress(1)
                latch.countDown()

                // 检查项V2的拉取
                if (ModulePermissionHelper.getExtraModuleCodes().containsAll(categoryClsList)) {
                    // When every class is an extra module code the V2 endpoint (C25) is used,
                    // otherwise the per-class C12 pull. Either way exactly one slot is counted
                    // down. The list is never empty here, because an empty list took the first
                    // branch.
                    pullCategoryV2(teamId, categoryClsList, latch)
                } else {
                    pullCategory(teamId, categoryClsList, latch)
                }

                //9.同步标签的子标签列表
                setProgress(1)
                latch.countDown()
                // 10. 同步标签列表
                setProgress(1)
                latch.countDown()
                // 11. 同步检查项类型
                setProgress(1)
                latch.countDown()
                //12. 同步标签映射关系
                setProgress(1)
                latch.countDown()
                //13. 同步实体额外附加字段
                setProgress(1)
                latch.countDown()
                //14. 同步区域
                setProgress(2)
                // Releases the area-unit slot with progress 2, the same amount that
                // pullAreaUnitList reports on success.
                latch.countDown()
            }

            // 15. 同步检查项标签附件
            pullCategoryAttachment(teamId, categoryClsList, latch)
            // 16. 问题扩展信息
            pullCategoryExtra(teamId, categoryClsList, latch)
            // 17. 问题语音文件
            pullIssueSpeechList(categoryClsList, host, latch)
            // 18. 问题自动匹配文件
            pullIssueTextMatchList(categoryClsList, host, latch)
            // 等待全部完成
            latch.await()

            // 上传客户端自定义日志
            val moduleName = plan.rows[position].moduleName
            // plan.userId is passed to uploadCustomLog as its teamId argument.
            val groupId = plan.userId
            // moduleName is asserted non-null. The upload runs after the latch even when the pass
            // was cancelled.
            uploadCustomLog(groupId, moduleName!!)
            // Moves the plan on with an empty callback. The log upload thread started above is not
            // waited for.
            advance { }
        }

        // Pages the project's fixing presets by last_id until the server returns -1. A stored C16
        // time of 0 means a full pull: the first page goes to deleteFixingPresets and later pages
        // are saved without the time check. With a stored time, every page is saved with
        // shouldCheckTime true, and that time is sent with each request.
        private fun pullFixingPreset(projectId: Long, latch: CountDownLatch) {
            var lastId = 0
            var lastTime: Long = 0
            var shouldDeleteOldData = true
            var shouldCheckTime = false

            val time = httpPortService.getUpdatedSecond("C16", projectId.toString())

            if (time != 0L) {
                lastTime = time
                shouldDeleteOldData = false
                shouldCheckTime = true
            }

            if (isCancelled) {
                latch.countDown()
                return
            }
            // range supplies an unbounded page counter. concatMap builds each request only after
            // the previous page has finished, so the request reads the lastId that page set.
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().getFixingPreset(projectId, lastId, lastTime).toObservable()
                    }.takeUntil { response: FixingPresetResponse ->
                        response.last_id == -1 || isCancelled
                    }.subscribe({ response: FixingPresetResponse ->
                        if (shouldDeleteOldData) {
                            fixingPresetService.deleteFixingPresets(projectId, response.items)
                            shouldDeleteOldData = false
                        } else {
                            fixingPresetService.saveFixingPresets(projectId, response.items, shouldCheckTime)
                        }

                        lastId = response.last_id
                        // On the last page, the server's response timestamp becomes the new C16
                        // watermark, and only then is the slot released.
                        if (response.last_id == -1) {
                            val updatedTime = response.httpResponse.timestamp
                            httpPortService.saveHttpPort("C16", updatedTime, projectId.toString())
                            setProgress(5)
                            latch.countDown()
                        }

                    }, reportThenCountDown("C16", latch), {
                        // Completing without having seen last_id -1 means takeUntil stopped on
                        // cancel, so the slot is released here. After a normal last page lastId is
                        // -1 and this does nothing.
                        if (lastId != -1) latch.countDown()
                    })
        }

        // Sends a single request. It saves the areas, downloads their drawings, adds progress 5
        // and releases one slot; errors are reported under C53.
        private fun pullAreaBaseList(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getAreaList(projectId, scheduler)
                    .subscribe({ result ->
                        areaBaseService.saveAreas(result)
                        areaBaseService.downloadAreaDrawings(result)
                        setProgress(5)
                        latch.countDown()
                    }, reportThenCountDown("C53", latch))
        }

        // Requests categories and check items one class at a time through concatMap, saving each
        // response before the next class is requested.
        private fun pullCategoryV2(teamId: Long, categoryClsList: List<Int>, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Holds the index of the last class finished. Success releases the slot when index
            // size - 1 arrives. If takeUntil ends early on cancel, completion sees a smaller
            // doneIndex and releases the slot instead. Example with classes [3, 7]: success counts
            // down on index 1, while a cancel after index 0 leaves doneIndex 0, so completion
            // counts down.
            var doneIndex = -1
            Observable.range(0, categoryClsList.size)
                    .subscribeOn(scheduler)
                    .takeUntil { isCancelled }
                    .concatMap {
                        // Each category class has its own C25 watermark, keyed by "<team id>_" (no
                        // root ids) and class; getCategoryAndCheckItemV2 moves it forward.
                        val time = httpPortService.getUpdatedSecond("C25", teamId.toString() + "_", categoryClsList[it].toString())
                        CommonBizHttpService.getOrCreateInstance().getCategoryAndCheckItemV2(teamId, categoryClsList[it],
                                time, "", scheduler).map { response ->
                            categoryBaseService.saveOrDeleteCategories(response.categories)
                            checkItemService.saveCheckItems(response.checkItems)
                            it
                        }.toObservable()
                    }
                    .subscribe({
                        doneIndex = it
                        if (it == categoryClsList.size - 1) {
                            latch.countDown()
                        }
                    }, reportThenCountDown("C25", latch), {
                        if (doneIndex != categoryClsList.size - 1) latch.countDown()
                    })
        }

        // Pages one team and class of group presets. Items with delete_at 0 are saved page by
        // page. Ids of items with delete_at > 0 are held in set and deleted only after the last
        // page, once the C26 watermark taken from end_time has been saved.
        private fun pullGroupFixingPreset(teamId: Long, categoryId: Int, latch: CountDownLatch) {
            val set = ArrayList<String>()
            var lastId = 0
            var updatedTime = httpPortService.getUpdatedSecond("C26", teamId.toString(), categoryId.toString())
            // Sent unchanged as the offset argument of every page request.
            val offset = 2000L

            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().pullGroupFixPreset(teamId, categoryId, updatedTime, lastId, offset).toObservable()
                    }.takeUntil { response: GroupFixingPresetResponse ->
                        response.last_id == -1 || isCancelled
                    }.subscribe({ response: GroupFixingPresetResponse ->
                        groupFixingPresetService.saveGroupPresets(response.items.filter {
                            it.delete_at == 0L
                        })
                        // Ids to delete are gathered from every page before anything is removed.
                        val itemDeleteId = response.items.filter {
                            it.delete_at > 0L
                        }.map { it.id }
                        if (itemDeleteId.isNotEmpty()) {
                            set.addAll(itemDeleteId)
                        }
                        lastId = response.last_id
                        // If cancel stops paging before this point, the gathered deletions are not
                        // applied and the C26 watermark is left as it was, so the next pass starts
                        // from the same time.
                        if (response.last_id == -1) {
                            updatedTime = response.end_time
                            val groupId = teamId.toString()
                            httpPortService.saveHttpPort("C26", updatedTime, groupId, categoryId.toString())
                            if (set.isNotEmpty()) {
                                groupFixingPresetService.deleteGroupPresets(set)
                            }
                            setProgress(5)
                            latch.countDown()
                        }
                    }, reportThenCountDown("C26", latch), {
                        if (lastId != -1) latch.countDown()
                    })
        }

        // Stores whether Yzkfr is enabled for the team, taken from response.isRes. Unlike most
        // pulls it passes no scheduler, and it counts down before it sets progress.
        private fun pullCheckYzkfr(teamId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getCheckYzkfr(teamId)
                    .subscribe({ response: CheckYzkfrResponse ->
                                groupYzkfrSettingService.setGroupYzkfrEnabled(teamId, response.isRes)
                                latch.countDown()
                                setProgress(1)
                            },
                            reportThenCountDown("C32", latch))
        }

        // One request returns both levels; project settings and team settings are then saved
        // separately. Errors are reported under C15.
        private fun pullProjectAndTeamSetting(projectId: Long, teamId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getProjectAndTeamSetting(projectId.toString(), teamId.toString(), scheduler)
                    .subscribe({ projectAndTeamSettingDTO ->
                        settingService.saveProjectSettings(projectAndTeamSettingDTO.projectSettngs)
                        settingService.saveTeamSettings(projectAndTeamSettingDTO.teamSettings)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C15", latch))
        }

        // module is the first class, or 0 when the list is empty. Report-template and
        // receive-condition settings are merged into one list and saved only when the list is
        // non-empty. Template infos become a map from Android file MD5 to download URL, which is
        // saved even when empty; a repeated MD5 keeps the last URL.
        private fun pullProjectSettingV2(projectId: Long, module: Int, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getProjectSettingV2(mutableListOf<Long?>(projectId), module, scheduler)
                    .subscribe({ setting ->
                        val projectSettingV2List = ArrayList<ProjectSettingV2>()
                        projectSettingV2List.addAll(setting.reportTemplate2SettingAdapter())
                        projectSettingV2List.addAll(setting.receiveCondition2SettingAdapter())

                        if (!projectSettingV2List.isEmpty()) {
                            projectSettingService.saveProjectSettings(projectSettingV2List)
                        }

                        val map: HashMap<String, String> = HashMap()
                        for (info in setting.templateInfos) {
                            map[info.android_file_md5] = info.android_download_url
                        }

                        projectSettingService.saveSettingsMap(map)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C21", latch))
        }

        // Per-class pull on the C12 endpoint, using the same doneIndex scheme as pullCategoryV2.
        // The watermark key is the team id and the class, and 0L is passed as the fourth argument.
        private fun pullCategory(teamId: Long, categoryClsList: List<Int>, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            var doneIndex = -1
            Observable.range(0, categoryClsList.size)
                    .subscribeOn(scheduler)
                    .takeUntil { isCancelled }
                    .concatMap {
                        val time = httpPortService.getUpdatedSecond("C12", teamId.toString(), categoryClsList[it].toString())
                        // Each returned category has cls set to the class it was requested for
                        // before the categories are saved.
                        CommonBizHttpService.getOrCreateInstance().getCategoryAndCheckItem(teamId, categoryClsList[it], time, 0L, scheduler)
                                .map { response ->
                                    response.categories.forEach { item ->
                                        item.cls = categoryClsList[it]
                                    }
                                    categoryBaseService.saveOrDeleteCategories(response.categories)
                                    checkItemService.saveCheckItems(response.checkItems)
                                    it
                                }.toObservable()
                    }
                    .subscribe({
                        doneIndex = it
                        if (it == categoryClsList.size - 1) {
                            latch.countDown()
                        }
                    }, reportThenCountDown("C12", latch), {
                        if (doneIndex != categoryClsList.size - 1) latch.countDown()
                    })
        }

        // Saves the returned users, then records their ids as the project's user list. Errors are
        // reported under C11.
        private fun pullUserList(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getUserList(projectId.toString(), scheduler)
                    .subscribe({ response ->
                        userService.saveUsers(response)
                        val userIdList = response.map { it.id }
                        projectUserService.setProjectUsers(projectId, userIdList)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C11", latch))
        }

        // ownerId is the project id from execute. The response is converted with it before being
        // stored as the project's partner users; errors go under C68.
        private fun pullPartnerUserList(ownerId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getPartnerUserList(ownerId, scheduler)
                    .subscribe({ partnerUserListResponse ->
                        partnerProjectService.setPartnerProjectUsers(ownerId, ManageUserConverter.convertPartnerUserList(ownerId, partnerUserListResponse))
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C68", latch))
        }

        // Stores the response items as team projects for the project id. Errors are reported under
        // C72.
        private fun pullTeamUserList(ownerId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getTeamUserInfoList(ownerId, scheduler)
                    .subscribe({ teamUserListResponse ->
                        val teamUserList = teamUserListResponse.items
                        teamProjectService.setTeamProjects(ownerId, teamUserList)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C72", latch))
        }


        // Converts the project user list with the owner id and stores it through genreUserService.
        // Errors are reported under C69.
        private fun pullUserManagementList(ownerId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getProjectUserList(ownerId, scheduler)
                    .subscribe({ teamUserManagementListResponse ->
                        genreUserService.setGenreUsers(ownerId, ManageUserConverter.convertUserManagementList(ownerId, teamUserManagementListResponse))
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C69", latch))
        }

        // Per class, reads the C14 watermark for the team and class, saves the returned
        // attachments, then downloads them before the next class starts.
        private fun pullCategoryAttachment(teamId: Long,
                                           categoryClsList: List<Int>, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // This guard is required. With no classes, range emits nothing and doneIndex stays -1,
            // which equals size - 1, so the completion handler would skip the countdown.
            if (categoryClsList.isEmpty()) {
                setProgress(2)
                latch.countDown()
                return
            }
            var doneIndex = -1
            Observable.range(0, categoryClsList.size)
                    .subscribeOn(scheduler)
                    .takeUntil { isCancelled }
                    .concatMap {
                        val time = httpPortService.getUpdatedSecond("C14", teamId.toString(), categoryClsList[it].toString())
                        CommonBizHttpService.getOrCreateInstance().getCategoryAttachmentList(teamId, categoryClsList[it],
                                time, scheduler).map { response ->
                            categoryAttachmentService.saveCategoryAttachments(response)
                            categoryAttachmentService.downloadAttachments(response)
                            it
                        }.toObservable()
                    }
                    .subscribe({
                        doneIndex = it
                        if (it == categoryClsList.size - 1) {
                            setProgress(2)
                            latch.countDown()
                        }
                    }, reportThenCountDown("C14", latch), {
                        if (doneIndex != categoryClsList.size - 1) latch.countDown()
                    })
        }

        // Same per-class scheme as pullCategoryAttachment, for C22 extras, including the
        // empty-list guard for the same reason.
        private fun pullCategoryExtra(teamId: Long, categoryClsList: List<Int>, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            if (categoryClsList.isEmpty()) {
                setProgress(2)
                latch.countDown()
                return
            }
            var doneIndex = -1
            Observable.range(0, categoryClsList.size)
                    .subscribeOn(scheduler)
                    .takeUntil { isCancelled }
                    .concatMap {
                        val time = httpPortService.getUpdatedSecond("C22", teamId.toString(), categoryClsList[it].toString())
                        CommonBizHttpService.getOrCreateInstance().pullCategoryExtra(teamId, categoryClsList[it], time, scheduler)
                                .map { response ->
                                    categoryExtraService.saveCategoryExtras(response)
                                    it
                                }.toObservable()
                    }
                    .subscribe({
                        doneIndex = it
                        if (it == categoryClsList.size - 1) {
                            setProgress(2)
                            latch.countDown()
                        }
                    }, reportThenCountDown("C22", latch), {
                        if (doneIndex != categoryClsList.size - 1) latch.countDown()
                    })
        }

        // Uploads the locally stored speech results for the first class's module app. On success
        // it deletes the uuids that were sent. On failure it only logs and skips progress, so the
        // records stay for the next pass. With no module name or no records, it releases the slot
        // at once without progress.
        private fun pullIssueSpeechList(categoryClsList: List<Int>, host: String?, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Class 0 is looked up when the list is empty.
            val categoryModuleName: String? = ModuleAppHelper.getModuleAppName(categoryClsList.getOrNull(0) ?: 0)
            if (TextUtils.isEmpty(categoryModuleName)) {
                latch.countDown()
                return
            }
            val issueSpeechList = IssueSpeechHelper.getSpeechInfoList(categoryModuleName!!)
            if (ListUtil.isEmpty(issueSpeechList)) {
                latch.countDown()
                return
            }
            // host comes from the row bundle and is passed on as is.
            CommonBizHttpService.getOrCreateInstance().reportIssueSpeechResult(issueSpeechList, host)
                    .subscribe({
                        val uuidList = issueSpeechList.map { it.issue_uuid }
                        IssueSpeechHelper.deleteSpeechInfos(uuidList)
                        latch.countDown()
                        setProgress(1)
                    }, {
                        Logger.error(it?.message)
                        latch.countDown()
                    })
        }

        // Same flow as pullIssueSpeechList, for text-match results.
        private fun pullIssueTextMatchList(categoryClsList: List<Int>, host: String?, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            val categoryModuleName: String? = ModuleAppHelper.getModuleAppName(categoryClsList.getOrNull(0) ?: 0)
            if (TextUtils.isEmpty(categoryModuleName)) {
                latch.countDown()
                return
            }
            val issueTextMatchList = IssueTextMatchHelper.getTextMatchList(categoryModuleName!!)
            if (ListUtil.isEmpty(issueTextMatchList)) {
                latch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().reportIssueTextMatchResult(issueTextMatchList, host)
                    .subscribe({
                        // The uuids come from the list that was sent, so records stored during the
                        // upload keep their entries.
                        val uuidList = issueTextMatchList.map { it.issue_uuid }
                        IssueTextMatchHelper.deleteTextMatches(uuidList)
                        latch.countDown()
                        setProgress(1)
                    }, {
                        Logger.error(it?.message)
                        latch.countDown()
                    })

        }

        /**
         * 同步标签列表
         */
        private fun pullCategoryLabelList(teamId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Passes null as the second argument and hands the result to insertCategoryLabelMaps.
            // It runs alongside pullCategoryLabelSubList, so the two finish in no fixed order.
            CommonBizHttpService.getOrCreateInstance().getCategoryLabelClsList(teamId, null, scheduler)
                    .subscribe(Consumer {
                        categoryLabelService.insertCategoryLabelMaps(it)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C50", latch))
        }

        /**
         * 同步子标签列表
         */
        private fun pullCategoryLabelSubList(teamId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // The result goes to deleteCategoryLabelMaps; errors are reported under C49.
            CommonBizHttpService.getOrCreateInstance().getCategoryLabelList(teamId, scheduler)
                    .subscribe(Consumer {
                        categoryLabelService.deleteCategoryLabelMaps(it)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C49", latch))
        }

        // Runs on execute's thread after the latch has opened. It first drops expired logs, then
        // reads the unsynced ones and logs how many there are.
        private fun uploadCustomLog(teamId: Long, moduleName: String) {
            customLogService.deleteExpiredLogs()
            val customLogList = customLogService.getUnsyncedLogs()
            Logger.log("需要上传log的数量:" + customLogList.size)
            // When logs are pending, UploadCustomLogLambda runs on a new thread that nothing
            // joins, so the sync can advance before the upload ends.
            if (ListUtil.isEmpty(customLogList)) {
                return
            }

            // 在单独线程中上传日志
            thread(block = UploadCustomLogLambda(customLogList, moduleName, teamId, customLogService))
        }

        /**
         * 同步检查项类型
         */
        private fun pullCategoryTypeList(teamId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // Saves the team's category types and adds progress 2. Errors are reported under C44.
            CommonBizHttpService.getOrCreateInstance().getCategoryTypeList(teamId, scheduler)
                    .subscribe(Consumer {
                        categoryTypeService.saveCategoryTypes(it)
                        setProgress(2)
                        latch.countDown()
                    }, reportThenCountDown("C44", latch))
        }

        /**
         * 同步区域
         */
        private fun pullAreaUnitList(ownerId: Long, latch: CountDownLatch) {
            // Pages the project's area units from the C54 watermark. Live units (delete_at 0) are
            // saved page by page. Ids of deleted units collect in deletedUnitIdList and are
            // deleted after the last page, once the new watermark from end_time has been saved.
            val deletedUnitIdList = ArrayList<Long>()
            var lastId: Long = 0
            var updatedTime: Long = 0
            updatedTime = httpPortService.getUpdatedSecond("C54", ownerId.toString())

            if (isCancelled) {
                latch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().getAreaUnitList(ownerId, updatedTime, lastId).toObservable()
                    }.takeUntil { response: AreaUnitListResponse ->
                        response.last_id == -1L || isCancelled
                    }.subscribe(Consumer { response ->
                        areaUnitService.saveAreaUnits(response.items?.filter { it.delete_at == 0L }?.toMutableList())
                        response.items?.filter { it.delete_at > 0L }?.map { it.id }?.toMutableList()?.let { itemDeleteId ->
                            if (itemDeleteId.isNotEmpty()) {
                                deletedUnitIdList.addAll(itemDeleteId)
                            }
                        }
                        lastId = response.last_id
                        if (response.last_id == -1L) {
                            updatedTime = response.end_time
                            httpPortService.saveHttpPort("C54", updatedTime, ownerId.toString())
                            if (!deletedUnitIdList.isEmpty()) {
                                areaUnitService.deleteAreaUnits(deletedUnitIdList)
                            }
                            setProgress(2)
                            latch.countDown()
                        }
                    }, Consumer {
                        // The error handler prints the stack trace, adds this step's progress of 2
                        // and releases the slot itself, without reportThenCountDown.
                        it.printStackTrace()
                        setProgress(2)
                        latch.countDown()
                    }, {
                        // Releases the slot only when cancel stopped paging before last_id -1.
                        if (lastId != -1L) latch.countDown()
                    })
        }

        //同步标签映射关系
        private fun pullCategoryLabelMappingList(ownerId: Long, latch: CountDownLatch) {
            // Pages label mappings from the C51 watermark read before paging. updatedTime stays
            // fixed across pages; only lastId advances.
            var lastId = 0
            // Fixed at 0 and used both as the extra part of the watermark key and as the last
            // request argument.
            val timeObject1 = 0

            val updatedTime = httpPortService.getUpdatedSecond("C51", ownerId.toString(), timeObject1.toString())
            if (isCancelled) {
                latch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().getCategoryLabelMappingList(ownerId, updatedTime, lastId, timeObject1).toObservable()
                    }.takeUntil { response: CategoryLabelMappingResponse ->
                        response.last_id == -1 || isCancelled
                    }.subscribe({ response: CategoryLabelMappingResponse ->
                        categoryLabelService.updateCategoryLabelMaps(response.label_mapping_list)

                        lastId = response.last_id
                        if (response.last_id == -1) {
                            // end_time of the last page becomes the next C51 watermark under the
                            // same keys.
                            httpPortService.saveHttpPort("C51", response.end_time, ownerId.toString(), timeObject1.toString())
                            setProgress(1)
                            latch.countDown()
                        }
                    }, reportThenCountDown("C51", latch), {
                        if (lastId != -1) latch.countDown()
                    })
        }

        //同步实体类自定义附加字段
        private fun pullEntityAppendList(ownerId: Long, latch: CountDownLatch) {
            // Same paging scheme as pullCategoryLabelMappingList, for entity append items under
            // C59.
            var lastId = 0
            val timeObject1 = 0

            val updatedTime = httpPortService.getUpdatedSecond("C59", ownerId.toString(), timeObject1.toString())
            if (isCancelled) {
                latch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().getEntityAppendIncrementList(ownerId, updatedTime, lastId, timeObject1).toObservable()
                    }.takeUntil { response: EntityAppendListResponse ->
                        response.last_id == -1 || isCancelled
                    }.subscribe({ response: EntityAppendListResponse ->
                        entityAppendService.saveEntityAppends(response.items)

                        lastId = response.last_id
                        if (response.last_id == -1) {
                            httpPortService.saveHttpPort("C59", response.end_time, ownerId.toString(), timeObject1.toString())
                            setProgress(1)
                            latch.countDown()
                        }
                    }, reportThenCountDown("C59", latch), {
                        if (lastId != -1) latch.countDown()
                    })
        }

        // Pulls each class in turn. localLatch holds one count per class, and each
        // pullIncrementCategoryList call counts it down once (at the last page, through its error
        // handler, or on cancel). The await then releases one main slot. An empty list gives a
        // latch of 0 and sends no requests.
        private fun pullIncrementCategoryClasses(ownerId: Long, categoryClsList: List<Int>, categoryIdList: List<Long>?, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            val localLatch = CountDownLatch(categoryClsList.size)

            categoryClsList.forEach {
                pullIncrementCategoryList(ownerId, it, categoryIdList, localLatch)
            }

            localLatch.await()
            latch.countDown()
        }

        // Pages one class by blocking. Each iteration sends one request and waits on a one-count
        // latch until that page or its error arrives, so lastId is set before the next request.
        // updatedTime keeps the value read before the loop.
        private fun pullIncrementCategoryList(ownerId: Long, it: Int?, categoryIdList: List<Long>?, latch: CountDownLatch) {
            var lastId = 0
            var moveOn = true
            // The watermark key is the owner id alone, or the owner id, an underscore and the JSON
            // of categoryIdList, so each id selection keeps its own watermark. Owner 5 with ids
            // [1, 2] gives 5_[1,2].
            val timeKey: String = if (categoryIdList == null) {
                ownerId.toString()
            } else {
                ownerId.toString() + "_" + GsonUtil.toJson(categoryIdList)
            }

            // it is the class code, and it.toString() is the second key part.
            val updatedTime = httpPortService.getUpdatedSecond("C73", timeKey, it.toString())
            while (moveOn && !isCancelled) {
                val localLatch = CountDownLatch(1)

                // doOnError runs before the error handler. It stops the loop and releases the page
                // latch so the await below does not hang.
                CommonBizHttpService.getOrCreateInstance().getCategoryClsListIncrement(ownerId, it, updatedTime, categoryIdList, lastId, scheduler)
                        .subscribeOn(scheduler).doOnError {
                            moveOn = false
                            localLatch.countDown()
                        }.subscribe({ response ->
                            categoryBaseService.saveOrDeleteCategories(response.items)

                            lastId = response.last_id
                            if (response.last_id == -1) {
                                val interval = response.httpResponse.timestamp
                                httpPortService.saveHttpPort("C73", interval, timeKey, it.toString())
                                setProgress(1)
                                // This latch is the per-class latch from
                                // pullIncrementCategoryClasses, so it is counted down once per
                                // class: here at the final page, after an error, or after the loop
                                // when cancelled.
                                latch.countDown()
                                moveOn = false
                            }

                            localLatch.countDown()
                        }, reportThenCountDown("C73", latch))
                localLatch.await()
            }
            // moveOn is still true only when a cancel ended the loop before the last page.
            if (moveOn) latch.countDown()
        }

        // Same blocking page loop as pullIncrementCategoryList, for check items across all given
        // category ids, with the main latch passed directly. The C74 key has no class part, and
        // null is sent as the third argument.
        private fun pullIncrementCheckItemList(ownerId: Long, categoryIdList: List<Long>?, latch: CountDownLatch) {
            var lastId = 0
            var moveOn = true
            val timeKey: String = if (categoryIdList == null) {
                ownerId.toString()
            } else {
                ownerId.toString() + "_" + GsonUtil.toJson(categoryIdList)
            }

            val updatedTime = httpPortService.getUpdatedSecond("C74", timeKey)


            while (moveOn && !isCancelled) {
                val localLatch = CountDownLatch(1)

                CommonBizHttpService.getOrCreateInstance().getCheckItemListIncrement(ownerId, categoryIdList, null, updatedTime, lastId, scheduler)
                        .subscribeOn(scheduler).doOnError {
                            moveOn = false
                            localLatch.countDown()
                        }.subscribe({ page ->
                            checkItemService.saveCheckItems(page.items)
                            lastId = page.last_id
                            if (page.last_id == -1) {
                                val interval = page.httpResponse.timestamp
                                httpPortService.saveHttpPort("C74", interval, timeKey)
                                setProgress(1)
                                latch.countDown()
                                moveOn = false
                            }

                            localLatch.countDown()
                        }, reportThenCountDown("C74", latch))
                localLatch.await()
            }
            // moveOn is still true only when a cancel ended the loop before the last page.
            if (moveOn) latch.countDown()
        }
    }
}
