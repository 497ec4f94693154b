/*
 * Prepares an incremental category response for storage by passing its items to TimestampConverter
 * as Category rows, then returning the response.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.entity.response.CategoryIncrementListResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object IncrementCategoryListMapper : (CategoryIncrementListResponse) -> CategoryIncrementListResponse {
    override fun invoke(response: CategoryIncrementListResponse): CategoryIncrementListResponse {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(Category::class.java, response.items)
        // The response is returned whole rather than just items, so callers can read any other
        // fields it carries.
        return response
    }
}
