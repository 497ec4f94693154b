/*
 * Builds the tree for a multi-select picker of categories and check items, marks the selected
 * nodes in it, and refreshes the local data from the server. initDataFromNetwork saves server
 * categories and check items through the local services and then runs the caller's callback.
 * searchCategories collects the matching categories and check items, and turns them into nested
 * CategoryCheckItemSection nodes through buildRootSections, buildSections and buildChildSections,
 * with expansion and color flags restored. markCheckedSections then takes such a tree, sets check
 * and expansion state on it in place, and posts the checked nodes to checkedSections. The only
 * state kept between calls is the two LiveData fields and the lazily resolved services.
 */
package cn.nordalix.publicui.vm

import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base3.BaseActivity
import app.exception.BizExceptions
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import comparator.CategoryComparator
import comparator.CheckItemComparator
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.node.BaseNode
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashSet

class SelectMultiCategoryViewModel : ViewModel() {

    /**
     * Both services are resolved through ARouter on first access, not at construction;
     * httpPortService below is resolved as soon as the ViewModel is created.
     */
    private val categoryBaseServiceLazy = lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    }
    private val checkItemServiceLazy = lazy {
        ARouter.getInstance().navigation(CheckItemService::class.java)
    }

    private val httpPortService: HttpPortService =
        ARouter.getInstance().navigation(HttpPortService::class.java)

    /**
     * Set to true when a network refresh starts and back to false when that refresh fails.
     */
    private val loadingState = MutableLiveData<Boolean>()

    /**
     * Holds the flat list of nodes that the last markCheckedSections call marked as checked.
     */
    private val checkedSections = MutableLiveData<List<BaseNode>>()

    /**
     * When exactly one root is given, that root is dropped and its direct children from
     * categoryList become the top level: one root R with children X and Y yields sections X and Y.
     * relativeLevel is the pathNodeKeys size of the first entry before sorting, or 0 for an empty
     * list. It is passed unchanged to every nested section.
     */
    private fun buildRootSections(
        categoryPathList: List<Category>,
        categoryList: List<Category>,
        checkItemList: List<CheckItem>,
        initExpandedCategories: List<Category>,
        initUnSelectedCheckItemCategoryKeys: List<String>
    ): List<CategoryCheckItemSection> {
        var cPathList = ArrayList<Category>(categoryPathList)
        if (cPathList.size == 1) {
            cPathList = ArrayList<Category>(categoryList.filter { it.father_key == cPathList[0].key })
        }
        val relativeLevel = if (cPathList.size >= 1) cPathList[0].pathNodeKeys.size else 0
        Collections.sort(cPathList, CategoryComparator())
        return buildSections(
            cPathList,
            relativeLevel,
            categoryList,
            checkItemList,
            initExpandedCategories,
            initUnSelectedCheckItemCategoryKeys
        )
    }

    /**
     * Top-level sections get null in the slot where nested sections receive their parent category;
     * each subtree comes from buildChildSections.
     */
    private fun buildSections(
        categoryPathList: List<Category>,
        relativeLevel: Int,
        categoryList: List<Category>,
        checkItemList: List<CheckItem>,
        initExpandedCategories: List<Category>,
        initUnSelectedCheckItemCategoryKeys: List<String>
    ): List<CategoryCheckItemSection> {
        val sections = ArrayList<CategoryCheckItemSection>()
        for (category in categoryPathList) {
            val section = CategoryCheckItemSection(
                CategoryCheckItemNode(category),
                null,
                buildChildSections(
                    category,
                    relativeLevel,
                    categoryList,
                    checkItemList,
                    initExpandedCategories,
                    initUnSelectedCheckItemCategoryKeys
                ),
                relativeLevel
            )
            // 恢复展开状态
            if (initExpandedCategories.contains(category)) {
                section.isExpanded = true
            }
            // 恢复颜色状态
            category.pathNodeKeys.forEach {
                // Only the ancestor keys are compared, not the category's own key. One ancestor
                // found in the list is enough to set the flag to false.
                if (initUnSelectedCheckItemCategoryKeys.contains(it)) {
                    section.isShowWithDisableColor = false
                }
            }
            sections.add(section)
        }
        return sections
    }

    private fun getCategoryBaseService(): CategoryBaseService {
        return categoryBaseServiceLazy.value
    }

    private fun getCheckItemService(): CheckItemService {
        return checkItemServiceLazy.value
    }

    /**
     * Recurses one level per call until a category has no child categories; such a leaf gets its
     * check items instead. A category therefore never holds both child categories and check items
     * in the tree. A leaf with no check items yields null rather than an empty list.
     */
    private fun buildChildSections(
        category: Category,
        relativeLevel: Int,
        categoryList: List<Category>,
        checkItemList: List<CheckItem>,
        initExpandedCategories: List<Category>,
        initUnSelectedCheckItemCategoryKeys: List<String>
    ): MutableList<BaseNode>? {

        // Children are matched by father_key against the parent's key and ordered by
        // CategoryComparator before recursing.
        val childList = categoryList.filterTo(ArrayList()) { it.father_key == category.key }
        Collections.sort(childList, CategoryComparator())

        // 若子列表为空，则该目录为最后一级，需要遍历该级检查项
        return if (ListUtil.isEmpty(childList)) {
            // 若 categoryList 中查询不到子列表，则去 checkItemList 中查找
            val childCheckItemList = checkItemList.filterTo(ArrayList()) { it.category_key == category.key }
            Collections.sort(childCheckItemList, CheckItemComparator())
            // 当分类下签项为0时，单独返回null
            if (childCheckItemList.isEmpty()) {
                null
            } else {
                val checkItemSections = ArrayList<BaseNode>()
                for (checkItem in childCheckItemList) {
                    val section = CategoryCheckItemSection(
                        CategoryCheckItemNode(checkItem),
                        category,
                        null,
                        relativeLevel
                    )
                    // Check item sections always have the flag set to false, whatever the
                    // unselected-key list holds.
                    section.isShowWithDisableColor = false
                    checkItemSections.add(section)
                }
                checkItemSections
            }
        } else {
            val childSections = ArrayList<BaseNode>()
            for (categoryItem in childList) {
                val section = CategoryCheckItemSection(
                    CategoryCheckItemNode(categoryItem),
                    category,
                    buildChildSections(
                        categoryItem,
                        relativeLevel,
                        categoryList,
                        checkItemList,
                        initExpandedCategories,
                        initUnSelectedCheckItemCategoryKeys
                    ),
                    relativeLevel
                )
                // 恢复展开状态
                if (initExpandedCategories.contains(categoryItem)) {
                    section.isExpanded = true
                }
                // 恢复颜色状态
                categoryItem.pathNodeKeys.forEach {
                    if (initUnSelectedCheckItemCategoryKeys.contains(it)) {
                        section.isShowWithDisableColor = false
                    }
                }
                childSections.add(section)
            }
            childSections
        }
    }

    /**
     * Splits comma-separated numeric ids, so "3,8" becomes [3, 8], and returns the keys of the
     * matched categories. A blank or non-numeric piece makes toLong throw NumberFormatException.
     */
    fun queryCategoryKeys(rootCategoryIds: String): List<String> {
        val categorys = getCategoryBaseService().queryCategories(
            CategoryFilterCondition().apply {
                categoryIdList = rootCategoryIds.split(",").map { it.toLong() }
            }
        )
        return categorys.map { it.key }
    }

    /**
     * When connected, fetches categories and check items for the group, stores them locally and
     * then invokes callback. Offline, callback runs at once against whatever is already stored.
     */
    fun initDataFromNetwork(
        activity: BaseActivity,
        cls: Int,
        groupId: Long,
        rootCategoryIds: String?,
        callback: () -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            loadingState.value = true
            // The lookup key joins the group and root ids, so groupId 7 with "1,2" gives "7_1,2";
            // a null rootCategoryIds becomes the text "null" through the string template.
            val token = httpPortService.getUpdatedSecond(
                "C25",
                "${groupId}_${rootCategoryIds}",
                cls.toString()
            )
            CommonBizHttpService.getInstance()
                .getCategoryAndCheckItemV2(
                    groupId,
                    cls,
                    token,
                    rootCategoryIds ?: "",
                    Schedulers.io()
                )
                .map { dto ->
                    getCategoryBaseService().saveOrDeleteCategories(dto.categories)
                    getCheckItemService().saveCheckItems(dto.checkItems)
                    dto
                }
                .compose(activity.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success leaves loadingState untouched; only the error branch below resets it
                    // here.
                    callback()
                }, { throwable ->
                    throwable.printStackTrace()
                    getLoadingState().value = false
                    // Wraps any failure so the shared dialog can show it; the dialog gets a
                    // positive retry and a negative dismiss.
                    val exception = BizExceptions.wrapException(throwable, "E200")
                    BizExceptions.showExceptionDialog(
                        activity,
                        exception,
                        true,
                        false,
                        object : DialogCallback {
                            override fun onNegativeClick(dialog: DialogInterface) {
                                dialog.dismiss()
                            }

                            override fun onPositiveClick(dialog: DialogInterface) {
                                // A retry re-enters the whole method, so it checks the network
                                // again and sets loadingState back to true. Dismissing leaves
                                // callback uncalled.
                                initDataFromNetwork(
                                    activity,
                                    cls,
                                    groupId,
                                    rootCategoryIds,
                                    callback
                                )
                            }
                        }
                    )

                })
        } else {
            // Offline path: loadingState is not changed.
            callback()
        }
    }

    fun getCheckedSections(): MutableLiveData<List<BaseNode>> {
        return checkedSections
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * Marks, in place, the selected categories and every ancestor that appears in the given tree
     * as checked and expanded. Posts the marked nodes and returns the same list it was given. Null
     * or empty selectedCategoryKeys returns the list untouched and posts nothing.
     */
    fun markCheckedSections(
        intoItem: Boolean,
        selectedCategoryKeys: MutableList<String>?,
        categorySectionList: List<BaseNode>
    ): List<BaseNode> {
        if (ListUtil.isEmpty(selectedCategoryKeys)) return categorySectionList
        // 选中的分类及其路径上所有分类的 key
        val checkedCategoryKeys = LinkedHashSet<String>()

        if (!ListUtil.isEmpty(selectedCategoryKeys)) {
            selectedCategoryKeys?.apply {
                for (key in this) {
                    val selectedCategories =
                        getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                            categoryKeyList = selectedCategoryKeys
                        })
                    for (category in selectedCategories) {
                        // A top-level category, whose pathNodeKeys is empty, adds only its own
                        // key. For example, selected "c" with path ["a", "b"] adds c, a and b.
                        checkedCategoryKeys.add(category.key)
                        if (!ListUtil.isEmpty(category.pathNodeKeys)) {
                            checkedCategoryKeys.addAll(category.pathNodeKeys)
                        }
                    }
                }
            }
        }
        val list = ArrayList<CategoryCheckItemSection>() // 选中且可展开的分类
        val checkItemList = ArrayList<BaseNode>() // 所有选中的节点
        for (node in categorySectionList) {
            val categoryCheckItemSection: CategoryCheckItemSection? =
                if (node is CategoryCheckItemSection) node else null

            categoryCheckItemSection?.apply {
                // Only top-level nodes whose own key is in the set start a walk; a top-level node
                // outside the set is skipped with its whole subtree.
                if (checkedCategoryKeys.contains(categoryCheckItem.key)) {
                    // 遍历子树，设置展开状态和选中状态
                    val childNodes = ArrayDeque<BaseNode>()
                    childNodes.add(node)

                    var validNode: BaseNode?
                    while (!childNodes.isEmpty()) {
                        // Breadth-first walk. It continues below nodes that are not in the set, so
                        // a marked node under an unmarked intermediate category is still reached.
                        validNode = childNodes.poll()
                        if (validNode is CategoryCheckItemSection) {
                            val curNode = validNode as CategoryCheckItemSection
                            if ( // 分类和检查项类似处理模式
                                checkedCategoryKeys.contains(curNode.categoryCheckItem.key)
                            ) {
                                // 真正选中的分类
                                curNode.isCheck = true
                                // 该节点应该展开
                                curNode.isExpanded = true
                                // 只处理层级树中可以展开的分类
                                if (curNode.childList != null) {
                                    list.add(validNode as CategoryCheckItemSection)
                                }
                                // 记录选中的节点
                                checkItemList.add(validNode)
                            }
                            // Check item sections and empty leaves stop their branch here.
                            val childList = curNode.childList ?: continue
                            childNodes.addAll(childList)
                        }
                    }

                }
            }
        }

        // With intoItem, each marked expandable node is checked again against its whole subtree:
        // it stays true only if no descendant has isCheck equal to false, and otherwise becomes
        // null, the half-selected state.
        if (intoItem) {
            // 子树中存在未选中的节点时，该分类设为半选状态
            for (node in list) {
                val childNodes2 = ArrayDeque<BaseNode>()
                childNodes2.add(node)
                var validNode2: BaseNode?
                var flag = true
                while (!childNodes2.isEmpty()) {
                    validNode2 = childNodes2.poll()
                    if (validNode2 is CategoryCheckItemSection) {
                        val curNode2 = validNode2 as CategoryCheckItemSection
                        // Only an explicit false stops the scan; a null descendant does not.
                        // Example: A marked, with children B marked and C false, gives A null; if
                        // C is null instead, A stays true.
                        if (curNode2.isCheck == false) {
                            // 若子链中有未选择的检查项分类，则中断
                            flag = false
                            break
                        }
                        val childList2 = curNode2.childList ?: continue
                        childNodes2.addAll(childList2)
                    }
                }
                if (!flag) {
                    node.isCheck = null
                } else {
                    node.isCheck = true
                }
            }
        }

        // 通知选中的节点; posted, as this runs on the io thread of the caller
        this.checkedSections.postValue(checkItemList)

        // The returned list is the caller's own list, now carrying the changed flags.
        return categorySectionList
    }

    /**
     * Builds the tree for a search, or for the whole root set when searchContent is empty. Hits
     * are categories matched by name, plus the categories that own check items matched by name.
     * The tree holds the hits, their ancestors, the query by the hits' keys, the fitting check
     * items, and, for an empty search, everything under the roots. With isSingleLevel no check
     * items are collected, so leaf categories get no children.
     */
    fun searchCategories(
        isSingleLevel: Boolean,
        rootCategoryKeyList: List<String>,
        searchContent: String?
    ): List<CategoryCheckItemSection> {
        // ==========================
        // 获取用于展示的 Category
        // ==========================
        val categoryList1 = ArrayList<CheckItem>()
        // The check item search runs only for a non-empty query outside single-level mode.
        if (!TextUtils.isEmpty(searchContent) && !isSingleLevel) {

            val checkItemList = getCheckItemService().searchCheckItems(
                rootCategoryKeyList, searchContent
            )
            categoryList1.addAll(checkItemList)
        }

        val checkItemCategoryList = ArrayList<Category>() // 检查项 -> 分类
        // Fetches the owning categories of the matched check items; these are later expanded so
        // the matches are visible.
        if (!ListUtil.isEmpty(categoryList1)) {
            // 搜索关键学： 以检查项为搜索内容时，对其父分类所在父目录的查询
            val categories = getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                categoryKeyList = categoryList1.map { it.category_key }
            })

            checkItemCategoryList.addAll(categories)
        }


        val categoryList2 = ArrayList<Category>()  // 分类搜索
        if (!TextUtils.isEmpty(searchContent)) {
            // 搜索分类
            val categories = getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                this.searchText = searchContent
                this.rootCategoryKeyList = rootCategoryKeyList
            })
            categoryList2.addAll(categories)
        }

        // LinkedHashSet removes categories found by both searches, based on Category equality, and
        // keeps the first-seen order.
        val finalSearchCategory = LinkedHashSet<Category>() // 需要展示在树列表中的结果分类
        finalSearchCategory.addAll(checkItemCategoryList)
        finalSearchCategory.addAll(categoryList2)

        // ==========================
        // 获取全树列表
        // ==========================
        val searchCategoryWithPathForLink = ArrayList<Category>() // 需要展示的分类，以及链中分类
        // Fetches every category named on a hit's path, that is, all ancestors of every hit.
        if (finalSearchCategory.isNotEmpty()) {
            // 需要查询结果链中的所有分类
            getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                categoryKeyList =
                    ArrayList<String>().apply { finalSearchCategory.forEach { addAll(it.pathNodeKeys) } }
            }).let {
                searchCategoryWithPathForLink.addAll(it)
            }
        }

        var searchCategoryWithPathForLinkAndChild = ArrayList<Category>() // 需要展示的分类，链中分类，以及孩子分类
        // Queries by the hits' own keys through categoryKeyInPathList; the results only feed the
        // category pool used for the tree and for check items.
        if (finalSearchCategory.isNotEmpty()) {
            // 对于检查项，依据检索到的检查项对应的分类，即为需要查询全树的分类
            getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                categoryKeyInPathList = ArrayList<String>(finalSearchCategory.size).apply {
                    finalSearchCategory.forEach {
                        add(it.key)
                    }
                }
            }).let {
                searchCategoryWithPathForLinkAndChild.addAll(it)
            }
        }

        // 根分类
        val rootCategories = LinkedHashSet<Category>()
        // Top-level entries are the hits or ancestors with an empty father_key; buildRootSections
        // later replaces a single one with its children.
        rootCategories.addAll(finalSearchCategory.filter { TextUtils.isEmpty(it.father_key) })
        rootCategories.addAll(searchCategoryWithPathForLink.filter { TextUtils.isEmpty(it.father_key) })

        // ==========================
        // 获取最终展示的检查项
        // ==========================
        val checkItemCategoriesWithSelf = LinkedHashSet<Category>()
        checkItemCategoriesWithSelf.addAll(searchCategoryWithPathForLink)
        checkItemCategoriesWithSelf.addAll(finalSearchCategory)
        checkItemCategoriesWithSelf.addAll(searchCategoryWithPathForLinkAndChild)

        val checkItems = LinkedHashSet<CheckItem>()
        checkItems.addAll(categoryList1) // 检查项的搜索结果需要全部展示
        // Adds every check item under the roots whose category is in the pool, then, for a
        // non-empty query, drops the ones that neither match nor sit under a matching category.
        if (checkItemCategoriesWithSelf.isNotEmpty() && !isSingleLevel) {
            val finalCategoryKeys = ArrayList<String>(checkItemCategoriesWithSelf.size)
            for (category in checkItemCategoriesWithSelf) {
                finalCategoryKeys.add(category.key)
            }
            val childCheckItemList1 = getCheckItemService().searchCheckItems(rootCategoryKeyList, null).filter {
                it.category_key in finalCategoryKeys
            }

            checkItems.addAll(childCheckItemList1)

            if (!TextUtils.isEmpty(searchContent)) {
                // 检查项名称及其所在链中的分类名称都不匹配时，去掉该检查项
                val iterator = checkItems.iterator()
                while (iterator.hasNext()) {
                    val checkItem = iterator.next()
                    if (checkItem.name.contains(searchContent.toString()) == false) {
                        val category =
                            checkItemCategoriesWithSelf.find { it.key == checkItem.category_key }
                        // A check item whose category is not in the pool is kept as is.
                        if (category != null) {
                            val curCategories =
                                ArrayList<Category>(
                                    checkItemCategoriesWithSelf.filter {
                                        category.pathNodeKeys.contains(it.key)
                                    }
                                )
                            curCategories.add(category)
                            val finalCategory =
                                curCategories.find { it.name.contains(searchContent.toString()) }
                            if (finalCategory == null) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
        }

        // Empty query: the roots are the categories keyed by rootCategoryKeyList, the pool is
        // everything under those roots, and outside single-level mode all their check items are
        // added.
        if (TextUtils.isEmpty(searchContent)) {
            rootCategories.addAll(
                // 0级目录信息
                getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                    categoryKeyList = rootCategoryKeyList
                })
            )

            checkItemCategoriesWithSelf.addAll(
                getCategoryBaseService().queryCategories(CategoryFilterCondition().apply {
                    this.rootCategoryKeyList = rootCategoryKeyList
                })
            )
            if (!isSingleLevel) {
                checkItems.addAll(
                    getCheckItemService().searchCheckItems(rootCategoryKeyList, null)
                )
            }
        }

        // Owners of matched check items and ancestors of hits start expanded; a category matched
        // only by name is not added to this set.
        val expandedCategories = LinkedHashSet<Category>()
        expandedCategories.addAll(checkItemCategoryList)
        expandedCategories.addAll(searchCategoryWithPathForLink)

        // The hit keys go in as the unselected-key list, so only sections with a hit among their
        // ancestors get the disabled-color flag set to false.
        return buildRootSections(
            rootCategories.toMutableList(),
            checkItemCategoriesWithSelf.toMutableList(),
            checkItems.toMutableList(),
            expandedCategories.toMutableList(),
            finalSearchCategory.map { it.key }.toMutableList()
        )
    }
}
