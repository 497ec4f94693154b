/*
 * Pairs a status code with a color string and optional paperwork text.
 */
package cn.nordalix.collaboration.entity.bo

data class BuildingStatus(
        var status: Int,
        var color: String,
        var paperwork: String?
)
