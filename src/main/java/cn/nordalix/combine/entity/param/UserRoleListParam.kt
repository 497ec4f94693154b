/*
 * Wraps a changeable list of per-user, per-project role entries.
 */
package cn.nordalix.combine.entity.param

data class UserRoleListParam(var user_in_project: MutableList<UserRoleInProjectParam>)
