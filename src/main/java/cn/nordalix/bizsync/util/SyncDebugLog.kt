/*
 * Collects per-plan text in memory while the app is debuggable and writes it to its own file under
 * sync_debug when the plan stops, succeeds or fails. Every build also logs each lifecycle step
 * through Logger and reports it through SyncEventReporter. A buffer exists only between logStart
 * and the next flush for that plan id. appendLog does nothing outside that window, so logStart has
 * to come first for any plan text to be kept.
 */
package cn.nordalix.bizsync.util

import app.base2.BaseApplication
import cn.nordalix.bizbase.util.FileDirUtil
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.base.SyncControlService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.util.common.FileUtil
import cn.nordalix.util.common.TimeUtils
import java.io.File
import logging.Logger
import sync.SyncTask

object SyncDebugLog {
    /**
     * Read once, when the object is first used.
     */
    private val debugEnabled = BaseApplication.isDebuggable(BaseApplication.getAppContext())
    /**
     * Buffers are keyed by plan id. Starting the same id again replaces its buffer and discards
     * any text not yet flushed.
     */
    private val builders = HashMap<Int, StringBuilder>()

    private fun appendLog(planKey: Int, s: String) {
        builders[planKey]?.append(s)?.append("\r\n")
    }

    private fun startPlanLog(plan: SyncPlan) {
        if (debugEnabled) {
            builders[plan.id] = StringBuilder()
            logPlan(plan)

        }
    }

    private fun writeLog(s: String) {
        Logger.debug("control:$s")
        // The file name is the current time down to the millisecond, so each flush writes a new
        // file. The base dir string is joined directly to sync_debug with no separator added.
        val time = TimeUtils.formatDateWithPattern(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss_SSS")
        FileUtil.writeStringToPath("${FileDirUtil.getBaseDir(BaseApplication.getAppContext())}sync_debug${File.separator}${time}", s)
    }

    private fun flushLog(planKey: Int) {
        if (debugEnabled) {
            // The buffer is removed before writing, so later appends for this key do nothing until
            // the next start.
            builders[planKey]?.let {
                builders.remove(planKey)
                val s = it.toString()
                writeLog(s)
            }
        }
    }

    fun logPlan(plan: SyncPlan) {
        appendLog(plan.id, plan.toString())
    }

    fun logStop(service: SyncControlService, task: SyncTask) {
        Logger.debug("control:中止[${task.plan.name}] --> ${service.describeTasks()}")
        flushLog(task.plan.id)
        SyncEventReporter.reportPaused(service, task.plan)
    }

    fun logStart(service: SyncControlService, plan: SyncPlan) {
        Logger.debug("control:启动[${plan.name},rows:[${plan.rows.map { it.rowKey }}] --> ${service.describeTasks()}")
        startPlanLog(plan)
        SyncEventReporter.reportStarted(service.applicationContext, plan)
    }

    fun logSuccess(service: SyncControlService, task: SyncTask) {
        val planKey = task.plan.id
        // The difference is in milliseconds. For example, 2500 ms is written as 2.5s.
        val cost = System.currentTimeMillis() - task.startTime
        Logger.debug("control:[${task.plan.name}]success --> ${service.describeTasks()}")
        appendLog(planKey, "总耗时 -> ${cost / 1000.0}s")
        flushLog(planKey)
        SyncEventReporter.reportSucceeded(service.applicationContext, task.plan)
    }

    fun logError(service: SyncControlService, task: SyncTask, exception: BizException) {
        val planKey = task.plan.id
        Logger.error("control:[${task.plan.name}]error --> ${service.describeTasks()}")
        appendLog(planKey, "异常 -> ${exception.originalThrowable.message}")
        flushLog(planKey)
        SyncEventReporter.reportFailed(service, task.plan, exception)
    }

    /**
     * Adds one timed step to the plan's buffer, measured from startTime to now in seconds.
     */
    fun logTaskTime(task: SyncTask, serviceName: String, startTime: Long) {
        appendLog(task.plan.id, "${task.plan.name}-${serviceName} -> ${(System.currentTimeMillis() - startTime) / 1000.0}s")
    }
}
