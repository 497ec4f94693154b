package task

import cn.nordalix.bizsync.entity.SyncPlan
import java.util.concurrent.ScheduledFuture

/**
 * A plan that SyncControlService runs every interval seconds, first after initialDelay seconds;
 * future cancels it.
 */
class ScheduledTask {
    lateinit var plan: SyncPlan
    lateinit var future: ScheduledFuture<*>
    var initialDelay = 0L
    var interval = 0L
}
