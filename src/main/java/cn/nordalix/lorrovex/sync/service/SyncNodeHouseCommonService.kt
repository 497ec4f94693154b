/*
 * An ARouter-registered sync service that first uploads locally added and edited node tasks for
 * one project, then downloads fourteen task and reference data sets into local services. `init`
 * stores the Context, and `setHostAndToken` configures both HTTP clients. `startSync` builds a
 * `Process`, hands it the listener and thread pool, and runs `execute`; `cancel` forwards to that
 * `Process`. Inside `Process`, every push and pull method receives the `CountDownLatch` of its
 * phase and must count it down once on each of its paths, because `execute` waits on each latch
 * before going on. Paged pulls read a cursor from `httpPortService`, request pages keyed by
 * `last_id` until the server returns -1, then store that page's `end_time` as the next cursor.
 */
package cn.nordalix.lorrovex.sync.service

import android.content.Context
import app.exception.BizExceptions
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTaskDetail
import cn.nordalix.brirevio.service.base.CategoryLabelService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.ProjectUserService
import cn.nordalix.brirevio.service.base.UserService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.base.area.AreaRegionService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.TimestampConverter
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.lorrovex.biz.helper.NodeTaskHelper
import cn.nordalix.lorrovex.biz.service.CheckerService
import cn.nordalix.lorrovex.biz.service.HouseNameService
import cn.nordalix.lorrovex.biz.service.IssueConditionSettingService
import cn.nordalix.lorrovex.biz.service.MeasureService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.biz.service.UserPermissionService
import cn.nordalix.lorrovex.domain.request.AddTaskParam
import cn.nordalix.lorrovex.sync.api.NodeHouseHttpService
import io.reactivex.Observable
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

/**
 * ARouter registers the class under this path, and other modules look the service up by it.
 */
@Route(path = "/nodes_acceptance/sync/house/common")
class SyncNodeHouseCommonService : SyncBizService {

