/*
 * Presenter that registers itself with its view when it is built. On each showLoading call it
 * swaps its RxBus subscription for a new one that passes every TaskChangeEvent to
 * view.onTaskChanged.
 */
package cn.nordalix.schedule.notice.presenter

import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import io.reactivex.disposables.Disposable

class NoticeDelayPresenter(private val view: TaskChangeView) : BaseView {

    private var taskChangeSubscription: Disposable? = null

    override fun showLoading() {
        // Disposing the old subscription first means repeated showLoading calls still leave only
        // one live listener.
        taskChangeSubscription?.dispose()
        taskChangeSubscription = RxBus.getInstance()
                .observe(TaskChangeEvent::class.java)
                .subscribe(
                        { view.onTaskChanged(it) },
                        { it.printStackTrace() }
                )
    }

    init {
        view.setPresenter(this)
    }
}
