/*
 * Prepares a category label mapping response for storage by running label_mapping_list through
 * TimestampConverter, then returning the whole response.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelMap
import cn.nordalix.brirevio.entity.response.CategoryLabelMappingResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object CategoryLabelMappingListMapper : (CategoryLabelMappingResponse) -> CategoryLabelMappingResponse {

    override fun invoke(response: CategoryLabelMappingResponse): CategoryLabelMappingResponse {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(CategoryLabelMap::class.java, response.label_mapping_list)
        // The response comes back whole, unlike the label and type mappers that return only their
        // list, so callers can read its other fields.
        return response
    }
}
