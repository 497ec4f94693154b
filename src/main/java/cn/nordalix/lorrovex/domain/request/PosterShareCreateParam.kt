/*
 * Pairs a project id with the poster share options it carries.
 */
package cn.nordalix.lorrovex.domain.request

data class PosterShareCreateParam(
    val project_id: Long,
    val optional: PosterShareCreateOptionParam
)
