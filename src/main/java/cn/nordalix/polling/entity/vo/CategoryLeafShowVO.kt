/*
 * Display holder for a leaf category, combining its optional check result, photo count, issue ids
 * and optional score totals.
 */
package cn.nordalix.polling.entity.vo

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.polling.PollingCategoryCheckResult
import cn.nordalix.polling.entity.bo.score.notmeasure.CategoryScoreTotalBO

// 树叶分类
class CategoryLeafShowVO(
        val category: Category
) {
    /**
     * Null until a check result is assigned.
     */
    var checkResult: PollingCategoryCheckResult? = null
    var photoNum: Int = 0   //照片数量
    var issueUuids: List<String> = ArrayList()
    var scoreTotalBO: CategoryScoreTotalBO? = null
}
