/*
 * Holds login, contact, role ids, group code and team and project ids for one new member.
 */
package cn.nordalix.combine.entity.param

data class UserMemberAddParam(
    var user_name: String,
    var password: String,
    var real_name: String,
    var mobile: String,
    var email: String,
    var role_ids: List<Int>,
    var group_code: String,
    var team_id: Long,
    var project_id: Long,
)
