/*
 * Implements TaskRangeView so that a range change resets the task through TaskSyncManager once the
 * network is available. On success the local status becomes 1 and the updated task is shown. On
 * failure only the loading indicator is hidden.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.schedule.updateTaskStatus

class TaskSyncPresenter(private val mActivity: Activity?, private val mView: TaskSyncView) : TaskRangeView {

    override fun onRangeChanged(projectId: Long, taskId: Long) {
        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            DialogUtils.showNoNetworkDialog(mActivity)
            return
        }
        mView.showLoading()
        TaskSyncManager.resetTask(mActivity, taskId, object : TaskSyncManager.ResetTaskListener {
            override fun onSuccess() {
                mView.hideLoading()
                // 任务状态仅单任务刷新
                var updatedTask = updateTaskStatus(projectId, taskId, 1)
                updatedTask?.let {
                    mView.showTask(it)
                }
            }

            override fun onFailure() {
                mView.hideLoading()
            }
        })
    }
}
