/*
 * Uploads a record's pending files and then pushes its records to the server, parking an
 * io-scheduler worker on latches so the two phases run in order. uploadRecord drives the
 * Completable: uploadFiles starts a FileUploader on its own thread and waits until
 * FileUploadCallback.onComplete releases the latch. pushRecordList then sends one addRecord call
 * per stored record and waits for all of them to settle. Failures in either phase go to
 * UploadCallback.onError but do not fail the Completable, so onSuccess still follows once both
 * phases end.
 */
package cn.nordalix.plan.ui.epoxy.vm

import androidx.lifecycle.LifecycleOwner

import app.base3.BaseActivity
import app.exception.BizExceptions
import app.name.CombineNameHelper
import app.name.UserSession

import upload.FileUploader
import upload.FileUploader.FileUploadListener

import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.FileUploadLog
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.service.file.FileUploadService
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.plan.biz.service.NodeRecordService
import cn.nordalix.util.common.ContextUtil
import cn.nordalix.util.common.ListUtil

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import plan.http.PlanHttpService

import logging.Logger

import java.util.concurrent.CountDownLatch

import com.alibaba.android.arouter.launcher.ARouter

class NodeRecordUploadViewModel {
    private var uploader: FileUploader? = null

    private val nodeRecordService = ARouter.getInstance().navigation(NodeRecordService::class.java) as NodeRecordService
    private val fileUploadService = ARouter.getInstance().navigation(FileUploadService::class.java) as FileUploadService
    private val customLogService = ARouter.getInstance().navigation(CustomLogService::class.java) as CustomLogService

    /**
     * onError may fire several times, once per failed file or record push, before onSuccess; only
     * the Completable's own error path is delivered on the main thread.
     */
    interface UploadCallback {
        fun onError(requestErrorTag: String, exception: BizException)
        fun onSuccess()
    }

    /**
     * Does nothing, and calls no callback, when the activity is not available.
     */
    fun uploadRecord(activity: BaseActivity, lifecycleOwner: LifecycleOwner, recordLocalId: Long, callback: UploadCallback?) {
        if (ContextUtil.isAvailable(activity)) {
            Completable
                    .create { emitter ->
                        val latchFile = CountDownLatch(1)
                        uploadFiles(recordLocalId, latchFile, callback)
                        // Blocks the io worker until the file phase has released latchFile, so
                        // records are pushed only after the files settle.
                        latchFile.await()
                        val latch = CountDownLatch(1)
                        pushRecordList(recordLocalId, latch, callback)
                        latch.await()
                        emitter.onComplete()
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindLifecycle())
                    .subscribe(
                            Action { callback?.onSuccess() },
                            Consumer { throwable ->
                                throwable?.let {
                                    it.printStackTrace()
                                    // Only an exception thrown inside the create block lands here,
                                    // such as an interrupted await; it is wrapped with tag E200.
                                    val serverResultException = BizExceptions.wrapException(it, "E200")
                                    callback?.onError("E200", serverResultException!!)
                                }
                            })
        }
    }

    private fun uploadFiles(recordLocalId: Long, latch: CountDownLatch, callback: UploadCallback?) {
        // Pending upload logs for this id under the plan category; each file that succeeds deletes
        // its log, so a retry only sends what is left.
        val fileUploadLogList = fileUploadService.getUploadStatus("plan", recordLocalId.toString(), null)
        Logger.log("upload file:" + fileUploadLogList.size)
        if (!ListUtil.isEmpty(fileUploadLogList)) {
            startUploadThread(fileUploadLogList, FileUploadCallback(latch, callback))
        } else {
            latch.countDown()
        }
        // Waits for FileUploadCallback.onComplete; with no logs the count is already zero and this
        // returns at once.
        latch.await()
    }

    private fun startUploadThread(needUploadFileList: List<FileUploadLog>, fileUploadListener: FileUploadListener) {
        val uploadFileThread = Thread { uploadFileList(needUploadFileList, fileUploadListener) }
        uploadFileThread.start()
    }

    private fun uploadFileList(needUploadFileList: List<FileUploadLog>, fileUploadListener: FileUploadListener) {
        val filePathList = ArrayList<FileUploadInfo>()
        for (log in needUploadFileList) {
            filePathList.add(FileUploadInfo(log.md5, log.path))
        }
        // Each call builds a new uploader with the current session token and enterprise host,
        // replacing the previous one in the field.
        uploader = FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(CombineNameHelper.getEnterpriseName())
                .setListener(fileUploadListener)
                .setFileList(filePathList)
                .build()
        uploader?.start()
    }

    private fun pushRecordList(recordLocalId: Long, latch: CountDownLatch, callback: UploadCallback?) {
        // Looked up by the same local id; an empty list releases the caller's latch straight away.
        val recordList = nodeRecordService.getRecordsByProject(recordLocalId)
        if (recordList.isEmpty()) {
            latch.countDown()
        } else {
            // Counted down once per record push, whether it succeeds or fails
            val countDownLatch = CountDownLatch(recordList.size)
            // Example: three records with one failing give three countDowns and one onError tagged
            // Plan06, after which uploadRecord still calls onSuccess.
            recordList.forEach { record ->
                PlanHttpService.getInstance().addRecord(record, Schedulers.io()).subscribe(
                        Consumer { bizRecordListWrapper ->
                            // Marks the pushed record as uploaded
                            record.upload_flag = 0
                            nodeRecordService.updateRecord(record)
                            countDownLatch.countDown()
                        },
                        Consumer<Throwable> { throwable ->
                            val serverResultException = BizExceptions.wrapException(throwable, "Plan06")
                            // A failure with server result 10110010 deletes the local record
                            // instead of keeping it for a later push; any other failure leaves the
                            // record as it was.
                            if (serverResultException != null && serverResultException.serverResult == 10110010) {
                                nodeRecordService.deleteRecord(record.uuid)
                            }
                            countDownLatch.countDown()
                            callback?.onError("Plan06", serverResultException!!)
                        }
                )
            }
            // Blocks until every push has reported back; a push that never terminates keeps this
            // worker waiting.
            countDownLatch.await()
            latch.countDown()
        }
    }

    private inner class FileUploadCallback(private val latch: CountDownLatch, private val listener: UploadCallback?) : FileUploadListener {
        private var progress: Int = 0

        override fun onProgress(progress: Int) {
            this.progress = progress
        }

        override fun onSuccess(key: String, response: String?) {
            fileUploadService.deleteUploadLog(key)
        }

        /**
         * Marks the failure on the upload log and records it, then reports E200 for each failed
         * file; the phase still carries on.
         */
        override fun onFailure(key: String, throwable: Throwable) {
            fileUploadService.onUploadError(key, throwable)
            val exception = BizExceptions.createException("E200", throwable)
            customLogService.recordUploadError(exception)
            listener?.onError("E200", exception!!)
        }

        /**
         * Releases the latch whether or not all files succeeded, so pushRecordList runs even after
         * file failures.
         */
        override fun onComplete(success: Boolean, failFiles: MutableList<String>?, responses: MutableMap<String, String>?) {
            latch.countDown()
        }
    }
}
