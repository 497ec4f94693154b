package cn.nordalix.collaboration.entity.elevation

import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.util.common.ListUtil
import zc.a_2
import zc.b_2

class CategorySection(var category: Category,
                      var fatherCategory: Category?,
                      var childList: List<b_2>?) : a_2() {

    /**
     * Every section, at any depth, is created with isExpanded false.
     */
    init {
        isExpanded = false
    }

    companion object {
        /**
         * Recursive, one call per tree level. Returns null, not an empty list, when there are no
         * children; each child records this category as its father.
         */
        private fun getChildSectionList(category: Category): List<b_2>? {
            val childCategoryList = category.sortedChildren
            var childSectionList: MutableList<b_2>? = null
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
         * Roots get a null father. Empty input gives an empty list.
         */
        fun convertCategoryToSectionList(mOriginalTreeList: List<Category>): List<b_2> {
            val sectionList = mutableListOf<b_2>()
            for (category in mOriginalTreeList) {
                sectionList.add(CategorySection(category,
                        null,
                        getChildSectionList(category)))
            }
            return sectionList
        }
    }

    override fun getChildNode(): List<b_2>? {
        return childList
    }
}
