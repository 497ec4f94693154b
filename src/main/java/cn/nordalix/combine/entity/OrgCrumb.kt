/*
 * Serializable breadcrumb entry naming an organization node by its id and level.
 */
package cn.nordalix.combine.entity

import java.io.Serializable

data class OrgCrumb(
        val org_id: Long,
        val level: Int,
        val name: String
) : Serializable
