/*
 * Immutable record pairing a user's numeric id with a display name.
 */
package cn.nordalix.house.domain.notice

data class Repairer (
        val user_id: Long,
        val user_name: String
)
