/*
 * Pairs one building with its area issue and issue lists plus an integer region.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.collaboration.entity.bo.BuildingAreaIssue
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import cn.nordalix.collaboration.entity.bo.BuildingIssue
import cn.nordalix.network.response.BaseBizResponse

/**
 * Every field is non-null and required by the constructor.
 */
data class BuildingViewResponse(
    public var building: BuildingInfo,
    public var area_issues: List<BuildingAreaIssue>,
    public var issues: List<BuildingIssue>,
    public var region: Int
) : BaseBizResponse()
