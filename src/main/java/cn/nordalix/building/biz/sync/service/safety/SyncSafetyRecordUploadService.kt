/*
 * Runs only the pending-upload part of a safety task sync for one row: records first, then record
 * check items, each batch awaited in turn. startSync builds a new Process and runs execute on the
 * calling thread, which reads the row's ids, waits on a single latch for the upload, and then
 * calls advance. Unlike the combined service, this one configures CommonBizHttpService with the
 * host and token, and its upload step never calls setProgress.
 */
package cn.nordalix.building.biz.sync.service.safety

import android.content.Context
import app.figure.BuildingHttpService
import app.figure.SafetyHttpService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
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
 * ARouter resolves this service by this path.
 */
@Route(path = "/safety/sync/record/upload")
class SyncSafetyRecordUploadService : SyncBizService {
    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * Configures all four HTTP clients; CommonBizHttpService takes the host and the token in
     * separate calls.
     */
    override fun setHostAndToken(host: String, token: String) {
        BuildingHttpService.init(host, token)
        CommonBizHttpService.init(host)
        CommonBizHttpService.updateToken(token)
        SafetyHttpService.init(host, token)
    }

    /**
     * Replaces any previous process and blocks until the upload step has released its latch.
     */
    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    /**
     * The ARouter lookups are cast to their service types when the Process is constructed.
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {
        private val safetyTaskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java) as SafetyTaskService
        private val safetyRecordService = ARouter.getInstance().navigation(SafetyRecordService::class.java) as SafetyRecordService

        override fun execute(task: SyncTask) {
            initialize(task)
            val syncTaskRow = currentRow
            // currentRowKey must be numeric, or toLong throws NumberFormatException.
            val taskId = currentRowKey.toLong()
            val groupId = syncTaskRow.rowBundle.getLong("GROUP_ID")
            val teamId = syncTaskRow.rowBundle.getLong("TEAM_ID")
            val projectId = syncTaskRow.rowBundle.getLong("PROJECT_ID")
            markRunning()

            // One latch is enough because upload is the only step; cancellation counts it down
            // without uploading.
            val latch = CountDownLatch(1)
            uploadPendingRecords(groupId, teamId, projectId, taskId, latch)
            latch.await()

            advance {
                Logger.log("$serviceName finish ")
            }
        }

        /**
         * Same upload order and failure handling as the combined sync, but no progress is
         * reported, including when nothing is pending.
         */
        private fun uploadPendingRecords(groupId: Long, teamId: Long, projectId: Long, taskId: Long, latch: CountDownLatch) {
            if (isCancelled) {
                latch.countDown()
                return
            }
            val recordList = safetyRecordService.getNeedUploadRecords(taskId)
            val recordCheckItemList = safetyRecordService.getNeedUploadCheckItems(taskId)

            // With no pending records or check items, the task's need-upload mark is left as it
            // is.
            if (recordList.isEmpty() && recordCheckItemList.isEmpty()) {
                latch.countDown()
                return
            }

            // Set by any failed request in either batch; one failure is enough to keep the task
            // marked for upload.
            val failed = AtomicBoolean(false)
            if (recordList.isNotEmpty()) {
                // One count per record. This thread waits until every createCheckRecord has
                // finished.
                val recordLatch = CountDownLatch(recordList.size)
                recordList.forEach { record ->
                    SafetyUploadHelper.uploadSafetyRecords(recordList, taskId)
                    SafetyHttpService.getInstance()
                        .createCheckRecord(groupId, teamId, projectId, taskId, record.exec_task_id.toLong(), record, scheduler)
                        .subscribe(Consumer {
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
            // Check items start only after every record callback has counted down.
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
            // The task is cleared only when every record and check item in this run was accepted.
            if (!failed.get()) {
                safetyTaskService.updateNeedUpload(mutableListOf(taskId), false)
            }
            latch.countDown()
        }
    }

}
