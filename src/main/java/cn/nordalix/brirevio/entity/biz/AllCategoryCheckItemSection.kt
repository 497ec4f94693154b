/*
 * A childless tree node whose only state is a count that callers may change.
 */
package cn.nordalix.brirevio.entity.biz

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * “全部”分类行：位于分类列表最前，count 为全部检查项的数量
 */
class AllCategoryCheckItemSection(var count: Int) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
