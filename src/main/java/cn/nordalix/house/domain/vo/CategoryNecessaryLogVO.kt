/*
 * Bundles a necessary-check log record with its category, check item, display path, checker name
 * and order for display.
 */
package cn.nordalix.house.domain.vo

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.house.HouseCategoryNecessaryLog

class CategoryNecessaryLogVO(val log: HouseCategoryNecessaryLog) {
    lateinit var category: Category
    lateinit var checkItem: CheckItem
    var path = ""
    var real_checker_name = ""
    var order: String? = ""
}
