/*
 * One permission setting: a type number plus optional user and role id and name strings.
 */
package cn.nordalix.collaboration.ui.epoxy.vm

data class PermissionItem(
        val permissionType: Int,
        val usersId: String? = null,
        val usersName: String? = null,
        val rolesId: String? = null,
        val rolesName: String? = null
)
