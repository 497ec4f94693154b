/*
 * Registered with ARouter as the sync event handler. Its init does nothing, and handleSyncError
 * reports each sync failure under the event key USE_SYNC_GCXJ, picking the message by the
 * exception's server result code.
 */
package cn.nordalix.polling.biz.sync

import android.content.Context
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.bizsync.base.SyncEventHandleService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.util.SyncEventReporter
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/polling/service/sync_event_handle")
class SyncEventHandleServiceImpl : SyncEventHandleService {

    override fun init(context: Context) {

    }

    override fun handleSyncError(context: Context, plan: SyncPlan, exception: BizException) {
        // Codes 403, 300100, 300202, 300300 and 300400 get the first message; any other value
        // falls to else.
        when (exception.serverResult) {
            403,
            300100,
            300202,
            300300,
            300400 -> {
                SyncEventReporter.reportEvent(context, "USE_SYNC_GCXJ", "手动同步业务逻辑的失败")
            }
            else -> {
                SyncEventReporter.reportEvent(context, "USE_SYNC_GCXJ", "手动同步失败")
            }
        }
    }
}
