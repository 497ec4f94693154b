/*
 * A sync service that downloads the files listed in the download logs of the current row's module.
 * execute first checks free storage. It then turns each log into a FileDownloadInfo, and on a
 * separate thread hands the list to a FileDownloader built on the shared thread pool. The
 * DownloadListener records each success as a file resource, deletes that log and adds a share of
 * the progress. execute blocks on a latch that is released by onComplete, by cancel, or at once
 * when no log is found. cancel works across threads through volatile fields.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import cn.nordalix.brirevio.db.dataobject.common.FileDownloadLog
import cn.nordalix.brirevio.db.dataobject.common.FileResource
import cn.nordalix.brirevio.service.file.FileDownloadService
import cn.nordalix.brirevio.service.file.FileResourceService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.network.entity.FileDownloadInfo
import cn.nordalix.util.common.ListUtil
import transfer.FileDownloader
import app.exception.BizExceptions
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger
import com.alibaba.android.arouter.facade.annotation.Route
import storage.StorageUtils
import sync.SyncServiceArgs
import sync.SyncTask
import java.io.File
import java.util.concurrent.CountDownLatch

@Route(path = "/bizsync/sync/resource/simple_download")
class SyncSimpleResourceDownloadService : SyncBizService {

    private lateinit var process: SyncProcess
    private lateinit var context: Context

    override fun init(context: Context) {
        this.context = context
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(this.context, config.serviceName)
        process.listener = config.listener
        process.threadPool = config.threadPool
        process.execute(config.task)
    }

    override fun cancel() {
        process.cancel()
    }

    private class Process(context: Context, serviceName: String) : SyncProcess(context, serviceName) {

        private val fileDownloadService = ARouter.getInstance().navigation(FileDownloadService::class.java)
        private val fileResourceService: FileResourceService = ARouter.getInstance().navigation(FileResourceService::class.java)

        /**
         * This is written on the background thread and read by cancel on another thread, which is
         * why it is volatile.
         */
        @Volatile
        private var downloader: FileDownloader? = null

        /**
         * This flag belongs to this class and is separate from the base class's cancel state. The
         * download thread checks it before and after starting.
         */
        @Volatile
        private var cancelled = false

        /**
         * The latch is kept here so that cancel can release the wait in execute.
         */
        @Volatile
        private var latch: CountDownLatch? = null

        override fun execute(task: SyncTask) {
            initialize(task)

            // The module of the row at the current position decides which download logs are read.
            val moduleName = plan.rows[position].moduleName
            markRunning()

            // If the available space is below 100, the row ends through handleError and returns
            // without advancing.
            if (StorageUtils.getAvailableSpace(context) < 100f) {
                //空间不足，终止下载
                handleError(currentRow, BizExceptions.createException("E205", Exception("short of storage space"))!!)
                return
            }

            val needDownloadFileList = ArrayList<FileDownloadLog>()
            val list = fileDownloadService.getLogsWithoutTarget(moduleName)
            Logger.log("download file:" + list.size)
            needDownloadFileList.addAll(list)

            val latch = CountDownLatch(1)
            this.latch = latch
            val listener = DownloadListener(latch)

            // For an empty list this value is 0, so progress is set to 0 and the latch is released
            // at once.
            val progress = needDownloadFileList.size
            if (!ListUtil.isEmpty(needDownloadFileList)) {
                startDownload(needDownloadFileList, listener)
            } else {
                setProgress(progress)
                latch.countDown()
            }

            // This blocks the execute thread until onComplete, cancel or the empty-list branch
            // counts the latch down.
            latch.await()

            advance { }
        }

        private fun startDownload(needDownloadFileList: List<FileDownloadLog>, listener: FileDownloader.FileDownloadListener) {
            // Building the list and starting the downloader happen on a new thread while execute
            // is waiting on the latch.
            Thread {
                val fileDownloadInfoList = ArrayList<FileDownloadInfo>()
                for (needDownloadFileLog in needDownloadFileList) {
                    val filename = needDownloadFileLog.md5
                    // The file is named by its md5 inside the log's dir. For example, dir "/d",
                    // md5 "ab" and extension 1 give "/d/ab.png".
                    var localPath = needDownloadFileLog.dir + File.separator + filename
                    val extension = needDownloadFileLog.extension
                    if (extension != null && extension == 1) {
                        localPath += ".png"
                    }
                    val fileDownloadInfo = FileDownloadInfo(filename, localPath, needDownloadFileLog.url1, needDownloadFileLog.url2, needDownloadFileLog.url3)
                    fileDownloadInfoList.add(fileDownloadInfo)
                }

                // The downloader is assigned on the background thread; a cancel that came earlier
                // stops it before it starts.
                if (cancelled) {
                    return@Thread
                }
                downloader = FileDownloader.DownloadBuilder()
                        .setHost(CommonBizHttpService.host)
                        .setListener(listener)
                        .setFileList(fileDownloadInfoList)
                        .setThreadPool(threadPool)
                        .build()
                downloader?.start()
                // This check catches a cancel that arrived between the first check and the
                // assignment, when cancel could still have seen downloader as null.
                if (cancelled) {
                    downloader?.cancel()
                }
            }.start()
        }

        /**
         * The flag is set before the downloader is read, so a downloader that has not yet been
         * assigned is stopped by the checks on the download thread. The latch is released last.
         */
        override fun cancel() {
            super.cancel()
            cancelled = true
            downloader?.cancel()
            // A cancelled downloader never calls onComplete, so execute stops waiting here.
            latch?.countDown()
        }

        private inner class DownloadListener(private val latch: CountDownLatch) : FileDownloader.FileDownloadListener {

            /**
             * This holds the total count reported by the downloader and is used as the divisor for
             * each file's progress share.
             */
            private var progress: Int = 0

            override fun setTotalCount(total: Int) {
                progress = total
            }

            override fun onDownloadStart(fileDownloadInfo: FileDownloadInfo) = Unit


            /**
             * Each success saves one FileResource with the downloaded path, url and md5, then
             * deletes the log keyed by that md5.
             */
            override fun onDownloadSuccess(downloadSuccess: FileDownloader.DownloadSuccess) {
                val fileResourceList = ArrayList<FileResource>()
                val fileResource = FileResource()
                fileResource.path = downloadSuccess.path
                fileResource.url = downloadSuccess.url
                fileResource.md5 = downloadSuccess.md5
                fileResourceList.add(fileResource)

                fileResourceService.updateFileResources(fileResourceList)
                fileDownloadService.deleteLogByKey(downloadSuccess.md5)
                // Each file adds an equal share of the progress. With 4 files, each success adds
                // 0.25.
                addProgress(1f / progress)
            }


            /**
             * A failure keeps the log and only updates its message through fileDownloadService.
             */
            override fun onDownloadFail(downloadFail: FileDownloader.DownloadFail) {
                fileDownloadService.updateLogMsg(downloadFail)
            }

            /**
             * This runs whether the downloads succeeded or failed, so execute always resumes once
             * the downloader reports completion.
             */
            override fun onComplete(success: Boolean, successList: List<FileDownloader.DownloadSuccess>, failList: List<FileDownloader.DownloadFail>) {
                latch.countDown()
            }
        }
    }
}
