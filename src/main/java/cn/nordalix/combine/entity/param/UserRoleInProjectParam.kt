/*
 * Pairs one user and project with a role id list that can be changed in place.
 */
package cn.nordalix.combine.entity.param

data class UserRoleInProjectParam(
    var user_id: Long,
    var role_ids: MutableList<Int>,
    var project_id: Long,
)
