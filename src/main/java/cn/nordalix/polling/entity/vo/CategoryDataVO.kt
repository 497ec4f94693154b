/*
 * Groups a category with its zone display objects, starting with an empty list.
 */
package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.common.Category

//分类
class CategoryDataVO(val category: Category) {
    var zoneDisplayVOList: MutableList<ZoneDisplayVO> = ArrayList()
}
