package sync

import cn.nordalix.bizsync.base.SyncBizService
import cn.nordalix.bizsync.entity.SyncPlan
import cn.nordalix.bizsync.entity.SyncProgress
import cn.nordalix.bizsync.entity.SyncState
import java.util.concurrent.ExecutorService

/**
 * One running sync plan in SyncControlService: the row it is at, its state, the business service
 * working on it, the pool that service runs on, and the progress reported per row key.
 */
class SyncTask(var plan: SyncPlan, var position: Int) {
    lateinit var syncState: SyncState
    lateinit var bizService: SyncBizService
    lateinit var threadPool: ExecutorService
    var startTime = 0L
    val progressMap: MutableMap<String, SyncProgress> = HashMap()
}
