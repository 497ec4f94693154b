/*
 * Plain data holder for one poster template parameter: its template, name, value type, default
 * value, flags and timestamps.
 */
package cn.nordalix.prirerio.domain.bo

data class PosterTemplateParam (
    val id: Int,
    val template_id: Int,
    val name: String,
    val value_type: Int,
    val value_default: String,
    val remark: String,
    val status: Int,
    val show: Int,
    val create_at: Long,
    val update_at: Long,
    val delete_at: Long
)
