/*
 * Runs one full sync of an owner-house project. The outer class keeps the context and the current
 * run, and each startSync builds a fresh Process to do the work. Process.execute reads the group
 * and project ids from the current row. It first sends locally added and edited tasks and waits on
 * a latch of two, then starts fifteen downloads together and waits on a latch of fifteen before
 * advancing. Each phase method has to count its latch down exactly once on every path it can end
 * on, cancellation included, or that await never returns.
 */
package cn.nordalix.prirerio.sync.service

import android.content.Context

import app.exception.BizExceptions

import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskConfig
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTaskDetail
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.prirerio.biz.helper.PrireRioTaskHelper
import cn.nordalix.prirerio.domain.request.AddTaskParam
import cn.nordalix.prirerio.sync.api.PrireRioHttpService
import cn.nordalix.prirerio.biz.service.AppConfigService
import cn.nordalix.prirerio.biz.service.CheckerService
import cn.nordalix.prirerio.biz.service.HouseNameService
import cn.nordalix.prirerio.biz.service.IssueConditionSettingService
import cn.nordalix.prirerio.biz.service.MeasureService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.biz.service.UserPermissionService
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.ProjectUserService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.base.area.AreaRegionService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.util.common.ListUtil

import io.reactivex.Observable

import java.util.concurrent.CountDownLatch

import com.alibaba.android.arouter.facade.annotation.Route

import sync.SyncServiceArgs
import sync.SyncTask

import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter finds this service by the route path; the serviceName from SyncServiceArgs is passed
 * separately into each Process.
 */
@Route(path = "/owner_house/sync/house/common")
class SyncPrireRioCommonService: SyncBizService {
    /**
     * Holds the Process of the latest startSync so that cancel can reach it; every start replaces
     * it.
     */
    private lateinit var process: SyncProcess
    /**
     * Set by init and read by startSync to build each Process, so init has to run before
     * startSync.
     */
    private lateinit var context: Context

