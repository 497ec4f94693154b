/*
 * Submits an approve-or-reject decision for one task through TaskSyncManager after a connectivity
 * check, then writes the resulting status into local storage and passes the updated task to the
 * view. With no network it only shows a dialog and returns. On failure it only hides the loading
 * state.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import app.schedule.updateTaskStatus

class TaskAuditPresenter(private val mActivity: Activity?, private val mView: TaskEditView) {

    fun auditTask(projectId: Long, taskId: Long, auditResult: Int, audit_failure_reason: String) {

        if (!NetworkUtil.isNetworkConnected(mActivity)) {
            DialogUtils.showNoNetworkDialog(mActivity)
            return
        }
        mView.refresh()
        TaskSyncManager.approvalTask(mActivity, taskId, auditResult, audit_failure_reason, object : TaskSyncManager.ApprovalTaskListener {
            override fun onFailure() {
                mView.hideLoading()
            }

            override fun onSuccess() {
                mView.hideLoading()
                // 任务状态仅单任务刷新
                val status = if (auditResult == 1) {
                    3
                } else {
                    1
                }
                // An auditResult of 1 gives status 3, and any other value gives 1 (for example, 0
                // gives 1). The view hears of it only if updateTaskStatus returns a task.
                var updatedTask = updateTaskStatus(projectId, taskId, status)
                updatedTask?.let {
                    mView.onTaskSaved(it)
                }
            }
        })
    }
}
