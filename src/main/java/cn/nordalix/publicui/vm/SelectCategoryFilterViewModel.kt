/*
 * Builds a tree of categories and check items for a filter screen and publishes it through
 * LiveData, optionally syncing categories and check items from the server first. loadData either
 * calls loadRootList directly or passes it as a callback to initDataFromNetwork, which persists
 * the server response before invoking it. loadRootList runs buildCategoryData on an io thread;
 * that method queries the local services, wraps results in sections, picks the top-level sections
 * and links children through setTreeInfoForSectionList. loadingState is set true before each load
 * and false when a build finishes or a step fails, while categoryList receives the finished list.
 */
package cn.nordalix.publicui.vm

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.entity.node.BaseNode
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.entity.biz.AllCategoryCheckItemSection
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.entity.condition.FilterCondition
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.service.define.FilterCategoryService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.publicui.entity.bo.comparator.MultiCategorySameLevelComparator
import cn.nordalix.publicui.entity.bo.comparator.MultiCheckItemSameLevelComparator
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.exception.BizExceptions
import callback.DialogCallback
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections

/**
 * servicePath is the ARouter path used to resolve the FilterCategoryService implementation, so the
 * counting logic depends on which path the caller passes.
 */
class SelectCategoryFilterViewModel(private val servicePath: String) : ViewModel() {
    private val categoryBaseService: CategoryBaseService by lazy {
        ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService
    }
    private val checkItemService: CheckItemService by lazy {
        ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService
    }
    /**
     * Resolved lazily by path, and in the shown code used only when counts are requested, so a
     * load without counts never resolves it.
     */
    private val selectCategoryService: FilterCategoryService by lazy {
        ARouter.getInstance().build(servicePath).navigation() as FilterCategoryService
    }
    /**
     * Unlike the other services this one is resolved eagerly, when the view model is constructed.
     */
    private val httpPortService: HttpPortService =
        ARouter.getInstance().navigation(HttpPortService::class.java) as HttpPortService

    val loadingState = MutableLiveData<Boolean>()
    /**
     * Holds an AllCategoryCheckItemSection header first, followed by the top-level
     * CategoryCheckItemSection nodes.
     */
    val categoryList = MutableLiveData<MutableList<Any>>()

    fun loadData(
        mActivity: Activity,
        lifecycleOwner: LifecycleOwner,
        isFromServer: Boolean,
        cls: Int,
        groupId: Long,
        isShowCategoryOnly: Boolean,
        rootCategoryKeyList: MutableList<String>,
        isFilterCount: Boolean,
        filterCondition: FilterCondition?,
        selectedCategoryKey: String? = null,
        selectedCheckItemKey: String? = null
    ) {
        // Captures the display arguments so the same load can run immediately or later as the
        // callback after a server sync.
        val handler = {
            loadRootList(
                lifecycleOwner, isShowCategoryOnly, rootCategoryKeyList, isFilterCount, filterCondition,
                selectedCategoryKey, selectedCheckItemKey
            )
        }
        if (isFromServer) {
            initDataFromNetwork(mActivity, cls, groupId, rootCategoryKeyList, handler)
        } else {
            handler()
        }
    }

