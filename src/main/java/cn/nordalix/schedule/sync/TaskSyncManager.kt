/*
 * Wraps the schedule HTTP calls: each request runs on the RxJava IO scheduler and its result is
 * handled on the Android main thread. The local data services are looked up through ARouter and
 * held for the life of the object. When a request fails, the error is wrapped with a code such as
 * "S02" or "S04" and shown in a dialog. The dialog's positive button calls the same method again
 * with the same arguments, and most methods also report onFailure right away. getTaskLog chains
 * three steps: fetch the logs, resolve their attachment md5s to URLs through exchangeMD5ToUrl,
 * then save them and read them back from local storage.
 */
package cn.nordalix.schedule.sync

import android.app.Activity
import android.content.DialogInterface
import callback.DialogCallback
import cn.nordalix.bizbase.entity.PhotoInfo
import cn.nordalix.bizbase.entity.bo.FoldFileMd5BO
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.network.entity.FileUploadInfo
import cn.nordalix.schedule.sync.api.ScheduleHttpService
import cn.nordalix.schedule.workbench.service.ScheduleAuditTaskService
import cn.nordalix.schedule.workbench.service.ScheduleTaskAdjustLogService
import cn.nordalix.schedule.workbench.service.ScheduleTaskLogService
import cn.nordalix.util.common.ListUtil
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession
import upload.FileUploader

/**
 * 需要和 app 或对应的 biz 业务进行交互
 */
object TaskSyncManager {
    /**
     * The services are resolved once, when the object is first accessed, so every method shares
     * the same instances.
     */
    private val taskLogService: ScheduleTaskLogService =
            ARouter.getInstance().navigation(ScheduleTaskLogService::class.java)
    private val taskAdjustLogService: ScheduleTaskAdjustLogService =
            ARouter.getInstance().navigation(ScheduleTaskAdjustLogService::class.java)
    private val auditTaskService: ScheduleAuditTaskService =
            ARouter.getInstance().navigation(ScheduleAuditTaskService::class.java)
    private val httpPortService: HttpPortService =
            ARouter.getInstance().navigation(HttpPortService::class.java)

