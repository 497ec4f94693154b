/*
 * Wraps a single project id as a data class, so two instances with equal ids are equal.
 */
package cn.nordalix.lorrovex.domain.request

data class PermissionUserInProjectParam(val project_id: Long) {
}
