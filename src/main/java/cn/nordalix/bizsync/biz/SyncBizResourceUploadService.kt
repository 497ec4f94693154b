/*
 * Uploads the files listed in upload logs for the current sync row. execute reads the row's module
 * and two targets, fetches the matching upload logs, and starts a FileUploader on a new thread,
 * then blocks on a latch until the listener's onComplete releases it. With no logs, progress is
 * set to 10 in one step and the latch is released at once. Each success deletes its log and adds a
 * share of 10. Each failure updates the log, records an E200 error carrying the md5, and reports
 * it against the current row. The uploader reads its host and token from CommonBizHttpService,
 * which setHostAndToken configures.
 */
package cn.nordalix.bizsync.biz

import android.content.Context
import upload.FileUploader
import upload.FileUploader.FileUploadListener
import app.exception.BizExceptions
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.base.SyncProcess
import cn.nordalix.bizsync.entity.SyncRow
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.util.common.ListUtil
import com.alibaba.android.arouter.facade.annotation.Route
import sync.SyncServiceArgs
import sync.SyncTask
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

@Route(path = "/bizsync/sync/resource/upload")
class SyncBizResourceUploadService : SyncBizService {

    /**
     * fields
     */
    private lateinit var appContext: Context
    /**
     * Replaced on every startSync; cancel acts on the latest process only.
     */
    private lateinit var syncProcess: SyncProcess

    /**
     * methods
     */
    override fun init(context: Context) {
        this.appContext = context
    }

    override fun setHostAndToken(host: String, token: String) {
        // After the superclass call, the shared HTTP service gets the same host and token, which
        // runUpload later reads when it builds the uploader.
        super.setHostAndToken(host, token)
        val httpService = CommonBizHttpService
        httpService.init(host)
        httpService.updateToken(token)
    }

    override fun startSync(args: SyncServiceArgs) {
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

        private var uploader: FileUploader? = null

        private val fileUploadService: FileUploadService =
            ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService
        private val customLogService: CustomLogService =
            ARouter.getInstance().navigation(CustomLogService::class.java) as CustomLogService

        override fun execute(task: SyncTask) {
            this.initialize(task)

            val moduleName = (plan.rows[position] as SyncRow).moduleName
            val resourceTarget1 = (plan.rows[position] as SyncRow).resourceTarget1
            val resourceTarget2 = (plan.rows[position] as SyncRow).resourceTarget2
            this.markRunning()

            val latch = CountDownLatch(1)

            // The !! throws before any upload starts when the row has no module name.
            val uploadList = fileUploadService.getUploadStatus(moduleName!!, resourceTarget1, resourceTarget2)
            Logger.log("upload file:" + uploadList.size)
            if (!ListUtil.isEmpty(uploadList)) {
                this.startUpload(uploadList, UploadListener(latch))
            } else {
                // With nothing to upload, progress is set to 10 in one step in place of the
                // per-file shares that would otherwise add up to 10.
                this.setProgress(10)
                latch.countDown()
            }
            // Blocks the calling thread until onComplete, so advance runs only after every file
            // has finished.
            latch.await()
            this.advance {  }
        }

        override fun cancel() {
            super.cancel()
            // Null-safe because the uploader exists only once runUpload has built it on the upload
            // thread.
            this.uploader?.cancel()
        }

        private fun startUpload(items: List<FileUploadLog>, listener: FileUploadListener) {
            val process = this
            Thread { runUpload(items, process, listener) }.start()
        }


        private inner class UploadListener(private val latch: CountDownLatch) : FileUploadListener {

            // total number of files, used to split the upload share of the progress
            private var progress = 0

            override fun setTotalCount(value: Int) {
                this.progress = value
            }

            override fun onSuccess(md5: String, url: String?) {
                getFileUploadService(this@Process).deleteUploadLog(md5)
                reportProgress(this@Process, 1.0f / progress * 10)
            }

            override fun onFailure(md5: String, exception: Throwable) {
                // The failure is stored on the upload log, logged as E200 with the md5 attached,
                // and passed to handleError for the current row.
                getFileUploadService(this@Process).onUploadError(md5, exception)
                val e = BizExceptions.createException("E200", exception)
                e.addCustomMsg("md5", md5)
                getCustomLogService(this@Process).recordUploadError(e)
                reportError(this@Process, getCurrentRow(this@Process), e)
            }

            override fun onComplete(success: Boolean, successList: List<String>?, failList: Map<String, String>?) {
                // Only releases execute's latch; the per-file bookkeeping is done in onSuccess and
                // onFailure.
                latch.countDown()
            }

        }

        companion object {

            private fun getCustomLogService(process: Process): CustomLogService {
                return process.customLogService
            }

            private fun getFileUploadService(process: Process): FileUploadService {
                return process.fileUploadService
            }

            private fun reportProgress(process: Process, progress: Float) {
                process.addProgress(progress)
            }

            private fun reportError(process: Process, row: SyncRow, e: BizException) {
                process.handleError(row, e)
            }

            private fun getCurrentRow(process: Process): SyncRow {
                return process.currentRow
            }

            private fun runUpload(needUploadFileList: List<FileUploadLog>, process: Process, listener: FileUploadListener) {
                val fileUploadInfoList = ArrayList<FileUploadInfo>()
                for (fileUploadLog in needUploadFileList) {
                    // Each file is identified by its md5 and its local path.
                    fileUploadInfoList.add(FileUploadInfo(fileUploadLog.md5, fileUploadLog.path))
                }

                val uploadBuilder = FileUploader.UploadBuilder()
                val httpService = CommonBizHttpService
                // Token and host are read when the uploader is built, so they reflect the most
                // recent setHostAndToken call.
                val uploader = uploadBuilder
                    .setToken(httpService.token)
                    .setHost(httpService.host)
                    .setListener(listener)
                    .setFileList(fileUploadInfoList)
                    .build()
                process.uploader = uploader
                uploader.start()
            }

        }

    }

}
