/*
 * Names one repairer follower by user id and user name, both read-only.
 */
package cn.nordalix.building.domain.notice

data class RepairerFollower(
  val user_id: Long,
  val user_name: String
)
