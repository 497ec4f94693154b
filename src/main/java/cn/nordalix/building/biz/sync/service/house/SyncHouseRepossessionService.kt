/*
 * Runs a two-step repossession sync for one building task: locally pending repossession data is
 * uploaded, then the task's repossession info and meter records are downloaded and saved locally.
 * The service builds a RepossessionSyncProcess in startSync and forwards stopSync to it. syncTask
 * runs each step as an asynchronous request and blocks on a CountDownLatch until that step's
 * success callback, error handler or early-exit branch counts it down. Errors and a stop before
 * the download set the shared volatile stepAborted flag, which makes syncTask return before the
 * next step and before completeTask.
 */
package cn.nordalix.building.biz.sync.service.house

import android.content.Context
import cn.nordalix.bizbase.BaseConstant
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionInfo
import cn.nordalix.brirevio.db.dataobject.building.BuildingRepossessionMeterRecord
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncConfig
import sync.SyncTask
import cn.nordalix.building.biz.manager.RepossessionDataManager
import cn.nordalix.building.biz.service.task.BuildingTaskService
import cn.nordalix.building.biz.sync.api.BuildingHouseApi
import cn.nordalix.building.domain.dto.RepossessionInfoDTO
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import io.reactivex.functions.Consumer
import java.util.concurrent.CountDownLatch

class SyncHouseRepossessionService : SyncBizService {

    /**
     * Must be set through setContext before startSync, which hands it to the new process; being
     * lateinit, reading it earlier throws.
     */
    private lateinit var context: Context

    private lateinit var process: SyncProcess

    override fun setContext(context: Context) {
        this.context = context
    }

    override fun initApi(host: String, token: String) {
        // do nothing
    }

    /**
     * Builds, wires and starts the process. stopSync must not be called before this, since the
     * lateinit process would still be unset.
     */
    override fun startSync(config: SyncConfig) {
        val categoryId = config.serviceName
        // Each call replaces the stored process without stopping an earlier one, so stopSync
        // afterwards only reaches the newest process.
        process = RepossessionSyncProcess(context, categoryId)
        process.setListener(config.listener)
        process.setExecutor(config.executor)
        process.setHandler(config.handler)
        // start comes last so the listener, executor and handler are already in place when the
        // process begins running.
        process.start()
    }

    override fun stopSync() {
        process.stop()
    }

