/*
 * Holds a list of categories together with their parent category and a level.
 */
package cn.nordalix.publicui.entity.bo

import cn.nordalix.brirevio.db.dataobject.common.Category

class CategorySelectBO {
    var categoryList: List<Category> = arrayListOf()
    var fatherCategory: Category? = null
    var level: Int = 0
}
