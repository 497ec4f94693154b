package cn.nordalix.bizsync.base

import sync.SyncServiceArgs
import ya.b_2

interface SyncBizService : b_2 {
    fun startSync(config: SyncServiceArgs)
    /**
     * Does nothing by default, so services that need no host or token can ignore it.
     */
    fun setHostAndToken(host: String, token: String) {
    }
    fun cancel()
}
