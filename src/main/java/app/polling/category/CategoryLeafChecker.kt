package app.polling.category

import cn.nordalix.polling.entity.vo.CategoryLeafShowVO

/**
 * Which leaves take part in batch marking: only a leaf with a check result can be marked.
 */
object CategoryLeafChecker {
    fun isCheckable(leaf: CategoryLeafShowVO): Boolean = leaf.checkResult != null
}
