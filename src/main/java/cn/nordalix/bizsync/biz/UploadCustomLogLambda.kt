/*
 * Uploads each custom log in the list for a module and user on the IO scheduler. It marks each log
 * synced as its upload succeeds and logs the error message when an upload fails.
 */
package cn.nordalix.bizsync.biz

import cn.nordalix.brirevio.db.dataobject.common.CustomLog
import cn.nordalix.brirevio.service.common.CustomLogService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import io.reactivex.schedulers.Schedulers
import logging.Logger

internal class UploadCustomLogLambda(
    private val customLogList: List<CustomLog>,
    private val moduleName: String,
    private val userId: Long,
    private val customLogService: CustomLogService
) : () -> Unit {

    override fun invoke() {
        for (customLog in customLogList) {
            // Each log gets its own subscription, so invoke returns before any upload finishes,
            // and completions may arrive in any order.
            CommonBizHttpService.getInstance().uploadCustomLog(moduleName, userId, customLog, Schedulers.io())
                    .subscribe({
                        // The value emitted by the upload call, not the loop variable, is passed
                        // to markLogSynced.
                        customLogService.markLogSynced(it)
                    }) { exception -> Logger.error(exception.message) }
        }
    }
}
