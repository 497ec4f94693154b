/*
 * Holds a project and user id with new name, email, mobile and status values.
 */
package cn.nordalix.combine.entity.param

data class UserMemberEditParam(
    var project_id: Long,
    var user_id: Long,
    var real_name: String,
    var email: String,
    var mobile: String,
    var status: Int,
)
