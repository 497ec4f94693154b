/*
 * Presenter that links its view to RxBus task events through its NoticeCallback hooks. onFailure
 * subscribes TaskChangeEvent to view.onTaskChanged, and onSuccess subscribes TaskNumChangeEvent to
 * view.onTaskNumChanged. onStart disposes whichever of those subscriptions are still live. The
 * presenter registers itself with the view when it is built.
 */
package cn.nordalix.schedule.notice.presenter

import cn.nordalix.bizbase.util.RxBus
import cn.nordalix.schedule.entity.rxbus.TaskChangeEvent
import cn.nordalix.schedule.entity.rxbus.TaskNumChangeEvent
import io.reactivex.disposables.Disposable

class NoticeNodePresenter(private val view: TaskEventView) : NoticeCallback {
    private var taskChangeSubscription: Disposable? = null
    private var taskNumChangeSubscription: Disposable? = null

    override fun onStart() {
        // A field that is null is skipped. A field that is already disposed is left alone. The
        // field keeps its disposed instance afterwards.
        taskChangeSubscription?.also {
            if (!it.isDisposed) it.dispose()
        }
        taskNumChangeSubscription?.also {
            if (!it.isDisposed) it.dispose()
        }
    }

    override fun onSuccess() {
        taskNumChangeSubscription = RxBus.getInstance()
                .observe(TaskNumChangeEvent::class.java)
                .subscribe(
                        { view.onTaskNumChanged(it) },
                        { it.printStackTrace() }
                )
    }

    override fun onFailure() {
        // Errors on the stream are only printed. The view gets no callback for them.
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
