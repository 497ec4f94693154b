/*
 * Pairs a schedule task with its changed times and its effect time range, each defaulting to 0.
 */
package cn.nordalix.schedule.entity

import cn.nordalix.brirevio.db.dataobject.schedule.ScheduleTask
import java.io.Serializable

data class TaskChange(
        var task: ScheduleTask,
        //变更后的开始时间
        var change_start_time: Long = 0,
        //变更后的结束时间
        var change_end_time: Long = 0,
        var effect_start_time: Long = 0,
        var effect_end_time: Long = 0
) : Serializable