    override fun cancel() {
        // The phase methods read isCancelled before their first request, and the paged loops test
        // it after each page, so a page already requested is still saved.
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        // Both HTTP clients get the same host. CommonBizHttpService takes the token in a separate
        // call, while PrireRioHttpService takes it in init. Every request made by Process goes
        // through one of these two clients.
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        PrireRioHttpService.init(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        // A new Process per run means the services are looked up again and no lastId or doneIndex
        // state carries over from an earlier run.
        val process = Process(context, config.serviceName)
        this.process = process
        process.listener = config.listener
        process.threadPool = config.threadPool
        // The listener and thread pool are set before this call. execute blocks on its two
        // latches, so this call returns only after all phases have ended.
        process.execute(config.task)
    }

    /**
     * Each phase method starts asynchronous work on scheduler and returns at once. On success it
     * calls setProgress(1) and counts down the latch of its stage; that is its only signal back to
     * execute.
     */
    private class Process constructor(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        /**
         * These services are resolved through ARouter when the Process is built. httpPortService
         * keeps the stored cursors, read by getUpdatedSecond and written by saveHttpPort under the
         * same key parts.
         */
        private val httpPortService: HttpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val categoryBaseService: CategoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
        private val areaClassService: AreaClassService = ARouter.getInstance().navigation(AreaClassService::class.java)
        private val checkItemService: CheckItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
        private val userService: UserService = ARouter.getInstance().navigation(UserService::class.java)
        private val projectUserService: ProjectUserService = ARouter.getInstance().navigation(ProjectUserService::class.java)
        private val areaRegionService: AreaRegionService = ARouter.getInstance().navigation(AreaRegionService::class.java)
        private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
        private val userPermissionService: UserPermissionService = ARouter.getInstance().navigation(UserPermissionService::class.java)
        private val checkerService: CheckerService = ARouter.getInstance().navigation(CheckerService::class.java)
        private val houseNameService: HouseNameService = ARouter.getInstance().navigation(HouseNameService::class.java)
        private val entityAppendService: EntityAppendService = ARouter.getInstance().navigation(EntityAppendService::class.java)
        private val categoryLabelService: CategoryLabelService = ARouter.getInstance().navigation(CategoryLabelService::class.java)
        private val issueConditionSettingService: IssueConditionSettingService = ARouter.getInstance().navigation(IssueConditionSettingService::class.java)
        private val measureService: MeasureService = ARouter.getInstance().navigation(MeasureService::class.java)
        private val appConfigService: AppConfigService = ARouter.getInstance().navigation(AppConfigService::class.java)

        /**
         * One request with no stored cursor, so the whole list is fetched each run and handed to
         * insertCategoryLabelMaps.
         */
        private fun pullCategoryLabelClsList(groupId: Long, latch: CountDownLatch) {
            // The latch is counted down even when the phase is skipped; without it, execute would
            // wait forever for this phase.
            if (isCancelled) {
                latch.countDown()
                return
            }

            // Errors go to the handler built by reportThenCountDown with the code C50 and this
            // latch.
            CommonBizHttpService.getOrCreateInstance()
                    .getCategoryLabelClsList(groupId, 1, scheduler)
                    .subscribe({ dtoList ->
                        categoryLabelService.insertCategoryLabelMaps(dtoList)

                        setProgress(1)
                        latch.countDown()
                    },reportThenCountDown("C50", latch))
        }

        private fun pullCategoryLabelMappingList(groupId: Long, latch: CountDownLatch) {
            val typeId = "1"
            val groupIdString = groupId.toString()
            // The C51 cursor is keyed by the group id and type "1", so each group keeps its own
            // position.
            val updatedAt = httpPortService.getUpdatedSecond("C51", groupIdString, typeId)
            // lastId is the paging cursor within this run and starts at 0. The request lambda
            // reads it and the subscriber writes it.
            var lastId = 0
            if (isCancelled) {
                latch.countDown()
                return
            }

            // Int.MAX_VALUE is only an upper bound. concatMap builds the next request only after
            // the previous page has been handled, so each request reads the lastId just set.
            // takeUntil passes on the page that meets its test before completing, so the last page
            // is still saved. Example: pages returning last_id 500, 1000 and -1 give three
            // requests, made with lastId 0, 500 and 1000.
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { CommonBizHttpService.getOrCreateInstance().getCategoryLabelMappingList(groupId, updatedAt, lastId, 1).toObservable() }
                    .takeUntil { t -> t.last_id == -1 || isCancelled }
                    .subscribe({ response ->
                        categoryLabelService.updateCategoryLabelMaps(response.label_mapping_list)
                        lastId = response.last_id
                        if (lastId == -1) {
                            // The cursor is saved only after the last page. A run stopped by
                            // cancel or an error keeps the old updatedAt, so those pages are
                            // fetched again next time.
                            httpPortService.saveHttpPort("C51", response.end_time, groupIdString, typeId)
                            setProgress(1)
                            latch.countDown()
                        }
                    },reportThenCountDown("C51", latch), {
                        // onComplete also runs after the last page, and this check stops a second
                        // count-down. It counts down only when takeUntil stopped on isCancelled
                        // before last_id reached -1.
                        if (lastId != -1) latch.countDown()
                    })
        }

        private fun pullCategoryAndCheckItems(groupId: Long,typeId: Int,latch: CountDownLatch){
            if (isCancelled) {
                latch.countDown()
                return
            }

            // The C25 key uses the group id with a trailing underscore and the typeId that execute
            // passes in.
            val currentTime = httpPortService.getUpdatedSecond("C25", "${groupId}_", typeId.toString())

            // One request returns both categories and check items, and both are saved from the
            // same response.
            CommonBizHttpService.getOrCreateInstance().getCategoryAndCheckItemV2(groupId,typeId,currentTime,"",scheduler)
                    .subscribe({ categoryAndCheckItemDTO ->
                        categoryBaseService.saveOrDeleteCategories(categoryAndCheckItemDTO.categories)
                        checkItemService.saveCheckItems(categoryAndCheckItemDTO.checkItems)

                        setProgress(1)
                        latch.countDown()
                    },reportThenCountDown("C25", latch))
        }

        private fun pullCheckers(projectId: Long, latch: CountDownLatch) {
            var lastId = 0L
            val typeId = projectId.toString()
            // The Owner03 cursor is kept per project. The paging works as in
            // pullCategoryLabelMappingList, but with Long cursors, so the end is -1L.
            val updatedAt = httpPortService.getUpdatedSecond("Owner03", typeId)
            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { PrireRioHttpService.getService().pullCheckerList(projectId, lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val list = response.checker
                        checkerService.deleteCheckers(list)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("Owner03", response.end_time, typeId)
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("Owner03", latch), {
                        // This counts down only on a cancel-driven stop; a final page has already
                        // counted down in onNext.
                        if (lastId != -1L) latch.countDown()
                    })
        }

        private fun pullEntityAppends(groupId: Long, latch: CountDownLatch){
            val groupIdStr = groupId.toString()
            val typeId = "1"
            // The C59 cursor is kept per group with type "1". The items of each page are saved
            // before last_id is checked, so the final page is stored too.
            val updatedAt = httpPortService.getUpdatedSecond("C59", groupIdStr, typeId)
            var lastId = 0
            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance()
                                .getEntityAppendIncrementList(groupId, updatedAt, lastId, 1).toObservable()
                    }
                    .takeUntil { t -> t.last_id == -1 || isCancelled }
                    .subscribe({ response ->
                        entityAppendService.saveEntityAppends(response.items)
                        lastId = response.last_id
                        if (lastId == -1) {
                            httpPortService.saveHttpPort("C59", response.end_time, groupIdStr, typeId)
                            setProgress(1)
                            latch.countDown()
                        }
                    },reportThenCountDown("C59", latch), {
                        if (lastId != -1) latch.countDown()
                    })
        }


        private fun pullHouseNames(projectId: Long, latch: CountDownLatch) {
            var lastId = 0L
            // The cursor is kept per project, as the names are pulled per project.
            val updatedAt = httpPortService.getUpdatedSecond("Owner04", projectId.toString())
            if (isCancelled) {
                latch.countDown()
                return
            }

            // Pages of house names are saved as they arrive. The Owner04 cursor is written with
            // the same project key it was read with.
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { PrireRioHttpService.getService().pullHouseNameList(projectId, lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val list = response.items
                        houseNameService.saveHouseNames(list)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("Owner04", response.end_time, projectId.toString())
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("Owner04", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }


        /**
         * One request with no cursor: the project's whole condition setting is fetched and saved
         * each run, and errors are reported under Owner13.
         */
        private fun pullIssueConditionSetting(projectId: Long, latch: CountDownLatch) {

            if (isCancelled) {
                latch.countDown()
                return
            }
            PrireRioHttpService.getService().getIssueConditionSetting(scheduler,projectId)
                    .subscribe({ items->
                        issueConditionSettingService.saveConditionSettings(items)
                        setProgress(1)
                        latch.countDown()
                    },reportThenCountDown("Owner13", latch))
        }

        private fun pullMeasureClassifies(latch: CountDownLatch){
            var lastId = 0L
            // The Owner14 cursor has no project or group key, so one position is shared by every
            // project that is synced.
            val updatedAt = httpPortService.getUpdatedSecond("Owner14")
            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { PrireRioHttpService.getService().getMeasureClassifyList(lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        measureService.saveMeasureItems(response.measure_classify)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("Owner14", response.end_time)
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("Owner14", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }

        private fun pullTaskDetails(projectId: Long, latch: CountDownLatch) {
            var lastId = 0L
            val typeId = projectId.toString()
            // The Owner02 cursor is kept per project. Details pass through
            // TimestampConverter.toMillis for OwnerTaskDetail and then go to updateTasks.
            val updatedAt = httpPortService.getUpdatedSecond("Owner02", typeId)
            if (isCancelled) {
                latch.countDown()
                return
            }

            // pullTasks is started in the same stage, and nothing here orders the two, so neither
            // may rely on the other having saved first.
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { PrireRioHttpService.getService().pullTaskDetailList(projectId, lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val list = response.task_detail
                        TimestampConverter.toMillis(OwnerTaskDetail::class.java, list)
                        taskService.updateTasks(list)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("Owner02", response.end_time, typeId)
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("Owner02", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }


        private fun pullTasks(projectId: Long, latch: CountDownLatch) {
            var lastId = 0L
            val typeId = projectId.toString()
            // The Owner01 cursor is kept per project. The check_date field of each page goes
            // through TimestampConverter.toMillis before saveTasks.
            val updatedAt = httpPortService.getUpdatedSecond("Owner01", typeId)
            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { PrireRioHttpService.getService().pullTaskList(projectId, lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val list = response.task
                        TimestampConverter.toMillis(OwnerTask::class.java, list, "check_date")
                        taskService.saveTasks(list)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("Owner01", response.end_time, typeId)
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("Owner01", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }


        private fun pullUsers(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // One request with no cursor. Every user returned is saved, and their ids are then
            // passed to setProjectUsers for this project; an empty result gives an empty id list.
            CommonBizHttpService.getOrCreateInstance().getUserList(projectId.toString(), scheduler)
                    .subscribe({ result ->
                        userService.saveUsers(result)
                        val userIds: MutableList<Long> = mutableListOf()
                        for (user in result) {
                            userIds.add(user.id)
                        }
                        projectUserService.setProjectUsers(projectId, userIds)

                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C11", latch))

        }

        private fun pullUserPermission(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // One request; the permission object is saved whole, and errors go out under Owner12.
            PrireRioHttpService.getService().getUserPermissionInProject(projectId, scheduler)
                    .subscribe({ userPermission ->
                        userPermissionService.savePermission(userPermission)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("Owner12", latch))

        }


        /**
         * Sends each locally added task one at a time. Each response is saved through
         * saveAddTaskResponse before the next request is built.
         */
        private fun pushAddTasks(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            val addTaskParamList = PrireRioTaskHelper.buildAddTaskParamList(projectId)
            // This return is required. With an empty list, range(0, 0) would complete at once with
            // doneIndex -1, which equals size - 1 = -1. Neither onNext nor onComplete would then
            // count down, and execute would hang.
            if (addTaskParamList == null || ListUtil.isEmpty(addTaskParamList)) {
                setProgress(1)
                latch.countDown()
                return
            }

            // 按客户端创建时间顺序上传
            val needUploadList: List<AddTaskParam> = addTaskParamList.sortedBy { it.task_add.client_create_at }
            // This is the last index whose response was saved, and -1 means none. The completion
            // handler compares it with size - 1 to tell a full run from one cut short by cancel.
            var doneIndex = -1

            // concatMap waits for each addTask to finish before sending the next, so the server
            // gets the tasks in sorted order.
            Observable.range(0, needUploadList.size)
                    .subscribeOn(scheduler)
                    .concatMap { index ->
                        return@concatMap PrireRioHttpService.getService().addTask(needUploadList[index], scheduler)
                                .map { response ->
                                    PrireRioTaskHelper.saveAddTaskResponse(projectId, response)
                                    index
                                }.toObservable()
                    }
                    .takeUntil { isCancelled }
                    .subscribe({ index ->
                        doneIndex = index
                        // Example with three tasks: indices 0, 1 and 2 arrive. At 2 the latch is
                        // counted down here, and onComplete then sees doneIndex 2 equal to size -
                        // 1 and does nothing.
                        if (index == needUploadList.size - 1) {
                            setProgress(1)
                            latch.countDown()
                        }
                    }, { e ->
                        e.printStackTrace()
                        // Wraps the error with code Owner05 so that its serverResult can be
                        // compared below.
                        val e1 = BizExceptions.wrapException(e, "Owner05")
                        // This server result is reported to the listener, but the phase is still
                        // counted as done, so the pulls go ahead. Any other error goes to
                        // handleError, then counts the latch down too. Either way the concatMap
                        // chain stops, and the remaining tasks are not sent in this run.
                        if (e1.serverResult  == 13410004) {
                            listener?.onError(plan.id, e1, currentRow.rowBundle)

                            setProgress(1)
                            latch.countDown()
                        } else {
                            handleError(currentRow, e1)
                            latch.countDown()
                        }
                    }, {
                        // If cancel stopped the chain after index 0 of three, doneIndex is 0, so
                        // the count-down happens here instead.
                        if (doneIndex != needUploadList.size - 1) latch.countDown()
                    })
        }

        private fun pushEditTask(projectId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // At most one edit request per run. A null param ends the phase as successful without
            // any request.
            var editTaskParam = PrireRioTaskHelper.buildEditTaskParam(projectId)
            if (editTaskParam == null) {
                setProgress(1)
                latch.countDown()
                return
            }
            // The response is stored through saveEditTaskResponse, and errors go out under
            // Owner06.
            PrireRioHttpService.getService().editTask(editTaskParam, scheduler)
                    .subscribe({ response ->
                        PrireRioTaskHelper.saveEditTaskResponse(projectId, response)

                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("Owner06", latch))
        }


        private fun pullAppConfig(latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }

            // One request with no cursor and no project key. The edit_deadline field of the task
            // configs goes through TimestampConverter.toMillis before saveTaskConfig.
            PrireRioHttpService.getService().getAllAppConfig(scheduler)
                    .subscribe({ response ->
                        TimestampConverter.toMillis(OwnerTaskConfig::class.java, response.task, "edit_deadline")
                        appConfigService.saveTaskConfig(response.task)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("Owner25", latch))
        }

        private fun pullAllRegions(latch: CountDownLatch) {
            var lastId = 0L
            // The C62 cursor has no project or group key, so the region list is paged from one
            // shared position.
            val updatedAt = httpPortService.getUpdatedSecond("C62")
            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { CommonBizHttpService.getOrCreateInstance().pullAllRegionList(lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val items = response.items
                        areaRegionService.saveRegions(items)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("C62", response.end_time)
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("C62", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }

        private fun pullAreaClasses(projectId: Long, latch: CountDownLatch) {
            var lastId = 0L
            val typeId = projectId.toString()
            // The C63 cursor is kept per project.
            val updatedAt = httpPortService.getUpdatedSecond("C63", typeId)
            if (isCancelled) {
                latch.countDown()
                return
            }

            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { CommonBizHttpService.getOrCreateInstance().getAreaClassList(projectId, lastId, updatedAt).toObservable() }
                    .takeUntil { t -> t.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val list = response.items
                        // Runs inside onNext before the page is saved, so the next page is not
                        // requested until this call returns.
                        PrireRioTaskHelper.downloadMissingDrawings(list)
                        areaClassService.saveAreaClasses(list)
                        lastId = response.last_id
                        if (lastId == -1L) {
                            httpPortService.saveHttpPort("C63", response.end_time, typeId)
                            setProgress(1)
                            latch.countDown()
                        }

                    },reportThenCountDown("C63", latch), {
                        if (lastId != -1L) latch.countDown()
                    })
        }

        override fun execute(task: SyncTask) {
            // initialize(task) runs before currentRow is read below.
            initialize(task)

            val data = currentRow
            // Bundle.getLong gives 0 for a missing key, so a row without GROUP_ID or PROJECT_ID
            // runs every phase with 0.
            val groupId = data.rowBundle.getLong("GROUP_ID")
            val projectId = data.rowBundle.getLong("PROJECT_ID")

            markRunning()

            // 全量，先上传，再下载
            val subLatch1 = CountDownLatch(2)

            pushAddTasks(projectId, subLatch1)
            pushEditTask(projectId, subLatch1)

            // await has no timeout and blocks the thread running execute, so a phase that never
            // counts down stalls the whole run.
            subLatch1.await()

            // 全量，多线程同步数据
            val subLatch2 = CountDownLatch(15)

            pullUsers(projectId, subLatch2)
            pullCategoryAndCheckItems(groupId,35,subLatch2)
            pullTasks(projectId, subLatch2)
            pullTaskDetails(projectId, subLatch2)
            pullUserPermission(projectId, subLatch2)
            pullCheckers(projectId, subLatch2)
            pullAreaClasses(projectId, subLatch2)
            pullAllRegions(subLatch2)
            pullHouseNames(projectId, subLatch2)
            pullEntityAppends(groupId, subLatch2)
            pullCategoryLabelClsList(groupId, subLatch2)
            pullCategoryLabelMappingList(groupId, subLatch2)
            pullIssueConditionSetting(projectId,subLatch2)
            pullMeasureClassifies(subLatch2)
            pullAppConfig(subLatch2)

            // advance is reached only after all fifteen pulls have counted down, cancelled ones
            // included.
            subLatch2.await()

            // 完成同步
            advance({})
        }

    }
}
