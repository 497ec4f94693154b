/*
 * Display holder for a branch category, its path, leaf rows and score totals.
 */
package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO

// 树枝分类
class CategoryPathShowVO(
        // 父节点
        var fatherCategory: Category
) {
    /**
     * Both lateinit fields must be set before reading, or access throws.
     */
    lateinit var fatherCategoryPath: String
    lateinit var categoryLeafs: MutableList<CategoryLeafShowVO>
    var scoreTotalBO: CategoryScoreTotalBO? = null
}
