/*
 * Assembles floors, buildings, issues, elevation statuses and index entries into one response.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.collaboration.entity.elevation.ElevationBuilding
import cn.nordalix.collaboration.entity.elevation.ElevationFloor
import cn.nordalix.collaboration.entity.elevation.ElevationIndex
import cn.nordalix.collaboration.entity.elevation.ElevationIssue
import cn.nordalix.collaboration.entity.elevation.ElevationStatus
import cn.nordalix.network.response.BaseBizResponse

/**
 * The floors and buildings lists are MutableList, so a holder can add or remove entries in place,
 * while issues, elevation_status and index are typed as read-only List.
 */
public data class IssueElevationResponse(
    var floors: MutableList<ElevationFloor>,
    var buildings: MutableList<ElevationBuilding>,
    var issues: List<ElevationIssue>,
    var elevation_status: List<ElevationStatus>,
    var index: List<ElevationIndex>
) : BaseBizResponse()