    private class RepossessionSyncProcess(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val taskService: BuildingTaskService = ARouter.getInstance().navigation(BuildingTaskService::class.java)
        private val customLogService: CustomLogService = ARouter.getInstance().navigation(CustomLogService::class.java)

        @Volatile
        private var stepAborted = false

        /**
         * Wraps an error observer so a failed request flags the run as aborted, passes the error
         * on, and counts the latch down even if the observer throws; without the finally the
         * thread waiting in syncTask would block forever.
         */
        private fun releaseOnError(observer: Consumer<in Throwable>, countDownLatch: CountDownLatch): Consumer<Throwable> =
            Consumer<Throwable> { error ->
                stepAborted = true
                try {
                    observer.accept(error)
                } finally {
                    countDownLatch.countDown()
                }
            }

        override fun syncTask(task: SyncTask) {
            setCurrentTask(task)
            val bundle = currentTask.bundle
            // A missing AREA_ID reads back as the LONG_INVALID_NUMBER default, which is turned
            // into null before being passed to getUploadRepossessionList.
            var areaId: Long? = bundle.getLong("AREA_ID", BaseConstant.LONG_INVALID_NUMBER)
            areaId = if (areaId == BaseConstant.LONG_INVALID_NUMBER) {
                null
            } else {
                areaId
            }
            // Here syncId is read as the building task id, used both for the local task lookup and
            // for the download request.
            val taskId = syncId.toLong()
            // 上传所有的验房数据
            val buildingTask = taskService.getTask(taskId)!!

            markSyncStart()
            // Cleared per run so an abort left over from an earlier task cannot end this one at
            // the first check.
            stepAborted = false

            val countDownLatch1 = CountDownLatch(1)
            uploadRepossession(buildingTask, areaId, countDownLatch1)
            // Released by the upload success callback, by releaseOnError, or at once when there is
            // nothing to upload.
            countDownLatch1.await()
            if (stepAborted) {
                return
            }

            val countDownLatch3 = CountDownLatch(1)
            downloadRepossession(taskId, countDownLatch3)
            countDownLatch3.await()
            if (stepAborted) {
                return
            }

            // Reached only when neither step aborted, so a failed or stopped run is never marked
            // complete here.
            completeTask { }
        }

        fun uploadRepossession(task: BuildingTask, areaId: Long?, countDownLatch: CountDownLatch) {
            val needReportRepossessionList = RepossessionDataManager.getInstance().getUploadRepossessionList(task, areaId)
            // An empty upload still counts as one progress step and releases the latch, so
            // syncTask moves straight on to the download.
            if (needReportRepossessionList.isEmpty()) {
                updateProgress(1)
                countDownLatch.countDown()
                return
            }
            val data = Gson().toJson(needReportRepossessionList)
            customLogService.log("debug", "验房报告", data)
            BuildingHouseApi.getInstance().uploadRepossessionData(data, scheduler).subscribe(object : Consumer<RepossessionInfoDTO> {
                override fun accept(dto: RepossessionInfoDTO) {
                    // Local pending data and its task relation are cleared only after the server
                    // accepts the upload, so a failed upload leaves them in place for a later
                    // sync.
                    RepossessionDataManager.getInstance().clearUploadedRelation(task.task_id, needReportRepossessionList)
                    RepossessionDataManager.getInstance().clearUploadedData(needReportRepossessionList)

                    val repossessionInfoList: List<BuildingRepossessionInfo>? = dto.repossessionInfo
                    val repossessionMeterRecordList: List<BuildingRepossessionMeterRecord>? = dto.repossessionMeterRecord
                    // The server's response to the upload is merged and saved the same way as the
                    // download step's response.
                    RepossessionDataManager.getInstance().mergeTaskData(task.task_id, repossessionInfoList, repossessionMeterRecordList)
                    repossessionMeterRecordList?.forEach { record ->
                        // mark downloaded records as synced
                        record.sync_flag = true
                    }
                    RepossessionDataManager.getInstance().saveRepossessionData(repossessionInfoList, repossessionMeterRecordList)
                    this@RepossessionSyncProcess.updateProgress(1)
                    countDownLatch.countDown()
                }
            }, releaseOnError(SyncProcess.SyncObserver("House18", currentTask), countDownLatch))
        }

        /**
         * When the process is stopped, releases the latch and returns without downloading.
         */
        private fun downloadRepossession(buildingTaskId: Long, countDownLatch: CountDownLatch) {
            // 是否暂停并退出
            if (isStopped()) {
                // Flagging the abort here makes syncTask return after the await without calling
                // completeTask.
                stepAborted = true
                countDownLatch.countDown()
                return
            }
            // The download asks for the whole task's data by id, regardless of the area used for
            // the upload.
            BuildingHouseApi.getInstance().getRepossessionInfo(buildingTaskId, scheduler).subscribe(object : Consumer<RepossessionInfoDTO> {
                override fun accept(dto: RepossessionInfoDTO) {
                    val repossessionInfoList: List<BuildingRepossessionInfo>? = dto.repossessionInfo
                    val repossessionMeterRecordList: List<BuildingRepossessionMeterRecord>? = dto.repossessionMeterRecord

                    RepossessionDataManager.getInstance().mergeTaskData(buildingTaskId, repossessionInfoList, repossessionMeterRecordList)
                    repossessionMeterRecordList?.forEach { record ->
                        // mark downloaded records as synced
                        record.sync_flag = true
                    }
                    RepossessionDataManager.getInstance().saveRepossessionData(repossessionInfoList, repossessionMeterRecordList)
                    this@RepossessionSyncProcess.updateProgress(1)
                    countDownLatch.countDown()
                }
            }, releaseOnError(SyncProcess.SyncObserver("House19", currentTask), countDownLatch))
        }
    }
}
