/*
 * Groups building statuses, buildings and categories into one BaseBizResponse subtype.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import cn.nordalix.collaboration.entity.bo.BuildingStatus
import cn.nordalix.network.response.BaseBizResponse

/**
 * Each list is a non-null var, so an absent list must be passed as empty.
 */
data class BuildingViewInfoResponse(
    public var status_list: List<BuildingStatus>,
    public var building_list: List<BuildingInfo>,
    public var category_list: List<Category>
) : BaseBizResponse()
