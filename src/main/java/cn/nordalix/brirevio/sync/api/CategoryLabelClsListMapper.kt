/*
 * Prepares category label classes for storage by passing label_cls_list to TimestampConverter and
 * then handing that list back.
 */
package cn.nordalix.brirevio.sync.api

import cn.nordalix.brirevio.db.dataobject.common.CategoryLabelCls
import cn.nordalix.brirevio.entity.response.CategoryLabelClsResponse
import cn.nordalix.brirevio.sync.TimestampConverter

internal object CategoryLabelClsListMapper : (CategoryLabelClsResponse) -> List<CategoryLabelCls> {

    override fun invoke(response: CategoryLabelClsResponse): List<CategoryLabelCls> {
        // 更新前，先对要插入到数据库的时间数据进行转换
        TimestampConverter.toMillis(CategoryLabelCls::class.java, response.label_cls_list)
        // The list given to toMillis is the one returned here; the converter's own return value,
        // if any, is not used.
        return response.label_cls_list
    }
}
