package sync

import cn.nordalix.bizsync.base.SyncCallback
import java.util.concurrent.ExecutorService

/**
 * What SyncControlService hands a business service when it starts it on a task: the service's
 * route name, the task, the task's pool and the callback that reports back.
 */
class SyncServiceArgs(val serviceName: String, val task: SyncTask) {
    lateinit var threadPool: ExecutorService
    var listener: SyncCallback? = null
}
