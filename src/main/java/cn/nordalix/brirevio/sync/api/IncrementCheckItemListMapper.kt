/*
 * Prepares an incremental check item response for storage by passing its items to
 * TimestampConverter as CheckItem rows, then returning it.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.entity.response.CheckItemIncrementListResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object IncrementCheckItemListMapper : (CheckItemIncrementListResponse) -> CheckItemIncrementListResponse {
    override fun invoke(response: CheckItemIncrementListResponse): CheckItemIncrementListResponse {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(CheckItem::class.java, response.items)
        // The response is returned whole rather than just items, so callers can read any other
        // fields it carries.
        return response
    }
}
