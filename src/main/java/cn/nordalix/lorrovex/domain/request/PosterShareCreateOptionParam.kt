/*
 * Immutable holder of poster share settings, nested as the optional field of
 * PosterShareCreateParam; it has no logic of its own.
 */
package cn.nordalix.lorrovex.domain.request

/**
 * The check date range, checker, status and text fields repeat those of PosterTaskListParam,
 * without its paging and project fields.
 */
data class PosterShareCreateOptionParam(
    val house_id: List<Long>,
    val task_id: List<Long>,
    val template_id: Int,
    val template_name: String,
    val main_title: String,
    val sub_title: String,
    val company_content: String,
    val is_statics: Boolean,
    val is_example: Boolean,
    val is_contact: Boolean,
    val is_realtime: Boolean,
    val check_date_start: Long,
    val check_date_end: Long,
    val checker_id: List<Long>,
    val status: List<Int>,
    val text: String,
)
