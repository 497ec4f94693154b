/*
 * Drives a building view screen for one group, project, job class and optional issue group.
 * refreshBuildingView loads the category, building and status lists, picks a category and building
 * (the last saved pair if still present, otherwise the first by CategoryComparator), then loads
 * that pair's building view. buildSections turns each view response into a tree of BuildingSection
 * rows and posts it. selectBuilding, selectCategory and setIssueStatus each reload the view from
 * the current selectedBuilding, selectedCategory and issueStatus, and the two selectors save the
 * new pair through BuildingViewHelper. When the device is offline, every load reads
 * BuildingViewHelper's stored copies instead of calling CollaborationHttpService, and every
 * network success writes such a copy first.
 */
package cn.nordalix.collaboration.biz.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.DefaultValues
import comparator.CategoryComparator
import app.exception.BizExceptions
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.collaboration.biz.helper.BuildingViewHelper
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.bo.BuildingInfo
import cn.nordalix.collaboration.entity.bo.BuildingSection
import cn.nordalix.collaboration.entity.bo.BuildingStatus
import cn.nordalix.collaboration.entity.response.BuildingViewInfoResponse
import cn.nordalix.collaboration.entity.response.BuildingViewResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class BuildingViewModel : ViewModel() {

    /**
     * Both services are looked up through ARouter by interface when the ViewModel is created.
     */
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)
    private val jobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)

    /**
     * True while a network request from fetchBuildingView or fetchBuildingViewInfo is in flight;
     * both their success and error paths set it back to false.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Set to false at the start of each refreshBuildingView, and set to true only when
     * fetchBuildingViewInfo fails with server result 11010000.
     */
    val refreshing = MutableLiveData<Boolean>().apply { value = false }

    val jobClsInfoLiveData = MutableLiveData<CollaborationJobClsInfo?>().apply { value = null }
    val categoryList = MutableLiveData<List<Category>>()
    val buildingList = MutableLiveData<List<BuildingInfo>>()
    val filteredBuildingList = MutableLiveData<List<BuildingInfo>>() // 按所选任务的区域过滤后的楼栋列表
    /**
     * Used as the default status by loadBuildingViewData; only setIssueStatus changes it.
     */
    var issueStatus: Int = 0
        private set
    /**
     * Written only by updateCreatePermission; it stays false until that is called.
     */
    var canCreateIssue: Boolean = false
        private set
    /**
     * Copied from the last response in buildSections, or inferred there when the response reports
     * 0.
     */
    var region: Int = 0
        private set
    val statusList = MutableLiveData<List<BuildingStatus>>()

    val selectedBuilding = MutableLiveData<BuildingInfo?>() // 当前选中的楼
    val selectedCategory = MutableLiveData<Category?>() // 当前选中的任务
    val buildingType = MutableLiveData(0) // 0为其他情况，1意味着只有楼信息，2意味着只有层信息
    var buildingSections = MutableLiveData<List<BuildingSection>>()
        private set

    /**
     * The response last passed to buildSections; it becomes null when an offline load finds no
     * stored view.
     */
    var buildingViewResponse: BuildingViewResponse? = null
        private set
    val categoryCache = arrayListOf<BuildingSection>()

    var isFiltered = false
        private set
    val filteredLiveData = MutableLiveData(false)

    /**
     * Reads from the local job class store, so it also works after a failed or skipped network
     * fetch.
     */
    private fun postJobClsId(jobClsId: Long) {
        jobClsInfoLiveData.postValue(jobClsInfoService.getJobClsInfo(jobClsId))
    }

    fun getIssueGroups(projectId: Long, jobClsId: Long): List<CollaborationIssueGroup> {
        return issueGroupService.getIssueGroupList(projectId, jobClsId)
    }

    /**
     * Gives string keys so they can be matched against Category.key. With no issue group, groups
     * with root ids 5, 5 and 7 give ["5", "7"], deduplicated by a HashSet whose order is not kept.
     * With an issue group that is not found, the list holds the invalid-number value as text, and
     * that key matches no real category.
     */
    fun getRootCategoryKeys(projectId: Long, jobClsId: Long, issueGrpId: Long): ArrayList<String> {
        return if (issueGrpId == DefaultValues.LONG_INVALID_NUMBER) {
            HashSet<String>().apply {
                // map is used only for its side effect of adding each key to the set.
                getIssueGroups(projectId, jobClsId).map { add(it.root_category_id.toString()) }
            }.toList()
        } else {
            listOf(issueGroupService.getIssueGroup(issueGrpId)?.root_category_id?.toString() ?: DefaultValues.LONG_INVALID_NUMBER.toString())
        }.let { arrayListOf<String>().apply { addAll(it) } }
    }

    /**
     * With a specific issue group, the current user needs to be in that group's
     * create_issue_users; a missing group or a null list gives false. With no issue group,
     * permission holds if the user is listed in any group of the job class.
     */
    fun updateCreatePermission(projectId: Long, jobClsId: Long, issueGrpId: Long) {
        if (issueGrpId != DefaultValues.LONG_INVALID_NUMBER) {
            val createIssueUsers = issueGroupService.getIssueGroup(issueGrpId)?.config_info?.create_issue_users
            canCreateIssue = (createIssueUsers ?: emptyList()).firstOrNull { user ->
                user == UserSession.getInstance().userId } != null
        } else {
            canCreateIssue = issueGroupService.getIssueGroupList(projectId, jobClsId).any { group ->
                group.config_info.create_issue_users.firstOrNull { c_user ->
                    c_user == UserSession.getInstance().userId } != null
            }
        }
    }

    /**
     * Repeatedly steps to the first child by CategoryComparator until it reaches a category with
     * no children, and returns that leaf. Example: A has children B and C, B sorts first and has
     * child D, so A gives D.
     */
    private fun findTopCategory(category: Category, categoryList: List<Category>): Category {
        val subList =
            categoryList.filter { it.father_key == category.key }.let { mutableListOf<Category>().apply { addAll(it) } }
        if (!ListUtil.isEmpty(subList)) {
            Collections.sort(subList, CategoryComparator())
            return findTopCategory(subList[0], categoryList)
        }
        return category
    }

    /**
     * Returns null for a null or empty list, or when no category key matches a root key. Otherwise
     * it sorts the matching roots and descends from the first one. A null issueGrpId is treated as
     * the invalid value, so all issue groups' roots count.
     */
    private fun findFirstCategory(projectId: Long, jobClsId: Long, issueGrpId: Long?, allCategories: List<Category>?): Category? {
        return allCategories?.takeIf { !ListUtil.isEmpty(it) }?.let {
            getRootCategoryKeys(projectId, jobClsId, issueGrpId ?: DefaultValues.LONG_INVALID_NUMBER).let { rootKeys ->
                val rootCategories = allCategories.filter { rootKeys.contains(it.key) }.let { filtered ->
                    mutableListOf<Category>().apply { addAll(filtered) }
                }
                if (!ListUtil.isEmpty(rootCategories)) {
                    Collections.sort(rootCategories, CategoryComparator())
                    findTopCategory(rootCategories[0], allCategories)
                } else {
                    null
                }
            }
        }
    }

    /**
     * Stores the response and its region, then builds one section list. Region 20 gives one
     * section for the building, 15 gives one section per floor, and 10 gives one section per floor
     * with its houses as children. Any other region posts an empty list.
     */
    private fun buildSections(t: BuildingViewResponse) {
        this.buildingViewResponse = t
        this.region = t.region
        // 10: 楼层下有户，15: 只有楼层，20: 只有楼栋
        if (region == 0) {
            val building = t.building
            region = when {
                ListUtil.isEmpty(building.floors) -> {
                    20
                }
                building.floors.any { !ListUtil.isEmpty(it.houses) } -> {
                    10
                }
                else -> {
                    15
                }
            }
        }

        val newList = mutableListOf<BuildingSection>()

        when (region) {
            20 -> {
                val building = t.building
                // A building without an id yields an empty list rather than a section with id 0.
                if (building.id != null) {
                    val buildingSection = BuildingSection(
                            building.id ?: 0L, building.name ?: "",
                            building.path ?: "", null
                    )
                    newList.add(buildingSection)
                }
            }
            15 -> {
                t.building.floors.forEach {
                    val buildingSection = BuildingSection(
                            it.id, it.real_name, it.path, null
                    )
                    newList.add(buildingSection)
                }
            }
            10 -> {
                t.building.floors.forEach {
                    val buildingInfo: MutableList<BuildingSection> = mutableListOf()
                    it.houses.forEach { house ->
                        val buildingSection = BuildingSection(
                                house.id, house.name, house.path, null
                        )
                        buildingInfo.add(buildingSection)
                    }
                    val buildingSection = BuildingSection(
                            it.id, it.real_name, it.path, buildingInfo)
                    newList.add(buildingSection)
                }
            }
        }

        // updateBuildingType reads the response's own region, not the inferred one, so a response
        // reporting region 0 always gives buildingType 0.
        updateBuildingType(t)
        buildingSections.postValue(newList)
    }

    /**
     * Posts 1 for region 15 when the building has an id but no floors. Posts 2 for region 10 when
     * the building has an id and no floor has houses. Every other case, including a null response,
     * posts 0.
     */
    private fun updateBuildingType(response: BuildingViewResponse?) {
        when {
            response?.region == 15 -> {
                if (response.building.id != null && response.building.floors.isEmpty()) {
                    buildingType.postValue(1)
                } else buildingType.postValue(0)
            }
            response?.region == 10 -> {
                val b = response.building.floors.any { !ListUtil.isEmpty(it.houses) }
                if (response.building.id != null && !b) {
                    buildingType.postValue(2)
                } else buildingType.postValue(0)
            }
            else -> {
                buildingType.postValue(0)
            }
        }
    }

    /**
     * The first path node key is taken as the root category id. Only issue groups with that root
     * add their area ids, because && stops before addAll otherwise. Buildings in those areas are
     * offered; if none match, the whole list is offered. Returns null without posting anything
     * when category is null.
     */
    private fun selectBuilding(
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        category: Category?,
        response: BuildingViewInfoResponse
    ): BuildingInfo? {
        if (category == null) {
            return null
        }
        val categoryIds = category.pathNodeKeys
        val rootCategoryId = categoryIds.getOrNull(0)?.toLongOrNull()
        val areas = mutableListOf<Long>()
        val filterGroups = issueGroupService.getIssueGroupList(projectId, jobClsId).filter { group ->
            group.root_category_id == rootCategoryId
                    && group.area.map { it.id }.let { areas.addAll(it) }
        }
        val matchedBuildings = response.building_list.filter { areas.contains(it.id) }
        val buildingList = if (ListUtil.isEmpty(matchedBuildings)) {
            response.building_list
        } else {
            matchedBuildings
        }
        // The saved building is reused only if a building with the same id is still in the offered
        // list, and the saved instance is returned.
        val cachedBuilding = BuildingViewHelper.getLatestCategoryAndInfo(groupId, projectId, jobClsId, issueGrpId)
            ?.let { (_, buildingInfo) ->
                buildingList.firstOrNull { info ->
                    info.id == buildingInfo?.id
                }?.let { buildingInfo }
            }
        // The first building is saved as the new selection only when no saved building was usable,
        // because also runs only on the right side of the elvis.
        val theBuilding = cachedBuilding ?: buildingList.getOrNull(0).also {
            cacheSelection(groupId, projectId, jobClsId, issueGrpId, category, it)
        }
        filteredBuildingList.postValue(buildingList)
        setSelectedBuilding(theBuilding)
        return theBuilding
    }

    /**
     * The saved category is reused only if its key still exists in the response's category list;
     * otherwise the first leaf from findFirstCategory is used. The building is then chosen under
     * that category.
     */
    private fun resolveCategoryAndBuildingFor(
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        response: BuildingViewInfoResponse
        ): Pair<Category?, BuildingInfo?> {
        val selectedCategory = BuildingViewHelper.getLatestCategoryAndInfo(groupId, projectId, jobClsId, issueGrpId)?.let { (category, _) ->
            response.category_list.firstOrNull { it.key == category?.key }?.let { category }
        } ?: findFirstCategory(projectId, jobClsId, issueGrpId, response.category_list)
        setSelectedCategory(selectedCategory)
        val selectedBuilding = selectBuilding(groupId, projectId, jobClsId, issueGrpId, selectedCategory, response)
            .also { setSelectedBuilding(it) }
        return Pair(selectedCategory, selectedBuilding)
    }

    private fun setSelectedBuilding(info: BuildingInfo?) {
        selectedBuilding.postValue(info)
    }

    private fun setSelectedCategory(category: Category?) {
        selectedCategory.postValue(category)
    }

    private fun cacheSelection(
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        category: Category?,
        info: BuildingInfo?
    ) {
        BuildingViewHelper.saveLatestCategory(groupId, projectId, jobClsId, issueGrpId, category, info)
    }

    /**
     * Works like the private selectBuilding but ignores the saved selection and filters
     * buildingList.value, the last list set on the LiveData. It falls back to the full list when
     * no area matches and picks the first entry.
     */
    private fun findBuildingByCategory(projectId: Long, jobClsId: Long, categoryKey: String?): BuildingInfo? {
        if (categoryKey == null) return null

        val areas = mutableListOf<Long>()
        val filterGroups = issueGroupService.getIssueGroupList(projectId, jobClsId).filter { group ->
            group.root_category_id == categoryKey.toLongOrNull()
                    && group.area.map { it.id }.let { areas.addAll(it) }
        }

        var filteredList: List<BuildingInfo>? = buildingList.value?.filter { areas.contains(it.id) }?.let {
            mutableListOf<BuildingInfo>().apply { addAll(it) }
        }

        if (ListUtil.isEmpty(filteredList)) {
            filteredList = buildingList.value
        }
        val theBuilding = filteredList?.getOrNull(0)
        filteredBuildingList.postValue(filteredList)
        setSelectedBuilding(theBuilding)

        return theBuilding
    }

    /**
     * Reloads the view for the new building under the current category and issue status, then
     * saves the pair.
     */
    fun selectBuilding(
        fragment: BaseFragment,
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        info: BuildingInfo?
    ) {
        setSelectedBuilding(info)
        loadBuildingViewData(fragment, groupId, projectId, jobClsId, issueGrpId, info?.id, selectedCategory.value, issueStatus)
        cacheSelection(groupId, projectId, jobClsId, issueGrpId, selectedCategory.value, info)
    }

    fun selectCategory(
        fragment: BaseFragment,
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        category: Category?
    ) {
        // postValue defers the update, so the selectedCategory.value read below still holds the
        // previous selection.
        setSelectedCategory(category)
        var theBuilding: BuildingInfo? = selectedBuilding.value
        // The building is re-chosen only when the root path key changes. Moving within the same
        // root keeps the current building.
        if (category?.pathNodeKeys?.getOrNull(0) != selectedCategory.value?.pathNodeKeys?.getOrNull(0)) {
            theBuilding = findBuildingByCategory(projectId, jobClsId, category?.pathNodeKeys?.getOrNull(0))
        }
        loadBuildingViewData(fragment, groupId, projectId, jobClsId, issueGrpId, theBuilding?.id, category, issueStatus)
        cacheSelection(groupId, projectId, jobClsId, issueGrpId, category, theBuilding)
    }

    /**
     * Reloads with the current building and category, and does not save a selection.
     */
    fun setIssueStatus(
        fragment: BaseFragment,
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        issueStatus: Int
    ) {
        this.issueStatus = issueStatus
        loadBuildingViewData(
            fragment, groupId, projectId, jobClsId, issueGrpId,
            selectedBuilding.value?.id, selectedCategory.value, this.issueStatus)
    }

    /**
     * The default arguments are read from the LiveData values and issueStatus at call time.
     * Without a building or category it only clears loading and leaves the sections as they are.
     */
    fun loadBuildingViewData(
        fragment: BaseFragment,
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        buildingId: Long? = selectedBuilding.value?.id,
        category: Category? = selectedCategory.value,
        issueStatus: Int = this.issueStatus
    ) {
        if (buildingId == null || category == null) {
            loading.postValue(false)
            return
        }
        // Example: path "a/" and key "b" give "a/b/", which is also the key used to store the view
        // offline.
        val categoryPath = category.path + category.key + "/"

        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            fetchBuildingView(fragment, groupId, projectId, jobClsId, issueGrpId, buildingId, categoryPath, issueStatus)
        } else {
            // On a cache miss the response is cleared, buildingType is reset to 0 and an empty
            // section list is posted.
            BuildingViewHelper.getBuildingView(groupId, projectId, jobClsId, issueGrpId, buildingId, categoryPath, issueStatus)?.let {
                buildSections(it)
            } ?: run {
                buildingViewResponse = null
                updateBuildingType(buildingViewResponse)
                buildingSections.postValue(mutableListOf())
            }
        }
    }
    private fun fetchBuildingView(
        fragment: BaseFragment,
        groupId: Long,
        projectId: Long,
        jobClsId: Long,
        issueGrpId: Long,
        buildingId: Long,
        categoryPath: String,
        issueStatus: Int
    ) {
        loading.postValue(true)

        // With no issue group, the ids of all groups of the job class are joined, so ids 4 and 9
        // give "4,9".
        val issueGrpIdStr = if (issueGrpId == DefaultValues.LONG_INVALID_NUMBER) {
            TextUtils.join(",", getIssueGroups(projectId, jobClsId).map { it.id })
        } else {
            issueGrpId.toString()
        }

        // On success the response is stored under the numeric issueGrpId before sections are
        // built. On error only loading is cleared, and the shown sections stay.
        CollaborationHttpService.getInstance().getBuildingView(
                groupId, projectId, jobClsId, issueGrpIdStr, buildingId, categoryPath, issueStatus,
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe({ response ->
                BuildingViewHelper.saveBuildingView(groupId, projectId, jobClsId, issueGrpId, buildingId, categoryPath, issueStatus, response)
                buildSections(response)
                loading.postValue(false)
            }, { e ->
                e.printStackTrace()
                loading.postValue(false)
            })
    }

    /**
     * Offline, the stored lists are posted and the selection is resolved. The stored view for that
     * selection is shown if one exists; otherwise the sections are left unchanged.
     */
    fun refreshBuildingView(fragment: BaseFragment, groupId: Long, projectId: Long, jobClsId: Long, issueGrpId: Long) {
        refreshing.postValue(false)
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            fetchBuildingViewInfo(fragment, groupId, projectId, jobClsId, issueGrpId)
        } else {
            BuildingViewHelper.getBuildingViewInfo(groupId, projectId, jobClsId, issueGrpId)?.let { response ->
                categoryList.postValue(response.category_list)
                buildingList.postValue(response.building_list)
                statusList.postValue(response.status_list)
                val (selectedCategory, theBuilding) = resolveCategoryAndBuildingFor(
                    groupId, projectId, jobClsId, issueGrpId, response)
                val categoryPath = if (selectedCategory == null) "" else selectedCategory.path + selectedCategory.key + "/"
                // Without a chosen building, the invalid-number id is used as the lookup key.
                val theBuildingId = theBuilding?.id ?: DefaultValues.LONG_INVALID_NUMBER
                BuildingViewHelper.getBuildingView(groupId, projectId, jobClsId, issueGrpId,
                    theBuildingId, categoryPath, issueStatus)?.let {
                    buildSections(it)
                }
            }
        }
    }

    /**
     * Chains two requests: the info request sets the lists and the selection, then flatMap starts
     * the view request for that selection. An error from either request reaches the single error
     * handler.
     */
    private fun fetchBuildingViewInfo(fragment: BaseFragment, groupId: Long, projectId: Long, jobClsId: Long, issueGrpId: Long) {
        loading.postValue(true)
        // Written inside flatMap and read in subscribe, so the stored view is keyed by the
        // selection that produced the request.
        var theBuildingId: Long = DefaultValues.LONG_INVALID_NUMBER
        var selectedCategoryPath = ""

        // 未指定问题组时，使用当前所有问题组的id
        val issueGrpIdStr = if (issueGrpId == DefaultValues.LONG_INVALID_NUMBER) {
            TextUtils.join(",", getIssueGroups(projectId, jobClsId).map { grp -> grp.id })
        } else {
            issueGrpId.toString()
        }

        CollaborationHttpService.getInstance().getBuildingViewInfo(
                groupId, projectId, jobClsId, issueGrpIdStr, Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .flatMap { response ->
                BuildingViewHelper.saveBuildingViewInfo(groupId, projectId, jobClsId, issueGrpId, response)
                // Because observeOn comes before flatMap, this block, including the service
                // lookups in resolveCategoryAndBuildingFor, runs on the main thread.
                categoryList.postValue(response.category_list)
                buildingList.postValue(response.building_list)
                statusList.postValue(response.status_list)
                val (selectedCategory, selectedBuilding) = resolveCategoryAndBuildingFor(
                    groupId, projectId, jobClsId, issueGrpId, response)
                selectedCategoryPath = if (selectedCategory == null) "" else
                    selectedCategory.path + selectedCategory.key + "/"
                theBuildingId = selectedBuilding?.id ?: DefaultValues.LONG_INVALID_NUMBER
                CollaborationHttpService.getInstance().getBuildingView(groupId, projectId, jobClsId, issueGrpIdStr,
                    theBuildingId, selectedCategoryPath, issueStatus, Schedulers.io())
            }
            .subscribe({ response ->
                BuildingViewHelper.saveBuildingView(groupId, projectId, jobClsId, issueGrpId, theBuildingId,
                    selectedCategoryPath, issueStatus, response)
                buildSections(response)
                loading.postValue(false)
            }, { e ->
                e.printStackTrace()
                // Only server result 11010000 raises the refreshing flag; other errors just clear
                // loading.
                val bizException = BizExceptions.wrapException(e, "Collaboration29")
                if (bizException?.serverResult == 11010000) {
                    refreshing.postValue(true)
                }
                loading.postValue(false)
            })
    }

    /**
     * On a successful fetch, a non-null result is saved locally before it is read back. Errors and
     * the offline path read the local copy as it stands, so jobClsInfoLiveData always gets the
     * locally stored value, which may be null.
     */
    fun loadJobClsInfo(fragment: BaseFragment, projectId: Long, jobClsId: Long) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            CollaborationHttpService.getInstance()
                .getJobClsInfo(projectId, jobClsId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({ jobClsInfo ->
                    jobClsInfo?.let {
                        jobClsInfoService.saveJobClsInfo(it)
                    }
                    postJobClsId(jobClsId)
                }, { throwable ->
                    throwable.printStackTrace()
                    postJobClsId(jobClsId)
                })
        } else {
            postJobClsId(jobClsId)
        }
    }

    /**
     * Keeps the plain flag and the observable flag in step.
     */
    fun setFiltered(v: Boolean) {
        isFiltered = v
        filteredLiveData.postValue(isFiltered)
    }
}
