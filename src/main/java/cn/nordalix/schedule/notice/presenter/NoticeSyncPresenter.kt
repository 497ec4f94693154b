/*
 * Looks up schedule tasks for notice entries and runs a schedule sync for one project, reporting
 * results to a NoticeTaskView. fetchRootTasks resolves each notice's task on a new thread, sorts
 * the found tasks and passes them to the view callback chosen by the notice type. syncProject
 * stores the project id and hands a plan for that project and the signed-in user to the sync
 * connection. syncCallback is registered only by startSync, so sync state changes reach it only
 * after that call. When a sync ends, syncCallback reads the stored id to reload the project's
 * tasks, and stopSync disconnects.
 */
package cn.nordalix.schedule.notice.presenter

import android.app.Activity
import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import cn.nordalix.bizsync.entity.SyncState
import cn.nordalix.bizsync.util.SyncConnection
import cn.nordalix.bizsync.util.SyncPlanFactory
import cn.nordalix.schedule.entity.NoticeTask
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.schedule.workbench.service.ScheduleTaskService
import cn.nordalix.util.common.NetworkUtil
import com.alibaba.android.arouter.launcher.ARouter
import widget.dialog.DialogUtils
import logging.Logger
import app.name.UserSession
import app.schedule.ResourceUtils
import app.schedule.findTaskByProjectAndId

class NoticeSyncPresenter(mView: NoticeTaskView) {
    private val view: NoticeTaskView = mView

    /**
     * One connection per presenter; connect and getSyncState both use the same id 6.
     */
    private val syncConnection: SyncConnection = SyncConnection()
    /**
     * Resolved through ARouter when the presenter is built; it is used only when a sync reaches
     * count 2, to reload the project's tasks.
     */
    private val taskService: ScheduleTaskService =
        ARouter.getInstance().navigation(ScheduleTaskService::class.java)
    /**
     * Set by syncProject even when its network check fails, and read by syncCallback when a sync
     * finishes.
     */
    private var projectId: Long = 0


    fun fetchRootTasks(
        activity: Activity?,
        projectId: Long,
        type: Int,
        taskIdList: List<NoticeTask>
    ) {
        val rootTaskList = ArrayList<ScheduleTask>()
        // The lookups run on a plain new thread, so the view callbacks in collectRootTasks are
        // called off the main thread.
        Thread {
            collectRootTasks(taskIdList, type, projectId, rootTaskList)
        }.start()
    }

    /**
     * Resolves each notice's task_id within projectId and skips ids that have no task. The tasks
     * are then sorted with compareValues, which puts a null time before any set time. Types 4 and
     * 5 sort by plan_start_time, type 6 by plan_end_time, and any other type reports nothing.
     * Example: start times 300, null, 100 under type 4 reach onNoticeTasksLoaded as null, 100,
     * 300.
     */
    private fun collectRootTasks(
        taskIdList: List<NoticeTask>,
        type: Int,
        projectId: Long,
        rootTaskList: ArrayList<ScheduleTask>
    ) {
        taskIdList
            .map {
                findTaskByProjectAndId(
                    projectId,
                    it.task_id
                )
            }
            .forEach {
                it?.let {
                    rootTaskList.add(it)
                }
            }
        when (type) {
            4 -> {
                view.onNoticeTasksLoaded(
                    projectId, ArrayList(rootTaskList.sortedWith(Comparator { o1, o2 ->
                        compareValues(o1.plan_start_time, o2.plan_start_time)
                    }))
                )
            }
            5 -> {
                view.onNoticeTasksUpdated(
                    projectId, ArrayList(rootTaskList.sortedWith(Comparator { o1, o2 ->
                        compareValues(o1.plan_start_time, o2.plan_start_time)
                    }))
                )
            }
            6 -> {
                view.onNoticeTasksRemoved(
                    projectId, ArrayList(rootTaskList.sortedWith(Comparator { o1, o2 ->
                        compareValues(o1.plan_end_time, o2.plan_end_time)
                    }))
                )
            }
            else -> {
            }
        }
    }

    /**
     * Only a non-null state with count 0 (running) calls showLoading; a null state is treated like
     * an idle one.
     */
    fun checkSyncStatus() {
        val state = syncConnection.getSyncState(6)
        if (state !== null && state.count == 0) {
            view.showLoading()
        } else {
            view.hideLoading()
        }
    }

    fun startSync(context: Context?, callback: (() -> Unit)?) {
        // With a null context no connection is made, and callback is never passed on.
        context?.let {
            syncConnection.connect(it, 6, syncCallback, callback)
        }
    }

    fun syncProject(context: Context?, projectId: Long) {
        this.projectId = projectId
        if (!NetworkUtil.isNetworkConnected(context)) {
            DialogUtils.showNoNetworkDialog(context)
            return
        }
        // A zero id skips the sync and reports an empty list straight away through
        // onNoticeTasksAdded.
        if (projectId != 0L) {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            bundle.putLong("USER_ID", UserSession.getInstance().getUserId())
            // The plan carries the project id and the signed-in user's id under the keys
            // PROJECT_ID and USER_ID.
            val plan = SyncPlanFactory.createSchedulePlan(bundle)
            syncConnection.pausePlan(plan)
            view.showLoading()
        } else {
            view.onNoticeTasksAdded(projectId, arrayListOf())
        }
    }

    /**
     * Count 2 is taken as the end of a sync: the project's tasks are reloaded from taskService
     * using the stored projectId, and the loading state is cleared. Count 0 is only logged, as is
     * any other count.
     */
    private val syncCallback: SyncConnection.SyncConnectionListener = object : SyncConnection.SyncConnectionListener {
        override fun onProgress(progress: List<SyncProgress>) {
        }

        // Any sync error clears the loading state; the exception itself is not shown.
        override fun onException(bizException: BizException, syncState: SyncState, bundle: Bundle) {
            view.hideLoading()
        }

        override fun onStateChanged(syncState: SyncState) {
            when {
                syncState.count == 2 -> {
                    ResourceUtils.log("TERMINATED.NOTICE", "Logcat.d")
                    view.onNoticeTasksAdded(
                        projectId, taskService.getTasks(projectId)
                    )
                    view.hideLoading()
                }
                syncState.count == 0 -> {
                    ResourceUtils.log("RUNNING.NOTICE", "Logcat.d")
                }
                else -> {
                    Logger.log("impossible")
                }
            }
        }

    }

    fun stopSync(context: Context?) {
        context?.let {
            syncConnection.disconnect(it)
        }
    }


}
