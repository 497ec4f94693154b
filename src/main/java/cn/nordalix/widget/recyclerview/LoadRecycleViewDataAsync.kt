/*
 * Runs ItemViewBinder work off the main thread. onCreateView builds data on a fixed pool sized to
 * the CPU count, and the result is then bound into the holder's view on the main thread. release
 * disposes pending subscriptions and shuts down the pool, and the next addTask builds a fresh
 * pool.
 */
package cn.nordalix.widget.recyclerview

import android.os.Bundle
import android.view.View
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object  LoadRecycleViewDataAsync {
    private var executor: ThreadPoolExecutor? = null
    private val disposables = CompositeDisposable()

    private fun initExecutor() {
        val cores = Runtime.getRuntime().availableProcessors()
        // With every thread busy and 30 tasks queued, the oldest waiting task is dropped and its
        // result is never delivered.
        executor = ThreadPoolExecutor(cores, cores, 0, TimeUnit.MILLISECONDS, ArrayBlockingQueue(30),
                ThreadPoolExecutor.DiscardOldestPolicy())
    }

    fun addTask(task: ItemViewBinder, bundle: Bundle) {
        if (executor == null) {
            initExecutor()
        } else if (executor!!.isShutdown) {
            initExecutor()
        }
        val disposable = Single.create<ItemViewBinder> { emitter ->
            run {
                task.data = task.onCreateView(bundle)
                emitter.onSuccess(task)
            }
        }.subscribeOn(Schedulers.from(executor!!))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ binder ->
                    if (binder.holder != null) {
                        // viewType is used as a view id to find the child to bind; a missing
                        // holder, view or data skips binding silently.
                        val itemView = binder.holder!!.itemView.findViewById<View>(binder.viewType) as? View
                        if (itemView != null) {
                            if (binder.data != null) {
                                binder.onBindView(itemView, binder.data!!, bundle)
                            }
                        }
                    }
                })
        disposables.add(disposable)
    }

    /**
     * 在Activity的onDestroy中执行
     */
    fun release() {
        // clear disposes every tracked subscription but keeps the container usable, so addTask
        // still works after release.
        disposables.clear()
        if (executor != null) {
            executor!!.shutdownNow()
        }
    }
}
