/*
 * Prepares category labels for storage by passing label_list to TimestampConverter before the
 * database insert, then returning that list.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabel
import cn.nordalix.brirevio.entity.response.CategoryLabelResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object CategoryLabelListMapper : (CategoryLabelResponse) -> List<CategoryLabel> {

    override fun invoke(response: CategoryLabelResponse): List<CategoryLabel> {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(CategoryLabel::class.java, response.label_list)
        // The caller gets the same list object that toMillis received, not a copy built here.
        return response.label_list
    }
}
