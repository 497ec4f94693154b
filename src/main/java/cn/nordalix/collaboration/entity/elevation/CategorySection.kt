/*
 * Turns a forest of Category objects into a tree of expandable nodes for the BaseNode adapter
 * library. convertCategoryToSectionList wraps each root without a parent, and getChildSectionList
 * recurses through sortedChildren, giving each child section its parent category and its own child
 * list.
 */
package cn.nordalix.collaboration.entity.elevation

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.util.common.ListUtil
import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class CategorySection(var category: Category,
                      var fatherCategory: Category?,
                      var childList: List<BaseNode>?) : BaseExpandNode() {

    init {
        // Every section starts collapsed, so only the roots are visible until a node is expanded.
        isExpanded = false
    }

    companion object {
        private fun getChildSectionList(category: Category): List<BaseNode>? {
            val childCategoryList = category.sortedChildren
            // Stays null for a category that has no children, which leaves that section without a
            // child list.
            var childSectionList: MutableList<BaseNode>? = null
            if (!ListUtil.isEmpty(childCategoryList)) {
                childSectionList = mutableListOf()
                for (childCategory in childCategoryList) {
                    val child = getChildSectionList(childCategory)
                    childSectionList.add(CategorySection(childCategory, category, child))
                }
            }
            return childSectionList
        }

        /**
         * For example, a root A with children B (which has child C) and D yields one section A
         * holding B, whose list is [C] with father B, and D, whose list is null.
         */
        fun convertCategoryToSectionList(mOriginalTreeList: List<Category>): List<BaseNode> {
            val sectionList = mutableListOf<BaseNode>()
            for (category in mOriginalTreeList) {
                sectionList.add(CategorySection(category,
                        null,
                        getChildSectionList(category)))
            }
            return sectionList
        }
    }

    override val childNode: MutableList<BaseNode>? get() {
        // The lists built by getChildSectionList come from mutableListOf, so the cast holds for
        // sections built here.
        return childList as MutableList<BaseNode>?
    }
}
