/*
 * Prepares an area unit list response for the database by running its items through
 * TimestampConverter before insertion.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.AreaUnit
import cn.nordalix.brirevio.entity.response.AreaUnitListResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object AreaUnitListMapper : (AreaUnitListResponse) -> AreaUnitListResponse {

    override fun invoke(response: AreaUnitListResponse): AreaUnitListResponse {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(AreaUnit::class.java, response.items)
        // The whole response is returned rather than only its items, so callers keep access to its
        // other fields.
        return response
    }
}