    /**
     * Each log's attachment_md5_list is a comma-separated string of md5s. Logs with a non-empty
     * string are mapped from log_uuid to that string, and all their md5s are flattened into one
     * list and requested in batches. For example, logs with "a,b" and "c" give md5List [a, b, c],
     * which becomes a single batch.
     */
    private fun exchangeMD5ToUrl(activity: Activity?, taskLogList: MutableList<ScheduleTaskLog>, listener: ExchangeMd5Listener) {
        val exchangeMap: MutableMap<String, String> = HashMap()
        val md5List: MutableList<String> = arrayListOf()
        val attachmentIndexList: MutableList<Int> = arrayListOf()
        for (i in taskLogList.indices) {
            // Logs with an empty string make no request, but the response handler still resets
            // their imageList to an empty list.
            if (taskLogList[i].attachment_md5_list.isNotEmpty()) {
                attachmentIndexList.add(i)
            }
        }
        val attachmentMd5List = mutableListOf<List<String>>()
        for (index in attachmentIndexList) {
            val logUUID = taskLogList[index].log_uuid
            val attachmentMd5String = taskLogList[index].attachment_md5_list

            // If two logs share a log_uuid, the later attachment string overwrites the earlier one
            // here, but both strings' md5s are still added to md5List.
            exchangeMap[logUUID] = attachmentMd5String
            attachmentMd5List.add(taskLogList[index].attachment_md5_list.split(","))
        }
        for (md5ListItem in attachmentMd5List) {
            md5List.addAll(md5ListItem)
        }

        if (!md5List.isEmpty()) {
            //分批处理
            val foldDownloadInfoList: MutableList<FoldFileMd5BO> = ArrayList()
            // ListUtil.partition is given 50 as its batch argument, and each resulting sub-list
            // becomes one request.
            val md5Lists: List<List<String>> = ListUtil.partition(50, md5List)
            for (sonList in md5Lists) {
                val foldFileMd5BO = FoldFileMd5BO()
                // Every batch gets extension 2, so the thumbnail flag derived from it in the loop
                // below is true for each request.
                foldFileMd5BO.extension = 2
                foldFileMd5BO.md5List = sonList

                foldDownloadInfoList.add(foldFileMd5BO)
            }

            // urlMap holds every response received so far. All callbacks run on the main thread,
            // so the map and the counter are only changed from that one thread.
            val urlMap: MutableMap<String, List<String>?> = HashMap()
            // Only successful batches increment this counter. After a failed batch it never
            // reaches the batch count, so onComplete does not fire from this call.
            var finishedBatches = 0
            for (batchIndex in foldDownloadInfoList.indices) {
                val foldFileMd5BO = foldDownloadInfoList[batchIndex]

                val thumbnail = foldFileMd5BO.extension == 2
                // All batch requests start together, and their responses can arrive in any order.
                CommonBizHttpService.getInstance().getDownloadFileInfo(foldFileMd5BO.md5List, thumbnail, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            Logger.debug("获取第$batchIndex 批文件url信息成功", "Logcat.d")
                            urlMap.putAll(it)
                            //重新赋值
                            for (i in taskLogList.indices) {
                                val logUuid = taskLogList[i].log_uuid
                                val photoList = exchangeMap[logUuid]
                                // A fresh list is used on each pass, so running the rebuild again
                                // for a later batch does not duplicate URLs.
                                taskLogList[i].imageList = ArrayList()
                                val messagePhotoUrlList = taskLogList[i].imageList

                                if (null != photoList) {
                                    val messagePhotoMd5List = photoList.split(",")
                                    val photoUrlList: MutableList<List<String>?> = arrayListOf()
                                    for (md5Index in messagePhotoMd5List.indices) {
                                        // An md5 missing from the responses so far adds null. The null is
                                        // skipped below, so that photo gets no URL.
                                        photoUrlList.add(urlMap[messagePhotoMd5List[md5Index]])
                                    }

                                    for (photoItem in photoUrlList) {
                                        if (photoItem.isNullOrEmpty()) {
                                            continue
                                        }
                                        // Only the first URL listed for each md5 is kept.
                                        messagePhotoUrlList.add(photoItem[0])
                                    }
                                }
                            }

                            // Completion depends on a count of finished batches. The listener runs
                            // before the save below.
                            finishedBatches++
                            if (finishedBatches == foldDownloadInfoList.size) {
                                // onComplete fires once, when the last outstanding batch succeeds,
                                // and before that batch's saveLogs call.
                                listener.onComplete()
                            }

                            //保存数据
                            taskLogService.saveLogs(taskLogList)
                        },
                                {
                                    //此处异常
                                    val scheduleException = BizExceptions.wrapException(it, "S04")
                                    // A failed batch shows a dialog. Its positive button restarts
                                    // the whole exchange with fresh counters, which re-requests
                                    // every batch. Its negative button only dismisses the dialog,
                                    // and the listener is never notified.
                                    BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                        override fun onNegativeClick(dialog: DialogInterface) {
                                            dialog.dismiss()
                                        }

                                        override fun onPositiveClick(dialog: DialogInterface) {
                                            //获取所有的文件详情
                                            exchangeMD5ToUrl(activity, taskLogList, listener)
                                            dialog.dismiss()
                                        }
                                    })
                                }
                        )
            }
        } else {
            // With no attachments, completion is reported immediately on the caller's thread,
            // before any network call.
            listener.onComplete()
        }
    }

    /**
     * Fetches the audit task ids for a project and stores them through auditTaskService before
     * reporting success.
     */
    fun getAuditTaskList(activity: Activity?, projectId: Long, listener: AuditTaskListListener?) {
        ScheduleHttpService.instance.getAuditTaskList(projectId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    auditTaskService.saveAuditTasks(it!!.task_id_list)
                    listener?.onSuccess()
                },
                        {
                            val scheduleException = BizExceptions.wrapException(it, "S08")
                            BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    getAuditTaskList(activity, projectId, listener)
                                    dialog.dismiss()
                                }
                            })
                            // onFailure is called as soon as the dialog is shown, before the user
                            // chooses. If a retry then succeeds, the same listener receives
                            // onSuccess after onFailure.
                            listener?.onFailure()
                        }
                )
    }

    /**
     * The task list from the response goes straight to the listener; nothing is stored locally.
     */
    fun getNoticeTaskIdList(activity: Activity?, stat_id: String, listener: NoticeTaskListener?) {
        ScheduleHttpService.instance.getNoticeTaskIdList(stat_id, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener?.onSuccess(it!!.task_list)
                },
                        {
                            val scheduleException = BizExceptions.wrapException(it, "S08")
                            BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    getNoticeTaskIdList(activity, stat_id, listener)
                                    dialog.dismiss()
                                }
                            })
                            listener?.onFailure()
                        }
                )
    }

    /**
     * updatedSecond is read from httpPortService under the key "S02", the task id and the current
     * user id, and is sent with the log request.
     */
    fun getTaskLog(activity: Activity?, task_id: Long, listener: TaskLogListener) {
        val updatedSecond = httpPortService.getUpdatedSecond(
            "S02",
            task_id.toString(),
            UserSession.getInstance().userId.toString()
        )
        // This list is filled only inside onComplete, after the URL exchange has finished.
        val taskLogList = ArrayList<ScheduleTaskLog>()

        ScheduleHttpService.instance.getTaskLogList(task_id, UserSession.getInstance().userId, Schedulers.io(), updatedSecond)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The response list is handed to exchangeMD5ToUrl, which fills each log's
                    // imageList with resolved URLs before onComplete runs.
                    exchangeMD5ToUrl(activity, it, object : ExchangeMd5Listener {
                        override fun onComplete() {
                            // The logs are saved once more, and the list given to the listener is
                            // read from getLogsByTaskId rather than taken from the response
                            // itself.
                            taskLogService.saveLogs(it)

                            //添加所有的任务日志
                            taskLogList.addAll(taskLogService.getLogsByTaskId(task_id))
                            listener.onSuccess(taskLogList)
                        }
                    })
                },
                        {
                            val scheduleException = BizExceptions.wrapException(it, "S02")
                            BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    getTaskLog(activity, task_id, listener)
                                    dialog.dismiss()
                                }
                            })
                            // As in the other methods, failure is reported while the retry dialog
                            // is still open.
                            listener.onFailure()
                        }
                )
    }

    /**
     * Asks the server to reset the task and reports the outcome. The dialog's retry repeats the
     * reset request.
     */
    fun resetTask(activity: Activity?, task_id: Long, listener: ResetTaskListener) {
        ScheduleHttpService.instance.resetTask(task_id, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener.onSuccess()
                },
                        {
                            val scheduleException = BizExceptions.wrapException(it, "S10")
                            BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    resetTask(activity, task_id, listener)
                                    dialog.dismiss()
                                }
                            })
                            listener.onFailure()
                        })
    }

    /**
     * Returns immediately; the upload runs on a new thread started for each call.
     */
    fun uploadFiles(needUploadFileList: MutableList<PhotoInfo>, listener: FileUploader.FileUploadListener?) {
        Thread { uploadNeedFiles(needUploadFileList, listener) }.start()
    }

    /**
     * Pairs each photo's md5 with its path, then builds an uploader with the session token and the
     * CommonBizHttpService host and starts it.
     */
    private fun uploadNeedFiles(needUploadFileList: MutableList<PhotoInfo>, listener: FileUploader.FileUploadListener?) {
        val fileUploadInfoList = ArrayList<FileUploadInfo>()
        for (item in needUploadFileList) {
            fileUploadInfoList.add(FileUploadInfo(item.md5, item.path))
        }
        FileUploader.UploadBuilder()
                .setToken(UserSession.getInstance().token)
                .setHost(CommonBizHttpService.host)
                .setListener(listener)
                .setFileList(fileUploadInfoList)
                .build()
                .start()
    }

    /**
     * Sends all pending adjust logs from local storage. If there are none, onEmpty is reported and
     * no request is made.
     */
    fun adjustTask(activity: Activity, projectId: Long, listener: AdjustTaskListener) {
        val logList = taskAdjustLogService.getAdjustLogs()
        if (logList.isNotEmpty()) {
            ScheduleHttpService.instance.adjustTask(logList, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                // The local adjust logs are cleared only after the server accepts
                                // them, so a failed send leaves them in place for the retry.
                                taskAdjustLogService.deleteAll()
                                listener.onSuccess()
                            },
                            {
                                val scheduleException = BizExceptions.wrapException(it, "S04")
                                BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                    override fun onNegativeClick(dialog: DialogInterface) {
                                        dialog.dismiss()
                                    }

                                    override fun onPositiveClick(dialog: DialogInterface) {
                                        adjustTask(activity, projectId, listener)
                                        dialog.dismiss()
                                    }
                                })
                                listener.onFailure()
                            }
                    )
        } else {
            listener.onEmpty()
        }
    }

    /**
     * Submits an audit decision (audit_result and audit_failure_reason) for the task. The dialog's
     * retry resends the same values.
     */
    fun approvalTask(activity: Activity?, task_id: Long, audit_result: Int, audit_failure_reason: String, listener: ApprovalTaskListener) {
        ScheduleHttpService.instance.approveTask(task_id, audit_result, audit_failure_reason, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            listener.onSuccess()
                        },
                        {
                            val scheduleException = BizExceptions.wrapException(it, "S04")
                            BizExceptions.showDialogDefault(activity, scheduleException, object : DialogCallback {
                                override fun onNegativeClick(dialog: DialogInterface) {
                                    dialog.dismiss()
                                }

                                override fun onPositiveClick(dialog: DialogInterface) {
                                    approvalTask(activity, task_id, audit_result, audit_failure_reason, listener)
                                    dialog.dismiss()
                                }
                            })
                            listener.onFailure()
                        }
                )
    }

    /**
     * onSuccess receives the logs read back from local storage for the task.
     */
    interface TaskLogListener {
        fun onSuccess(taskLogList: List<ScheduleTaskLog>)
        fun onFailure()
    }

    /**
     * The only notification from exchangeMD5ToUrl; it has no failure callback, so a failed batch
     * the user does not retry leaves the caller waiting.
     */
    interface ExchangeMd5Listener {
        fun onComplete()
    }

    interface ApprovalTaskListener {
        fun onSuccess()
        fun onFailure()
    }

    interface ResetTaskListener {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * onEmpty is a third outcome, for when there were no pending adjust logs to send.
     */
    interface AdjustTaskListener {
        fun onSuccess()
        fun onEmpty()
        fun onFailure()
    }

    interface NoticeTaskListener {
        /**
         * Receives the task_list from the notice response unchanged.
         */
        fun onSuccess(messageList: ArrayList<*>)
        fun onFailure()
    }

    /**
     * onSuccess fires only after the returned task ids have been stored.
     */
    interface AuditTaskListListener {
        fun onSuccess()
        fun onFailure()
    }
}
