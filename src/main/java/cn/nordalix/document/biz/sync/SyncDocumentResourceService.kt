/*
 * Registered as an ARouter route, this sync service downloads every document file stored under the
 * project given by the task row's PROJECT_ID. Process.execute first checks free storage, reports
 * the summed file size, then resolves a download URL for each file over DocumentHttpService,
 * blocking until every request answers. Files with classify 15 use the extend-resource request,
 * and all others use the file-resource request. The collected FileDownloadInfo entries go to a
 * FileDownloader on a separate thread, and execute waits on a latch until the downloader's
 * onComplete arrives. Progress adds up to 3 per URL group and 84 for downloads, and a total size
 * of 0 is sent at the end or on cancel.
 */
package cn.nordalix.document.biz.sync

import android.content.Context
import android.os.Bundle
import app.exception.BizExceptions
import cn.nordalix.brirevio.db.dataobject.document.DocumentFile
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.document.biz.helper.DocumentPathHelper
import cn.nordalix.document.biz.service.DocumentFileService
import cn.nordalix.document.biz.service.DocumentResourceLogService
import cn.nordalix.document.biz.sync.api.DocumentHttpService
import cn.nordalix.network.entity.FileDownloadInfo
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import transfer.FileDownloader
import logging.Logger
import sync.SyncServiceArgs
import sync.SyncTask
import storage.StorageUtils
import java.util.Collections
import java.util.concurrent.CountDownLatch

@Route(path = "/document/sync/resource/download")
class SyncDocumentResourceService : SyncBizService {

    private lateinit var context: Context
    /**
     * Assigned by startSync; cancel before that throws because the property is lateinit.
     */
    private lateinit var process: SyncProcess

    override fun cancel() {
        process.cancel()
    }

    override fun init(context: Context) {
        this.context = context
    }

    override fun setHostAndToken(host: String, token: String) {
        DocumentHttpService.init(host, token)
    }

    override fun startSync(config: SyncServiceArgs) {
        process = Process(context, config.serviceName)
        process.apply {
            listener = config.listener
            threadPool = config.threadPool
            execute(config.task)
        }
    }

    private class Process(context: Context, syncType: String) : SyncProcess(context, syncType) {

        /**
         * Stays null until runDownload builds it, which is why cancel uses a safe call.
         */
        private var downloader: FileDownloader? = null
        private val documentFileService =
            ARouter.getInstance().navigation(DocumentFileService::class.java)
        private val documentResourceLogService =
            ARouter.getInstance().navigation(DocumentResourceLogService::class.java)
        /**
         * Synchronized because the URL callbacks may add entries from the scheduler's threads
         * while execute's thread later reads the list.
         */
        private val downloadInfoList = Collections.synchronizedList(mutableListOf<FileDownloadInfo>())

        override fun execute(task: SyncTask) {
            initialize(task)
            val projectId = currentRow.rowBundle.getLong("PROJECT_ID")
            markRunning()

            // Below 100, as returned by getAvailableSpace, the run stops with error E205 and never
            // reaches advance; be!! throws if createException returns null.
            if (StorageUtils.getAvailableSpace(context) < 100f) {
                val be = BizExceptions.createException("E205", Exception("short of storage space"))
                handleError(currentRow, be!!)
                return
            }

            val fileList = documentFileService.getFilesByParentId(projectId)
            sendTotalSize(fileList)

            // Clearing first leaves only the URLs resolved in this run.
            downloadInfoList.clear()

            // This blocks until each URL request has answered; a cancel part-way stops it early,
            // and execute then returns without advancing.
            splitByClassify(fileList)
            if (isCancelled) {
                return
            }

            Logger.debug("document resource file:" + downloadInfoList.size)

            val latch = CountDownLatch(1)
            // With no URLs there is nothing to download, so the download share of progress is set
            // to 84 directly and the latch is released here.
            if (!ListUtil.isEmpty(downloadInfoList)) {
                startDownload(downloadInfoList, DownloadListener(latch))
            } else {
                setProgress(84)
                latch.countDown()
            }
            // Released by DownloadListener.onComplete when a download was started.
            latch.await()

            advance {
                // Sends a total size of 0 once the run is done.
                sendEmptyResult()
            }
        }

        // Files with classify 15 get their urls from the extend resource api
        private fun splitByClassify(fileList: MutableList<DocumentFile>) {
            // Example: files with classify 15, null and 3 go to type15List, normalList and
            // normalList.
            val normalList = mutableListOf<DocumentFile>()
            val type15List = mutableListOf<DocumentFile>()

            for (file in fileList) {
                val classify = file.file_classify
                if (classify != null && classify == 15) {
                    type15List.add(file)
                } else {
                    normalList.add(file)
                }
            }

            // The two requests run one after the other, and each waits on its own latch before
            // returning.
            requestDownloadUrls(normalList)
            requestType15DownloadUrls(type15List)
        }

