/*
 * Downloads the resource files a sync row needs, in two blocking stages run from execute on the
 * caller's thread. In the first stage, download logs that still lack URLs are gathered from three
 * queries: the "common" module, the row's module, and the pending logs for the row's targets.
 * Their md5s are then grouped by extension into batches, URLs are requested for every batch, and a
 * latch waits until each batch has counted down. In the second stage, the logs ready for download
 * go to a FileDownloader started on a separate thread. DownloadListener stores each finished file
 * as a FileResource and deletes its log, and onComplete releases the latch that execute waits on
 * before advancing. init must run before startSync, and startSync before cancel, because both read
 * lateinit properties.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import transfer.FileDownloader
import transfer.FileDownloader.DownloadFail
import transfer.FileDownloader.DownloadSuccess
import transfer.FileDownloader.FileDownloadListener
import app.exception.BizExceptions
import cn.nordalix.bizbase.entity.bo.FoldFileMd5BO
import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncRow
import cn.nordalix.network.entity.FileDownloadInfo
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import logging.Logger
import storage.StorageUtils
import com.alibaba.android.arouter.launcher.ARouter
import java.io.File
import java.util.concurrent.CountDownLatch

@Route(path = "/bizsync/sync/resource/download")
class SyncBizResourceDownloadService : SyncBizService {

    /**
     * fields
     */
    private lateinit var appContext: Context
    /**
     * Replaced on every startSync, so cancel only reaches the most recently started process.
     */
    private lateinit var syncProcess: SyncProcess

    /**
     * methods
     */

    override fun init(context: Context) {
        this.appContext = context
    }

    override fun startSync(args: SyncServiceArgs) {
        // A fresh Process per call; listener and threadPool are set before execute because execute
        // does all the work synchronously and the download stage hands threadPool to the
        // downloader.
        syncProcess = Process(appContext, args.serviceName)
        syncProcess.listener = args.listener
        syncProcess.threadPool = args.threadPool
        syncProcess.execute(args.task)
    }

    override fun cancel() {
        syncProcess.cancel()
    }

    /**
     * inner class
     */
    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        /**
         * Assigned from the download thread inside runDownload, so it stays null through the URL
         * stage and cancel then relies on the cancelled flag alone.
         */
        private var downloader: FileDownloader? = null

        private val fileDownloadService: FileDownloadService =
            ARouter.getInstance().navigation(FileDownloadService::class.java) as FileDownloadService
        private val fileResourceService: FileResourceService =
            ARouter.getInstance().navigation(FileResourceService::class.java) as FileResourceService
        private val customLogService: CustomLogService =
            ARouter.getInstance().navigation(CustomLogService::class.java) as CustomLogService

        override fun execute(task: SyncTask) {
            this.initialize(task)

            // All three values come from the same row at position, read after initialize(task) has
            // run.
            val moduleName1 = (plan.rows[position] as SyncRow).moduleName
            val resourceTarget1 = (plan.rows[position] as SyncRow).resourceTarget1
            val resourceTarget2 = (plan.rows[position] as SyncRow).resourceTarget2

            this.markRunning()

            // When the space reading is below 100.0f, the row fails with E205 before any URL
            // request or download starts.
            if (StorageUtils.getAvailableSpace(context) < 100.0f) {
                val e = BizExceptions.createException("E205", Exception("short of storage space"))
                this.handleError(currentRow, e)
                return
            }

            // Holds the logs that need URLs, not a latch; entries from the three queries are
            // simply appended, so a log returned by more than one query contributes its md5 more
            // than once.
            val countDownLatch0 = ArrayList<FileDownloadLog>()

            // 第一阶段：获取文件 url
            val fileDownloadLogsCommon = fileDownloadService.getLogsWithoutUrl("common")
            countDownLatch0.addAll(fileDownloadLogsCommon)

            val fileDownloadLogsBiz = fileDownloadService.getLogsWithoutUrl(moduleName1)
            countDownLatch0.addAll(fileDownloadLogsBiz)

            val fileDownloadLogs = fileDownloadService.getPendingLogs(moduleName1, resourceTarget1, resourceTarget2)
            countDownLatch0.addAll(fileDownloadLogs)

            // Blocks until every URL batch has counted down; the cancellation check afterwards
            // skips the whole download stage.
            this.fetchDownloadUrls(countDownLatch0)
            if (this.isCancelled) return

            // 第二阶段：下载文件
            val countDownLatch1 = CountDownLatch(1)

            // Logs that are ready to download, again merged from "common", the module and the
            // row's targets.
            val countDownLatch2 = ArrayList<FileDownloadLog>()

            val fileDownloadLogsCommon2 = fileDownloadService.getLogsWithoutTarget("common")
            countDownLatch2.addAll(fileDownloadLogsCommon2)

            val fileDownloadLogsBiz2 = fileDownloadService.getLogsWithoutTarget(moduleName1)
            countDownLatch2.addAll(fileDownloadLogsBiz2)

            val fileDownloadLogs2 = fileDownloadService.getDownloadedLogs(moduleName1, resourceTarget1, resourceTarget2)
            countDownLatch2.addAll(fileDownloadLogs2)

            Logger.log("download file:" + countDownLatch2.size)
            if (!ListUtil.isEmpty(countDownLatch2)) {
                this.startDownload(countDownLatch2, DownloadListener(countDownLatch1))
            } else {
                // With no files, progress is set to 50 in one step in place of the per-file
                // increments that would otherwise add up to 50.
                this.setProgress(50)
                countDownLatch1.countDown()
            }

            // Waits for the download thread's onComplete, so advance only runs after every file
            // has succeeded or failed.
            countDownLatch1.await()
            this.advance {}
        }

        override fun cancel() {
            super.cancel()
            // Null-safe because the downloader exists only once runDownload has built it.
            this.downloader?.cancel()
        }


        private fun fetchDownloadUrls(logs: List<FileDownloadLog>) {
            val pendingLogs = logs

            // An empty list returns before any latch is created, so no request is sent and no
            // progress is added.
            if (pendingLogs.isEmpty()) {
                return
            }

            val md5ListP = ArrayList<String>()
            val md5ListC = ArrayList<String>()

            for (fileDownloadLog in pendingLogs) {
                // Extension 2 goes to the publish list; any other value, null included, goes to
                // the second list and is requested with extension 1.
                if (fileDownloadLog.extension != null && fileDownloadLog.extension == 2) {
                    md5ListP.add(fileDownloadLog.md5)
                } else {
                    md5ListC.add(fileDownloadLog.md5)
                }
            }

            // request urls in batches of 500 md5s
            val foldDownloadInfoList = ArrayList<FoldFileMd5BO>()
            // For example, 1,200 extension-2 md5s and 300 others give batches of 500, 500 and 200
            // plus one of 300, so the latch below counts 4.
            for (md5s in ListUtil.partition(500, md5ListP)) {
                val foldFileMd5BO = FoldFileMd5BO()
                foldFileMd5BO.extension = 2
                foldFileMd5BO.md5List = md5s
                foldDownloadInfoList.add(foldFileMd5BO)
            }
            for (md5s in ListUtil.partition(500, md5ListC)) {
                val foldFileMd5BO = FoldFileMd5BO()
                foldFileMd5BO.extension = 1
                foldFileMd5BO.md5List = md5s
                foldDownloadInfoList.add(foldFileMd5BO)
            }

            // One count per batch; each batch is released either by the success lambda or by the
            // handler built from reportThenCountDown with code C01.
            val countDownLatch = CountDownLatch(foldDownloadInfoList.size)

            for (i in foldDownloadInfoList.indices) {
                val foldFileMd5BO = foldDownloadInfoList[i]
                val extension = foldFileMd5BO.extension
                val publish = extension != null && extension == 2

                // On cancellation this returns straight away, leaving batches that were already
                // sent unwaited.
                if (this.isCancelled) return
                CommonBizHttpService.getOrCreateInstance()
                    .getDownloadFileInfo(foldFileMd5BO.md5List, publish, scheduler)
                    .subscribe({ urlsMap ->
                        Logger.log("获取第" + i + "批文件url信息成功")
                        fileDownloadService.updateLogUrls(urlsMap)
                        // The URL stage's share of 5 is split evenly across the batches: with 4
                        // batches each success adds 1.25.
                        this@Process.addProgress(5.0f / foldDownloadInfoList.size)
                        countDownLatch.countDown()
                    }, reportThenCountDown("C01", countDownLatch))
            }

            try {
                // An interrupt is only printed, and the method returns as if every batch had
                // finished.
                countDownLatch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }

        /**
         * Runs on its own thread so that execute can block on its latch while the downloader
         * reports through the listener.
         */
        private fun startDownload(logs: List<FileDownloadLog>, listener: FileDownloadListener) {
            val process = this
            Thread { runDownload(logs, process, listener) }.start()
        }

        private inner class DownloadListener(private val latch: CountDownLatch) : FileDownloadListener {

            // total number of files, used to split the download share of the progress
            private var progress = 0

            override fun onComplete(success: Boolean, successList: List<DownloadSuccess>, failList: List<DownloadFail>) {
                // Only releases execute's latch; per-file results have already been handled in
                // onDownloadSuccess and onDownloadFail.
                latch.countDown()
            }

            override fun setTotalCount(value: Int) {
                this.progress = value
            }

            override fun onDownloadSuccess(downloadSuccess: DownloadSuccess) {
                val models = ArrayList<FileResource>()
                val model = FileResource()
                model.path = downloadSuccess.path
                model.url = downloadSuccess.url
                model.md5 = downloadSuccess.md5
                models.add(model)
                // Records the file's local path, URL and md5 as a resource, then removes its
                // download log by md5.
                getFileResourceService(this@Process).updateFileResources(models)
                getFileDownloadService(this@Process).deleteLogByKey(downloadSuccess.md5)
                reportProgress(this@Process, 1.0f / progress * 50)
            }

            override fun onDownloadFail(downloadFail: DownloadFail) {
                // On failure the log is kept, and only the failure details are stored on it.
                getFileDownloadService(this@Process).updateLogMsg(downloadFail)
            }

            override fun onDownloadStart(fileDownloadInfo: FileDownloadInfo) {}

        }

        companion object {

            private fun getFileDownloadService(process: Process): FileDownloadService {
                return process.fileDownloadService
            }

            private fun getFileResourceService(process: Process): FileResourceService {
                return process.fileResourceService
            }

            private fun reportProgress(process: Process, i: Float) {
                process.addProgress(i)
            }

            /**
             * Each file is named by its md5 and placed under the log's dir, with up to three URLs;
             * the built downloader is stored on the process before start so cancel can reach it.
             */
            private fun runDownload(its: List<FileDownloadLog>, process: Process, listener: FileDownloadListener) {
                val fileDownloadInfoList = ArrayList<FileDownloadInfo>()
                for (it in its) {
                    val name = it.md5
                    val path = it.dir + File.separator + name
                    fileDownloadInfoList.add(FileDownloadInfo(name, path, it.url1, it.url2, it.url3))
                }

                val downloader = FileDownloader.DownloadBuilder()
                    .setHost(CommonBizHttpService.host)
                    .setListener(listener)
                    .setFileList(fileDownloadInfoList)
                    .setThreadPool(process.threadPool)
                    .build()
                process.downloader = downloader
                downloader.start()
            }

        }

    }

}
