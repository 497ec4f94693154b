/*
 * Stops sync through SyncConnection when state is 0. Any other state does nothing.
 */
package cn.nordalix.combine.biz.util

import android.content.Context
import cn.nordalix.bizsync.util.SyncConnection

/**
 * 整体同步状态：0 停止所有同步计划（如退出登录前）
 */
object CombineSyncHelper {

    fun setSyncState(context: Context, state: Int) {
        if (state == 0) {
            SyncConnection.runInSyncService(context) { it.stopSync() }
        }
    }
}
