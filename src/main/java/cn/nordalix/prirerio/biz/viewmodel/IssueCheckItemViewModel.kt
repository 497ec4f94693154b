/*
 * Loads, for one task, the task's area classes and a tree of categories and check items that apply
 * to the selected area, and publishes both through LiveData. initRecyclerViewData runs on the io
 * scheduler: it picks the first area that has an AreaClass, reloads the task's root category key
 * and the per-check-item room names, then recomputes the area's check item keys.
 * changeAreaClassData repeats only the recompute step for another area, reusing the keys and room
 * names from the last initial load. Both paths lock on the ViewModel, because rootCategoryKeys,
 * entityKeyValueMap and areaCheckItemKeys are shared between them. Sections are posted only when
 * the set of check item keys has changed.
 */
package cn.nordalix.prirerio.biz.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.prirerio.OwnerTask
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.prirerio.biz.helper.AreaClassHelper
import cn.nordalix.prirerio.biz.service.IssueService
import cn.nordalix.prirerio.biz.service.TaskService
import cn.nordalix.prirerio.domain.bo.AreaClassInfo
import cn.nordalix.prirerio.domain.bo.IssueAreaInfo
import cn.nordalix.prirerio.domain.bo.TaskInfoBo
import cn.nordalix.prirerio.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.CollectionUtil
import cn.nordalix.util.common.ListUtil
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import comparator.CategoryComparator
import com.chad.library.adapter.base.entity.node.BaseNode
import comparator.CheckItemComparator
import com.alibaba.android.arouter.launcher.ARouter

class IssueCheckItemViewModel : ViewModel() {

    /**
     * Each service is looked up through ARouter once, when the ViewModel is built, and is reused
     * by all background work below.
     */
    private val teamService: TeamService = ARouter.getInstance().navigation(TeamService::class.java)
    private val projectService: ProjectService = ARouter.getInstance().navigation(ProjectService::class.java)
    private val taskService: TaskService = ARouter.getInstance().navigation(TaskService::class.java)
    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val categoryService: CategoryBaseService
            = ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService: CheckItemService
            = ARouter.getInstance().navigation(CheckItemService::class.java)
    private val entityAppendService: EntityAppendService
            = ARouter.getInstance().navigation(EntityAppendService::class.java)

    /**
     * Set to true when a load starts and back to false in that load's doFinally.
     */
    private val loadingState = MutableLiveData(false)

    private val currentAreaClass = MutableLiveData<AreaClassInfo>()
    private val areaClassInfoList = MutableLiveData<List<AreaClassInfo>>()
    private val categorySections = MutableLiveData<List<CategoryCheckItemSection>>()

    /**
     * Holds at most one key, the task's root_category_id as a string, and is refilled by
     * loadRootCategoryKeys.
     */
    private val rootCategoryKeys = ArrayList<String>()
    /**
     * Stays null until updateCheckItemKeys first records a change. After that the same list is
     * cleared and refilled in place.
     */
    private var areaCheckItemKeys: ArrayList<String>? = null
    /**
     * Maps a check item key to the room names from its "room_name" appends. A check item with no
     * entry applies to every area.
     */
    private val entityKeyValueMap = HashMap<String, ArrayList<String>>()

