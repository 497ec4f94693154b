/*
 * Pairs an OrgUser with its OrgRole list; only the role list can be reassigned.
 */
package cn.nordalix.combine.entity

import java.io.Serializable

data class OrgUserWithRole(
        val user: OrgUser,
        var roles: List<OrgRole>
) : Serializable
