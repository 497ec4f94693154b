package cn.nordalix.schedule.entity

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTaskLog
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Item type is derived from the wrapped log's status on every call, not cached.
 */
class TaskLog(val scheduleTaskLog: ScheduleTaskLog) : MultiItemEntity {

    override val itemType: Int get() {
        // statuses 1/2 and 3/4 each share one item layout; anything else is unknown
        return when (scheduleTaskLog.status) {
            1, 2 -> 11
            3, 4 -> 22
            else -> -255
        }
    }
}
