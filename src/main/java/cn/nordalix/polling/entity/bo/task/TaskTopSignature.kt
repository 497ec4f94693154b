/*
 * Signature entry for a task; only task_id has a default.
 */
package cn.nordalix.polling.entity.bo.task

data class TaskTopSignature(val task_id: Long = 0, var key: String)
