/*
 * Builds the data behind an issue check-item screen for one task. It lists the sub-areas of the
 * task's area, grouped by drawing, and picks the first real area as the current one. It then
 * builds a category tree of the check items whose area-name filter matches that area.
 * initRecyclerViewData runs the area query and then, under a lock on the view model, reloads the
 * root category key and the name-filter map before matching. changeAreaClassData repeats only the
 * matching step, so it depends on an earlier initRecyclerViewData having filled rootCategoryKeys
 * and entityValueMap. Results go out through LiveData, and the loading flag is raised before each
 * background job and cleared in doFinally.
 */
package cn.nordalix.lorrovex.biz.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.common.AreaClass
import cn.nordalix.brirevio.db.dataobject.common.AreaClassModify
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.db.dataobject.common.CheckItem
import cn.nordalix.brirevio.db.dataobject.lorrovex.NodeTask
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemNode
import cn.nordalix.brirevio.entity.biz.CategoryCheckItemSection
import cn.nordalix.brirevio.entity.condition.AreaFilterCondition
import cn.nordalix.brirevio.entity.condition.CategoryFilterCondition
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.EntityAppendService
import cn.nordalix.brirevio.service.base.ProjectService
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.brirevio.service.base.area.AreaClassModifyService
import cn.nordalix.brirevio.service.base.area.AreaClassService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.service.IssueService
import cn.nordalix.lorrovex.biz.service.TaskService
import cn.nordalix.lorrovex.domain.bo.AreaClassInfo
import cn.nordalix.lorrovex.domain.bo.IssueAreaInfo
import cn.nordalix.lorrovex.domain.bo.TaskInfoBo
import cn.nordalix.lorrovex.domain.comparator.AreaClassInfoComparator
import cn.nordalix.lorrovex.domain.condition.IssueFilterCondition
import cn.nordalix.util.common.CollectionUtil
import cn.nordalix.util.common.ListUtil
import comparator.CategoryComparator
import com.chad.library.adapter.base.entity.node.BaseNode
import comparator.CheckItemComparator
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class IssueCheckItemViewModel : ViewModel() {
    /**
     * Raised when a background job is posted and lowered in that job's doFinally, so it drops back
     * to false on both success and error.
     */
    private val loadingLiveData = MutableLiveData(false)
    /**
     * Can hold null when no entry in the area list has an areaClass.
     */
    private val currentAreaClassLiveData = MutableLiveData<AreaClassInfo?>()
    /**
     * A flat list that mixes drawing header entries (built from a name and an index) with area
     * entries (built from an AreaClass, an issue count and an order).
     */
    private val areaClassInfoLiveData = MutableLiveData<List<AreaClassInfo>>()
    private val categorySectionLiveData = MutableLiveData<List<CategoryCheckItemSection>>()

    /**
     * Holds at most one key: the task's root_category_id as a string. updateRootCategoryKeys
     * rebuilds it in place.
     */
    private val rootCategoryKeys = ArrayList<String>() // 单据类型的根节点id
    /**
     * Check items with no key here apply to every area. Check items with a key apply only to areas
     * whose name contains one of the listed fragments.
     */
    private val entityValueMap = HashMap<String, ArrayList<String>>() //检查项的附加属性名称name的值value
    /**
     * Stays null until the first updateSelectedAreaClasses call. After that it holds the check
     * item keys matched for the current area and is refilled in place rather than replaced.
     */
    private var selectedAreaClasses: ArrayList<String>? = null

    //region Service
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java) as TeamService
    private val projectService = ARouter.getInstance().navigation(ProjectService::class.java) as ProjectService
    private val taskService = ARouter.getInstance().navigation(TaskService::class.java) as TaskService
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java) as IssueService
    private val areaClassService = ARouter.getInstance().navigation(AreaClassService::class.java) as AreaClassService
    private val areaClassModifyService =
        ARouter.getInstance().navigation(AreaClassModifyService::class.java) as AreaClassModifyService
    private val categoryBaseService =
        ARouter.getInstance().navigation(CategoryBaseService::class.java) as CategoryBaseService
    private val checkItemService = ARouter.getInstance().navigation(CheckItemService::class.java) as CheckItemService
    private val entityAppendService =
        ARouter.getInstance().navigation(EntityAppendService::class.java) as EntityAppendService
    //endregion

    fun getLoadingLiveData() = loadingLiveData

    fun getCurrentAreaClassLiveData() = currentAreaClassLiveData

    fun getAreaClassInfoLiveData() = areaClassInfoLiveData

    fun getCategorySectionLiveData() = categorySectionLiveData

    /**
     * Delegates straight to ProjectService and runs on the caller's thread.
     */
    fun getProjectName(projectId: Long): String {
        return this.projectService.getProjectName(projectId)
    }


    /**
     * 初始化recyclerview的布局数据
     * */
    fun initRecyclerViewData(context: Context, taskInfoBo: TaskInfoBo?) {
        // With a null task nothing runs, and the loading flag is left untouched.
        taskInfoBo?.let {
            this.loadingLiveData.postValue(true)
            // subscribeOn(io) moves creation and the map step off the main thread, so every
            // service query below runs there.
            Single.create<List<AreaClassInfo>> {
                //区域数据
                it.onSuccess(this.buildAreaClassInfos(context, taskInfoBo))
            }
                .map {
                    // Skips entries without an areaClass, such as drawing headers. For [header,
                    // area A, area B] the current area is A, and it is null when no entry has an
                    // areaClass.
                    val currentAreaClassInfo = it.firstOrNull { areaClassInfo: AreaClassInfo ->
                        areaClassInfo.areaClass != null
                    }
                    // postValue is used because this runs on the io thread.
                    this.currentAreaClassLiveData.postValue(currentAreaClassInfo)

                    this.areaClassInfoLiveData.postValue(it)
                    // Shares the same lock as changeAreaClassData, so reloading the filter data
                    // and rewriting selectedAreaClasses never interleave between the two paths.
                    synchronized(this) {
                        // Must come before updateSelectedAreaClasses, because matchAreaClasses
                        // reads the rootCategoryKeys and entityValueMap that this call fills.
                        this.refreshTaskData(taskInfoBo)

                        //是否构建节点数据
                        val selectable = this.updateSelectedAreaClasses(currentAreaClassInfo)
                        // False means the matched key set did not change, so the section list
                        // already posted stays as it is.
                        if (selectable) {
                            //节点列表数据
                            val categorySectionList = this.getCategorySections()
                            Pair(true, categorySectionList)
                        } else {
                            Pair(false, null)
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    this.loadingLiveData.postValue(false)
                }
                .subscribe { v: Pair<Boolean, List<CategoryCheckItemSection>?> ->
                    if (v.first && v.second != null) {
                        // The observer runs on the main thread, yet postValue still defers
                        // delivery to the next main-loop pass.
                        this.categorySectionLiveData.postValue(v.second!!)
                    }
                }
        }
    }

    /**
     * 更新当前区域的问题信息
     *
     * @param taskInfoBo  任务
     * @param areaClassId 当前区域的id
     */
    fun updateCurrentAreaIssueData(taskInfoBo: TaskInfoBo?, areaClassId: Long?, callback: (issueNumber: Int) -> Unit) {
        // A null task returns early, so the callback is never invoked and the loading flag is not
        // raised.
        taskInfoBo ?: return
        this.loadingLiveData.postValue(true)
        Single.create<Int> {
            // A null area id yields -1 without a query. getAreaIssueNumber also yields -1 when no
            // record exists, so callers cannot tell these two cases apart.
            val issueNumber = if (areaClassId != null) {
                this.getAreaIssueNumber(taskInfoBo, areaClassId)
            } else -1
            it.onSuccess(issueNumber)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                this.loadingLiveData.postValue(false)
            }
            .subscribe(callback)
    }

    /**
     * 更新当前的区域，初始化该区域下的检查项
     * */
    fun changeAreaClassData(currentAreaClassInfo: AreaClassInfo) {
        // Both values post at once on the calling thread, before the background matching starts.
        this.loadingLiveData.postValue(true)
        this.currentAreaClassLiveData.postValue(currentAreaClassInfo)
        Single.create<Pair<Boolean, List<CategoryCheckItemSection>?>> {
            // If refreshTaskData has never run, rootCategoryKeys is empty and matchAreaClasses
            // returns an empty list.
            synchronized(this) {
                val selectable = this.updateSelectedAreaClasses(currentAreaClassInfo)
                if (selectable) {
                    val categorySectionList = this.getCategorySections()
                    it.onSuccess(Pair(true, categorySectionList))
                } else {
                    it.onSuccess(Pair(false, null))
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                this.loadingLiveData.postValue(false)
            }
            .subscribe {
                // A Pair whose first value is false leaves the current sections untouched.
                if (it.first && it.second != null) {
                    this.categorySectionLiveData.postValue(it.second!!)
                }
            }
    }


    /**
     * 获取分类下的检查项key列表
     * */
    private fun getCheckItemKeys(categoryKeyList: List<String>?): List<String> {
        // Passes null as the second filter argument and keeps only each result's key.
        return checkItemService.searchCheckItems(categoryKeyList, null).map {
            it.key
        }
    }

    /**
     * Returns an empty list when the task has no NodeTask or its area_class_id has no AreaClass.
     * With exactly one drawing it returns the visible sub-areas sorted. Otherwise, for each
     * drawing, it adds a header followed by the sorted areas placed on that drawing, then an
     * "other" header and the areas placed on no drawing.
     */
    private fun buildAreaClassInfos(context: Context, taskInfoBo: TaskInfoBo): List<AreaClassInfo> {
        val nodeTask = this.getNodeTask(taskInfoBo) ?: return ArrayList()
        val areaClassId = nodeTask.area_class_id
        val areaClass = areaClassService.getAreaClass(areaClassId) ?: return ArrayList()

        //隐患信息
        val issueAreaInfoList = issueService.queryIssues(
            IssueFilterCondition().apply {
                project_id = taskInfoBo.projectId
                task_uuid = taskInfoBo.taskUuid
            }
        )
        //修改信息
        val areaClassModifies: List<AreaClassModify>? = areaClassModifyService.getModifies(taskInfoBo.taskUuid)

        //1. 添加子区域及选择
        val selectedAreaClassSectionList: ArrayList<AreaClass> = ArrayList()
        val areaClassList = areaClassService.queryAreaClasses(
            AreaFilterCondition().apply {
                fatherId = areaClassId
            }
        )

        areaClassList.forEach {
            val select = findModify(areaClassModifies!!, it)?.select
            //有修改以修改为准，否则由区域AreaClass的状态决定
            val itemIsShow = if (select != null) {
                select
            } else if (it.is_show != null) {
                it.is_show == 5
            } else true
            if (itemIsShow) {
                selectedAreaClassSectionList.add(it)
            }
        }

        val areaClassInfoList = ArrayList<AreaClassInfo>()
        val drawingMd5s = areaClass.drawing_md5s
        // A single drawing gets no header entries; every visible area goes into one sorted list.
        if (drawingMd5s != null && drawingMd5s.size == 1) {
            //平面图只有一张
            selectedAreaClassSectionList.forEach {
                // An area with no modify record sorts with order 0, and one with no issue record
                // shows 0 issues.
                val orderTemp = findModify(areaClassModifies, it)?.order ?: 0
                val issueNumberTemp = findIssueInfo(issueAreaInfoList, it)?.issue_number ?: 0
                areaClassInfoList.add(AreaClassInfo(it, issueNumberTemp, orderTemp))
            }
            areaClassInfoList.sortWith(AreaClassInfoComparator())
        } else {
            if (drawingMd5s != null) {
                //按平面图分组添加区域
                for ((index, _) in drawingMd5s.withIndex()) {

                    // A header needs a name at this index and at least one area located on this
                    // drawing. With 3 drawing md5s but 2 names, drawing index 2 gets no header,
                    // yet its areas are still added.
                    if (!ListUtil.isEmpty(areaClass.drawing_name) &&
                        index < areaClass.drawing_name.size &&
                        selectedAreaClassSectionList.any {
                            !TextUtils.isEmpty(it.locations?.getOrNull(index))
                        }
                    ) {
                        areaClassInfoList.add(AreaClassInfo(areaClass.drawing_name[index], index))
                    }
                    val tempTask: ArrayList<AreaClassInfo> = ArrayList()
                    // An area with non-empty locations on two drawings is listed under both.
                    selectedAreaClassSectionList.forEach {
                        if (it.locations != null &&
                            !ListUtil.isEmpty(it.locations) &&
                            index < it.locations.size &&
                            !TextUtils.isEmpty(it.locations[index])
                        ) {
                            val orderTemp = findModify(areaClassModifies, it)?.order ?: 0
                            val issueNumberTemp = findIssueInfo(issueAreaInfoList, it)?.issue_number ?: 0
                            tempTask.add(AreaClassInfo(it, issueNumberTemp, orderTemp))
                        }
                    }
                    if (!ListUtil.isEmpty(tempTask)) {
                        // 子实体排序
                        tempTask.sortWith(AreaClassInfoComparator())
                        areaClassInfoList.addAll(tempTask)
                    }
                }
            }
            //未对应到任何平面图的区域
            val tempTaskTwo: ArrayList<AreaClassInfo> = ArrayList()
            // Header entries contribute no id here, because mapNotNull drops them.
            val existIds = areaClassInfoList.mapNotNull {
                it.areaClass
            }.map { it.id }
            val remainAreaClassList = selectedAreaClassSectionList.filter {
                !existIds.contains(it.id)
            }
            // When drawingMd5s is null, no drawing loop runs, so every visible area lands here.
            if (!ListUtil.isEmpty(remainAreaClassList)) {
                remainAreaClassList.forEach {
                    val orderTemp = findModify(areaClassModifies, it)?.order ?: 0
                    val issueNumberTemp = findIssueInfo(issueAreaInfoList, it)?.issue_number ?: 0
                    tempTaskTwo.add(AreaClassInfo(it, issueNumberTemp, orderTemp))
                }
                if (!ListUtil.isEmpty(tempTaskTwo)) {
                    // 添加分割线
                    val md5s = areaClass.drawing_md5s
                    // The "other" header gets the drawing count as its index, one past the last
                    // drawing; with 3 drawings its index is 3. With no drawings the leftovers are
                    // appended with no header.
                    if (!ListUtil.isEmpty(md5s)) {
                        val size = md5s?.size ?: 1
                        areaClassInfoList.add(AreaClassInfo(context.getString(R.string.other), size))
                    }
                    tempTaskTwo.sortWith(AreaClassInfoComparator())
                    areaClassInfoList.addAll(tempTaskTwo)
                }
            }
        }

        return areaClassInfoList
    }

    /**
     * A null list yields null, and the first record whose area_class_id matches wins.
     */
    private fun findModify(modifies: List<AreaClassModify>?, areaClass: AreaClass): AreaClassModify? {
        return modifies?.find { it.area_class_id == areaClass.id }
    }

    private fun findIssueInfo(issueAreaInfoList: List<IssueAreaInfo>, areaClass: AreaClass): IssueAreaInfo? {
        return issueAreaInfoList.find { it.area_class_id == areaClass.id }
    }

    /**
     * Takes the issue_number of the first record for this task and area. It falls back to -1 when
     * the query returns nothing.
     */
    private fun getAreaIssueNumber(taskInfoBo: TaskInfoBo, areaClassId: Long): Int {
        val issueAreaInfoCondition = IssueFilterCondition().apply {
            project_id = taskInfoBo.projectId
            task_uuid = taskInfoBo.taskUuid
            area_class_id = areaClassId
        }
        val issueAreaInfos = issueService.queryIssues(issueAreaInfoCondition)
        return issueAreaInfos.getOrNull(0)?.issue_number ?: -1
    }

    /**
     * An empty or null key list returns an empty tree. Otherwise it collects the root categories,
     * the categories that own the given check items, and every category on those categories' path
     * keys, then builds the tree. The LinkedHashSets drop duplicates by Category equality and keep
     * insertion order.
     */
    private fun queryCategorySections(areaClassNodeKeys: ArrayList<String>?): List<CategoryCheckItemSection> {
        if (ListUtil.isEmpty(areaClassNodeKeys)) {
            return ArrayList()
        }

        val rootNodes = LinkedHashSet<Category>()
        val nodes = LinkedHashSet<Category>()
        val checkItems = LinkedHashSet<CheckItem>()

        //rootNode
        rootNodes.addAll(
            categoryBaseService.queryCategories(
                CategoryFilterCondition().apply {
                    categoryKeyList = rootCategoryKeys
                }
            )
        )

        //children,两层 根据 checkItemKey查询 -> categoryKey -> 继续查询 对应的 nodes
        val checkItemsTemp = checkItemService.queryCheckItemsByKeys(areaClassNodeKeys)
        val childrenOneTemp: MutableList<Category> = ArrayList()
        childrenOneTemp.addAll(
            categoryBaseService.queryCategories(
                CategoryFilterCondition().apply {
                    // The check items' category keys select the first level of categories, which
                    // own the items directly.
                    categoryKeyList = checkItemsTemp!!.map { it.category_key }
                }
            )
        )
        nodes.addAll(childrenOneTemp)

        val childrenTwoTemp: MutableList<Category> = ArrayList()
        val nodeKeys: MutableList<String?> = ArrayList()
        // Gathers the ancestor keys of every owning category; duplicates and nulls are passed on
        // to the query as they are.
        for (category in childrenOneTemp) {
            val pathKey: List<String?> = category.pathNodeKeys
            nodeKeys.addAll(pathKey)
        }

        childrenTwoTemp.addAll(
            categoryBaseService.queryCategories(
                CategoryFilterCondition().apply {
                    categoryKeyList = nodeKeys
                }
            )
        )
        nodes.addAll(childrenTwoTemp)
        //然后添加checkItem
        checkItems.addAll(checkItemsTemp)
        return buildCategorySectionTree(rootNodes.toList(), nodes.toList(), checkItems.toList())
    }

    private fun getCategorySections(): List<CategoryCheckItemSection> {
        return queryCategorySections(selectedAreaClasses)
    }

    /**
     * Children are found by father_key and sorted. A category with no child categories becomes a
     * leaf that lists its own check items, and one with child categories never lists items
     * directly. The same depth value is passed down unchanged, so every level gets the root's
     * rootLevel.
     */
    private fun buildChildSections(
        treeNode: Category, depth: Int,
        nodes: List<Category>,
        checkItems: List<CheckItem>,
    ): List<CategoryCheckItemSection>? {
        //节点
        val childNodes = nodes
            .filter { it.father_key == treeNode.key }
            .sortedWith(CategoryComparator())
        if (ListUtil.isEmpty(childNodes)) {
            //检查项
            val itemList = checkItems
                .filter { it.category_key == treeNode.key }
                .sortedWith(CheckItemComparator())
            // Returning null leaves the parent's currentChildList null rather than an empty list.
            if (itemList.isEmpty()) {
                return null
            }
            return itemList.map {
                CategoryCheckItemSection(
                    CategoryCheckItemNode(it),
                    fatherCategory = treeNode,
                    currentChildList = null,
                    rootLevel = depth,
                ).apply {
                    isShowWithDisableColor = false
                }
            }

        }
        return childNodes.map {
            CategoryCheckItemSection(
                CategoryCheckItemNode(it), fatherCategory = treeNode,
                currentChildList = buildChildSections(it, depth, nodes, checkItems)?.toMutableList<BaseNode>(),
                rootLevel = depth,
            )
        }
    }

    /**
     * Returns the keys of check items under the root category that apply to this area. Items
     * without a name filter are always kept. With entityValueMap {k1: [Kitchen, Bath]}, an area
     * named "Kitchen 2" keeps k1 and "Bedroom" drops it. An empty root key list or a null area
     * gives an empty list.
     */
    private fun matchAreaClasses(areaClass: AreaClass?): ArrayList<String> {
        if (ListUtil.isEmpty(rootCategoryKeys) || areaClass == null) {
            return ArrayList()
        }

        //getCheckItemKeys
        val checkItemKeyList = getCheckItemKeys(rootCategoryKeys)
        //2.遍历检查项
        //判断是否有区域过滤，如果没有区域过滤全部选中
        val matchCheckItemKeyList: ArrayList<String> = ArrayList()
        val areaName = areaClass.name
        checkItemKeyList.forEach {
            if (entityValueMap.containsKey(it)) {
                val areaNameList: ArrayList<String>? = entityValueMap[it]
                val isMatch = areaNameList?.any { name ->
                    areaName.contains(name)
                } ?: false
                if (isMatch) {
                    matchCheckItemKeyList.add(it)
                }
            } else {
                matchCheckItemKeyList.add(it)
            }
        }

        return matchCheckItemKeyList
    }

    private fun getTeamId(): Long {
        return teamService.currentTeamId
    }

    /**
     * A null NodeTask or root_category_id leaves the list empty, which later makes
     * matchAreaClasses return nothing.
     */
    private fun updateRootCategoryKeys(taskInfoBo: TaskInfoBo): ArrayList<String> {
        val nodeTask = this.getNodeTask(taskInfoBo)
        val rootCategoryId = nodeTask?.root_category_id

        this.rootCategoryKeys.clear()
        rootCategoryId?.let {
            rootCategoryKeys.add(it.toString())
        }

        return rootCategoryKeys
    }

    private fun getNodeTask(taskInfoBo: TaskInfoBo): NodeTask? {
        return taskService.getTaskByUuid(taskInfoBo.taskUuid)
    }

    /**
     * When there is exactly one root, its direct children in nodeList become the top level and the
     * root itself is not shown. With zero or several roots, the roots are used directly. Depth is
     * the path length of the first top-level node; for example, a node with pathNodeKeys [r, a]
     * gives depth 2.
     */
    private fun buildCategorySectionTree(
        rootNodeList: List<Category>,
        nodeList: List<Category>,
        checkItemList: List<CheckItem>,
    ): List<CategoryCheckItemSection> {
        val rootNodes = if (rootNodeList.size == 1) {
            nodeList.filter {
                it.father_key == rootNodeList[0].key
            }
        } else {
            rootNodeList
        }

        val rootDepth = if (rootNodes.isEmpty()) {
            0
        } else {
            rootNodes[0].pathNodeKeys.size
        }

        val sortedRootNodes = rootNodes.sortedWith(CategoryComparator())
        return buildRootSections(
            rootNodes = sortedRootNodes,
            rootDepth = rootDepth,
            nodes = nodeList,
            checkItems = checkItemList,
        )
    }

    private fun buildRootSections(
        rootNodes: List<Category>,
        rootDepth: Int,
        nodes: List<Category>,
        checkItems: List<CheckItem>,
    ): List<CategoryCheckItemSection> {
        // Top-level sections carry no father category; their children come from
        // buildChildSections.
        return rootNodes.map {
            CategoryCheckItemSection(
                CategoryCheckItemNode(it),
                fatherCategory = null,
                currentChildList = buildChildSections(it, rootDepth, nodes, checkItems)?.toMutableList<BaseNode>(),
                rootLevel = rootDepth
            )
        }
    }


    /**
     * The map is cleared before each rebuild, so it holds only this query's result. Several
     * records with the same entity_key are merged into one list.
     */
    private fun loadEntityAppendValues() {

        val entityAppendList = entityAppendService.queryEntityAppends(
            getTeamId(),
            1,
            "check_item",
            "room_name",
            null
        )
        entityValueMap.clear()
        entityAppendList.forEach {
            if (!TextUtils.isEmpty(it.value)) {
                // A value such as "Kitchen;" also yields an empty fragment, and since every name
                // contains the empty string, that item then matches every area.
                val values = it.value.split(";")
                val areaNameValueList = entityValueMap[it.entity_key] ?: ArrayList()
                areaNameValueList.addAll(values)
                entityValueMap[it.entity_key] = areaNameValueList
            }
        }
    }

    /**
     * Returns false when the new keys hold the same elements as the current ones, according to
     * CollectionUtil. Otherwise it refills the list in place and returns true, even when the new
     * list is empty. The caller then builds and posts an empty section list.
     */
    private fun updateSelectedAreaClasses(currentAreaClassInfo: AreaClassInfo?): Boolean {
        val newSelectedAreaClasses = this.matchAreaClasses(currentAreaClassInfo?.areaClass)
        if (CollectionUtil.containsSameElements(selectedAreaClasses, newSelectedAreaClasses)) {
            return false
        }
        if (selectedAreaClasses == null) {
            selectedAreaClasses = ArrayList()
        } else {
            selectedAreaClasses?.clear()
        }
        if (!ListUtil.isEmpty(newSelectedAreaClasses)) {
            selectedAreaClasses?.addAll(newSelectedAreaClasses)
        }

        return true
    }

    /**
     * Root keys and the name-filter map are both reloaded here; each later match call reads them.
     */
    private fun refreshTaskData(taskInfoBo: TaskInfoBo) {
        this.updateRootCategoryKeys(taskInfoBo)
        this.loadEntityAppendValues()
    }

}