    /**
     * 数据加载
     */
    fun initRecyclerViewData(fragment: BaseFragment, taskInfoBo: TaskInfoBo?) {
        // With no task, nothing is loaded and the loading state is left unchanged.
        if (taskInfoBo == null) {
            return
        }
        loadingState.postValue(true)
        Single.create<List<AreaClassInfo>> { e ->
            e.onSuccess(AreaClassHelper.getAreaClassInfoList(fragment.requireContext(), taskInfoBo))
        }.map { list ->
            val areaClassInfo = list.firstOrNull { it.areaClass != null }
            // Can post null when no entry has an areaClass. updateCheckItemKeys then gets null and
            // the filter yields no keys.
            currentAreaClass.postValue(areaClassInfo)
            areaClassInfoList.postValue(list)
            // Shares this lock with changeAreaClassData. reloadTaskData must run first, because
            // filterAreaCheckItemKeys reads rootCategoryKeys and entityKeyValueMap.
            synchronized(this) {
                reloadTaskData(taskInfoBo)
                if (updateCheckItemKeys(areaClassInfo)) {
                    return@map Pair(true, getCurrentCategories())
                } else {
                    // An unchanged key set returns false, so the sections already posted are kept
                    // rather than rebuilt.
                    return@map Pair(false, null)
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .doFinally {
                    // doFinally also runs on error or disposal, so loading is cleared in every
                    // case.
                    loadingState.postValue(false)
                }
                .subscribe { pair ->
                    if (pair.first) {
                        pair.second?.let {
                            categorySections.postValue(it)
                        }
                    }
                }
    }

    /**
     * 问题数据更新
     */
    fun updateCurrentAreaIssueData(taskInfoBo: TaskInfoBo?, areaClassId: Long?,
                                   callback: (issueNumber: Int) -> Unit) {
        // With no task, the callback is never invoked.
        if (taskInfoBo == null) {
            return
        }
        loadingState.postValue(true)
        Single.create<Int> { e ->
            if (areaClassId != null) {
                // The count is taken from the first IssueAreaInfo that matches the project, task
                // and area.
                e.onSuccess(getIssueNumber(taskInfoBo, areaClassId))
            } else {
                // -1 means no area was given. getIssueNumber also returns -1 when the query finds
                // nothing, so the callback gets the same value in both cases.
                e.onSuccess(-1)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loadingState.postValue(false)
                }
                .subscribe(callback)
    }

    /**
     * 切换数据
     */
    fun changeAreaClassData(currentAreaClassInfo: AreaClassInfo) {
        // The chosen area is posted at once, before its sections are rebuilt in the background.
        loadingState.postValue(true)
        currentAreaClass.postValue(currentAreaClassInfo)
        // Unlike initRecyclerViewData, this does not reload task data. It filters with the root
        // key and room names from the last initial load.
        Single.create<Pair<Boolean, List<CategoryCheckItemSection>?>> { e ->
            synchronized(this) {
                if (updateCheckItemKeys(currentAreaClassInfo)) {
                    e.onSuccess(Pair(true, getCurrentCategories()))
                } else {
                    e.onSuccess(Pair(false, null))
                }
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loadingState.postValue(false)
                }
                .subscribe { pair ->
                    if (pair.first) {
                        pair.second?.let {
                            categorySections.postValue(it)
                        }
                    }
                }
    }

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun getCurrentAreaClass(): MutableLiveData<AreaClassInfo> = currentAreaClass

    fun getAreaClassInfoList(): MutableLiveData<List<AreaClassInfo>> = areaClassInfoList

    fun getCategorySections(): MutableLiveData<List<CategoryCheckItemSection>> = categorySections

    fun getProjectName(projectId: Long): String {
        return projectService.getProjectName(projectId)
    }

    private fun getCheckItemKeys(categoryKeys: MutableList<String>): List<String> {
        // Searches check items under the given category keys, passing null for the second filter
        // argument.
        val checkItems = checkItemService.searchCheckItems(categoryKeys, null)
        return checkItems.map { it.key }
    }

    private fun getIssueNumber(taskInfoBo: TaskInfoBo, areaClassId: Long): Int {
        val issueFilterCondition = IssueFilterCondition()
        issueFilterCondition.project_id = taskInfoBo.projectId
        issueFilterCondition.task_uuid = taskInfoBo.taskUuid
        issueFilterCondition.area_class_id = areaClassId
        val issueNumberList = issueService.queryIssues(issueFilterCondition)
        // Only the first result is read, cast to IssueAreaInfo. An empty result gives -1.
        val issueAreaInfo = issueNumberList.firstOrNull() as IssueAreaInfo?
        return issueAreaInfo?.issue_number ?: -1
    }

    private fun getCurrentCategories(): List<CategoryCheckItemSection> {
        // When the keys were never computed, they are treated as empty, which yields no sections.
        return collectCategories(areaCheckItemKeys ?: ArrayList())
    }

    private fun collectCategories(
            areaCheckItemKeys: ArrayList<String>): List<CategoryCheckItemSection> {
        // No check items for the area means no tree, and no category queries are made.
        if (ListUtil.isEmpty(areaCheckItemKeys)) {
            return ArrayList()
        }
        // categorySet holds the task's root categories. categorySet2 holds the categories that own
        // the check items plus every category on their paths. LinkedHashSet keeps query order and
        // drops repeats.
        val categorySet = LinkedHashSet<Category>()
        val categorySet2 = LinkedHashSet<Category>()
        val checkItemSet = LinkedHashSet<CheckItem>()
        val rootCategoryFilterCondition = CategoryFilterCondition()
        rootCategoryFilterCondition.categoryKeyList = rootCategoryKeys
        val rootCategoryList = categoryService.queryCategories(rootCategoryFilterCondition)
        categorySet.addAll(rootCategoryList)
        val checkItems = checkItemService.queryCheckItemsByKeys(areaCheckItemKeys)

        val secondLevelCategoryList = ArrayList<Category>()
        val secondLevelCategoryFilterCondition = CategoryFilterCondition()
        // These are the categories that directly own the area's check items.
        secondLevelCategoryFilterCondition.categoryKeyList = checkItems.map { it.category_key }
        secondLevelCategoryList.addAll(
                categoryService.queryCategories(secondLevelCategoryFilterCondition))
        categorySet2.addAll(secondLevelCategoryList)

        val firstLevelCategoryList = ArrayList<Category>()
        val firstLevelCategoryFilterCondition = CategoryFilterCondition()
        val pathNodeKeyList = ArrayList<String>()
        secondLevelCategoryList.forEach {
            // Adds the keys of every node on each owning category's path, so the ancestors needed
            // to link them into a tree are fetched.
            pathNodeKeyList.addAll(it.getPathNodeKeys())
        }
        firstLevelCategoryFilterCondition.categoryKeyList = pathNodeKeyList
        firstLevelCategoryList.addAll(
                categoryService.queryCategories(firstLevelCategoryFilterCondition))
        categorySet2.addAll(firstLevelCategoryList)

        checkItemSet.addAll(checkItems)
        // Roots, path categories and check items are passed as separate lists, and
        // buildCategoryTree links them through father_key and category_key.
        return buildCategoryTree(categorySet.toMutableList(), categorySet2.toMutableList(),
                checkItemSet.toMutableList())
    }

    /**
     * 树形结构构建
     * 只有一个根分类时，以其子分类作为顶层节点
     */
    private fun buildCategoryTree(allCategories: MutableList<Category>,
                                  allPathCategories: MutableList<Category>,
                                  checkItems: MutableList<CheckItem>):
            MutableList<CategoryCheckItemSection> {
        // Example: with one root R and path categories A and B whose father_key is R, A and B
        // become the top level and R is dropped. With zero or several roots, the list is used as
        // it is.
        val rootCategories = if (allCategories.size == 1) {
            allCategories.first().let { firstCategory ->
                allPathCategories.filter { it.father_key == firstCategory.key }.toMutableList()
            }
        } else {
            allCategories
        }
        var rootCategoryIndent = 0
        if (rootCategories.isNotEmpty()) {
            // The indent comes from the first top-level category's path length and is applied to
            // every section in the tree.
            rootCategoryIndent = rootCategories[0].pathNodeKeys.size
        }
        return rootCategories.sortedWith(CategoryComparator()).let {
            buildSectionTree(it, rootCategoryIndent, allPathCategories, checkItems)
        }
    }

    /**
     * 递归获取项
     */
    private fun buildSectionTree(categories: List<Category>, curCategoryIndent: Int,
                                 allCategories: List<Category>?, checkItems: MutableList<CheckItem>?):
            MutableList<CategoryCheckItemSection> {
        return categories.map {
            // Top-level sections have a null parent category. Their children come from the
            // recursive build.
            CategoryCheckItemSection(CategoryCheckItemNode(it), null,
                    buildCategorySections(it, curCategoryIndent, allCategories, checkItems)?.toMutableList<BaseNode>(),
                    curCategoryIndent)
        }.toMutableList()
    }

    private fun buildCategorySections(category: Category, curCategoryIndent: Int,
                                      allCategories: List<Category>?, checkItems: List<CheckItem>?): List<CategoryCheckItemSection>? {
        // Finds the children of this category among the path categories only, in comparator order.
        val categories = allCategories?.filter { it.father_key == category.key }?.sortedWith(CategoryComparator())
        // A category with no child categories is a leaf, and the area's check items are attached
        // to it instead.
        if (ListUtil.isEmpty(categories)) {
            val checkItems = checkItems?.filter { it.category_key == category.key }?.sortedWith(CheckItemComparator())
            if (checkItems.isNullOrEmpty()) {
                // A leaf with no matching check items returns null, so its section has no
                // children.
                return null
            } else {
                return checkItems.map { CategoryCheckItemSection(CategoryCheckItemNode(it),
                        category, null, curCategoryIndent).apply {
                    isShowWithDisableColor = false
                } }
            }
        } else {
            // Each child category becomes a section that names this category as its parent, and
            // the recursion continues down father_key links.
            return categories!!.map { CategoryCheckItemSection(CategoryCheckItemNode(it),
                    category, buildCategorySections(it, curCategoryIndent, allCategories, checkItems)?.toMutableList<BaseNode>(),
                    curCategoryIndent) }
        }
    }

    private fun findTask(taskInfoBo: TaskInfoBo): OwnerTask? {
        return taskService.getTaskByUuid(taskInfoBo.taskUuid)
    }

    private fun reloadTaskData(taskInfoBo: TaskInfoBo) {
        // Both loads refill shared state that filterAreaCheckItemKeys reads, so this must run
        // before updateCheckItemKeys.
        loadRootCategoryKeys(taskInfoBo)
        loadEntityAppendValues()
    }

    private fun loadRootCategoryKeys(taskInfoBo: TaskInfoBo): ArrayList<String> {
        val task = findTask(taskInfoBo)
        val rootCategoryId = task?.root_category_id
        // The list is cleared first, so a task without root_category_id leaves it empty, and
        // filtering then yields no keys.
        rootCategoryKeys.clear()
        if (rootCategoryId != null) {
            rootCategoryKeys.add(rootCategoryId.toString())
        }
        return rootCategoryKeys
    }

    private fun loadEntityAppendValues() {
        // Fetches the "room_name" appends of "check_item" entities for the current team. The 1 and
        // the null are passed to the service as they are.
        val entityAppends = entityAppendService.queryEntityAppends(
                getCurrentTeamId(), 1, "check_item", "room_name", null)
        entityKeyValueMap.clear()
        entityAppends.forEach { append ->
            if (!TextUtils.isEmpty(append.value)) {
                // Example: "Kitchen;Bath" becomes ["Kitchen", "Bath"]. Several appends for the
                // same key are added to one list.
                val values = append.value.split(";")
                val entityKey = append.entity_key
                val valueList = entityKeyValueMap[entityKey] ?: ArrayList()
                valueList.addAll(values)
                entityKeyValueMap[entityKey] = valueList
            }
        }
    }

    private fun getCurrentTeamId(): Long {
        return teamService.getCurrentTeamId()
    }

    private fun updateCheckItemKeys(areaClassInfo: AreaClassInfo?): Boolean {
        val newCheckItemKeys = filterAreaCheckItemKeys(areaClassInfo?.areaClass)
        // The stored keys are left as they are when they hold the same elements as the new ones.
        if (CollectionUtil.containsSameElements(areaCheckItemKeys, newCheckItemKeys)) {
            return false
        } else {
            // The list is cleared and refilled in place, so getCurrentCategories sees the new
            // keys.
            areaCheckItemKeys?.clear()
            if (areaCheckItemKeys == null) {
                areaCheckItemKeys = ArrayList()
            }
            if (!ListUtil.isEmpty(newCheckItemKeys)) {
                areaCheckItemKeys?.addAll(newCheckItemKeys)
            }
            return true
        }
    }

    /**
     * 检查项未配置房间名时适用于所有区域，否则仅保留区域名包含任一房间名的检查项
     */
    private fun filterAreaCheckItemKeys(areaClass: AreaClass?): ArrayList<String> {
        // With no root category or no area, there are no keys, and the tree is emptied on the next
        // change.
        if (ListUtil.isEmpty(rootCategoryKeys) || areaClass == null) {
            return ArrayList()
        }
        val checkItemKeys = getCheckItemKeys(rootCategoryKeys)
        val filteredCheckItemKeys = ArrayList<String>()
        val areaName = areaClass.name
        checkItemKeys.forEach {
            if (entityKeyValueMap.containsKey(it)) {
                val valuesCreation = entityKeyValueMap[it]
                // Matching is by substring of the area name. For example, area "Master Bathroom"
                // matches room "Bathroom", but area "Bath" does not match "Bathroom".
                val isCurArea = valuesCreation?.any { areaName.contains(it) } ?: false
                if (isCurArea) {
                    filteredCheckItemKeys.add(it)
                }
            } else {
                // A check item without room names is kept for every area.
                filteredCheckItemKeys.add(it)
            }
        }
        return filteredCheckItemKeys
    }
}
