/*
 * The same incremental pull position as PullIncrementParam, narrowed to one task.
 */
package cn.nordalix.prirerio.domain.request

data class PullIssueIncrementParam(
        val timestamp: Long,
        val last_id: Long,
        val project_id: Long,
        val task_id: Long
)
