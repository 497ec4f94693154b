/*
 * Holds a project's incremental pull position as a timestamp and last id.
 */
package cn.nordalix.prirerio.domain.request

data class PullIncrementParam(
        val timestamp: Long,
        val last_id: Long,
        val project_id: Long
)
