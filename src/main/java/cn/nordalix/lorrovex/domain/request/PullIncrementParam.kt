/*
 * Carries timestamp, last_id and project_id as plain values, with no checks.
 */
package cn.nordalix.lorrovex.domain.request

data class PullIncrementParam(
    val timestamp: Long,
    val last_id: Long,
    val project_id: Long,
)
