/*
 * Pairs a task id with a deviation value in a mutable data class.
 */
package cn.nordalix.schedule.entity

data class CheckTask(
        var task_id: Long,
        var deviation: Long
)
