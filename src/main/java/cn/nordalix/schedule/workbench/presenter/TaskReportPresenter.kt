/*
 * Sends a task's progress report to ScheduleHttpService on the io scheduler and handles the
 * outcome on the main thread. On success it updates only the locally stored progress value and
 * shows the refreshed task detail. On error it wraps the exception with BizExceptions and shows a
 * dialog whose positive button calls reportTask again with the same arguments.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import android.content.DialogInterface
import callback.DialogCallback
import cn.nordalix.schedule.sync.api.ScheduleHttpService
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.schedule.updateTaskProgress

class TaskReportPresenter(val mActivity: Activity?, private val mView: TaskDetailView) {

    fun reportTask(projectId: Long, taskId: Long, progressValue: Int, desc: String, attachment_md5_list: String, delay_reason: String) {
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            DialogUtils.showNoNetworkDialog(mActivity)
            return
        }
        ScheduleHttpService.instance
                .reportTaskProgress(taskId, progressValue, desc, attachment_md5_list, delay_reason, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Loading is hidden first, so it is cleared even when updateTaskProgress finds
                    // no task to show.
                    mView.hideLoading()
                    // 仅更新任务进度显示值
                    val updatedTask = updateTaskProgress(projectId, taskId, progressValue)
                    updatedTask?.let {
                        mView.showTaskDetail(it)
                    }
                }, { e ->
                    val bizException = BizExceptions.wrapException(e, "S03")
                    BizExceptions.showDialogDefault(mActivity, bizException, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) { dialog.dismiss() }
                        override fun onPositiveClick(dialog: DialogInterface) {
                            // A retry re-enters reportTask, so the network check runs again before
                            // the new request, and a repeated failure opens a new dialog.
                            reportTask(projectId, taskId, progressValue, desc, attachment_md5_list, delay_reason)
                            dialog.dismiss()
                        }
                    })
                    // On error, loading is hidden as soon as the dialog is requested, whether or
                    // not the user later retries.
                    mView.hideLoading()
                })
    }
}
