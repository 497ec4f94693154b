/*
 * Counts issues per category key and per check item key for the category filter.
 * resetCategoryCondition lists the issues matching the condition, with the key filters cleared,
 * and tallies every key on each issue's category and check item paths. countCheckItemFilter and
 * countCategoryFilter only read those tallies and ignore their filterCondition, so they need a
 * prior reset. getFilterCount instead queries the issue count anew on each call.
 */
package cn.nordalix.house.biz.service

import android.content.Context
import android.text.TextUtils
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.house.HouseIssue
import cn.nordalix.brirevio.entity.condition.FilterCondition
import cn.nordalix.brirevio.service.define.FilterCategoryService
import cn.nordalix.house.domain.condition.IssueFilterCondition
import app.house.helper.IssueDataHelper
import com.alibaba.android.arouter.facade.annotation.Route
import java.util.ArrayList
import java.util.HashMap

@Route(path = "/house/service/select/filter_category")
class SelectFilterCategoryServiceImpl : FilterCategoryService {

    private var context: Context? = null

    private var issueList: List<HouseIssue> = ArrayList()
    /**
     * Both maps are replaced together at the end of each reset and read by key by the count
     * methods.
     */
    private var categoryCounts: HashMap<String, Int> = HashMap()
    private var checkItemCounts: HashMap<String, Int> = HashMap()

    override fun init(context: Context) {
        this.context = context
    }

    override fun resetCategoryCondition(filterCondition: FilterCondition?) {
        // Clears the category and check item key lists on the caller's own condition object, so
        // the tally covers all keys and is not narrowed by the current selection.
        val realCondition = clearKeyFilters(filterCondition)
        val categoryCountMap = HashMap<String, Int>()
        val checkItemCountMap = HashMap<String, Int>()
        realCondition?.let {
            issueList = IssueDataHelper.getInstance().listCategoryAndCheckItemPaths(it)
            issueList.forEach { issue ->
                // Paths look like "/key1/key2/"; every key on the path is counted
                if (!TextUtils.isEmpty(issue.check_item_path_and_key)) {
                    // For example, "/A/B/" gives ["A", "B"], and each key gains 1. An issue
                    // therefore counts toward every level of its path, and an empty path counts
                    // toward nothing.
                    val itemKeys =
                        issue.check_item_path_and_key.substring(0, issue.check_item_path_and_key.length - 1)
                            .substring(1).split("/")
                    itemKeys.forEach { itemKey ->
                        checkItemCountMap[itemKey] = (checkItemCountMap[itemKey] ?: 0) + 1
                    }
                }

                if (!TextUtils.isEmpty(issue.category_path_and_key)) {
                    val categoryKeys =
                        issue.category_path_and_key.substring(0, issue.category_path_and_key.length - 1)
                            .substring(1).split("/")
                    categoryKeys.forEach { categoryKey ->
                        categoryCountMap[categoryKey] = (categoryCountMap[categoryKey] ?: 0) + 1
                    }
                }
            }
        }
        categoryCounts = categoryCountMap
        checkItemCounts = checkItemCountMap

    }

    override fun countCheckItemFilter(checkItem: CheckItem, filterCondition: FilterCondition?): Int {
        // Returns 0 for keys that no issue carried at the last reset, and for every key before the
        // first reset.
        return checkItemCounts[checkItem.key] ?: 0
    }

    override fun countCategoryFilter(category: Category, filterCondition: FilterCondition?): Int {
        return categoryCounts[category.key] ?: 0
    }

    override fun getFilterCount(filterCondition: FilterCondition?): Int {
        // A condition that is not an IssueFilterCondition gives 0 without any query.
        val realCondition = clearKeyFilters(filterCondition)
        return if (realCondition != null)
            IssueDataHelper.getInstance().countIssues(realCondition) else 0
    }

    /**
     * Returns the same object cast, not a copy, so the cleared lists stay cleared for the caller.
     */
    private fun clearKeyFilters(filterCondition: FilterCondition?) = (filterCondition as? IssueFilterCondition)?.apply {
        categoryKeyList = null
        checkItemKeyList = null
    }
}