    /**
     * Set by init and read by startSync, so init must run first or the lateinit access throws.
     */
    private lateinit var context: Context
    /**
     * Replaced on every startSync; cancel reads it, so calling cancel before any startSync throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var process: SyncProcess

    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context

    }

    /**
     * Both clients get the same host and token: `CommonBizHttpService` in two calls,
     * `NodeHouseHttpService` in one. The pulls and pushes use these clients, so this must happen
     * before startSync.
     */
    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)

        NodeHouseHttpService.init(host, token)
    }

    /**
     * `execute` runs on the calling thread and awaits both latches, so this call blocks until
     * every push and pull has counted down. The listener and threadPool are assigned before
     * `execute` reads them.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.apply {
            listener = config.listener
            threadPool = config.threadPool
            execute(config.task)
        }
    }

    /**
     * Holds the push and pull steps of one sync run; the methods share the inherited scheduler,
     * isCancelled flag, listener and currentRow.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        /**
         * Each service is resolved through ARouter once, when the Process is constructed, and is
         * reused by every step of the run.
         */
        private val httpPortService: HttpPortService
                = ARouter.getInstance().navigation(HttpPortService::class.java)
        private val categoryService: CategoryBaseService
                = ARouter.getInstance().navigation(CategoryBaseService::class.java)
        private val areaClassService: AreaClassService
                = ARouter.getInstance().navigation(AreaClassService::class.java)
        private val checkItemService: CheckItemService
                = ARouter.getInstance().navigation(CheckItemService::class.java)
        private val userService: UserService
                = ARouter.getInstance().navigation(UserService::class.java)
        private val projectUserService: ProjectUserService
                = ARouter.getInstance().navigation(ProjectUserService::class.java)
        private val areaRegionService: AreaRegionService
                = ARouter.getInstance().navigation(AreaRegionService::class.java)
        private val taskService: TaskService
                = ARouter.getInstance().navigation(TaskService::class.java)
        private val userPermissionService: UserPermissionService
                = ARouter.getInstance().navigation(UserPermissionService::class.java)
        private val checkerService: CheckerService
                = ARouter.getInstance().navigation(CheckerService::class.java)
        private val houseNameService: HouseNameService
                = ARouter.getInstance().navigation(HouseNameService::class.java)
        private val entityAppendService: EntityAppendService
                = ARouter.getInstance().navigation(EntityAppendService::class.java)
        private val categoryLabelService: CategoryLabelService
                = ARouter.getInstance().navigation(CategoryLabelService::class.java)
        private val issueConditionSettingService: IssueConditionSettingService
                = ARouter.getInstance().navigation(IssueConditionSettingService::class.java)
        private val measureService: MeasureService
                = ARouter.getInstance().navigation(MeasureService::class.java)

        /**
         * Paged pull for type C51. `Observable.range` only drives repetition. `concatMap` sends
         * one request at a time, and its lambda reads `lastId` when the request is built, so each
         * request uses the id stored by the previous page. For example, pages returning 120, 245
         * and -1 are requested with 0, 120 and 245. `takeUntil` passes the matching page on and
         * then completes.
         */
        private fun pullCategoryLabelMappingList(groupId: Long, countDownLatch: CountDownLatch) {
            val type = "C51"
            val category = "1"
            // The cursor key is C51 plus the group id and category "1"; saveHttpPort below writes
            // the same three keys, so the next sync starts from the stored end_time.
            val startTime = httpPortService.getUpdatedSecond(type, groupId.toString(), category)
            var lastId = 0
            // Counting down before returning keeps the latch total right, so execute's await still
            // ends when the run is cancelled.
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().getCategoryLabelMappingList(groupId,
                                startTime, lastId, 1).toObservable()
                    }
                    .takeUntil { it.last_id == -1 || isCancelled }
                    .subscribe({
                        // Every page is saved as it arrives, so pages before a failure stay stored
                        // even though the cursor is not advanced.
                        categoryLabelService.updateCategoryLabelMaps(it.label_mapping_list)
                        lastId = it.last_id
                        // Only the final page advances the cursor and counts down; an interrupted
                        // run repeats from the old start time next sync.
                        if (lastId == -1) {
                            val endTime = it.end_time
                            httpPortService.saveHttpPort(type, endTime, groupId.toString(), category)
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        // If takeUntil stopped because of cancellation, lastId is not -1 and the
                        // latch is counted down here. When lastId is -1, onNext already counted it
                        // down, so skipping here prevents a second count.
                        if (lastId != -1) countDownLatch.countDown()
                    })
        }

        /**
         * A single request, not paged. The cursor key joins the group id with a trailing
         * underscore and uses the module id as a second key, and no cursor is written back here.
         */
        private fun pullCategoryAndCheckItems(groupId: Long, moduleId: Int, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val type = "C25"
            val startTime = httpPortService.getUpdatedSecond(type, "${groupId}_", moduleId.toString())
            CommonBizHttpService.getOrCreateInstance()
                    .getCategoryAndCheckItemV2(groupId, moduleId, startTime, "", scheduler)
                    .subscribe({
                        // Categories and check items come from the same response, and the latch is
                        // counted down only after both are stored.
                        categoryService.saveOrDeleteCategories(it.categories)
                        checkItemService.saveCheckItems(it.checkItems)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown(type, countDownLatch))
        }

        /**
         * Node03 pull, paged like pullCategoryLabelMappingList but with a Long last_id, so the end
         * test compares against -1L. The cursor key is the type plus the project id.
         */
        private fun pullCheckerList(projectId: Long, countDownLatch: CountDownLatch) {
            val type = "Node03"
            var lastId: Long = 0
            val startTime = httpPortService.getUpdatedSecond(type, projectId.toString())
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        NodeHouseHttpService.getService()
                                .pullCheckerList(projectId, lastId, startTime).toObservable()
                    }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({
                        // A null checker list makes `!!` throw inside onNext; RxJava routes that
                        // to the error handler, reportThenCountDown.
                        checkerService.deleteCheckers(it.checker!!)
                        lastId = it.last_id
                        if (lastId == -1L) {
                            val endTime = it.end_time
                            httpPortService.saveHttpPort(type, endTime, projectId.toString())
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (lastId != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * C59 pull paged by an Int last_id; the cursor key adds the business value "1" to the
         * group id, and saveHttpPort repeats that value.
         */
        private fun pullEntityAppendList(groupId: Long, countDownLatch: CountDownLatch) {
            val type = "C59"
            val business = "1"
            val startTime = httpPortService.getUpdatedSecond(type, groupId.toString(), business)
            var lastId = 0
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        CommonBizHttpService.getOrCreateInstance().getEntityAppendIncrementList(
                                groupId, startTime, lastId, 1).toObservable()
                    }
                    .takeUntil { it.last_id == -1 || isCancelled }
                    .subscribe({
                        // Each page's items are saved before lastId moves, so the next request
                        // resumes after this page.
                        entityAppendService.saveEntityAppends(it.items)
                        lastId = it.last_id
                        if (lastId == -1) {
                            val endTime = it.end_time
                            httpPortService.saveHttpPort(type, endTime, groupId.toString(), business)
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (lastId != -1) countDownLatch.countDown()
                    })
        }

        /**
         * Node04 pull of house names, paged by a Long last_id; the cursor is keyed by type and
         * project id.
         */
        private fun pullHouseNameList(projectId: Long, countDownLatch: CountDownLatch) {
            val type = "Node04"
            var lastId: Long = 0
            val startTime = httpPortService.getUpdatedSecond(type, projectId.toString())
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap {
                        NodeHouseHttpService.getService().pullHouseNameList(projectId, lastId, startTime).toObservable()
                    }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({
                        // `items` must be non-null, or the throw goes to the error handler and the
                        // cursor stays unchanged.
                        houseNameService.saveHouseNames(it.items!!)
                        lastId = it.last_id
                        if (lastId == -1L) {
                            val endTime = it.end_time
                            httpPortService.saveHttpPort(type, endTime, projectId.toString())
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (lastId != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * A single request with no cursor, so the whole setting set is fetched on every sync.
         * Errors are reported under Node13.
         */
        private fun pullIssueConditionSettings(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            NodeHouseHttpService.getService()
                    .getIssueConditionSetting(scheduler, projectId)
                    .subscribe({
                        issueConditionSettingService.saveConditionSettings(it)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("Node13", countDownLatch))
        }

        /**
         * Node14 pull, paged like the others. Its cursor key is only the type, so it is shared
         * across projects and groups.
         */
        private fun pullMeasureClassifyList(countDownLatch: CountDownLatch) {
            var ts: Long = 0
            val type = "Node14"
            val start_time = httpPortService.getUpdatedSecond(type)
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { NodeHouseHttpService.getService().getMeasureClassifyList(ts, start_time).toObservable() }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        measureService.saveMeasureItems(response.measure_classify)
                        // Here `ts` plays the role of lastId, and onComplete below uses it to
                        // decide whether to count down.
                        ts = response.last_id
                        if (ts == -1L) {
                            var end_time = response.end_time
                            httpPortService.saveHttpPort(type, end_time)
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (ts != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * Node02 pull of task details, paged by a Long last_id with a per-project cursor.
         */
        private fun pullTaskDetailList(projectId: Long, countDownLatch: CountDownLatch) {
            var ts: Long = 0
            val type = "Node02"
            val startTime = httpPortService.getUpdatedSecond(type, projectId.toString())
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { NodeHouseHttpService.getService().pullTaskDetailList(projectId, ts, startTime).toObservable() }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val taskDetailList = response.task_detail
                        // `TimestampConverter` processes the list for `NodeTaskDetail` before it
                        // is handed to `taskService`. `task_detail` must be non-null, or the `!!`
                        // on the next line fails.
                        TimestampConverter.toMillis(NodeTaskDetail::class.java, taskDetailList)
                        taskService.removeTasks(taskDetailList!!)
                        ts = response.last_id
                        if (ts == -1L) {
                            val end_time = response.end_time
                            httpPortService.saveHttpPort(type, end_time, projectId.toString())
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (ts != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * Node01 pull of tasks, paged by a Long last_id with a per-project cursor.
         */
        private fun pullTaskList(projectId: Long, countDownLatch: CountDownLatch) {
            var ts: Long = 0
            val type = "Node01"
            val start_time = httpPortService.getUpdatedSecond(type, projectId.toString())
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { NodeHouseHttpService.getService().pullTaskList(projectId, ts, start_time).toObservable() }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val taskList = response.task
                        // `check_date` is passed as the ignoreNames argument of
                        // TimestampConverter.toMillis, so the conversion for this class differs
                        // from the task-detail conversion above.
                        val ignoreNames = "check_date"
                        TimestampConverter.toMillis(NodeTask::class.java, taskList, ignoreNames)
                        taskService.updateTasks(taskList!!)
                        ts = response.last_id
                        if (ts == -1L) {
                            val endTime = response.end_time
                            httpPortService.saveHttpPort(type, endTime, projectId.toString())
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (ts != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * A single request without a cursor. Errors are reported under C11.
         */
        private fun pullUserList(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getUserList(projectId.toString(), scheduler)
                    .subscribe({ users ->
                        userService.saveUsers(users)
                        // Users are saved first, and then the project is linked to exactly the ids
                        // in this response; a null response fails here after saveUsers has been
                        // called.
                        val userIdList = users!!.map { it.id }
                        projectUserService.setProjectUsers(projectId, userIdList)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("C11", countDownLatch))
        }

        /**
         * A single request for the project's permissions; a null body fails at `!!` and is
         * reported under Node12.
         */
        private fun pullUserPermissionList(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            NodeHouseHttpService.getService().getUserPermissionInProject(projectId, scheduler)
                    .subscribe({ userPermission ->
                        userPermissionService.savePermission(userPermission!!)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("Node12", countDownLatch))
        }

        /**
         * C62 pull of regions, paged by a Long last_id. Its cursor key is only the type, as the
         * request takes no project or group.
         */
        private fun pullAllRegionList(countDownLatch: CountDownLatch) {
            var ts: Long = 0
            val type = "C62"
            val startTime = httpPortService.getUpdatedSecond(type)
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { CommonBizHttpService.getOrCreateInstance().pullAllRegionList(ts, startTime).toObservable() }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        areaRegionService.saveRegions(response.items)
                        ts = response.last_id
                        if (ts == -1L) {
                            val endTime = response.end_time
                            httpPortService.saveHttpPort(type, endTime)
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (ts != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * C63 pull of area classes, paged by a Long last_id with a per-project cursor.
         */
        private fun pullAreaClassList(projectId: Long, countDownLatch: CountDownLatch) {
            var ts: Long = 0
            val type = "C63"
            val startTime = httpPortService.getUpdatedSecond(type, projectId.toString())
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            Observable.range(0, Int.MAX_VALUE)
                    .subscribeOn(scheduler)
                    .concatMap { CommonBizHttpService.getOrCreateInstance().getAreaClassList(projectId, ts, startTime).toObservable() }
                    .takeUntil { it.last_id == -1L || isCancelled }
                    .subscribe({ response ->
                        val items = response.items
                        // Drawings are requested for the items before they are saved; a null item
                        // list fails here and skips the save.
                        NodeTaskHelper.downloadDrawings(items!!)
                        areaClassService.saveAreaClasses(items)
                        ts = response.last_id
                        if (ts == -1L) {
                            val end_time = response.end_time
                            httpPortService.saveHttpPort(type, end_time, projectId.toString())
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, reportThenCountDown(type, countDownLatch), {
                        if (ts != -1L) countDownLatch.countDown()
                    })
        }

        /**
         * A single request without a cursor, stored through insertCategoryLabelMaps; errors are
         * reported under C50.
         */
        private fun pullCategoryLabelList(groupId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            CommonBizHttpService.getOrCreateInstance().getCategoryLabelClsList(groupId, 1, scheduler)
                    .subscribe({ categoryLabelMap ->
                        categoryLabelService.insertCategoryLabelMaps(categoryLabelMap)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("C50", countDownLatch))
        }

        /**
         * Sends local task edits in one request and saves the server's response for the project;
         * errors are reported under Node06.
         */
        private fun pushEditTask(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            val editTaskParam = NodeTaskHelper.getEditTaskParams(projectId)
            // A null parameter set means there is nothing to send, so the step counts as done and
            // the latch is released.
            if (editTaskParam == null) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            NodeHouseHttpService.getService().editTask(editTaskParam, scheduler)
                    .subscribe({ response ->
                        NodeTaskHelper.saveEditTaskResponse(projectId, response!!)
                        setProgress(1)
                        countDownLatch.countDown()
                    }, reportThenCountDown("Node06", countDownLatch))
        }

        /**
         * Uploads each locally added task one request at a time, saving every response before the
         * next request is sent.
         */
        private fun pushTaskList(projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            var needUploadList = NodeTaskHelper.getAddTaskParams(projectId)
            // With no parameters, or an empty list, no request is made, and progress and the latch
            // are recorded at once.
            if (needUploadList == null || ListUtil.isEmpty(needUploadList)) {
                setProgress(1)
                countDownLatch.countDown()
                return
            }
            // Ascending client_create_at order, so tasks created at 300, 100 and 200 are sent as
            // 100, 200, 300.
            needUploadList = needUploadList.sortedWith(TaskCreateTimeComparator())
            var doneIndex = -1
            Observable.range(0, needUploadList.size)
                    .subscribeOn(scheduler)
                    .concatMap {
                        // The inner map returns the range index rather than the response, so
                        // onNext learns which upload finished; the response is saved before that
                        // index is emitted.
                        NodeHouseHttpService.getService().addTask(needUploadList[it], scheduler)
                                .map { addTaskRes ->
                                    NodeTaskHelper.saveAddTaskResponse(projectId, addTaskRes)
                                    it
                                }
                                .toObservable()
                    }
                    .takeUntil { isCancelled }
                    .subscribe({
                        // doneIndex lets onComplete tell a full run from one cut short by
                        // takeUntil on cancellation.
                        doneIndex = it
                        // With three uploads, reaching index 2 counts down; stopping at index 1
                        // leaves this to onComplete.
                        if (it == needUploadList.size - 1) {
                            setProgress(1)
                            countDownLatch.countDown()
                        }
                    }, {
                        it.printStackTrace()
                        // Errors are tagged Node05; `ex` is used with `!!` in both branches.
                        val ex = BizExceptions.wrapException(it, "Node05")
                        // For this server result the error goes to the listener and the latch is
                        // still counted down, so the pull phase runs. Any other error goes to
                        // handleError, then counts the latch down too.
                        if (ex.serverResult == 13410004) {
                            // 错误信息上抛给UI
                            listener?.onError(plan.id, ex!!, currentRow.rowBundle)
                            // Only this error branch records progress; the other branch counts
                            // down without it.
                            setProgress(1)
                            countDownLatch.countDown()
                        } else {
                            handleError(currentRow, ex!!)
                            countDownLatch.countDown()
                        }
                    }, {
                        // Cancellation after the last upload has already counted down in onNext,
                        // so this check avoids a second count.
                        if (doneIndex != needUploadList.size - 1) countDownLatch.countDown()
                    })
        }

        /**
         * This blocks the calling thread twice, once per latch, and calls advance only after every
         * data set has reported.
         */
        override fun execute(task: SyncTask) {
            // initialize must come first, because currentRow, read on the next line, is set up
            // from the task.
            initialize(task)
            val bundle = currentRow.rowBundle
            // Bundle.getLong returns 0 when the key is absent, so a missing GROUP_ID or PROJECT_ID
            // would sync with id 0.
            val groupId = bundle.getLong("GROUP_ID")
            val projectId = bundle.getLong("PROJECT_ID")
            markRunning()

            // 上传数据
            var upCountDown = CountDownLatch(2)
            // The two pushes run concurrently. The await holds every pull until both pushes have
            // counted down, so pulled tasks are fetched after local additions and edits were sent.
            pushTaskList(projectId, upCountDown)
            pushEditTask(projectId, upCountDown)
            upCountDown.await()

            //下载数据
            val countDownLatch = CountDownLatch(14)
            pullUserList(projectId, countDownLatch)
            // Module 36 is fixed here and also forms part of the C25 cursor key.
            pullCategoryAndCheckItems(groupId, 36, countDownLatch)
            pullTaskList(projectId, countDownLatch)
            pullTaskDetailList(projectId, countDownLatch)
            pullUserPermissionList(projectId, countDownLatch)
            pullCheckerList(projectId, countDownLatch)
            pullAreaClassList(projectId, countDownLatch)
            pullAllRegionList(countDownLatch)
            pullHouseNameList(projectId, countDownLatch)
            pullEntityAppendList(groupId, countDownLatch)
            pullCategoryLabelList(groupId, countDownLatch)
            pullCategoryLabelMappingList(groupId, countDownLatch)
            pullIssueConditionSettings(projectId, countDownLatch)
            pullMeasureClassifyList(countDownLatch)
            countDownLatch.await()
            // Runs only after both latches reach zero, whether each step succeeded, failed or was
            // cancelled.
            advance {}
        }

        /**
         * Sorts upload parameters by the client creation time of their task_add.
         */
        private class TaskCreateTimeComparator : Comparator<AddTaskParam> {

            override fun compare(o1: AddTaskParam, o2: AddTaskParam): Int {
                val o1CreateTime = o1.task_add.client_create_at
                val o2CreateTime = o2.task_add.client_create_at
                // compareValues places null before any value, so parameters without a creation
                // time are uploaded first.
                return compareValues(o1CreateTime, o2CreateTime)
            }
        }
    }
}
