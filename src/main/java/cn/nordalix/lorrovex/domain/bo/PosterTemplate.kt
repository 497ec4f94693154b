/*
 * Value holder for a poster template; data-class equality, hashing and copy use all eleven
 * constructor fields.
 */
package cn.nordalix.lorrovex.domain.bo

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
