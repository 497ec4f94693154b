/*
 * Answers category-tree queries from an in-memory list of Category objects, which setCategoryList
 * must supply first. While the list is unset, every query returns an empty result or false.
 * Children are found through father_key, and ancestors through each category's path plus its own
 * key, split on "/". queryItems builds one cascade level, while queryItemsByKey and
 * getCategorySectionsByKey walk a category's ancestor chain, returning keys or sections.
 */
package cn.nordalix.publicui.vm

import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.entity.biz.CascadeCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.util.common.ListUtil
import comparator.CategoryComparator
import java.util.Collections

class SelectCategoryFilterViewModel2 : QueryViewModel() {
    private var categoryList: List<Category> = ArrayList()

    /**
     * With no father_key, the requested roots are returned, or the children of the one root when
     * exactly one matches. An empty root key list gives an empty result. With a father_key, that
     * category's children are returned. Both branches sort with CategoryComparator.
     */
    override fun queryItems(isOnlyChild: Boolean, rootCategoryKeyList: MutableList<String>, selectedItems: ArrayList<String>?, father_key: String?): List<CascadeCategoryCheckItemSection> {
        var partnerCategoryList: List<Category>
        if (TextUtils.isEmpty(father_key)) {
            partnerCategoryList = categoryList.filter { rootCategoryKeyList.contains(it.key) }
            if (!ListUtil.isEmpty(rootCategoryKeyList)) {
                if (partnerCategoryList.size == 1) {
                    val rootCategory = partnerCategoryList[0]
                    partnerCategoryList = categoryList.filter { it.father_key == rootCategory.key }
                }

                Collections.sort(partnerCategoryList, CategoryComparator())
                return partnerCategoryList.map { CascadeCategoryCheckItemSection(CategoryCheckItemNode(it)) }.toMutableList()

            }
        } else {
            partnerCategoryList = categoryList.filter { it.father_key == father_key }
            if (!ListUtil.isEmpty(partnerCategoryList)) {
                Collections.sort(partnerCategoryList, CategoryComparator())
                return partnerCategoryList.map { CascadeCategoryCheckItemSection(CategoryCheckItemNode(it)) }.toMutableList()
            }
        }

        return ArrayList()
    }

    /**
     * Example: a path of "/a/b/" and key "c" become "/a/b/c/", which splits into "a", "b", "c"
     * once the empty parts are dropped. An unknown key gives an empty list.
     */
    override fun queryItemsByKey(categoryKey: String): ArrayList<String> {
        val ids = ArrayList<String>()
        val category = categoryList.find { it.key == categoryKey }
        category?.let {
            val path = it.path + it.key + "/"
            if (!TextUtils.isEmpty(path)) {
                val keys = TextUtils.split(path, "/")
                for (key in keys) {
                    if (!TextUtils.isEmpty(key)) {
                        ids.add(key)
                    }
                }
            }
        }

        return ids
    }

    /**
     * Walks the path the same way as queryItemsByKey, but looks up each key again and wraps it as
     * a section, root first. Keys with no matching category are skipped.
     */
    fun getCategorySectionsByKey(key: String?): List<CascadeCategoryCheckItemSection> {
        val list = ArrayList<CascadeCategoryCheckItemSection>()
        if (TextUtils.isEmpty(key)) {
            return list
        } else {
            val sourceCategory = categoryList.find { it.key == key }
            sourceCategory?.also {
                val sourceCategoryPath = it.path + it.key
                val keys = TextUtils.split(sourceCategoryPath + "/", "/")
                for (partnerKey in keys) {
                    if (!TextUtils.isEmpty(partnerKey)) {
                        val category = categoryList.find { itc -> itc.key == partnerKey }
                        category?.run {
                            list.add(CascadeCategoryCheckItemSection(CategoryCheckItemNode(this)))
                        }
                    }
                }
            }

            return list
        }

    }

    fun hasChildCategories(node: CategoryCheckItemNode?): Boolean {
        if (node == null) {
            return false
        }

        // Nodes holding a check item count as leaves without checking the category list.
        if (node.checkItem != null) {
            return false
        }

        val key = node.category?.key ?: return false

        return categoryList.any { it.father_key == key }
    }

    fun setCategoryList(categoryList: List<Category>) {
        this.categoryList = categoryList
    }
}
