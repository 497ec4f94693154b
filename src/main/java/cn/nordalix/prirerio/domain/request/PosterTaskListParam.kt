/*
 * Paged filter criteria for listing poster tasks by check date range, checkers, statuses and text.
 */
package cn.nordalix.prirerio.domain.request

data class PosterTaskListParam(
        val check_date_start: Long,
        val check_date_end: Long,
        val checker_id: List<Long>,
        val status: List<Int>,
        val text: String,
        val project_id: Long,
        val page: Int,
        val limit: Int
)
