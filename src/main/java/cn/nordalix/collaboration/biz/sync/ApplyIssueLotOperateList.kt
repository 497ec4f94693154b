/*
 * Unwraps a lot operation response to its match_info list of LotAreaInfo, which is returned
 * without any conversion.
 */
package cn.nordalix.collaboration.biz.sync

import cn.nordalix.collaboration.entity.bo.LotAreaInfo
import cn.nordalix.collaboration.entity.response.IssueLotOperateResponse

object ApplyIssueLotOperateList : Function1<IssueLotOperateResponse, List<LotAreaInfo>> {
        override fun invoke(it: IssueLotOperateResponse): List<LotAreaInfo> {
            return it.match_info
        }
    }
