/*
 * Serves the workbench screen. It reads the schedule config to tell the view whether the user has
 * approval privilege and forwards sync completion to an activity implementing SyncCallback. It
 * also calls onLoadStart on every TaskNumChangeEvent from RxBus until unsubscribe disposes the
 * subscription held in subscription.
 */
package cn.nordalix.schedule.workbench.presenter

import android.app.Activity
import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleConfig
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import cn.nordalix.schedule.sync.SyncCallback
import cn.nordalix.schedule.workbench.service.ScheduleConfigService
import io.reactivex.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter

class WorkBenchPresenter(private val mView: LoadingView) {
    private var subscription: Disposable? = null
    private val configService: ScheduleConfigService = ARouter.getInstance().navigation(ScheduleConfigService::class.java)

    fun loadApprovalPrivilege(projectId: Long, userId: Long) {
        val config: ScheduleConfig? = configService.getConfig(projectId, userId)
        // A missing config or a null approvalPrivilege passes false to setLoading.
        mView.setLoading(config?.approvalPrivilege == true)
    }

    fun syncTasks(activity: Activity?, projectId: Long) {
        // Project 0 does nothing here; WeeklyPresenter.syncTasks clears its lists in that case.
        if (projectId != 0L) {
            (activity as? SyncCallback)?.onSyncFinished()
        }
    }

    fun subscribeTaskChangeEvent() {
        // Errors are only printed, and under RxJava an error ends the subscription, so later count
        // changes no longer reach the view.
        subscription = RxBus.getInstance().observe(TaskNumChangeEvent::class.java)
                .subscribe(
                        { mView.onLoadStart() },
                        { e -> e.printStackTrace() })
    }

    fun unsubscribe() {
        // The field is set to null only after a live subscription is disposed, so repeated calls
        // are harmless.
        if (subscription != null && !subscription!!.isDisposed) {
            subscription!!.dispose()
            subscription = null
        }
    }
}
