/*
 * Prepares an entity append list response for storage by running its items through
 * TimestampConverter, then returning the response object.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.EntityAppend
import cn.nordalix.brirevio.entity.response.EntityAppendListResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object EntityAppendListMapper : (EntityAppendListResponse) -> EntityAppendListResponse {
    override fun invoke(response: EntityAppendListResponse): EntityAppendListResponse {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(EntityAppend::class.java, response.items)
        // The response is returned whole, so callers read the items and any other fields from it.
        return response
    }
}