        private fun requestType15DownloadUrls(list: List<DocumentFile>) {
            if (list.isEmpty()) {
                return
            }

            // There is one count per file. Success callbacks count down here, and errors count down
            // after ErrorConsumer has reported them.
            val latch = CountDownLatch(list.size)
            for (file in list) {
                // On cancel this returns at once, without waiting on requests already subscribed.
                if (isCancelled) {
                    return
                }
                DocumentHttpService.getInstance().applyExtendResourceUrl(file, scheduler)
                        .subscribe({ url ->
                            val downloadInfo = FileDownloadInfo(
                                    file.file_uuid,
                                    DocumentPathHelper.buildLocalFilePath(context, file),
                                    url
                            )
                            downloadInfoList.add(downloadInfo)

                            // The group adds 3 in total when all requests succeed: two files add
                            // 1.5 each.
                            val delta = 3f / list.size
                            addProgress(delta)

                            latch.countDown()
                        }, reportThenCountDown("D06", latch))
            }

            try {
                // On interrupt the stack trace is printed and the method returns, so execute goes
                // on with whatever URLs have arrived.
                latch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        private fun requestDownloadUrls(fileList: MutableList<DocumentFile>) {
            if (fileList.isEmpty()) {
                return
            }

            // There is one count per file. Success callbacks count down here, and errors count down
            // after ErrorConsumer has reported them.
            val latch = CountDownLatch(fileList.size)
            for (file in fileList) {
                if (isCancelled) {
                    return
                }
                DocumentHttpService.getInstance().applyFileResourceUrl(file, scheduler)
                        .subscribe({ url ->
                            val downloadInfo = FileDownloadInfo(
                                    file.file_uuid,
                                    DocumentPathHelper.buildLocalFilePath(context, file),
                                    url
                            )
                            downloadInfoList.add(downloadInfo)

                            // Same share as the classify 15 group: 3 spread over this list, so
                            // four files add 0.75 each.
                            val delta = 3f / fileList.size
                            addProgress(delta)

                            latch.countDown()
                        }, reportThenCountDown("D02", latch))
            }

            try {
                latch.await()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }

        private fun sendTotalSize(list: MutableList<DocumentFile>) {
            // Example: sizes 10 and 20 give 30; an empty list gives 0.
            var totalSize = 0
            for (file in list) {
                totalSize += file.file_size
            }
            val bundle = Bundle()
            // Read back through getFileTotalSize.
            bundle.putInt("EXTRA_KEY_FILE_TOTAL_SIZE", totalSize)
            notifyMessage(bundle)
        }

        private fun sendEmptyResult() {
            sendTotalSize(Collections.emptyList())
        }

        private fun startDownload(downloadInfoList: MutableList<FileDownloadInfo>, listener: FileDownloader.FileDownloadListener) {
            // A separate thread keeps execute's thread free to wait on the download latch.
            Thread(Runnable {
                runDownload(listener, downloadInfoList)
            }).start()
        }

        private fun runDownload(listener: FileDownloader.FileDownloadListener, fileDownloadInfoList: List<FileDownloadInfo>) {
            // The downloader is kept in a field so cancel can stop it.
            downloader = FileDownloader.DownloadBuilder()
                    .setHost(DocumentHttpService.host)
                    .setListener(listener)
                    .setFileList(fileDownloadInfoList)
                    .setThreadPool(threadPool)
                    .build()
            downloader!!.start()
        }

        override fun cancel() {
            // The downloader is cancelled after the base cancel, and a total size of 0 is then
            // reported, even if no download was started.
            super.cancel()
            downloader?.cancel()
            sendEmptyResult()
        }

        private inner class DownloadListener constructor(private val latch: CountDownLatch) : FileDownloader.FileDownloadListener {

            /**
             * Set by the downloader through setTotalCount and used to split the 84 progress points
             * among files.
             */
            private var totalCount: Int = 0

            override fun onDownloadStart(fileDownloadInfo: FileDownloadInfo) {
            }

            override fun onDownloadSuccess(downloadSuccess: FileDownloader.DownloadSuccess) {
                Logger.log("Document download resource succeed, hash = ${downloadSuccess.md5}")
                // Looks up the file whose uuid equals downloadSuccess.md5; when none matches, no
                // resource log is written, but progress still advances.
                val documentFile = documentFileService.getFileByUuid(downloadSuccess.md5)
                documentFile?.let {
                    documentResourceLogService.updateResourceLog(it, downloadSuccess.path)
                }

                // Each success adds 84 divided by totalCount: with 4 files, each adds 21.
                val delta = 1f / totalCount
                addProgress(delta * 84)
            }

            override fun onDownloadFail(downloadFail: FileDownloader.DownloadFail) {
                // Failures are only logged and add no progress.
                Logger.error("Document download resource fail, hash = ${downloadFail.md5}")
            }

            override fun setTotalCount(count: Int) {
                totalCount = count
            }

            override fun onComplete(status: Boolean, successList: List<FileDownloader.DownloadSuccess>, failList: List<FileDownloader.DownloadFail>) {
                // Counts down whatever the status, so execute continues even when some downloads
                // failed.
                latch.countDown()
            }
        }

    }

    companion object {

        /**
         * Returns 0 when the bundle has no total size entry.
         */
        fun getFileTotalSize(bundle: Bundle): Int {
            return bundle.getInt("EXTRA_KEY_FILE_TOTAL_SIZE", 0)
        }
    }
}
