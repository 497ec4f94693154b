/*
 * Requests the notice task list for a TaskListView and shows the result through it. The
 * constructor registers the presenter with the view. launchTaskNotice runs the request inside a
 * Completable on the IO scheduler, blocked on a CountDownLatch. When that completes,
 * view.showLoading is called on the main thread.
 */
package cn.nordalix.schedule.notice.presenter

import android.app.Activity
import cn.nordalix.schedule.entity.NoticeTask
import cn.nordalix.schedule.sync.TaskSyncManager
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch

class TaskSyncPresenterImpl(mView: TaskListView) : TaskNoticeLauncher {

    private val view: TaskListView = mView


    init {
        view.setPresenter(this)
    }


    override fun launchTaskNotice(activity: Activity?, projectId: Long, statId: String) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
            return
        }
        if (projectId != 0L) {
            // In NoticeListAct, hideLoading is the call that opens the loading dialog, so the
            // dialog is up before the request starts.
            view.hideLoading()
            Completable.create {
                runSyncBlocking(activity, statId, it)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { hideLoading() }
        } else {
            view.showTaskList(arrayListOf<NoticeTask>())
        }
    }


    /**
     * The latch has count 1, and syncTasks counts it down right after getNoticeTaskIdList returns,
     * so await returns at that point. An interrupt is printed, and completion is still signalled.
     */
    private fun runSyncBlocking(activity: Activity?, statId: String, it: CompletableEmitter) {
        val countDownLatch = CountDownLatch(1)
        syncTasks(activity, statId, countDownLatch)
        try {
            countDownLatch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        it.onComplete()
    }


    /**
     * Runs on the main thread after completion and calls view.showLoading, which NoticeListAct
     * uses to dismiss the dialog.
     */
    private fun hideLoading() {
        view.showLoading()
    }

    private fun syncTasks(activity: Activity?, statId: String, countDownLatch: CountDownLatch) {
        TaskSyncManager.getNoticeTaskIdList(
            activity,
            statId,
            object : TaskSyncManager.NoticeTaskListener {
                // The raw list goes to the view, and NoticeListAct casts it to
                // ArrayList<NoticeTask>.
                override fun onSuccess(taskIdList: ArrayList<*>) {
                    view.showTaskList(taskIdList)
                    view.showLoading()
                }

                override fun onFailure() {
                    view.showLoading()
                }
            })
        countDownLatch.countDown()
    }
}