    @SuppressLint("CheckResult")
    private fun loadRootList(
        lifecycleOwner: LifecycleOwner,
        isShowCategory: Boolean,
        rootCategoryKeyList: MutableList<String>,
        needCount: Boolean,
        filterCondition: FilterCondition?,
        categoryKey: String?,
        checkItemKey: String?
    ) {
        loadingState.value = true
        // Only onNext is emitted; an exception thrown while building is routed by RxJava to the
        // error consumer below, which clears the loading flag.
        Observable.create<MutableList<Any>> { emitter ->
            val list = buildCategoryData(
                isShowCategory, rootCategoryKeyList, needCount, filterCondition, categoryKey, checkItemKey
            )
            emitter.onNext(list)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                categoryList.value = it
                loadingState.value = false
            }, {
                it.printStackTrace()
                loadingState.value = false
            })
    }

    private fun buildCategoryData(
        isShowCategory: Boolean,
        targetRootKeyList: MutableList<String>,
        needCount: Boolean,
        filterCondition: FilterCondition?,
        categoryKey: String?,
        checkItemKey: String?
    ): MutableList<Any> {
        // Stays 0 when counts are off, so the header section then carries 0.
        var totalCount = 0
        if (needCount) {
            totalCount = selectCategoryService.getFilterCount(filterCondition)
            // getFilterCount reads filterCondition before resetCategoryCondition is applied to it,
            // so the total reflects the condition as passed in.
            selectCategoryService.resetCategoryCondition(filterCondition)
        }
        // A set, so a category returned by both queries below collapses into one entry under
        // Category's equality.
        val categories = mutableSetOf<Category>()
        val categoryFilterCondition = CategoryFilterCondition().apply {
            rootCategoryKeyList = targetRootKeyList
        }
        // The same key list is queried twice, once as rootCategoryKeyList and once as
        // categoryKeyList, and the results are merged.
        val targetRootCategoryList = categoryBaseService.queryCategories(categoryFilterCondition)
        categories.addAll(targetRootCategoryList)
        val keyFilterCondition = CategoryFilterCondition().apply {
            categoryKeyList = targetRootKeyList
        }
        categories.addAll(categoryBaseService.queryCategories(keyFilterCondition))
        val checkItemList = mutableListOf<CheckItem>()
        val categoryKeyList = ArrayList<String>(categories.size).run {
            categories.forEach {
                this.add(it.key)
            }
            this
        }
        checkItemList.addAll(checkItemService.queryCheckItemsByCategoryKeys(categoryKeyList))

        // Keys of categories to expand: the ancestor path of the preselected node, plus the check
        // item's own category when a check item is given; a check item key takes priority over a
        // category key.
        val leafCategoryKeys = mutableSetOf<String>()
        if (!TextUtils.isEmpty(checkItemKey)) {
            // The !! cannot fail here because TextUtils.isEmpty returns true for null.
            val categoryKeyOfCheckItem = checkItemService.queryCheckItemByKey(checkItemKey!!).category_key
            val category = categoryBaseService.getCategoryByKey(categoryKeyOfCheckItem)
            leafCategoryKeys.addAll(category.pathNodeKeys)
            leafCategoryKeys.add(categoryKeyOfCheckItem)
        } else if (!TextUtils.isEmpty(categoryKey)) {
            val category = categoryBaseService.getCategoryByKey(categoryKey!!)
            leafCategoryKeys.addAll(category.pathNodeKeys)
        }

        val result = mutableListOf<CategoryCheckItemSection>()
        // Groups category sections by father_key, and check-item sections by category_key in the
        // map below, so parents find their children by their own key.
        val categorySectionMap = mutableMapOf<String, MutableList<CategoryCheckItemSection>>()
        val checkItemSectionMap = mutableMapOf<String, MutableList<CategoryCheckItemSection>>()
        if (needCount) {
            categories.forEach { category ->
                val modelCount = selectCategoryService.countCategoryFilter(category, filterCondition)
                // Zero-count nodes are dropped, and a counted child whose parent was dropped stays
                // in the map but is never reached from a top-level section, so it is not shown.
                if (modelCount > 0) {
                    val section =
                        CategoryCheckItemSection(CategoryCheckItemNode(category), null, null, 0, modelCount)
                    section.isExpanded = leafCategoryKeys.contains(category.key)
                    result.add(section)
                    if (categorySectionMap[category.father_key] == null) {
                        categorySectionMap[category.father_key] = ArrayList()
                    }
                    categorySectionMap[category.father_key]!!.add(section)
                }
            }
            checkItemList.forEach { checkItem ->
                val modelCount = selectCategoryService.countCheckItemFilter(checkItem, filterCondition)
                if (modelCount > 0) {
                    val section = CategoryCheckItemSection(
                        CategoryCheckItemNode(checkItem),
                        categories.find { it.key == checkItem.category_key },
                        null,
                        0,
                        modelCount
                    )
                    result.add(section)
                    if (checkItemSectionMap[checkItem.category_key] == null) {
                        checkItemSectionMap[checkItem.category_key] = ArrayList()
                    }
                    checkItemSectionMap[checkItem.category_key]!!.add(section)
                }
            }
        } else {
            // Without counts every category and check item becomes a section with count 0.
            categories.forEach { category ->
                val section = CategoryCheckItemSection(CategoryCheckItemNode(category), null, null, 0, 0)
                section.isExpanded =
                    leafCategoryKeys.contains(category.key)
                result.add(section)
                if (categorySectionMap[category.father_key] == null) {
                    categorySectionMap[category.father_key] = ArrayList()
                }
                categorySectionMap[category.father_key]!!.add(section)
            }
            checkItemList.forEach { checkItem ->
                val section = CategoryCheckItemSection(
                    CategoryCheckItemNode(checkItem),
                    categories.find { it.key == checkItem.category_key },
                    null,
                    0,
                    0
                )
                result.add(section)
                if (checkItemSectionMap[checkItem.category_key] == null) {
                    checkItemSectionMap[checkItem.category_key] = ArrayList()
                }
                checkItemSectionMap[checkItem.category_key]!!.add(section)
            }
        }

        var categoryChosenByCustomer = mutableListOf<CategoryCheckItemSection>()
        // Selects the sections whose key is in the caller's root list; these are the candidate
        // top-level nodes.
        result.forEach {
            if (targetRootKeyList.contains(it.categoryCheckItem.key)) {
                categoryChosenByCustomer.add(it)
            }
        }
        // A single chosen root is replaced by its direct children
        if (categoryChosenByCustomer.size == 1) {
            // For roots ["A"] where A has child sections B and C, the top level becomes [B, C]; if
            // A has no children the top level is empty and only the header remains.
            categoryChosenByCustomer = categorySectionMap[categoryChosenByCustomer[0].categoryCheckItem.key]
                ?: mutableListOf()
        }
        Collections.sort(categoryChosenByCustomer, MultiCategorySameLevelComparator())
        setTreeInfoForSectionList(
            isShowCategory,
            needCount,
            categorySectionMap,
            checkItemSectionMap,
            categoryChosenByCustomer,
            filterCondition
        )

        val list = mutableListOf<Any>()
        // The header is always added first, even when no sections follow.
        list.add(AllCategoryCheckItemSection(totalCount))
        if (!ListUtil.isEmpty(categoryChosenByCustomer)) {
            list.addAll(categoryChosenByCustomer)
        }
        return list
    }

    /**
     * Recursively attaches children to each section, depth first, sorting each child list after
     * its own subtree is built. Child categories take precedence over check items; check items are
     * attached only when the node has no child categories and isShowCategory is false.
     */
    private fun setTreeInfoForSectionList(
        isShowCategory: Boolean,
        needCount: Boolean,
        categorySectionMap: MutableMap<String, MutableList<CategoryCheckItemSection>>,
        checkItemSectionMap: MutableMap<String, MutableList<CategoryCheckItemSection>>,
        list: MutableList<CategoryCheckItemSection>,
        filterCondition: FilterCondition?
    ) {
        list.forEach {
            val subCategoryList = categorySectionMap[it.categoryCheckItem.key]
            if (subCategoryList != null) {
                setTreeInfoForSectionList(
                    isShowCategory, needCount, categorySectionMap, checkItemSectionMap, subCategoryList, filterCondition
                )
                Collections.sort(subCategoryList, MultiCategorySameLevelComparator())
                it.childList = subCategoryList as MutableList<BaseNode>
            } else if (!isShowCategory) {
                val checkItemList = checkItemSectionMap[it.categoryCheckItem.key]
                if (!ListUtil.isEmpty(checkItemList)) {
                    Collections.sort(checkItemList!!, MultiCheckItemSameLevelComparator())
                    it.childList = checkItemList as MutableList<BaseNode>
                } else {
                    // Null rather than an empty list marks a leaf with no check items.
                    it.childList = null
                }
            }
        }
    }

    /**
     * Offline, the callback runs at once on local data. Online, it fetches changes since the
     * stored update time, saves them, and then runs the callback on the main thread.
     */
    private fun initDataFromNetwork(
        activity: Activity,
        cls: Int,
        groupId: Long,
        rootCategoryKeyList: MutableList<String>,
        callback: () -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            // Stays true through a successful sync, because the callback's loadRootList sets it
            // again and clears it when the build finishes.
            loadingState.value = true
            val categoryKeyListStr = TextUtils.join(",", rootCategoryKeyList)
            // The lookup key joins the group id and the comma-separated roots, e.g. groupId 7 with
            // ["a", "b"] gives "7_a,b".
            val lastUpdatedTime = httpPortService.getUpdatedSecond(
                "C25",
                "${groupId}_$categoryKeyListStr",
                cls.toString()
            )
            // The saves in map run before observeOn, so they happen before the switch to the main
            // thread, and the callback sees the persisted data.
            val observable = CommonBizHttpService.getInstance().getCategoryAndCheckItemV2(
                groupId,
                cls,
                lastUpdatedTime,
                categoryKeyListStr ?: "",
                Schedulers.io()
            ).map { dto ->
                categoryBaseService.saveOrDeleteCategories(dto.categories)
                checkItemService.saveCheckItems(dto.checkItems)
                dto
            }.observeOn(AndroidSchedulers.mainThread())
            // The returned Disposable is not kept, so the request is not tied to the view model's
            // lifecycle.
            observable.subscribe({
                callback()
            }, {
                it.printStackTrace()
                loadingState.value = false
                // A failure is wrapped with code "E200" and shown in a dialog; the positive button
                // repeats the whole sync with the same arguments, while the negative button only
                // dismisses it, leaving categoryList unchanged.
                val exception = BizExceptions.wrapException(it, "E200")
                BizExceptions.showExceptionDialog(activity,
                    exception, true, false, object : DialogCallback {
                        override fun onNegativeClick(dialog: DialogInterface) {
                            dialog.dismiss()
                        }

                        override fun onPositiveClick(dialog: DialogInterface) {
                            initDataFromNetwork(activity, cls, groupId, rootCategoryKeyList, callback)
                        }
                    })
            })
        } else {
            // Without a connection the tree is built from whatever is already stored locally.
            callback()
        }
    }
}
