/*
 * Tree node for an expandable list adapter that pairs a category or check item with its parent
 * category and children. It keeps two separate expand states: the tree's isExpanded, which starts
 * collapsed, and the text view status, which starts expanded.
 */
package cn.nordalix.brirevio.entity.biz

import cn.nordalix.brirevio.db.dataobject.common.Category

import com.ctetin.expandabletextviewlibrary.app.StatusType

import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class CategoryCheckItemSection(
    categoryCheckItem: CategoryCheckItemNode,
    var fatherCategory: Category?,
    currentChildList: MutableList<BaseNode>?,
    rootLevel:Int,
    count:Int = 0,
) : BaseExpandNode(), ExpandableStatusFix {

    override var status: StatusType = StatusType.STATUS_EXPAND

    var categoryCheckItem = categoryCheckItem

    var childList = currentChildList

    var count=count

    init {
        isExpanded = false
    }

    var isCheck: Boolean? = false
    var isShowWithDisableColor: Boolean = true
    private val rootLevel=rootLevel

    /**
     * Returns depth relative to rootLevel, where a category uses its path key count, e.g. 4 keys
     * with rootLevel 1 gives 3. If both are set, the category wins, and with neither set it
     * returns 0.
     */
    fun getPathShowLevel(): Int {
        val category = categoryCheckItem.category
        if (category != null) {
            return category.pathNodeKeys.size - rootLevel
        }
        if (categoryCheckItem.checkItem != null) {
            // 父分类存在时比父分类深一级（父分类路径长度 - rootLevel + 1），否则为 -rootLevel
            return fatherCategory?.let { it.pathNodeKeys.size - rootLevel + 1 } ?: (0 - rootLevel)
        }
        return 0
    }

    override val childNode: MutableList<BaseNode>? get() {
        return childList as MutableList<BaseNode>?
    }

}
