/*
 * Tree node in which each section may hold child sections, or null.
 */
package cn.nordalix.collaboration.entity.bo

data class BuildingSection(
        var id: Long,
        var name: String,
        var path: String,
        var childList: List<BuildingSection>?
)
