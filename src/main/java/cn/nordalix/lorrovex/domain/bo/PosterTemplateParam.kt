/*
 * Value holder for one named parameter of a poster template, linked to it by template_id;
 * data-class equality and copy use all eleven fields.
 */
package cn.nordalix.lorrovex.domain.bo

data class PosterTemplateParam(
        val id: Int,
        /** id of poster_template*/
        val template_id: Int,
        /**name of template param*/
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
