/*
 * Syncs one safety-inspection task for a sync row: refreshes the user's authority on the task, its
 * inspection objects, its record relations, uploads pending local records and check items, and
 * then pulls categories and check items. The outer service keeps the context from init and builds
 * a new Process in startSync, which runs the steps one at a time on the calling thread. Each step
 * receives a CountDownLatch that its success or error callback counts down, and execute waits on
 * it before starting the next step. Each finished step reports one unit through setProgress, and
 * execute ends by calling advance.
 */
package cn.nordalix.building.biz.sync.service.safety

import android.content.Context
import app.figure.BuildingHttpService
import app.figure.SafetyHttpService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.building.biz.service.safety.SafetyInspectionObjectService
import cn.nordalix.building.biz.service.safety.SafetyRecordService
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import app.upload.SafetyUploadHelper

/**
 * The ARouter path is the string by which this service is looked up and instantiated.
 */
@Route(path = "/safety/sync/common")
class SyncSafetyCommonService : SyncBizService {
    private lateinit var context: Context
    /**
     * Set only by startSync, so calling cancel before any sync has started throws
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
     * Only the building and safety HTTP clients are configured here; this method does not touch
     * CommonBizHttpService.
     */
    override fun setHostAndToken(host: String, token: String) {
        BuildingHttpService.init(host, token)
        SafetyHttpService.init(host, token)
    }

