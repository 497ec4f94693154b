/*
 * Bundles a schedule task with an optional TaskDate, an isExpanse flag and a color id defaulting
 * to 0.
 */
package cn.nordalix.schedule.entity

import cn.nordalix.bizbase.util.TaskDate
import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import java.io.Serializable

data class TaskDataPattern(
        var task: ScheduleTask,
        var taskDate: TaskDate?,
        var isExpanse: Boolean,
        var colorId: Int = 0
) : Serializable
