/*
 * Holds task list filters plus page and limit; data class equality compares every field.
 */
package cn.nordalix.lorrovex.domain.request

data class PosterTaskListParam(
    val check_date_start: Long,
    val check_date_end: Long,
    val checker_id: List<Long>,
    val status: List<Int>,
    val text: String,
    val project_id: Long,
    val page: Int,
    val limit: Int,
)
