/*
 * Backs a picker for choosing one category or check item from a local category tree. Network
 * methods raise a LiveData loading flag and return results through callbacks on the main thread:
 * text matching goes through matchLoading, and the category and check-item sync goes through
 * initLoading. Local methods build two views. queryItems and buildCascadeSectionsByPath give a
 * flat, one-level-at-a-time cascade. searchCategoryList builds an expandable tree through
 * buildSectionTree, buildSections and buildCheckItemSections. When categoryKeyList is non-empty,
 * most queries narrow to the check items it yields and their categories' ancestor chains, mostly
 * through loadCategoriesAndCheckItems. History is read and written per storeKey.
 */
package cn.nordalix.publicui.vm

import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.node.BaseNode
import app.base3.BaseActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.entity.biz.CascadeCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.IssueMatchCategory
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.CategoryCheckItemHistoryService
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import com.alibaba.android.arouter.launcher.ARouter
import comparator.CategoryComparator
import comparator.CheckItemComparator
import app.base2.DefaultValues
import callback.DialogCallback
import app.exception.BizExceptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class SelectSingleCategoryViewModel : QueryViewModel() {

    /**
     * This service and the next two are looked up through ARouter on first use, not when the view
     * model is created.
     */
    private val categoryBaseService by lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    }
    private val checkItemService by lazy {
        ARouter.getInstance().navigation(CheckItemService::class.java)
    }
    private val historyService by lazy {
        ARouter.getInstance().navigation(CategoryCheckItemHistoryService::class.java)
    }
    /**
     * Unlike the lazy services above, this one is looked up as soon as the view model is
     * constructed.
     */
    private val httpPortService =
            ARouter.getInstance().navigation(HttpPortService::class.java)
    /**
     * initDataFromNetwork sets this to true when a sync starts and back to false when the sync
     * fails; observers read it through getInitLoading.
     */
    private val initLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This is true while a text-match request is in flight and is reset to false on both success
     * and failure.
     */
    private val matchLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The Boolean passed to callback is false only when the request succeeds. It is true on a
     * request error and when there is no network, and both of those cases also pass an empty list.
     * The chain is bound to the activity lifecycle and delivers on the main thread.
     */
    fun getIssueMatchCategoryList(activity: BaseActivity, rootCategoryKey: String, text: String, filterCheckItemKeyList: ArrayList<String>?, callback: (List<IssueMatchCategory>, Boolean) -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            matchLoading.value = true
            CommonBizHttpService.getInstance()
                    .matchIssueText(rootCategoryKey, text, Schedulers.io())
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ list ->
                        callback(filterIssueMatchCategories(list as List<IssueMatchCategory>, filterCheckItemKeyList), false)
                        // On success the callback runs before the flag clears. On error (below)
                        // the flag is cleared first and the callback runs afterwards.
                        matchLoading.value = false
                    }, { e ->
                        e.printStackTrace()
                        matchLoading.value = false
                        callback(emptyList(), true)
                    })
        } else {
            callback(emptyList(), true)
        }
    }

    /**
     * Runs inside the subscribe block, so the per-item lookups below happen on the main thread. A
     * null or empty categoryKeyList skips the first filter. For example, 15 matches of which 12
     * have a local check item return the first 10 of those 12, in their original order.
     */
    private fun filterIssueMatchCategories(list: List<IssueMatchCategory>, categoryKeyList: ArrayList<String>?): List<IssueMatchCategory> {
        var matchList = list
        if (!ListUtil.isEmpty(categoryKeyList)) {
            matchList = matchList.filter {
                categoryKeyList!!.contains(it.key)
            }
        }

        val changeFiltedList = mutableListOf<IssueMatchCategory>()
        matchList.forEach {
            // A match is kept only when a check item with the same key exists in the local store.
            val checkItem = checkItemService.queryCheckItemByKey(it.key)
            if (checkItem != null) {
                changeFiltedList.add(it)
            }
        }

        // subList returns a view backed by changeFiltedList rather than a separate list.
        return if (changeFiltedList.size <= 10) {
            changeFiltedList
        } else {
            changeFiltedList.subList(0, 10)
        }
    }

    /**
     * Syncs categories and check items for a group and class, then calls callback. Offline,
     * callback runs immediately so the caller can continue with whatever is stored locally. On
     * failure an error dialog is shown. Its positive action reruns this method with the same
     * arguments. Its negative action only dismisses, so callback is never called on that path.
     */
    fun initDataFromNetwork(activity: BaseActivity, cls: Int, groupId: Long, rootCategoryIds: String?, callback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            initLoading.value = true
            // The timestamp is stored per fixed key, the composite "groupId_rootCategoryIds" and
            // the class. For example, group 7 with ids "3,4" and class 2 reads the entry for
            // "7_3,4" and "2".
            val updatedSecond = httpPortService.getUpdatedSecond("C25", "${groupId}_$rootCategoryIds", cls.toString())
            CommonBizHttpService.getInstance()
                    .getCategoryAndCheckItemV2(groupId, cls, updatedSecond, rootCategoryIds
                            ?: "", Schedulers.io())
                    .map {
                        // The save happens inside map, before observeOn, so the database is
                        // updated off the main thread and before callback sees the result.
                        categoryBaseService
                                .saveOrDeleteCategories(it.categories)
                        checkItemService.saveCheckItems(it.checkItems)
                        it
                    }
                    .compose(activity.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        callback.invoke()
                    }, { e ->
                        e.printStackTrace()
                        initLoading.value = false
                        // Any error, of whatever type, is wrapped into a BizException so the
                        // shared exception dialog can display it.
                        val bizException: BizException = BizExceptions.wrapException(e, "E200")
                        BizExceptions.showExceptionDialog(activity, bizException, true, false, object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                initDataFromNetwork(activity, cls, groupId, rootCategoryIds, callback)
                            }
                        })
                    })
        } else {
            callback.invoke()
        }
    }

    /**
     * Builds the tree shown for a search. It collects categories that match the text or own
     * matching check items, adds their ancestors and, when unrestricted, their descendants, then
     * gathers check items under them. An empty searchText instead yields the whole tree under the
     * roots. checkItemKey or topCategoryKey marks a path to open, and the result comes from
     * buildSectionTree.
     */
    fun searchCategoryList(onlyCategory: Boolean, rootCategoryKeyList: MutableList<String>, searchText: String?,
                           categoryKeyList: ArrayList<String>? = null, topCategoryKey: String? = null,
                           checkItemKey: String? = null): List<CategoryCheckItemSection> {

        // Step one gathers check items found by searchCheckItems for the text under the roots. It
        // is skipped when the text is empty or only categories are wanted. With a categoryKeyList,
        // only items whose own key appears in that list are kept.
        val searchCheckItemList: MutableList<CheckItem> = ArrayList()
        if (!TextUtils.isEmpty(searchText) && !onlyCategory) {
            if (!ListUtil.isEmpty(categoryKeyList)) {
                val checkItemList: MutableList<CheckItem> = checkItemService.searchCheckItems(rootCategoryKeyList, searchText)
                searchCheckItemList.addAll(checkItemList.filter { categoryKeyList!!.contains(it.key) })
            } else {
                val checkItemList: MutableList<CheckItem> = checkItemService.searchCheckItems(rootCategoryKeyList, searchText)
                searchCheckItemList.addAll(checkItemList)
            }
        }

        val searchCategoryList: MutableList<Category> = ArrayList()
        // Step two loads the categories that own the check items found in step one.
        if (!ListUtil.isEmpty(searchCheckItemList)) {
            val categoryList = categoryBaseService.queryCategories(CategoryFilterCondition()
                    .apply { this.categoryKeyList = searchCheckItemList.map { it.category_key }.toList() })
            searchCategoryList.addAll(categoryList)
        }

        val filterCategoryList: MutableList<Category> = ArrayList()
        if (!TextUtils.isEmpty(searchText)) {
            // Step three, when restricted, limits the category text search to the categories
            // owning the check items returned for categoryKeyList, plus every key on those
            // categories' paths. Ancestors therefore stay searchable.
            if (!ListUtil.isEmpty(categoryKeyList)) {
                val allCategoryKeyList = mutableListOf<String>()
                val filterCategoryKeyList = mutableListOf<Category>()
                filterCategoryKeyList.addAll(categoryBaseService.queryCategories(
                        CategoryFilterCondition().apply { this.categoryKeyList = checkItemService.queryCheckItemsByCategoryKeys(categoryKeyList).map { it.category_key } }))
                allCategoryKeyList.addAll(filterCategoryKeyList.map { it.key })
                allCategoryKeyList.addAll(filterCategoryKeyList.flatMap { it.getPathNodeKeys() })

                filterCategoryList.addAll(categoryBaseService.queryCategories(
                        CategoryFilterCondition().apply {
                            this.searchText = searchText
                            this.rootCategoryKeyList = rootCategoryKeyList
                            this.categoryKeyList = allCategoryKeyList
                        }))
            } else {
                filterCategoryList.addAll((categoryBaseService.queryCategories(
                        CategoryFilterCondition().apply {
                            this.searchText = searchText
                            this.rootCategoryKeyList = rootCategoryKeyList
                        })))
            }
        }

        // The hits from steps two and three are merged. The set drops a category equal to one
        // already added and keeps first-seen order.
        val allTempCategoryKeyList = LinkedHashSet<Category>().apply {
            addAll(searchCategoryList)
            addAll(filterCategoryList)
        }

        /*
        上级分类的 父级
         */
        val fatherChildCategoryList = mutableListOf<Category>()
        /*
        搜索到的分类的子分类
         */
        val searchedCategoryList = mutableListOf<Category>()
        /*
        当 搜索词 不为空时，搜索到的分类存在，那么查询其父级
         */
        if (allTempCategoryKeyList.isNotEmpty()) {
            // Loads every ancestor of each hit by collecting their path node keys into one query.
            val fatherCategoryCondition = CategoryFilterCondition()
            val categoryKeys = mutableListOf<String>()
            allTempCategoryKeyList.forEach {
                categoryKeys.addAll(it.getPathNodeKeys())
            }
            fatherCategoryCondition.categoryKeyList = categoryKeys
            val fatherCategoryList = categoryBaseService.queryCategories(fatherCategoryCondition)
            fatherChildCategoryList.addAll(fatherCategoryList)

            // Descendants of the hits are pulled in only when there is no categoryKeyList; a
            // restricted picker never adds them.
            if (ListUtil.isEmpty(categoryKeyList)) {
                val childCategoryCondition = CategoryFilterCondition()
                childCategoryCondition.categoryKeyInPathList = allTempCategoryKeyList.map { it.key }
                val childCategoryList = categoryBaseService.queryCategories(childCategoryCondition)
                searchedCategoryList.addAll(childCategoryList)
            }
        }

        /*
        顶层分类 Item
         */
        val topLevelCategoryList = LinkedHashSet<Category>()
        // Top-level entries are the hits and ancestors with an empty father_key.
        topLevelCategoryList.addAll(allTempCategoryKeyList.filter { TextUtils.isEmpty(it.father_key) })
        topLevelCategoryList.addAll(fatherChildCategoryList.filter { TextUtils.isEmpty(it.father_key) })

        /*
        全部分类，包括搜索词搜索的分类、搜索到的上级分类、子分类
         */
        val allCategoryList = LinkedHashSet<Category>()
        // Insertion order is ancestors, then hits, then descendants. The set removes repeats
        // between these groups.
        allCategoryList.addAll(fatherChildCategoryList)
        allCategoryList.addAll(allTempCategoryKeyList)
        allCategoryList.addAll(searchedCategoryList)

        val allCheckItemList = LinkedHashSet<CheckItem>()
        allCheckItemList.addAll(searchCheckItemList)

        // Adds every check item under any collected category, narrowed by categoryKeyList when it
        // is given. This happens only when at least one category was collected and check items are
        // wanted.
        if (allCategoryList.isNotEmpty() && !onlyCategory) {
            val allCategoryKeyList = allCategoryList.map { it.key }.toList()
            val allCheckItems = if (!ListUtil.isEmpty(categoryKeyList)) {
                val checkItems = checkItemService.searchCheckItems(rootCategoryKeyList, null)
                        .filter {
                            categoryKeyList?.contains(it.key) == true
                        }.filter { allCategoryKeyList.contains(it.category_key) }
                checkItems
            } else {
                checkItemService.searchCheckItems(rootCategoryKeyList, null)
                        .filter { allCategoryKeyList.contains(it.category_key) }
            }
            allCheckItemList.addAll(allCheckItems)

            // Pruning keeps a check item if its own name contains the text, or if its category or
            // any collected ancestor on that category's path does. Matching is case-sensitive. For
            // example, with "pipe", an item under "pipe joints" stays and one under "Wiring" goes.
            // Items whose category was not collected are never removed.
            if (!TextUtils.isEmpty(searchText)) {
                val filterCheckItems = allCheckItemList.filter { !it.name.contains(searchText.toString()) }
                if (filterCheckItems.isNotEmpty()) {
                    val removeCheckItems = mutableListOf<CheckItem>()
                    filterCheckItems.forEach { checkItem ->
                        val searchCategory = allCategoryList.firstOrNull { it.key == checkItem.category_key }
                        searchCategory?.let { category ->
                            val searchCategoryList = allCategoryList.filter { category.getPathNodeKeys().contains(it.key) }
                                    .toList().toMutableList()
                                    .apply { add(category) }
                            var isExist = false
                            searchCategoryList.forEach {
                                if (it.name.contains(searchText.toString())) {
                                    isExist = true
                                    // return@forEach ends only the current lambda call, so the
                                    // loop goes on, but isExist cannot return to false once set.
                                    return@forEach
                                }
                            }
                            if (!isExist) {
                                removeCheckItems.add(checkItem)
                            }
                        }
                    }
                    allCheckItemList.removeAll(removeCheckItems)
                }
            }
        }


        // With no search text, the tree is the roots plus either the ancestry of the restricted
        // check items or every category under the roots. Check items are added unless only
        // categories are wanted.
        if (TextUtils.isEmpty(searchText)) {
            val currentLevelCategoryList = categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKeyList = rootCategoryKeyList })
            topLevelCategoryList.addAll(currentLevelCategoryList)

            if (!ListUtil.isEmpty(categoryKeyList)) {
                val checkItems = checkItemService.queryCheckItemsByCategoryKeys(categoryKeyList)
                val checkItemCategoryKeys = mutableListOf<Category>()
                checkItemCategoryKeys.addAll(categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKeyList = checkItems.map { it.category_key } }))
                allCategoryList.addAll(checkItemCategoryKeys)
                val fatherCategory = mutableListOf<Category>()
                fatherCategory.addAll(categoryBaseService.queryCategories(CategoryFilterCondition().apply {
                    this.categoryKeyList = checkItemCategoryKeys.flatMap { it.getPathNodeKeys() }.toList()
                }))
                allCategoryList.addAll(fatherCategory)
            } else {
                allCategoryList.addAll(categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.rootCategoryKeyList = rootCategoryKeyList }))
            }

            if (!onlyCategory) {
                if (!ListUtil.isEmpty(categoryKeyList)) {
                    val allCheckItems = checkItemService.queryCheckItemsByCategoryKeys(categoryKeyList)
                    allCheckItemList.addAll(allCheckItems)
                } else {
                    val allCheckItems = checkItemService.searchCheckItems(rootCategoryKeyList, null)
                    allCheckItemList.addAll(allCheckItems)
                }
            }

        }

        // This set is passed as searchCategoryList, and buildSections and buildCheckItemSections
        // expand any section whose category appears in it. It starts with the owners of matching
        // check items and their ancestors.
        val topLevelTempCategoryList = mutableListOf<Category>()
        topLevelTempCategoryList.addAll(searchCategoryList)
        topLevelTempCategoryList.addAll(fatherChildCategoryList)
        val topTempCategoryList = LinkedHashSet<Category>()
        topTempCategoryList.addAll(topLevelTempCategoryList)

        // A preselected check item takes priority over topCategoryKey. An empty value or "-1"
        // means none is given. In either case the target's category and all of its ancestors are
        // added, so the path down to it opens expanded.
        if (!TextUtils.isEmpty(checkItemKey) && checkItemKey != "-1") {
            val checkItem = checkItemService.queryCheckItemByKey(checkItemKey)
            if (checkItem != null) {
                val checkItemCategories = categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKey = checkItem.category_key })
                checkItemCategories?.let { categoryList ->
                    topTempCategoryList.addAll(categoryList)

                    val categoryAllParent = mutableListOf<Category>()
                    categoryAllParent.addAll(categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKeyList = categoryList.flatMap { it.getPathNodeKeys() }.toList() }))
                    topTempCategoryList.addAll(categoryAllParent)
                }
            }
        } else if (!TextUtils.isEmpty(topCategoryKey) && topCategoryKey != "-1") {
            val category = categoryBaseService.getCategoryByKey(topCategoryKey)
            if (category != null) {
                topTempCategoryList.add(category)
                val categoryAllParent = categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKeyList = category.getPathNodeKeys() })
                topTempCategoryList.addAll(categoryAllParent)
            }
        }

        // The keys of the text hits become searchedItemsKey. A section shows in normal colour when
        // one of these keys lies on its category's path.
        val searchCategoryCheckItemSections = buildSectionTree(topLevelCategoryList.toMutableList(), allCategoryList.toMutableList(),
                allCheckItemList.toMutableList(), topTempCategoryList.toMutableList(), allTempCategoryKeyList.map { it.key }.toMutableList())
        return searchCategoryCheckItemSections
    }

    /**
     * Each history record refers either to a category (category_key set) or to a check item.
     * Records whose target no longer exists locally are skipped, so the result can be shorter than
     * size. Order follows queryHistory.
     */
    fun getHistoryNodes(storeKey: String, rootCategoryKeyList: ArrayList<String>?, historySize: Int): MutableList<CategoryCheckItemNode> {
        val nodes: MutableList<CategoryCheckItemNode> = mutableListOf()
        // DefaultValues.INTEGER_INVALID_NUMBER means no size was given, and 10 entries are read in that case.
        val size = if (DefaultValues.INTEGER_INVALID_NUMBER == historySize) {
            10
        } else {
            historySize
        }
        val categoryCheckItemHistoryList = historyService.queryHistory(storeKey, size, rootCategoryKeyList)
        for (categoryCheckItemHistory in categoryCheckItemHistoryList) {
            if (categoryCheckItemHistory.category_key != null) {
                val category = categoryBaseService.getCategoryByKey(categoryCheckItemHistory.category_key)
                if (category != null) {
                    nodes.add(CategoryCheckItemNode(category))
                }
            } else {
                val checkItem = checkItemService.queryCheckItemByKey(categoryCheckItemHistory.checkitem_key)
                if (checkItem != null) {
                    nodes.add(CategoryCheckItemNode(checkItem))
                }
            }
        }
        return nodes
    }

    /**
     * Parses a comma-separated id list. Pieces that are not valid longs are dropped, so "12,7,,x"
     * queries ids 12 and 7. The returned keys follow the query's order, not the input order.
     */
    fun getCategoryKeysByIds(rootCategoryIds: String): MutableList<String> {
        val categoryIds: MutableList<Long> = ArrayList()
        rootCategoryIds.split(",").forEach {
            val id = it.toLongOrNull()
            id?.let {
                categoryIds.add(id)
            }
        }
        val categories = categoryBaseService.queryCategories(CategoryFilterCondition().apply {
            this.categoryIdList = categoryIds
        })
        return categories.map { it.key }.toMutableList()
    }

    /**
     * A null node, a check-item node or a node without a category returns false. A category
     * returns true when it has child categories or, unless only categories are wanted, check
     * items. In restricted mode both checks use the set from loadCategoriesAndCheckItems, which is
     * reloaded on every call.
     */
    fun isNodeSelectable(onlyCategory: Boolean, node: CategoryCheckItemNode?, categoryKeyList: ArrayList<String>?): Boolean {
        if (null == node) {
            return false
        }
        if (null != node.checkItem) {
            return false
        }
        val category = node.category
        category ?: return false

        if (!ListUtil.isEmpty(categoryKeyList)) {
            val pair = loadCategoriesAndCheckItems(categoryKeyList)
            val categories: MutableList<Category> = pair.first
            val checkItems: MutableList<CheckItem> = pair.second
            if (categories.firstOrNull { it.father_key == category.key } != null) {
                return true
            }
            if (!onlyCategory && checkItems.firstOrNull { it.category_key == category.key } != null) {
                return true
            }
        } else {
            val children = category.children
            if (!ListUtil.isEmpty(children)) {
                return true
            }
            if (!onlyCategory && !ListUtil.isEmpty(checkItemService.queryCheckItemsByCategoryKey(category.key))) {
                return true
            }
        }
        return false
    }

    /**
     * Returns one level of the cascade as CascadeCategoryCheckItemSection items. An empty
     * categoryKey gives the root level; otherwise it gives the children of categoryKey. A category
     * with no children instead lists its check items, unless only categories are wanted. Each list
     * is sorted with the category or check-item comparator.
     */
    override fun queryItems(onlyCategory: Boolean, rootCategoryKeyList: MutableList<String>, categoryKeyList: ArrayList<String>?, categoryKey: String?): MutableList<Any> {
        val sectionList: MutableList<Any> = ArrayList()
        if (!ListUtil.isEmpty(categoryKeyList)) {
            val pair = loadCategoriesAndCheckItems(categoryKeyList)
            val categories: MutableList<Category> = pair.first
            val checkItems: MutableList<CheckItem> = pair.second
            if (!TextUtils.isEmpty(categoryKey)) {
                val category = categories.firstOrNull { it.key == categoryKey }
                if (category != null) {
                    val childCategories: MutableList<Category> = ArrayList()
                    for (c in categories) {
                        if (c.father_key == category.key) {
                            childCategories.add(c)
                        }
                    }
                    if (!ListUtil.isEmpty(childCategories)) {
                        Collections.sort(childCategories, CategoryComparator())
                        for (c in childCategories) {
                            val item = CascadeCategoryCheckItemSection(CategoryCheckItemNode(c))
                            sectionList.add(item)
                        }
                    } else if (!onlyCategory) { // 如果是最后一个分类且不是只选分类，则先显示分类下的所有检查项
                        val filterCheckItems: MutableList<CheckItem> = ArrayList()
                        for (checkItem in checkItems) {
                            if (checkItem.category_key == categoryKey) {
                                filterCheckItems.add(checkItem)
                            }
                        }
                        if (!ListUtil.isEmpty(filterCheckItems)) {
                            Collections.sort(filterCheckItems, CheckItemComparator())
                            for (checkItem in filterCheckItems) {
                                val item = CascadeCategoryCheckItemSection(CategoryCheckItemNode(checkItem))
                                sectionList.add(item)
                            }
                        }
                    }
                }
            } else {
                // Roots are taken from the restricted set, so a root category with no allowed
                // check items beneath it does not appear.
                var rootCategories: MutableList<Category> = ArrayList()
                for (c in categories) {
                    if (rootCategoryKeyList.contains(c.key)) {
                        rootCategories.add(c)
                    }
                }
                // An empty rootCategoryKeyList yields an empty list here. A single root is
                // replaced by its own children; for example, root A with allowed children B and C
                // shows B and C.
                if (!ListUtil.isEmpty(rootCategoryKeyList)) {
                    if (rootCategories.size == 1) {
                        val rootCategory = rootCategories[0]
                        rootCategories = ArrayList()
                        for (c in categories) {
                            if (c.father_key == rootCategory.key) {
                                rootCategories.add(c)
                            }
                        }
                    }
                    Collections.sort(rootCategories, CategoryComparator())
                    for (c in rootCategories) {
                        val item = CascadeCategoryCheckItemSection(CategoryCheckItemNode(c))
                        sectionList.add(item)
                    }
                }
            }
        } else {
            if (TextUtils.isEmpty(categoryKey)) {
                var categories: MutableList<Category> = categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKeyList = rootCategoryKeyList })
                // As in the restricted branch, a lone root is skipped and its sorted children are
                // shown instead.
                if (!ListUtil.isEmpty(rootCategoryKeyList)) {
                    if (categories.size == 1) {
                        categories = categories[0].sortedChildren
                    }
                    Collections.sort(categories, CategoryComparator())
                    for (c in categories) {
                        val item = CascadeCategoryCheckItemSection(CategoryCheckItemNode(c))
                        sectionList.add(item)
                    }
                }
            } else {
                val category = categoryBaseService.getCategoryByKey(categoryKey)
                if (category != null) {
                    val childCategories = category.sortedChildren
                    if (!ListUtil.isEmpty(childCategories)) {
                        Collections.sort(childCategories, CategoryComparator())
                        for (c in childCategories) {
                            val item = CascadeCategoryCheckItemSection(CategoryCheckItemNode(c))
                            sectionList.add(item)
                        }
                    } else if (!onlyCategory) { // 如果是最后一个分类且不是只选分类，则先显示分类下的所有检查项
                        val checkItems = checkItemService.queryCheckItemsByCategoryKey(categoryKey)
                        if (!ListUtil.isEmpty(checkItems)) {
                            Collections.sort(checkItems, CheckItemComparator())
                            for (checkItem in checkItems) {
                                val item = CascadeCategoryCheckItemSection(CategoryCheckItemNode(checkItem))
                                sectionList.add(item)
                            }
                        }
                    }
                }
            }
        }
        return sectionList
    }

    /**
     * Returns the check items from queryCheckItemsByCategoryKeys for the given list, together with
     * their owning categories followed by every ancestor of those categories. The second query
     * relies on the first to supply the path node keys. A null or empty list returns two empty
     * lists without querying.
     */
    private fun loadCategoriesAndCheckItems(categoryKeyList: ArrayList<String>?): kotlin.Pair<kotlin.collections.MutableList<Category>, kotlin.collections.MutableList<CheckItem>> {
        if (!ListUtil.isEmpty(categoryKeyList)) {
            val checkItems: MutableList<CheckItem> = checkItemService.queryCheckItemsByCategoryKeys(categoryKeyList)
            val categories: MutableList<Category> = ArrayList()
            var filterCategories = categoryBaseService.queryCategories(CategoryFilterCondition().apply { this.categoryKeyList = checkItems.map { it.category_key } })
            categories.addAll(filterCategories)
            filterCategories = categoryBaseService.queryCategories(CategoryFilterCondition().apply {
                val parentKeys = mutableListOf<String>()
                filterCategories.forEach {
                    parentKeys.addAll(it.getPathNodeKeys())
                }
                this.categoryKeyList = parentKeys
            })
            categories.addAll(filterCategories)
            return kotlin.Pair(categories, checkItems)
        }
        return kotlin.Pair(ArrayList(), ArrayList())
    }

    /**
     * Splits the stored category path on "/" and drops empty segments, so "/a/b/" becomes [a, b].
     */
    override fun queryItemsByKey(categoryKey: String): ArrayList<String> {
        val categoryKeys: ArrayList<String> = ArrayList()
        val categoryPath = categoryBaseService.getCategoryPath(categoryKey)
        val pathKeys = TextUtils.split(categoryPath, "/")
        pathKeys.forEach {
            if (!TextUtils.isEmpty(it)) {
                categoryKeys.add(it)
            }
        }
        return categoryKeys
    }

    /**
     * The two checks are independent. A category node is recorded in the category slot and a
     * check-item node in the check-item slot.
     */
    fun saveHistoryNode(storeKey: String, node: CategoryCheckItemNode) {
        if (node.category != null) { // 保存历史分类
            historyService.recordHistory(storeKey, node.getKey(), null)
        }
        if (node.checkItem != null) { // 保存历史检查项
            historyService.recordHistory(storeKey, null, node.getKey())
        }
    }

    /**
     * Records the key directly, without checking that the check item exists.
     */
    fun saveHistoryCheckItem(storeKey: String, checkItemKey: String) {
        historyService.recordHistory(storeKey, null, checkItemKey)
    }

    /**
     * Turns the path of defaultCategoryKey into one section per level, in path order. When
     * restricted, only levels present in the loaded set are kept. Otherwise each level is fetched
     * by key, and levels that are missing locally are skipped.
     */
    fun buildCascadeSectionsByPath(categoryKeyList: ArrayList<String>?, defaultCategoryKey: String?): List<CascadeCategoryCheckItemSection> {
        val cascadeSections: MutableList<CascadeCategoryCheckItemSection> = mutableListOf()
        val categoryPathKeys = TextUtils.split(categoryBaseService.getCategoryPath(defaultCategoryKey), "/")
        if (!ListUtil.isEmpty(categoryKeyList)) {
            val pair = loadCategoriesAndCheckItems(categoryKeyList)
            val categories: MutableList<Category> = pair.first
            categoryPathKeys.forEach {
                if (!TextUtils.isEmpty(it)) {
                    val category = categories.firstOrNull { category -> category.key == it }
                    if (category != null) {
                        cascadeSections.add(CascadeCategoryCheckItemSection(CategoryCheckItemNode(category)))
                    }
                }
            }
        } else {
            categoryPathKeys.forEach {
                if (!TextUtils.isEmpty(it)) {
                    val category = categoryBaseService.getCategoryByKey(it)
                    if (category != null) {
                        cascadeSections.add(CascadeCategoryCheckItemSection(CategoryCheckItemNode(category)))
                    }
                }

            }
        }
        return cascadeSections
    }

    /**
     * A single top category is replaced by its children from allCategoryList, so the tree starts
     * one level lower.
     */
    private fun buildSectionTree(currentLevelCategoryList: MutableList<Category>, allCategoryList: MutableList<Category>,
                                 checkItems: MutableList<CheckItem>, searchCategoryList: MutableList<Category>,
                                 searchedItemsKey: MutableList<String>): MutableList<CategoryCheckItemSection> {
        var startCategories: MutableList<Category> = ArrayList()
        startCategories.addAll(currentLevelCategoryList)
        if (startCategories.size == 1) {
            val childCategories = mutableListOf<Category>()
            allCategoryList.forEach {
                if (it.father_key == startCategories[0].key) {
                    childCategories.add(it)
                }
            }
            startCategories = childCategories.toMutableList()
        }
        // The level is read from the first start category before sorting and is passed unchanged
        // to every section. For example, pathNodeKeys [r, a] gives 2, and an empty start list
        // gives 0.
        val maxCategoryLevel = if (startCategories.size >= 1) startCategories[0].pathNodeKeys.size else 0
        Collections.sort(startCategories, CategoryComparator())
        val sectionList = buildSections(startCategories, maxCategoryLevel, allCategoryList, checkItems, searchCategoryList, searchedItemsKey)
        return sectionList
    }

    /**
     * Builds one top-level section per category, with its subtree from buildCheckItemSections. A
     * section opens when its category is in searchCategoryList. It loses the disabled colour when
     * any key on its path is among searchedItemsKey; otherwise it keeps whatever the section
     * constructor sets.
     */
    private fun buildSections(currentLevelCategories: MutableList<Category>, maxCategoryLevel: Int,
                              allCategoryList: MutableList<Category>, filterCheckItemList: MutableList<CheckItem>,
                              searchCategoryList: MutableList<Category>, searchedItemsKey: MutableList<String>): MutableList<CategoryCheckItemSection> {
        val sectionList: MutableList<CategoryCheckItemSection> = ArrayList()
        for (category in currentLevelCategories) {
            val listNode = CategoryCheckItemNode(category)
            val checkItemSections = buildCheckItemSections(category, maxCategoryLevel, allCategoryList, filterCheckItemList, searchCategoryList, searchedItemsKey)
            val section = CategoryCheckItemSection(listNode, null,
                    checkItemSections as MutableList<BaseNode>?, maxCategoryLevel)
            if (searchCategoryList.contains(category)) {
                section.isExpanded = true
            }
            category.pathNodeKeys.forEach {
                if (searchedItemsKey.contains(it)) {
                    section.isShowWithDisableColor = false
                }
            }

            sectionList.add(section)
        }
        return sectionList
    }

    /**
     * Recurses through child categories found by scanning allCategoryList for matching father_key.
     * This is a full scan per category, so cost grows with the square of the list size. A leaf
     * category returns its check items as leaf sections that are always in normal colour. A leaf
     * with no check items returns null.
     */
    private fun buildCheckItemSections(category: Category, maxCategoryLevel: Int, allCategoryList: MutableList<Category>,
                                       filterCheckItemList: MutableList<CheckItem>, searchCategoryList: MutableList<Category>,
                                       searchedItemsKey: MutableList<String>): List<CategoryCheckItemSection>? {
        val nextLevelCategories: MutableList<Category> = ArrayList()
        for (c in allCategoryList) {
            if (c.father_key == category.key) {
                nextLevelCategories.add(c)
            }
        }
        Collections.sort(nextLevelCategories, CategoryComparator())
        if (ListUtil.isEmpty(nextLevelCategories)) { // 添加检查项
            val nextLevelCheckItems: MutableList<CheckItem> = ArrayList()
            for (checkItem in filterCheckItemList) {
                if (checkItem.category_key == category.key) {
                    nextLevelCheckItems.add(checkItem)
                }
            }
            Collections.sort(nextLevelCheckItems, CheckItemComparator())
            if (nextLevelCheckItems.isNotEmpty()) {
                return nextLevelCheckItems.map {
                    CategoryCheckItemSection(CategoryCheckItemNode(it), category, null, maxCategoryLevel).apply {
                        isShowWithDisableColor = false
                    }
                }
            }
        } else {
            // Child sections apply the same expansion and colour rules as buildSections at the top
            // level.
            val checkItemSections = nextLevelCategories.map {
                val section = CategoryCheckItemSection(CategoryCheckItemNode(it), category,
                        buildCheckItemSections(it, maxCategoryLevel, allCategoryList, filterCheckItemList, searchCategoryList, searchedItemsKey) as MutableList<BaseNode>?, maxCategoryLevel)
                if (searchCategoryList.contains(it)) {
                    section.isExpanded = true
                }
                it.pathNodeKeys.forEach {
                    if (searchedItemsKey.contains(it)) {
                        section.isShowWithDisableColor = false
                    }
                }
                section
            }.toList()
            return checkItemSections
        }
        return null
    }

    /**
     * Exposes the mutable LiveData itself, so observers share the same instance this class writes
     * to.
     */
    fun getInitLoading(): MutableLiveData<Boolean> {
        return initLoading
    }

    /**
     * Exposes the same matchLoading instance that getIssueMatchCategoryList sets and clears.
     */
    fun getMatchLoading(): MutableLiveData<Boolean> {
        return matchLoading
    }

    companion object
}
