/*
 * Role id and name of a user in a project, marked Serializable for Java serialization.
 */
package cn.nordalix.brirevio.entity.biz

import java.io.Serializable

data class UserRoleInProject(var role_id: Long, var role_name: String) : Serializable
