/*
 * Loads the data behind an elevation grid that sets floors, houses or buildings against inspection
 * categories, and publishes it to the UI through LiveData. Building and category lists load inside
 * an io-thread Completable that blocks on CountDownLatches. First the issue group list with
 * permissions fills rootCategoryIds and areaIds. Then either the area list or the category and
 * check item list is fetched, stored through the injected services and read back into LiveData on
 * the main thread. Elevation tables come from one request, whose response becomes a
 * two-dimensional ElevationFormData array with a header row and a placeholder empty issue in each
 * cell that has no matching issue. Each public load checks connectivity, marks loading and calls
 * clearState, which cancels the requests still running.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.db.dataobject.common.Area
import cn.nordalix.brirevio.db.dataobject.common.Category
import cn.nordalix.brirevio.entity.dto.CategoryAndCheckItemDTO
import cn.nordalix.brirevio.service.base.CheckItemService
import cn.nordalix.brirevio.service.base.area.AreaBaseService
import cn.nordalix.brirevio.service.base.category.CategoryBaseService
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.sync.api.CommonBizHttpService
import cn.nordalix.collaboration.biz.manager.AreaManager
import cn.nordalix.collaboration.biz.manager.CategoryManager
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.elevation.ElevationBuilding
import cn.nordalix.collaboration.entity.elevation.ElevationEmptyIssue
import cn.nordalix.collaboration.entity.elevation.ElevationFloor
import cn.nordalix.collaboration.entity.elevation.ElevationFormData
import cn.nordalix.collaboration.entity.elevation.ElevationHouse
import cn.nordalix.collaboration.entity.elevation.ElevationIndex
import cn.nordalix.collaboration.entity.elevation.ElevationStatus
import cn.nordalix.collaboration.entity.response.IssueElevationResponse
import cn.nordalix.collaboration.entity.response.IssueGroupListWithPermissionResponse
import cn.nordalix.util.common.TimeUtils
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import comparator.AreaComparator
import app.db.QueryUtils
import app.name.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import java.util.concurrent.CountDownLatch

/**
 * Holds the state shared by the steps of one load. The root categories and area ids taken from the
 * last issue group response are kept in fields, so the later category and area steps of the same
 * load can use them.
 */
class ElevationViewModel : ViewModel() {

    /**
     * Each service is looked up once through ARouter when the ViewModel is created. Kotlin checks
     * the result on assignment to these non-null fields, so a missing service fails during
     * construction.
     */
    private val httpPortService: HttpPortService =
        ARouter.getInstance().navigation(HttpPortService::class.java)
    private val categoryBaseService: CategoryBaseService =
        ARouter.getInstance().navigation(CategoryBaseService::class.java)
    private val checkItemService: CheckItemService =
        ARouter.getInstance().navigation(CheckItemService::class.java)
    private val areaBaseService: AreaBaseService =
        ARouter.getInstance().navigation(AreaBaseService::class.java)
    private val issueGroupService: IssueGroupService =
        ARouter.getInstance().navigation(IssueGroupService::class.java)
    private val jobClsInfoService: JobClsInfoService =
        ARouter.getInstance().navigation(JobClsInfoService::class.java)
    /**
     * Set true when a load starts, and set false once a table is built or a request fails.
     */
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Pairs the category list shown in the selector with the index of the entry to select in it.
     */
    private val categoryLiveData = MutableLiveData<Pair<List<Category>, Int>>()
    private val areaLiveData = MutableLiveData<List<Area>>()
    /**
     * A null value signals a failed elevation request. Otherwise it holds the table rows together
     * with the response's elevation statuses.
     */
    private val elevationDataLiveData =
        MutableLiveData<Pair<Array<Array<ElevationFormData?>>, List<ElevationStatus>>?>()

    private val indexLiveData = MutableLiveData<List<ElevationIndex>?>()
    /**
     * The shown code only ever sets this to false, when a load is requested without a network
     * connection.
     */
    private val permissionLiveData = MutableLiveData<Boolean>()
    /**
     * Set true when a floor or house table ends up with no data rows.
     */
    private val emptyLiveData = MutableLiveData<Boolean>()
    /**
     * Filled by loadIssueGroups and read by loadCategoryAndCheckItems and loadCategoryChildren, so
     * it must be set before those run. The latch order in loadCategoryElevationSources ensures
     * this.
     */
    var rootCategoryIds: List<Long> = emptyList()
    /**
     * Area ids from the issue group response. updateAreaLiveData uses them only when no issue
     * group is chosen.
     */
    var areaIds: List<Long> = emptyList()
    /**
     * clearState resets these two flags to true. No code in this class sets them back to false, so
     * callers own that.
     */
    var isInitialState = true
    var isRefreshing = true
    /**
     * Holds each in-flight request subscription, so clearState and onCleared can cancel them.
     */
    private val disposables = CompositeDisposable()