    /**
     * Each call replaces the stored process, so cancel reaches only the most recent run. Because
     * execute waits on latches, this call returns only after every step has finished.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    /**
     * The six services are resolved through ARouter when the Process is built, so they must be
     * registered before startSync runs.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val safetyTaskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java)
        private val safetyInspectionObjectService = ARouter.getInstance().navigation(SafetyInspectionObjectService::class.java)
        private val safetyRecordService = ARouter.getInstance().navigation(SafetyRecordService::class.java)

        private val categoryBaseService = ARouter.getInstance().navigation(CategoryBaseService::class.java)
        private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java)
        private val httpPortService = ARouter.getInstance().navigation(HttpPortService::class.java)

        override fun execute(task: SyncTask) {
            initialize(task)
            val syncTaskRow = currentRow
            // currentRowKey must be numeric, or toLong throws NumberFormatException.
            val taskId = currentRowKey.toLong()
            // Group, team and project ids are read from the row bundle and passed unchanged to
            // every server request.
            val groupId = syncTaskRow.rowBundle.getLong("GROUP_ID")
            val teamId = syncTaskRow.rowBundle.getLong("TEAM_ID")
            val projectId = syncTaskRow.rowBundle.getLong("PROJECT_ID")
            val categoryClsId = syncTaskRow.rowBundle.getInt("CATEGORY_CLS")
            markRunning()

            val safetyTask = safetyTaskService.getTask(taskId)
            // For "3,,7" the result is [3, 7]. A missing task or field gives null, and a
            // non-numeric entry makes toLong throw before any step runs.
            val inspectionObjectIds = safetyTask?.inspection_object_ids?.split(",")?.filter { it.isNotEmpty() }?.map { it.toLong() }

            // A fresh latch for each step keeps the order authority, objects, relations, upload,
            // categories. A cancelled run still counts each latch down, so the remaining waits
            // return at once.
            var latch = CountDownLatch(1)
            syncTaskAuthority(groupId, teamId, projectId, taskId, latch)
            latch.await()

            latch = CountDownLatch(1)
            syncClassifications(groupId, teamId, projectId, taskId, inspectionObjectIds, latch)
            latch.await()

            latch = CountDownLatch(1)
            syncTaskRelations(groupId, teamId, projectId, taskId, latch)
            latch.await()

            latch = CountDownLatch(1)
            uploadPendingRecords(groupId, teamId, projectId, taskId, latch)
            latch.await()

            latch = CountDownLatch(1)
            syncCategoriesAndCheckItems(groupId, categoryClsId, latch)
            latch.await()

            advance {
                Logger.log("$serviceName finish ")
            }
        }

        /**
         * Requests only the categories and check items changed since the second stored under this
         * key. The categories are saved or deleted and the check items saved, both before the
         * latch is released.
         */
        private fun syncCategoriesAndCheckItems(groupId: Long, categoryClsId: Int, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            // With groupId 12 and categoryClsId 3, the arguments are "C25", "12_" and "3".
            val updatedSecond = httpPortService.getUpdatedSecond("C25", "${groupId}_", "$categoryClsId")
            CommonBizHttpService
                    .getOrCreateInstance()
                    .getCategoryAndCheckItemV2(groupId, categoryClsId, updatedSecond, "", scheduler)
                    .subscribe(Consumer { dto ->
                        categoryBaseService.saveOrDeleteCategories(dto.categories)
                        checkItemService.saveCheckItems(dto.checkItems)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("C25", latch))
        }

        private fun syncClassifications(groupId: Long, teamId: Long, projectId: Long, taskId: Long, inspectionObjectIds: List<Long>?, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            SafetyHttpService.getInstance()
                    .getInspectionObjects(groupId, teamId, projectId, taskId, scheduler)
                    .subscribe(Consumer { response ->
                        response?.apply {
                            safetyInspectionObjectService.saveInspectionObjects(this, inspectionObjectIds)
                        }
                        // the objects are saved before the sync goes on (its end reloads the list)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("/safety_inspection/v1/papi/graphqls/classifications", latch))
        }

        /**
         * Sets the task's authority from the server's permission lists. Check permission gives 2
         * and view permission gives 1.
         */
        private fun syncTaskAuthority(groupId: Long, teamId: Long, projectId: Long, taskId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            SafetyHttpService.getInstance()
                    .getMyAuth(groupId, teamId, projectId, scheduler)
                    .subscribe(Consumer { myAuthResponse ->
                        val viewPermissionTaskIds = myAuthResponse.view_task
                        val checkPermissionTaskIds = myAuthResponse.check_task

                        // The task is loaded again inside the callback so the update applies to
                        // the stored row. For taskId 5 with check_task [5] and view_task [5],
                        // check wins and authority becomes 2. If 5 is in neither list, the task is
                        // not updated.
                        val safetyTask = safetyTaskService.getTask(taskId)
                        safetyTask?.apply {
                            if (checkPermissionTaskIds.contains(taskId)) {
                                this.authority = 2
                                safetyTaskService.updateTask(this)
                            } else if (viewPermissionTaskIds.contains(taskId)) {
                                this.authority = 1
                                safetyTaskService.updateTask(this)
                            }
                        }
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("Safety02", latch))
        }

        private fun syncTaskRelations(groupId: Long, teamId: Long, projectId: Long, taskId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            SafetyHttpService.getInstance()
                    .getRecordListByInspectionObject(groupId, teamId, projectId, taskId, scheduler)
                    .subscribe(Consumer { record ->
                        safetyTaskService.saveTaskRelations(taskId, record!!)
                        setProgress(1)
                        latch.countDown()
                    }, reportThenCountDown("Safety11", latch))
        }

        /**
         * Uploads the records first and waits for all of them, then uploads the check items.
         */
        private fun uploadPendingRecords(groupId: Long, teamId: Long, projectId: Long, taskId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            val recordList = safetyRecordService.getNeedUploadRecords(taskId)
            val recordCheckItemList = safetyRecordService.getNeedUploadCheckItems(taskId)

            // With nothing to upload, progress is still reported so that each of the five steps
            // adds one unit.
            if (recordList.isEmpty() && recordCheckItemList.isEmpty()) {
                setProgress(1)
                latch.countDown()
                return
            }

            // Written from the subscribe callbacks and read after the waits, so an atomic flag
            // carries the failure across threads.
            val failed = AtomicBoolean(false)
            if (recordList.isNotEmpty()) {
                val recordLatch = CountDownLatch(recordList.size)
                recordList.forEach { record ->
                    SafetyUploadHelper.uploadSafetyRecords(recordList, taskId)
                    SafetyHttpService.getInstance()
                            .createCheckRecord(groupId, teamId, projectId, taskId, record.exec_task_id.toLong(), record, scheduler)
                            .subscribe(Consumer {
                                /**
                                 * Clearing upload_flag and saving the record marks it as sent
                                 * locally.
                                 */
                                record.upload_flag = 0
                                safetyRecordService.updateRecord(record)
                                recordLatch.countDown()
                            }, Consumer<Throwable> { e ->
                                failed.set(true)
                                ErrorConsumer("Safety08", currentRow).accept(e)
                                recordLatch.countDown()
                            })
                }
                recordLatch.await()
            }
            if (recordCheckItemList.isNotEmpty()) {
                val recordCheckItemLatch = CountDownLatch(recordCheckItemList.size)
                recordCheckItemList.forEach { recordCheckItem ->
                    SafetyHttpService.getInstance()
                            .createRecordCheckItem(groupId, teamId, projectId, taskId, recordCheckItem.exec_task_id.toLong(), recordCheckItem, scheduler)
                            .subscribe(Consumer {
                                recordCheckItem.upload_flag = 0
                                safetyRecordService.updateRecordCheckItem(recordCheckItem)
                                recordCheckItemLatch.countDown()
                            }, Consumer<Throwable> { e ->
                                failed.set(true)
                                ErrorConsumer("Safety09", currentRow).accept(e)
                                recordCheckItemLatch.countDown()
                            })
                }
                recordCheckItemLatch.await()
            }
            // With 3 records of which 1 fails, the task keeps its need-upload mark, and the failed
            // record keeps its upload_flag.
            if (!failed.get()) {
                safetyTaskService.updateNeedUpload(mutableListOf(taskId), false)
            }
            setProgress(1)
            latch.countDown()
        }
    }

}
