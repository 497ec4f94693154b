/*
 * Prepares category types for storage by passing ci_type_list to TimestampConverter, then
 * returning that same list to the caller.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.CategoryType
import cn.nordalix.brirevio.entity.response.CategoryTypeListResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object CategoryTypeListMapper : (CategoryTypeListResponse) -> List<CategoryType> {

    override fun invoke(response: CategoryTypeListResponse): List<CategoryType> {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(CategoryType::class.java, response.ci_type_list)
        // Only ci_type_list is returned; any other response fields are dropped at this point.
        return response.ci_type_list
    }
}
