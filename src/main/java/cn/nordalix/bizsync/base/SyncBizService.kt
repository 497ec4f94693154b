/*
 * Routable sync service contract: start a sync with arguments, optionally set host and token,
 * cancel it.
 */
package cn.nordalix.bizsync.base

import sync.SyncServiceArgs
import com.alibaba.android.arouter.facade.template.IProvider

interface SyncBizService : IProvider {
    fun startSync(config: SyncServiceArgs)
    fun setHostAndToken(host: String, token: String) {
    }
    fun cancel()
}
