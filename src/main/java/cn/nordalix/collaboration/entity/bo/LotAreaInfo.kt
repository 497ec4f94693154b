/*
 * Immutable pairing of an issue UUID string with an area name.
 */
package cn.nordalix.collaboration.entity.bo

data class LotAreaInfo(val issue_uuid: String, val area_name: String)
