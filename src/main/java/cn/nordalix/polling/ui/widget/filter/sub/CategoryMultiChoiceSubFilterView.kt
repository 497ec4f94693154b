/*
 * Shows a multi-choice tree of categories for one task inside a filter view. loadCategoryData asks
 * TaskTopCategoryService for the task's top categories for the current user and resolves those
 * keys to full Category records. It then loads every category whose path contains one of those
 * keys. Both lists feed a CheckTreeHelper stored as treeManager, which links nodes through
 * father_key, while the adapter shows only the top level.
 */
package cn.nordalix.polling.ui.widget.filter.sub

import android.content.Context
import android.util.AttributeSet
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.polling.R
import cn.nordalix.polling.biz.service.category.TaskTopCategoryService
import cn.nordalix.polling.entity.condition.PollingTopCategoryCondition
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.filter.BaseSubTreeMultiChoiceView
import tree.check.CheckTreeHelper
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter

class CategoryMultiChoiceSubFilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseSubTreeMultiChoiceView<Category, String>(context, attrs) {
    override fun getItemTitleResId(): Int {
        return R.string.check_item
    }

    /**
     * Children are read straight from the entity, so they come from whatever the Category carries
     * rather than from the tree helper.
     */
    override fun getChildNodes(selectedNode: Category): List<Category> {
        return selectedNode.children
    }

    private val categoryBaseService: CategoryBaseService =
        ARouter.getInstance().navigation(CategoryBaseService::class.java)

    private val taskTopCategoryService: TaskTopCategoryService =
        ARouter.getInstance().navigation(TaskTopCategoryService::class.java)

    override fun getNodeKey(node: Category): String {
        return node.key
    }

    override fun getNodeName(node: Category): String {
        return node.name
    }

    /**
     * Replaces the check listener before any query, so the new listener is kept even when the
     * method returns early.
     */
    fun loadCategoryData(taskId: Long, operationNodeListener: BaseSubTreeMultiChoiceView.OnNodeCheckListener) {
        nodeCheckListener = operationNodeListener

        val condition = PollingTopCategoryCondition()
        condition.taskId = taskId
        condition.userId = UserSession.getInstance().userId
        condition.enable = true
        val resultList = taskTopCategoryService.queryCategories(condition)
        val categoryKeys = ArrayList<String>()
        resultList.map { categoryKeys.add(it.key) }
        val filterCondition = CategoryFilterCondition()
        filterCondition.categoryKeyList = categoryKeys
        val topCategoryList = categoryBaseService.queryCategories(filterCondition)
        // With no matching top categories, treeManager, adapter data and check state are all left
        // as they were.
        if (ListUtil.isEmpty(topCategoryList)) {
            return
        }
        val pathFilterCondition = CategoryFilterCondition()
        pathFilterCondition.categoryKeyInPathList = categoryKeys
        val allEntityList = categoryBaseService.queryCategories(pathFilterCondition)
        // getItemName looks each key up through categoryBaseService on every call rather than
        // reading the loaded lists.
        treeManager = object : CheckTreeHelper<Category, String>() {
            override fun getParentKey(entity: Category): String = entity.father_key

            override fun getItemKey(entity: Category): String = entity.key

            override fun getItemName(key: String): String {
                return categoryBaseService.getCategoryByKey(key).name
            }
        }.also {
            it.initData(topCategoryList, allEntityList)
        }
        adapter.setData(topCategoryList)
        // Every node starts checked, so a freshly loaded filter selects all categories.
        setAllChecked(true)
    }
}
