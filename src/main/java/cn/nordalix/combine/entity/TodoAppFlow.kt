/*
 * Immutable to-do flow record with a count, two names, an icon URL, an id and a key.
 */
package cn.nordalix.combine.entity

data class TodoAppFlow(
        val count: Int,
        val en_name: String,
        val name: String,
        val icon_url: String,
        val id: Long,
        val key: String
)
