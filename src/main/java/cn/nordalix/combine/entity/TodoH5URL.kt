/*
 * Immutable record with a count, two names, an icon URL, an issue count and a direct URL.
 */
package cn.nordalix.combine.entity

data class TodoH5URL(
        val count: Int,
        val en_name: String,
        val name: String,
        val icon_url: String,
        val issue_count: Int,
        val direct_url: String
)
