/*
 * Wraps a single project id as the whole request.
 */
package cn.nordalix.prirerio.domain.request

data class PermissionUserInProjectParam(val project_id: Long)
