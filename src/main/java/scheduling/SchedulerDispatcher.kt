/*
 * Keeps one CoroutineScheduler, built once at construction from the pool sizes, idle keep-alive
 * and name, and sends every task to it. The overridden T passes a Runnable to the scheduler's q
 * with nothing else, dispatchInternal passes its two flags along too, and close closes that same
 * instance.
 */
package scheduling

import ck.p0_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.scheduling.CoroutineScheduler

/**
 * 基于 Kotlin 协程内置线程池的调度器。
 * 支持设置核心线程数、最大线程数、空闲回收时间。
 */
open class SchedulerDispatcher(
    private val corePoolSize: Int = CoroutineDefaults.CORE_POOL_SIZE,
    private val maxPoolSize: Int = CoroutineDefaults.MAX_POOL_SIZE,
    private val idleWorkerKeepAliveNs: Long = CoroutineDefaults.IDLE_WORKER_KEEP_ALIVE_NS,
    private val schedulerName: String = "CoroutineScheduler",
) : p0_2() {

    private var scheduler: CoroutineScheduler = createScheduler()

    private fun createScheduler() = CoroutineScheduler(
        corePoolSize,
        maxPoolSize,
        idleWorkerKeepAliveNs,
        schedulerName
    )

    override fun T(context: CoroutineContext, block: Runnable) {
        // 其余两个标志使用调度器的默认值
        scheduler.q(block)
    }

    override fun close() {
        scheduler.close()
    }

    /**
     * 将任务交给调度器，两个标志原样传递。
     * @param runnable 要执行的任务
     */
    fun dispatchInternal(runnable: Runnable, tailDispatch: Boolean, fair: Boolean) {
        // Unlike T, this lets the caller choose both flags.
        scheduler.q(runnable, tailDispatch, fair)
    }
}
