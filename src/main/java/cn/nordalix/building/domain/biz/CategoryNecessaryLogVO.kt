/*
 * Wraps one necessary-check log with its category, check item, path text and real checker name for
 * display.
 */
package cn.nordalix.building.domain.biz

import cn.nordalix.brirevio.db.dataobject.building.BuildingCategoryNecessaryLog
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem

class CategoryNecessaryLogVO(
        val log: BuildingCategoryNecessaryLog
) {
    /**
     * category and checkItem are lateinit, so reading either before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var category: Category
    lateinit var checkItem: CheckItem
    var path = ""
    var real_checker_name: String = ""
}
