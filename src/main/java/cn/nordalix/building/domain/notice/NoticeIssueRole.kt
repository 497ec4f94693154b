/*
 * Describes one user's role on a notice issue, with approval permissions held as integers.
 */
package cn.nordalix.building.domain.notice

data class NoticeIssueRole(
    var user_id: Long,
    var user_name: String,
    var role_type: Int,
    var can_approve: Int,
    var can_direct_approve: Int
)
