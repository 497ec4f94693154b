/*
 * Uploads the figure records stored locally for one project and then clears their upload flag.
 * startSync builds a Process, which reads group, team and project ids from the current row. It
 * runs the single upload step and blocks on a latch until that step succeeds, fails, is cancelled
 * or finds nothing to upload, and then calls advance. The lifecycle matches the common sync
 * service: init before startSync, and cancel only after startSync.
 */
package cn.nordalix.building.biz.sync.service.figureprogress

import android.content.Context
import app.figure.FigureRecordService2
import app.upload.FigureUploadHelper
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import sync.SyncServiceArgs
import sync.SyncTask
import cn.nordalix.building.biz.service.figureprogress.FigureRecordService
import logging.Logger
import io.reactivex.functions.Consumer
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.concurrent.CountDownLatch

@Route(path = "/figure/sync/record/upload")
class SyncFigureRecordUploadService : SyncBizService {

    private lateinit var context: Context
    private lateinit var process: SyncProcess

    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        CommonBizHttpService.apply {
            init(host)
            updateToken(token)
        }
        FigureRecordService2.initialize(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.apply {
            listener = config.listener
            threadPool = config.threadPool
            execute(config.task)
        }
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val figureRecordService = ARouter.getInstance().navigation(FigureRecordService::class.java)

        private fun syncFigureRecords(groupId: Long, teamId: Long, projectId: Long, countDownLatch: CountDownLatch) {
            if (isCancelled) {
                countDownLatch.countDown()
                return
            }
            // If the list is empty, no upload or request is made and the latch is released at
            // once.
            val needUploadRecordList = figureRecordService.listRecords(projectId)
            if (needUploadRecordList.isEmpty()) {
                countDownLatch.countDown()
                return
            }
            // The helper is called on the records before they are sent with addRecords.
            FigureUploadHelper.uploadFigureRecords(needUploadRecordList, projectId)
            val errorConsumer = ErrorConsumer("Figure06", currentRow)
            FigureRecordService2.getInstance().addRecords(groupId, teamId, projectId, needUploadRecordList, scheduler)
                    .subscribe(Consumer { it ->
                        needUploadRecordList.map {
                            // After the server accepts the batch, each record is saved with
                            // upload_flag 0. The result of map is not used; it serves only to run
                            // this loop.
                            it.upload_flag = 0
                            figureRecordService.saveRecord(it)
                        }
                        countDownLatch.countDown()
                    }, Consumer<Throwable> { error ->
                        try {
                            errorConsumer.accept(error)
                        } finally {
                            countDownLatch.countDown()
                        }
                    })
        }

        override fun execute(task: SyncTask) {
            initialize(task)
            val row = currentRow
            val groupId = row.rowBundle.getLong("GROUP_ID")
            val teamId = row.rowBundle.getLong("TEAM_ID")
            val projectId = row.rowBundle.getLong("PROJECT_ID")
            markRunning()
            // A single latch is enough because this task has only one step.
            var countDownLatch = CountDownLatch(1)
            //上传待上传的翻模记录
            syncFigureRecords(groupId, teamId, projectId, countDownLatch)
            countDownLatch.await()
            advance {
                Logger.log("$serviceName finish ")
            }
        }
    }

}
