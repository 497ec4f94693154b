/*
 * Describes one group's poster template: image and share URLs, names, thumbnail, status code and
 * lifecycle timestamps.
 */
package cn.nordalix.prirerio.domain.bo

data class PosterTemplate(
        val id: Int,
        var group_id: Long,
        var url: String,
        val share_url: String,
        val name: String,
        val nickname: String,
        val thumbnail: String,
        val status: Int,
        val create_at: Long,
        val update_at: Long,
        val delete_at: Long
)
