/*
 * Names one repairer by user id and user name, both read-only.
 */
package cn.nordalix.building.domain.notice

data class Repairer(
  val user_id: Long,
  val user_name: String
)
