/*
 * Pairs a lot_uuid with a list of LotAreaInfo entries; both properties are mutable.
 */
package cn.nordalix.collaboration.entity.response

import cn.nordalix.collaboration.entity.bo.LotAreaInfo
import cn.nordalix.network.response.BaseBizResponse

data class IssueLotOperateResponse(
        var lot_uuid: String,
        var match_info: List<LotAreaInfo>
) : BaseBizResponse()
