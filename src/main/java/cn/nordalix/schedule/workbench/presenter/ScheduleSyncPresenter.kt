/*
 * Drives schedule synchronisation for a project screen through one shared SyncConnection.
 * syncTasks checks the network, shows loading and asks TaskSyncManager to adjust the project's
 * tasks. On success it starts a plan sync for the same project and shows the content. register
 * binds the connection to the state listener, startPlanSync hands a plan built from the project
 * and user ids to that connection, and cancelSync disconnects it. The listener turns a state count
 * of 2 into an error view.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle

import app.name.UserSession
import app.schedule.ResourceUtils
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import logging.Logger

/**
 * 进行进度同步
 */
class ScheduleSyncPresenter(val activity: Activity, val view: CommonView) : ComponentRegistrar {

    /**
     * register, startPlanSync and cancelSync all act on this single connection.
     */
    private val connection = SyncConnection()

    /**
     * Listener given to connect in register; progress updates are ignored, and only state changes
     * and exceptions touch the view.
     */
    private val callback = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progresses: List<SyncProgress>) {
        }

        override fun onStateChanged(syncState: SyncState) {
            val count = syncState.count
            // A count of 2 is handled as terminal: the error view is shown and loading is hidden.
            // A count of 0 is only logged, and any other count falls to the last branch.
            if (count == 2) {
                ResourceUtils.log("TERMINATED.ADJUST", "Logcat.d")
                view.showError()
                view.hideLoading()
            } else if (count == 0) {
                ResourceUtils.log("RUNNING.ADJUST", "Logcat.d")
            } else {
                Logger.log("impossible")
            }
        }

        // Exceptions only hide the loading indicator; unlike count 2, no error view is shown.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            view.hideLoading()
        }
    }

    /**
     * 进度百分比的同步接口
     */
    override fun register(context: Context?, callback: (() -> Unit)?) {
        // A null context skips connecting without error; the callback parameter shadows the member
        // listener, which is why the member is reached through this.callback.
        context?.let {
            connection.connect(it, 6, this.callback, callback)
        }
    }

    fun syncTasks(projectId: Long) {
        // When offline a dialog is shown and the view is left in its current state.
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        view.refresh()  // ProgressBar
        // The listener picks the final view: success starts the plan sync and shows content, empty
        // shows the empty state, and failure only hides loading.
        TaskSyncManager.adjustTask(activity, projectId, object : TaskSyncManager.AdjustTaskListener {
            override fun onSuccess() { // 任务引入结束后，开启项目后台同步
                startPlanSync(activity, projectId)
                view.showContent()  // 显示 RootView
                view.hideLoading()  // 隐藏 ProgressBar
            }

            override fun onEmpty() {
                view.hideLoading()
                view.showEmpty()
            }

            override fun onFailure() {
                view.hideLoading()
            }
        })
    }

    /**
     * Public, so it repeats the network check instead of relying on syncTasks having done it.
     */
    fun startPlanSync(activity: Activity?, projectId: Long) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }

        // A projectId of 0 builds no plan, so nothing is sent to the connection.
        if (projectId != 0L) {
            val paramMap = Bundle()
            paramMap.putLong("PROJECT_ID", projectId)
            paramMap.putLong("USER_ID", UserSession.getInstance().getUserId())
            val plan = SyncPlanFactory.createSchedulePlan(paramMap)
            connection.pausePlan(plan)
            view.refresh()  // ProgressBar
        }
    }

    fun cancelSync(context: Context?) {
        context?.let {
            connection.disconnect(it)
        }
    }
}
