/*
 * Pairs a project id with the optional poster share settings.
 */
package cn.nordalix.prirerio.domain.request

data class PosterShareCreateParam(
        val project_id: Long,
        val optional: PosterShareCreateOptionParam
)