    /**
     * Disposes outstanding requests when the ViewModel is destroyed, so their callbacks no longer
     * write to its LiveData.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Runs on the io thread inside the Completable from loadBuildingList and blocks it until both
     * steps finish. The issue group step must finish first, because updateAreaLiveData, run at the
     * end of the area step, reads the areaIds it sets. Each latch is counted down in its step's
     * main-thread callback on both success and failure.
     */
    private fun loadElevationSources(
        taskId: Long,
        issueGroupId: Long,
        projectId: Long,
        emitter: CompletableEmitter
    ) {
        val controlLatch = CountDownLatch(1)
        this.loadIssueGroups(taskId, issueGroupId, projectId, controlLatch)
        // This blocks the io thread, not the main thread, so the main-thread callback that
        // releases the latch can still run.
        controlLatch.await()

        val countDownLatch2 = CountDownLatch(1)
        this.loadCommonBizList(projectId, issueGroupId, countDownLatch2)
        countDownLatch2.await()

        emitter.onComplete()
    }

    fun getAreaLiveData(): MutableLiveData<List<Area>> {
        return this.areaLiveData
    }

    /**
     * Loads issue group permissions and then the project's area list, ending with areaLiveData
     * being published. Without a network it only sets permissionLiveData to false. The
     * subscription is bound to the fragment lifecycle. On error, loadingLiveData is reset to
     * false.
     */
    fun loadBuildingList(
        fragment: BaseFragment,
        taskId: Long,
        issueGroupId: Long,
        projectId: Long
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            this.loadingLiveData.value = true
            // Cancels any earlier request, so its callbacks cannot overwrite the state of this
            // load.
            this.clearState()
            Completable.create { emitter ->
                this.loadElevationSources(taskId, issueGroupId, projectId, emitter)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindLifecycle()).subscribe({
                    // Nothing more is needed on success, because areaLiveData was already set in
                    // updateAreaAndCountDown before the latch released.
                    noop()
                }, { throwable ->
                    throwable?.printStackTrace()
                    this.loadingLiveData.value = false
                })
        } else {
            this.permissionLiveData.value = false
        }
    }

    private fun noop() {
    }

    fun getCategoryLiveData(): MutableLiveData<Pair<List<Category>, Int>> {
        return this.categoryLiveData
    }

    /**
     * Publishes the category list for the selector and which entry to select. If lastCategoryKey
     * names a known category with a parent, the parent's sorted children are shown with that
     * category selected. Otherwise the list comes from rootCategoryIds: one root shows its sorted
     * children, and several roots are shown as they are. Example: rootCategoryIds [5], whose
     * category has children A, B and C, with an empty key gives (A, B, C) with index 0.
     */
    private fun loadCategoryChildren(lastCategoryKey: String?) {
        var categoryThatPathContainsOneKey: Category? = null

        if (!TextUtils.isEmpty(lastCategoryKey)) {
            categoryThatPathContainsOneKey =
                CategoryManager.getInstance().getCategory(lastCategoryKey!!)

            if (categoryThatPathContainsOneKey != null && categoryThatPathContainsOneKey.father != null) {

                val sortedChildren = categoryThatPathContainsOneKey.father.sortedChildren
                val indexOf = sortedChildren.indexOf(categoryThatPathContainsOneKey)
                // indexOf returns -1 when the category is not among the sorted children, and then
                // the first entry is selected instead.
                this.categoryLiveData.value = Pair(sortedChildren, if (indexOf != -1) indexOf else 0)
                return
            }
        }

        // Reached when the key is empty, unknown, or names a category with no parent. In the last
        // case categoryThatPathContainsOneKey is still set and is looked up in the list below.
        if (this.rootCategoryIds.isNotEmpty()) {
            val categories =
                CategoryManager.getInstance().getCategoriesByIds(this.rootCategoryIds)
            if (categories == null || categories.isEmpty()) {
                this.categoryLiveData.value = Pair(emptyList(), 0)
                return
            }

            // With a single root, the root itself is skipped and its children become the choices.
            var categoryList = if (this.rootCategoryIds.size == 1) {
                categories!![0].sortedChildren
            } else {
                categories
            }

            if (categoryThatPathContainsOneKey != null) {
                val indexOf = categoryList!!.indexOf(categoryThatPathContainsOneKey)
                this.categoryLiveData.value = Pair(categoryList, if (indexOf != -1) indexOf else 0)
            } else {
                this.categoryLiveData.value = Pair(categoryList!!, 0)
            }
        } else {
            this.categoryLiveData.value = Pair(emptyList(), 0)
        }
    }

    /**
     * Same flow as loadBuildingList, but the second step fetches categories and check items for
     * areaId. It ends by publishing categoryLiveData with the category from lastCategoryKey
     * restored as the selection.
     */
    fun loadCategoryList(
        fragment: BaseFragment,
        areaId: Long,
        taskId: Long,
        issueGroupId: Long,
        projectId: Long,
        lastCategoryKey: String
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            this.loadingLiveData.value = true
            this.clearState()
            Completable.create { emitter ->
                this.loadCategoryElevationSources(
                    taskId,
                    issueGroupId,
                    projectId,
                    areaId,
                    lastCategoryKey,
                    emitter
                )
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindLifecycle()).subscribe({
                    // categoryLiveData was already published on the main thread before the latch
                    // released.
                    noopCategory()
                }, { throwable ->
                    throwable?.printStackTrace()
                    this.loadingLiveData.value = false
                })
        } else {
            this.permissionLiveData.value = false
        }
    }

    /**
     * Blocks the io thread. loadCategoryAndCheckItems joins rootCategoryIds into its request, so
     * loadIssueGroups must finish setting that field first, and the two steps run strictly in this
     * order.
     */
    private fun loadCategoryElevationSources(
        taskId: Long,
        issueGroupId: Long,
        projectId: Long,
        areaId: Long,
        lastCategoryKey: String,
        emitter: CompletableEmitter
    ) {
        val countDownLatch1 = CountDownLatch(1)
        this.loadIssueGroups(taskId, issueGroupId, projectId, countDownLatch1)
        countDownLatch1.await()


        val countDownLatch2 = CountDownLatch(1)
        loadCategoryAndCheckItems(areaId, lastCategoryKey, countDownLatch2)
        countDownLatch2.await()

        emitter.onComplete()
    }

    private fun noopCategory() {
    }

    /**
     * Requests one building's elevation for a category. It builds a house table when
     * isHousePerspective is true and a floor table otherwise, with categoryList giving the table's
     * columns. On failure elevationDataLiveData gets null and loading is cleared. Without a
     * network only permissionLiveData is set to false.
     */
    fun loadElevationByBuilding(
        context: Context,
        issueGroupId: Long,
        categoryId: Long,
        taskId: Long,
        buildingId: Long?,
        categoryPath: String,
        createdAt: Long,
        categoryList: List<Category>,
        startTime: Long,
        endTime: Long,
        indexKey: String,
        isHousePerspective: Boolean
    ) {
        if (NetworkUtil.isNetworkConnected(context)) {
            this.loadingLiveData.value = true
            this.clearState()
            CollaborationHttpService.getInstance().getElevationByBuilding(
                issueGroupId,
                taskId,
                categoryId,
                buildingId,
                categoryPath,
                createdAt,
                this.buildRangeParam(startTime, endTime),
                indexKey,
                isHousePerspective,
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : SingleObserver<IssueElevationResponse> {
                    override fun onSuccess(response: IssueElevationResponse) {
                        // The index list from the response is published even when the table built
                        // next turns out empty.
                        indexLiveData.setValue(response.index)
                        if (isHousePerspective) {
                            buildHouseTable(response, categoryList, createdAt)
                        } else {
                            buildFloorTable(response, categoryList, createdAt)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registering the subscription lets clearState cancel this request if
                        // another load starts before it answers.
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        elevationDataLiveData.value = null
                        loadingLiveData.value = false
                    }
                }
            )
        } else {
            this.permissionLiveData.value = false
        }
    }

    /**
     * Requests the elevation of one category across buildings and builds a table with buildings as
     * columns and floor indexes as rows. categoryPathAndKey is the exact category_path an issue
     * must carry to fill a cell. categoryKey goes into the empty placeholders.
     */
    fun loadElevationByPath(
        context: Context,
        issueGroupId: Long,
        categoryId: Long,
        taskId: Long,
        buildingId: Long?,
        categoryKey: String,
        categoryPath: String,
        categoryPathAndKey: String,
        startTime: Long,
        endTime: Long,
        indexKey: String
    ) {
        if (NetworkUtil.isNetworkConnected(context)) {
            this.loadingLiveData.value = true
            this.clearState()
            CollaborationHttpService.getInstance().getElevationByCategory(
                issueGroupId,
                taskId,
                categoryId,
                buildingId,
                categoryPath,
                this.buildRangeParam(startTime, endTime),
                indexKey,
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : SingleObserver<IssueElevationResponse> {
                    override fun onSuccess(response: IssueElevationResponse) {
                        indexLiveData.setValue(response.index)
                        buildBuildingTable(response, categoryKey, categoryPathAndKey)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        elevationDataLiveData.value = null
                        loadingLiveData.value = false
                    }
                }
            )
        } else {
            this.permissionLiveData.value = false
        }
    }

    /**
     * Produces the time-range parameter as the two formatted timestamps joined by a comma. If
     * either bound is 0 it returns an empty string, so a range is sent only when both ends are
     * set.
     */
    private fun buildRangeParam(startTime: Long, endTime: Long): String {
        return if (startTime != 0L && endTime != 0L) TimeUtils.formatDateTimeWithSeconds(startTime) + "," + TimeUtils.formatDateTimeWithSeconds(
            endTime
        ) else ""
    }

    /**
     * Fetches the issue groups visible to the task and project and takes the category and area
     * scope from them. With no issue group chosen (LONG_INVALID_NUMBER), the response's root
     * category ids and area ids are used as a whole. With a chosen group, rootCategoryIds becomes
     * that group's single root. The latch is released after both success and error.
     */
    private fun loadIssueGroups(
        taskId: Long,
        issueGroupId: Long,
        projectId: Long,
        countDownLatch2: CountDownLatch
    ) {
        CollaborationHttpService.getInstance()
            .getIssueGroupListWithPermission(taskId, projectId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                object : SingleObserver<IssueGroupListWithPermissionResponse> {
                    override fun onSuccess(response: IssueGroupListWithPermissionResponse) {
                        if (issueGroupId == DefaultValues.LONG_INVALID_NUMBER) {

                            // Null lists in the response become empty lists, so later joins and
                            // emptiness checks see an empty scope.
                            rootCategoryIds = response.root_category_ids ?: emptyList()
                            areaIds = response.areas?.map { it.id } ?: emptyList()
                        } else {
                            val rootCategoryId =
                                response.issue_grp_list?.firstOrNull { it.getId() == issueGroupId }
                                    ?.getRoot_category_id()
                            // If no group in the response matches issueGroupId, rootCategoryIds
                            // keeps the value from the previous load.
                            if (rootCategoryId != null) {
                                rootCategoryIds = listOf(rootCategoryId)
                            }
                        }
                        countDownLatch2.countDown()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        countDownLatch2.countDown()
                    }
                }
            )
    }

    /**
     * Downloads the project's area list, stores it, starts downloading area drawings, then
     * republishes the areas from AreaManager. doFinally runs after success or error and schedules
     * the LiveData update and latch release on the main thread. The area list is therefore
     * republished even when the download fails.
     */
    private fun loadCommonBizList(
        projectId: Long,
        issueGroupId: Long,
        countDownLatch: CountDownLatch
    ) {
        CommonBizHttpService.getInstance().getAreaList(projectId, Schedulers.io())
            .doFinally {
                AndroidSchedulers.mainThread().scheduleDirect {
                    updateAreaAndCountDown(projectId, issueGroupId, countDownLatch)
                }
            }.subscribe(
                object : SingleObserver<List<Area>> {
                    override fun onSuccess(areaList: List<Area>) {
                        // No observeOn is applied to this Single, so these saves run on the thread
                        // that delivers the result, not on the main thread.
                        areaBaseService.saveAreas(areaList)
                        areaBaseService.downloadAreaDrawings(areaList)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                }
            )
    }

    /**
     * Areas are published before the count-down, so areaLiveData is set by the time
     * loadElevationSources completes.
     */
    private fun updateAreaAndCountDown(
        projectId: Long,
        issueGroupId: Long,
        countDownLatch: CountDownLatch
    ) {
        this.updateAreaLiveData(projectId, issueGroupId)
        countDownLatch.countDown()
    }

    /**
     * Called on the io thread once rootCategoryIds is known. The root ids are joined with commas
     * and combined with areaId into the key passed to getUpdatedSecond. The value it returns is
     * passed on to getCategoryAndCheckItemV2. Example: areaId 12 and roots [3, 7] give the key
     * "12_3,7" and the ids "3,7".
     */
    private fun loadCategoryAndCheckItems(
        areaId: Long,
        lastCategoryKey: String?,
        countDownLatch2: CountDownLatch
    ) {
        // An empty rootCategoryIds joins to an empty string, so the request then carries no
        // category ids.
        val categoryIds = TextUtils.join(",", rootCategoryIds)
        val updatedSecond =
            httpPortService.getUpdatedSecond("C25", "${areaId}_$categoryIds", 60.toString())
        val categoryAndCheckItemV2 = CommonBizHttpService.getInstance()
            .getCategoryAndCheckItemV2(
                areaId,
                60,
                updatedSecond,
                categoryIds ?: "",
                Schedulers.io()
            )
        // doFinally runs whether the request succeeds or fails. Either way, categoryLiveData is
        // republished from CategoryManager on the main thread and the latch is released.
        categoryAndCheckItemV2.doFinally {
            AndroidSchedulers.mainThread().scheduleDirect {
                loadCategoryListAndCountDown(
                    lastCategoryKey,
                    countDownLatch2
                )
            }
        }.subscribe(
            object : SingleObserver<CategoryAndCheckItemDTO> {
                override fun onSuccess(t: CategoryAndCheckItemDTO) {
                    // Single's doFinally runs after onSuccess returns, so these saves finish
                    // before the main-thread task that reads categories is scheduled.
                    categoryBaseService.saveOrDeleteCategories(t.categories)
                    checkItemService.saveCheckItems(t.checkItems)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    private fun loadCategoryListAndCountDown(
        lastCategoryKey: String?,
        countDownLatch2: CountDownLatch
    ) {
        this.loadCategoryChildren(lastCategoryKey)
        countDownLatch2.countDown()
    }

    /**
     * Builds a table with one row per floor of the first building, ordered by idx from highest to
     * lowest. There is one column per category, plus a leading floor-name column and a trailing
     * blank column. Row 0 holds a blank corner cell and the category names, and its last column
     * stays null. Example: 3 floors and 2 categories give a 4 by 4 array, with cells [1..3][1..2]
     * holding issues or empty placeholders.
     */
    private fun buildFloorTable(
        response: IssueElevationResponse,
        categoryList: List<Category>,
        createdAt: Long
    ) {
        var floorList: MutableList<ElevationFloor> = ArrayList()
        val building = response.buildings.firstOrNull()
        val floors = building?.floors
        if (building != null && floors != null) {
            // The response's floor list is sorted in place rather than copied, so the response
            // object is reordered too.
            floorList = floors
            if (floorList.size > 1) {
                floorList.sortWith(FloorIdxComparatorForFloorTable())
            }
        }

        val issues = response.issues
        val columnCount = categoryList.size + 2
        val rowCount = floorList.size + 1
        val result = Array(rowCount) { arrayOfNulls<ElevationFormData>(columnCount) }

        // With no floors, the single all-null row is still published, together with emptyLiveData
        // set to true.
        if (floorList.isEmpty()) {
            this.elevationDataLiveData.value = Pair(result, response.elevation_status)
            this.loadingLiveData.value = false
            this.emptyLiveData.value = true
        } else {
            var i = 0
            while (i < rowCount) {
                if (i == 0) {
                    result[0][0] = ElevationFormData()
                    for (j in 0 until columnCount - 2) {
                        val category = categoryList[j]
                        result[0][j + 1] = ElevationFormData(category.name)
                    }
                } else {
                    for (j in 0 until columnCount) {
                        if (j == 0) {
                            val floor = floorList[i - 1]
                            result[i][0] = ElevationFormData(floor.real_name)
                        } else if (j == columnCount - 1) {
                            result[i][j] = ElevationFormData()
                        } else {
                            val floor = floorList[i - 1]
                            val floorIdx = floor.idx
                            val floorId = floor.id
                            val category = categoryList[j - 1]
                            val categoryKey = category.key
                            val categoryPath = category.path
                            // Fills the cell with the first issue whose category_key is a
                            // substring of the column's category key and whose idx equals the
                            // floor's idx. Later matches for the same cell are ignored. issues
                            // must be non-null here, since !! throws otherwise.
                            val issue = issues!!.firstOrNull {
                                categoryKey!!.contains(
                                    it!!.category_key
                                ) && it.idx == floorIdx
                            }
                            if (issue != null) {
                                result[i][j] = ElevationFormData(issue)
                            } else {
                                // The placeholder records the category path with this key and a
                                // trailing slash appended, the creation time and the floor id,
                                // with -1 in the house id position.
                                val empty = categoryPath + categoryKey + "/"
                                val floorEmptyIssue = ElevationEmptyIssue(
                                    categoryKey, empty, createdAt,
                                    floorId, -1.toLong()
                                )
                                result[i][j] = ElevationFormData(floorEmptyIssue)
                            }
                        }
                    }
                }
                i++
            }

            this.elevationDataLiveData.value = Pair(result, response.elevation_status)
            this.loadingLiveData.value = false
        }
    }

    /**
     * Builds a table with one row per house of the first building, grouped by floor, with floors
     * ordered by idx from highest to lowest. Its columns match the floor table. Each house is
     * tagged with its floor id and with whether it is the first house on its floor. Only the
     * middle house of each floor gets the floor's real name.
     */
    private fun buildHouseTable(
        response: IssueElevationResponse,
        categoryList: List<Category>,
        createdAt: Long
    ) {

        var floorList: MutableList<ElevationFloor> = ArrayList()
        val building = response.buildings.firstOrNull()
        val floors = building?.floors
        if (building != null && floors != null) {
            // This reuses the response's own floor list, so the sort below also reorders the
            // response.
            floorList = floors
            // 楼层倒叙排列
            if (floorList.size > 1) {
                floorList.sortWith(FloorIdxComparatorForHouseTable())
            }

        }

        val houseList: MutableList<ElevationHouse> = ArrayList()
        for (floor in floorList) {
            if (!ListUtil.isEmpty(floor.houses)) {
                val houses = floor.houses
                if (houses != null) {
                    // Index of the house that carries the floor name: the middle one, rounding
                    // toward the first for even counts. Example: 5 houses give 5/2 + 1 - 1 = 2,
                    // the third house. 4 houses give 2 + 0 - 1 = 1, the second house. 1 house
                    // gives 0.
                    val size: Int = houses.size / 2 + houses.size % 2 - 1
                    var i = 0
                    for (house in houses) {
                        // These fields are written onto the response's own house objects before
                        // they are collected.
                        house.floor_id = floor.id
                        house.show_top_line = i == 0
                        house.floor_real_name = if (i == size) floor.real_name else ""
                        i++
                    }

                    houseList.addAll(houses)
                }
            }
        }


        val issues = response.issues
        val columnCount = categoryList.size + 2
        val rowCount = houseList.size + 1
        val result = Array(rowCount) { arrayOfNulls<ElevationFormData>(columnCount) }

        // With no houses on any floor, a single all-null row is published and emptyLiveData is set
        // to true.
        if (houseList.isEmpty()) {
            this.elevationDataLiveData.value = Pair(result, response.elevation_status)
            this.loadingLiveData.value = false
            this.emptyLiveData.value = true
        } else {
            var i = 0
            while (i < rowCount) {
                if (i == 0) {
                    result[0][0] = ElevationFormData()
                    for (j in 0 until columnCount - 2) {
                        val category = categoryList[j]
                        result[0][j + 1] = ElevationFormData(category.name)
                    }
                } else {
                    for (j in 0 until columnCount) {
                        if (j == 0) {
                            val house = houseList[i - 1]
                            result[i][0] = ElevationFormData(house)
                        } else if (j == columnCount - 1) {
                            result[i][j] = ElevationFormData()
                        } else {
                            // Finds the floor from the house's stored floor_id so the placeholder
                            // can carry it. -1 is used if no floor matches.
                            val targetFloor =
                                floorList.firstOrNull {
                                    it.id == houseList[i - 1].floor_id
                                }
                            val floorId = targetFloor?.id ?: -1.toLong()
                            val houseId = houseList[i - 1].id
                            val category = categoryList[j - 1]
                            val categoryKey = category.key
                            val categoryPath = category.path
                            // Matches on category-key containment and house_id rather than floor
                            // idx, so each house row only picks up issues raised on that house.
                            val issue =
                                issues!!.firstOrNull {
                                    categoryKey!!.contains(
                                        it!!.category_key
                                    ) && it.house_id == houseId
                                }
                            if (issue != null) {
                                result[i][j] = ElevationFormData(issue)
                            } else {
                                val empty = categoryPath + categoryKey + "/"
                                val emptyIssue = ElevationEmptyIssue(
                                    categoryKey, empty, createdAt,
                                    floorId, houseId
                                )
                                result[i][j] = ElevationFormData(emptyIssue)
                            }
                        }
                    }
                }
                i++
            }

            this.elevationDataLiveData.value = Pair(result, response.elevation_status)
            this.loadingLiveData.value = false
        }
    }

    /**
     * Builds a table with one column per building and one row per floor index from
     * response.floors, ordered by idx from highest to lowest, plus a leading column of floor
     * names. A cell holds the issue whose building, floor idx and category_path all match. Failing
     * that, it holds an empty placeholder if the building has a floor with that idx, or a blank
     * cell if it has none. Example: 2 buildings and 5 floor indexes give a 6 by 3 array.
     */
    private fun buildBuildingTable(
        response: IssueElevationResponse,
        categoryKey: String,
        categoryPathAndKey: String
    ) {
        val buildingList: MutableList<ElevationBuilding> = response.buildings
        val floorList: MutableList<ElevationFloor> = response.floors
        if (floorList.size > 1) {
            floorList.sortWith(FloorIdxComparatorForBuildingTable())
        }
        val issues = response.issues
        val columnCount = buildingList.size + 1
        val rowCount = floorList.size + 1
        val result = Array(rowCount) { arrayOfNulls<ElevationFormData>(columnCount) }

        for (i in 0 until rowCount) {
            if (i == 0) {
                for (j in 0 until columnCount - 1) {
                    // This is set inside the loop, so with no buildings the corner cell stays
                    // null.
                    result[0][0] = ElevationFormData()
                    result[0][j + 1] = ElevationFormData(response.buildings[j].name)
                }
            } else {
                for (j in 0 until columnCount) {
                    if (j == 0) {
                        result[i][0] = ElevationFormData(floorList[i - 1].name)
                    } else {
                        val floorIdx = floorList[i - 1].idx
                        val buildingId = buildingList[j - 1].id
                        var floors = buildingList[j - 1].floors
                        if (floors == null) {
                            floors = ArrayList()
                        }
                        val elevationIssue =
                            issues!!.firstOrNull {
                                // Here category_path must equal categoryPathAndKey exactly, unlike
                                // the substring match used by the floor and house tables.
                                it!!.building_id == buildingId && it.idx == floorIdx && it.category_path == categoryPathAndKey
                            }
                        if (elevationIssue != null) {
                            val targetFloor =
                                floors.firstOrNull { it!!.idx == floorIdx }
                            elevationIssue.floor_name = targetFloor?.real_name
                            var topFloorPosition = -1
                            var position = 0
                            for (floor in floors) {
                                if (floor!!.idx == floorIdx) {
                                    topFloorPosition = position
                                    break
                                }
                                position++
                            }
                            // isTopFloor is true when the matching floor is the last entry of the
                            // building's floor list.
                            elevationIssue.isTopFloor =
                                topFloorPosition == floors.size - 1
                            result[i][j] = ElevationFormData(elevationIssue)
                        } else {
                            val floor = floors.firstOrNull { it!!.idx == floorIdx }
                            // A building with no floor at this idx gets a blank cell. This way a
                            // shorter building leaves blanks in the rows of indexes it lacks, and
                            // every row stays aligned by idx.
                            if (floor != null) {
                                val ffn =
                                    floor.real_name
                                val elevationEmptyIssue =
                                    ElevationEmptyIssue(
                                        categoryKey,
                                        categoryPathAndKey,
                                        buildingId,
                                        floor.id,
                                        -1.toLong(),
                                        ffn
                                    )
                                var targetFloorPosition = -1
                                var position = 0
                                for (targetFloor in floors) {
                                    if (targetFloor!!.idx == floorIdx) {
                                        targetFloorPosition = position
                                        break
                                    }
                                    position++
                                }
                                elevationEmptyIssue.isTopFloor =
                                    targetFloorPosition == floors.size - 1
                                result[i][j] = ElevationFormData(elevationEmptyIssue)
                            } else {
                                result[i][j] = ElevationFormData()
                            }
                        }
                    }
                }
            }
        }

        this.elevationDataLiveData.value = Pair(result, response.elevation_status)
        this.loadingLiveData.value = false
    }

    /**
     * Publishes the areas to offer from locally stored project areas of types 1, 2 and 7. If none
     * are stored, the list is empty. With no issue group chosen, areaIds are reduced to their
     * top-level areas. With a chosen group, its area_id string is parsed into ids and reduced the
     * same way. When those ids are empty, all the stored areas are shown, sorted with
     * AreaComparator.
     */
    private fun updateAreaLiveData(projectId: Long, issueGroupId: Long) {
        val areaList = AreaManager.getInstance()?.getAreasByProjectAndTypes(
            projectId,
            listOf(1, 2, 7)
        )?.toMutableList()

        if (ListUtil.isEmpty(areaList)) {
            this.areaLiveData.value = emptyList()
        } else {
            if (issueGroupId == DefaultValues.LONG_INVALID_NUMBER) {
                if (!ListUtil.isEmpty(areaIds)) {
                    this.areaLiveData.value = resolveSortedAreas(areaIds)
                } else {
                    areaList!!.sortWith(AreaComparator())
                    this.areaLiveData.value = areaList
                }
            } else {
                val issueGroup = issueGroupService.getIssueGroup(issueGroupId)
                val group_areas = issueGroup?.area_id
                if (!TextUtils.isEmpty(group_areas)) {
                    // If parseLongIds returns null for a non-empty area_id, the !! throws here.
                    val qualifyingAreaIds = QueryUtils.parseLongIds(group_areas)!!
                    this.areaLiveData.value = resolveSortedAreas(qualifyingAreaIds)
                } else {
                    areaList!!.sortWith(AreaComparator())
                    this.areaLiveData.value = areaList
                }
            }
        }
    }

    /**
     * Maps each id to its top-level area, which is the first id in the area's pathIdsList, or to
     * the area itself when that list is empty. Ids with no stored area, or whose top area is not
     * stored, are skipped. The HashSet merges repeats according to Area's equals and hashCode
     * before the result is sorted with AreaComparator.
     */
    private fun resolveSortedAreas(qualifyingAreaIds: List<Number>): MutableList<Area>? {
        val realAreaList: HashSet<Area> = HashSet()
        for (areaId in qualifyingAreaIds) {
            val targetArea = AreaManager.getInstance()!!.getAreaById(areaId.toLong())
            if (targetArea == null) continue
            val topAreaId = targetArea.pathIdsList.firstOrNull()
            if (topAreaId != null) {
                val topArea = AreaManager.getInstance()!!.getAreaById(topAreaId)
                if (topArea != null) {
                    realAreaList.add(topArea)
                }
            } else {
                realAreaList.add(targetArea)
            }
        }

        val realAreaSortedList = realAreaList.toMutableList()
        realAreaSortedList.sortWith(AreaComparator())
        return realAreaSortedList
    }

    fun getEmptyLiveData(): MutableLiveData<Boolean> {
        return this.emptyLiveData
    }

    /**
     * A null value after a load means the elevation request failed.
     */
    fun getDatasLiveData(): MutableLiveData<Pair<Array<Array<ElevationFormData?>>, List<ElevationStatus>>?> {
        return this.elevationDataLiveData
    }

    fun getIndexLiveData(): MutableLiveData<List<ElevationIndex>?> {
        return this.indexLiveData
    }

    /**
     * Reads stored issue groups through IssueGroupService on the caller's thread.
     */
    fun getIssueGroupList(categoryId: Long, projectId: Long): List<CollaborationIssueGroup> {
        return this.issueGroupService.getIssueGroupList(categoryId, projectId)
    }

    fun getJobClsInfo(jobClsId: Long): CollaborationJobClsInfo? {
        return this.jobClsInfoService.getJobClsInfo(jobClsId)
    }

    fun getLoadingLiveData(): MutableLiveData<Boolean> {
        return this.loadingLiveData
    }

    fun getPermissionLiveData(): MutableLiveData<Boolean> {
        return this.permissionLiveData
    }

    /**
     * Allows creating an issue only when three checks all pass. First, the current user must be in
     * the group's create_issue_users. Second, the group's root category id must equal the first
     * segment of categoryPath, or categoryKey when the path has no segment. Third, the target
     * location must lie inside one of the group's areas. A group with no areas does not restrict
     * the location.
     */
    fun canCreateIssue(
        issueGroup: CollaborationIssueGroup,
        categoryPath: String,
        categoryKey: String,
        areaId: Long, buildingId: Long,
        floorId: Long

    ): Boolean {
        val canCreateIssue =
            issueGroup.getConfig_info().create_issue_users.contains(UserSession.getInstance().userId)
        val canCreateIssueByCategoryId =
            issueGroup.root_category_id.toString() == firstPathSegment(
                categoryPath,
                categoryKey
            )


        // Each group area becomes its full path with its own id and a slash appended. Example:
        // path "/" and id 12 give "/12/".
        val areaPathList = issueGroup.area?.map { it.path + it.id + "/" }?.toMutableList()

        var canCreateIssueInArea = true
        if (!ListUtil.isEmpty(areaPathList)) {
            // Builds the target path from the ids that are neither LONG_INVALID_NUMBER nor 0,
            // skipping any missing level. Example: areaId 12, buildingId 34 and floorId 0 give
            // "/12/34/", which contains "/12/" and so passes for a group limited to area 12.
            val areaPath =
                if (areaId != DefaultValues.LONG_INVALID_NUMBER && areaId != 0L) "/$areaId/" else "/"
            val buildingPath =
                if (buildingId != DefaultValues.LONG_INVALID_NUMBER && buildingId != 0L) areaPath + buildingId + "/" else areaPath
            val currentIssueAreaPath =
                if (floorId != DefaultValues.LONG_INVALID_NUMBER && floorId != 0L) buildingPath + floorId + "/" else buildingPath
            if (!areaPathList.isNullOrEmpty()) {
                canCreateIssueInArea =
                    areaPathList.any { currentIssueAreaPath.contains(it) }
            }
        }
        return canCreateIssue && canCreateIssueByCategoryId && canCreateIssueInArea
    }

    /**
     * Splits the path on "/" and drops the empty pieces, so "/5/9/" yields "5". An empty path, or
     * one made only of slashes, has no segment and returns categoryKey instead.
     */
    private fun firstPathSegment(path: String, categoryKey: String): String? {
        val split = TextUtils.split(path, "/")
        val pathSegments = split.filter { !TextUtils.isEmpty(it) }
        val firstPathSegment = pathSegments.getOrNull(0)
        return firstPathSegment ?: categoryKey
    }

    /**
     * Cancels all pending requests, including an earlier load still in progress, and resets both
     * flags. After clear, CompositeDisposable still accepts new subscriptions.
     */
    fun clearState() {
        disposables.clear()
        isRefreshing = true
        isInitialState = true
    }

    /**
     * Sorts descending by idx, so the floor with the highest idx becomes the first table row.
     */
    class FloorIdxComparatorForFloorTable :
        Comparator<ElevationFloor> {
        override fun compare(
            o1: ElevationFloor,
            o2: ElevationFloor
        ): Int {
            return compareValues(o2.idx, o1.idx)
        }
    }

    /**
     * Uses the same descending idx order for the house table, so its rows go from the highest
     * floor down.
     */
    class FloorIdxComparatorForHouseTable :
        Comparator<ElevationFloor> {
        override fun compare(
            o1: ElevationFloor,
            o2: ElevationFloor
        ): Int {
            return compareValues(o2.idx, o1.idx)
        }
    }

    /**
     * Uses the same descending idx order for the shared floor rows of the building table.
     */
    class FloorIdxComparatorForBuildingTable :
        Comparator<ElevationFloor> {
        override fun compare(
            o1: ElevationFloor,
            o2: ElevationFloor
        ): Int {
            return compareValues(o2.idx, o1.idx)
        }
    }
}
