/*
 * Holds the same three fields as PullIncrementParam, plus a task_id.
 */
package cn.nordalix.lorrovex.domain.request

data class PullIssueIncrementParam(
    val timestamp: Long,
    val last_id: Long,
    val project_id: Long,
    val task_id: Long,
)
