/*
 * Immutable user id and name pair, same shape as Repairer.
 */
package cn.nordalix.house.domain.notice

data class RepairerFollower (
        val user_id: Long,
        val user_name: String
)
