/*
 * Runs one named service's step within a sync plan, working on the plan row at the current
 * position. A subclass's execute calls initialize first, which loads the plan, position and row
 * key and rebuilds per-row progress from the task. During work it reports progress through
 * addProgress, and it ends with advance. Advance either reports the next row and service or, after
 * the last one, shuts down the thread pool and reports the finish. The listener and threadPool
 * must be set before execute. Cancelling, which handleError does itself, silences later progress,
 * advance and error reports.
 */
package cn.nordalix.bizsync.base

import android.content.Context
import android.os.Bundle
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncRow
import app.exception.BizExceptions
import io.reactivex.Scheduler
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import logging.Logger
import sync.SyncTask
import com.alibaba.android.arouter.launcher.ARouter

abstract class SyncProcess(val context: Context, val serviceName: String) {
    var listener: SyncCallback? = null
    protected lateinit var plan: SyncPlan
    /**
     * Backs scheduler, and advance shuts it down once the plan has no further step.
     */
    lateinit var threadPool: ExecutorService

    private var active = true
    /**
     * Stays -1 until initialize runs, so currentRow would throw before then.
     */
    protected var position = -1
        private set
    private var rowKey = ""
    private val progressMap = HashMap<String, SyncProgress>()

    protected val currentRowKey: String
        get() = rowKey

    protected val currentRow: SyncRow
        get() = plan.rows[position]

    protected val scheduler: Scheduler
        get() = Schedulers.from(threadPool)

    protected val isCancelled: Boolean
        get() = !active

    private data class DirectTarget(val position: Int, val serviceName: String)

    /**
     * Picks the next service in the current row, or else the first service of the next row with
     * position plus one. For rows [[A,B],[C]], service B at position 0 gives (1, C), and service C
     * at position 1 gives null.
     */
    private fun findNextTarget(): DirectTarget? {
        var nextPosition = position
        val row = currentRow
        val serviceIndex: Int = row.serviceNames.indexOf(serviceName)
        val nextServiceName: String = if (serviceIndex == row.serviceNames.lastIndex) {
            nextPosition += 1
            // An empty name means no next row exists, which findNextTarget turns into null.
            if ((position + 1) <= plan.rows.lastIndex) plan.rows[position + 1].serviceNames.first() else ""
        } else {
            row.serviceNames[serviceIndex + 1]
        }

        return if (nextServiceName.isNotEmpty()) DirectTarget(nextPosition, nextServiceName) else null
    }

    /**
     * Sets the current row to full progress (10000000) and pushes every row's progress to the
     * listener.
     */
    private fun completeCurrentRow() {
        if (isCancelled) {
            return
        }

        val row = plan.rows[position]
        progressMap.getValue(rowKey).setProgress(10000000)
        listener?.onListLoaded(plan.id, progressMap.values.toList())
    }

    /**
     * Finds the next target before running action, runs action, then marks the row complete only
     * when the next target lies in another row; otherwise it just reports the next service of the
     * same row.
     */
    protected fun advance(action: (() -> Unit)?) {
        if (isCancelled) {
            return
        }

        val nextTarget = findNextTarget()
        action?.invoke()

        if (nextTarget != null) {
            if (nextTarget.position != position) {
                completeCurrentRow()
            }
            Logger.log("sync:$serviceName has been completed. Next step [$nextTarget] ")
            listener?.onProgress(plan.id, nextTarget.position, nextTarget.serviceName)
        } else {
            completeCurrentRow()
            Logger.log("sync:$serviceName has been completed all ")
            // Shutting the pool down makes it reject any later work scheduled on it.
            threadPool.shutdown()
            listener?.onFinish(plan.id)
        }
    }

    /**
     * Must run before anything that reads currentRow, rowKey or progressMap.
     */
    protected fun initialize(task: SyncTask) {
        plan = task.plan
        position = task.position
        rowKey = currentRow.rowKey
        // Drops entries from an earlier run, so that only this plan's rows are reported.
        progressMap.clear()
        for (row in plan.rows) {
            val progress = task.progressMap[row.rowKey]
            // Restores a row's saved progress from the task, or starts it at 0.
            val startProgress = if (progress != null) progress.progress else 0
            progressMap[row.rowKey] = SyncProgress(row.rowKey, 10000000, startProgress)
        }
        Logger.log("sync:$serviceName has been initialized")
    }

    /**
     * amount is scaled by the row's weight: weight 20 and amount 5 add 5/20*10000000 = 2500000.
     * Negative amounts are ignored.
     */
    protected fun addProgress(amount: Float) {
        if (isCancelled) {
            return
        }
        // a row's progress is scaled to 10000000
        val scaledAmount = (amount / currentRow.weight * 10000000).toInt()
        if (scaledAmount < 0) {
            return
        }
        val newProgress = progressMap.getValue(rowKey).progress + scaledAmount
        // stays below full progress until the row is completed
        progressMap.getValue(rowKey).setProgress(if (newProgress < 9999000) newProgress else 9999000)
        listener?.onListLoaded(plan.id, progressMap.values.toList())
    }

    /**
     * Adds to the row's progress through addProgress rather than replacing it.
     */
    protected fun setProgress(amount: Int) {
        addProgress(amount.toFloat())
    }

    protected fun markRunning() {
        // A zero amount leaves progress unchanged but still pushes the full progress list to the
        // listener.
        addProgress(0.0f)
        Logger.log("sync:$serviceName running ")
    }

    protected fun notifyMessage(msgBundle: Bundle) {
        listener?.onResult(plan.id, msgBundle)
    }

    protected fun handleError(syncRow: SyncRow, bizException: BizException) {
        if (isCancelled) {
            return
        }
        // Cancelling first makes any later error, progress or advance call return early, so only
        // the first error reaches the listener.
        cancel()

        val logService = ARouter.getInstance().navigation(CustomLogService::class.java)
        logService.recordException(bizException)

        val bundle = Bundle()
        // The listener gets a copy of the row's extras, so it can tell which row failed.
        syncRow.rowBundle?.let { bundle.putAll(it) }
        listener?.onError(plan.id, bizException, bundle)
        bizException.originalThrowable.printStackTrace()
    }

    abstract fun execute(task: SyncTask)

    open fun cancel() {
        active = false
    }

    /**
     * Wraps the throwable with portKey into a BizException and reports it through handleError.
     */
    inner class ErrorConsumer(private val portKey: String, private val syncRow: SyncRow) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            val wrappedException = BizExceptions.wrapException(t, portKey)
            handleError(syncRow, wrappedException)
        }
    }

    /**
     * Reports a step's error as ErrorConsumer does, then counts the step's latch down, so the
     * waiting sync thread goes on once the run is aborted.
     */
    protected fun reportThenCountDown(portKey: String, latch: CountDownLatch): Consumer<Throwable> {
        return Consumer { e ->
            ErrorConsumer(portKey, currentRow).accept(e)
            // Counted down even though handleError has cancelled, so a thread in latch.await() is
            // released.
            latch.countDown()
        }
    }
}
