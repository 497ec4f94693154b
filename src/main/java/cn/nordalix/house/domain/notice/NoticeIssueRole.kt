/*
 * Mutable record of a user's id, name, role type and three integer flags.
 */
package cn.nordalix.house.domain.notice

data class NoticeIssueRole (

        var user_id: Long,
        var user_name: String,
        var role_type: Int,
        var can_approve: Int,
        var cannot_assign: Int,
        var can_direct_approve: Int,

)
