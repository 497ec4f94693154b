/*
 * Carries a project id, user id and new password together.
 */
package cn.nordalix.combine.entity.param

data class ResetUserPasswordParam(var project_id: Long, var user_id: Long, var password: String)
