/*
 * Loads paged issue lists for several statistics kinds and publishes them through LiveData,
 * choosing the request by a path string and a JSON filter. loadIssueList shows the loading flag,
 * builds the request from the current pageNum, posts the page it gets back, and advances pageNum
 * only after a successful response. For the elevation path, it also fetches job class info into
 * the local store, which getJobClsInfo reads later. needsIssueGroupCreation decides whether the
 * current user may create issues, by checking the stored issue groups against the filter's user,
 * category and area.
 */
package cn.nordalix.collaboration.biz.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.DefaultValues
import app.base3.BaseActivity
import app.name.UserSession
import cn.nordalix.bizbase.entity.JsData
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.bo.DoubleDimensionIssueListData
import cn.nordalix.collaboration.entity.bo.ElevationIssueListData
import cn.nordalix.collaboration.entity.bo.MultiDimensionIssueListData
import cn.nordalix.collaboration.entity.bo.PassRateIssueListData
import cn.nordalix.collaboration.entity.bo.WorkloadIssueListData
import cn.nordalix.collaboration.entity.response.IssueListResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import widget.dialog.DialogUtils
import com.alibaba.android.arouter.launcher.ARouter

class StatisticsIssueListViewModel : ViewModel() {

    private val issueGroupService: IssueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)
    private val jobClsInfoService: JobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)

    /**
     * Set to an empty list in init, so observers never see null. Each successful load replaces the
     * whole value with that response's page; pages are not appended.
     */
    private val issueList: MutableLiveData<List<Any>> = MutableLiveData()
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read by requestIssueList while the request is built, and incremented only after a successful
     * response. setPageNum is the only way to move it back.
     */
    private var pageNum = 1
    private val pageSize = 10

    init {
        issueList.value = emptyList()
    }

    fun getIssueList(): MutableLiveData<List<Any>> = issueList

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun getPageNum(): Int = pageNum

    fun setPageNum(pageNum: Int) {
        this.pageNum = pageNum
    }

    /**
     * Without a network, this only shows a dialog: the loading flag and loadFailCallback are left
     * untouched. Results are observed on the main thread and bound to the activity lifecycle.
     * doFinally clears the loading flag on success, on error and on disposal.
     */
    fun loadIssueList(activity: BaseActivity, path: String, jsonData: String, loadFailCallback: () -> Unit) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            DialogUtils.showNoNetworkDialog(activity)
        } else {
            loadingState.postValue(true)
            val request = requestIssueList(path, jsonData)
            request?.let {
                it.observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .doFinally {
                        hideLoading()
                    }
                    .subscribe(
                        { response ->
                            postIssueList(response.issue_list)
                            // A failed load keeps the same page for the next try. For example, the
                            // first success requests page 1 and moves pageNum to 2, so the next
                            // call requests page 2.
                            setPageNum(pageNum + 1)
                        },
                        { error ->
                            error.printStackTrace()
                            loadFailCallback()
                        }
                    )
            } ?: run {
                // An unknown path gives no request, so loading is cleared here and the failure is
                // reported directly.
                hideLoading()
                loadFailCallback()
            }
        }
    }

    /**
     * statType is the route path. Each known path parses statData into its own filter type; an
     * unknown path returns null, which loadIssueList treats as a failure.
     */
    private fun requestIssueList(statType: String, statData: String): Single<IssueListResponse>? {
        return when (statType) {
            "collaboration/work" -> {
                // The payload is wrapped in JsData. A null data field throws on !!, and that is
                // caught like a parse error, so the request still goes out with a default filter.
                val statisticsData = try {
                    Gson().fromJson<JsData<WorkloadIssueListData>>(
                        statData,
                        object : TypeToken<JsData<WorkloadIssueListData>>() {}.type
                    ).data!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    WorkloadIssueListData()
                }
                CollaborationHttpService.getInstance()
                    .getWorkloadIssueList(statisticsData, pageNum, pageSize, Schedulers.io())
            }
            "collaboration/double" -> {
                val statisticsData = try {
                    Gson().fromJson<JsData<DoubleDimensionIssueListData>>(
                        statData,
                        object : TypeToken<JsData<DoubleDimensionIssueListData>>() {}.type
                    ).data!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    DoubleDimensionIssueListData()
                }
                CollaborationHttpService.getInstance()
                    .getDoubleDimensionIssueList(statisticsData, pageNum, pageSize, Schedulers.io())
            }
            "collaboration/pass_rate" -> {
                val statisticsData = try {
                    Gson().fromJson<JsData<PassRateIssueListData>>(
                        statData,
                        object : TypeToken<JsData<PassRateIssueListData>>() {}.type
                    ).data!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    PassRateIssueListData()
                }
                CollaborationHttpService.getInstance()
                    .getPassRateIssueList(statisticsData, pageNum, pageSize, Schedulers.io())
            }
            "collaboration/elevation" -> {
                val statisticsData = try {
                    // The elevation payload is parsed as a bare object, not wrapped in JsData, the
                    // same way as in loadJobClsInfo and parseElevationData.
                    Gson().fromJson(statData, ElevationIssueListData::class.java)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    ElevationIssueListData()
                }
                CollaborationHttpService.getInstance()
                    .getElevationIssueList(statisticsData, pageNum, pageSize, Schedulers.io())
            }
            "collaboration/multi" -> {
                val statisticsData = try {
                    Gson().fromJson<JsData<MultiDimensionIssueListData>>(
                        statData,
                        object : TypeToken<JsData<MultiDimensionIssueListData>>() {}.type
                    ).data!!
                } catch (e: Exception) {
                    e.printStackTrace()
                    MultiDimensionIssueListData()
                }
                CollaborationHttpService.getInstance()
                    .getMultiDimensionIssueList(statisticsData, pageNum, pageSize, Schedulers.io())
            }
            else -> null
        }
    }

    /**
     * Does nothing for other paths. The fetched info is only saved through jobClsInfoService, and
     * nothing tells the caller when it arrives, so getJobClsInfo sees it only after the save has
     * run.
     */
    fun loadJobClsInfo(activity: BaseActivity, path: String, jsonData: String) {
        if (path != "collaboration/elevation") {
            return
        }
        try {
            // If Gson yields null, reading project_id throws, and the catch below swallows it like
            // a parse error.
            val elevationIssueListData: ElevationIssueListData = Gson().fromJson(jsonData, ElevationIssueListData::class.java)
            loadJobClsInfoFromNetwork(activity, elevationIssueListData.project_id, elevationIssueListData.job_cls_id)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadJobClsInfoFromNetwork(activity: BaseActivity, projectId: Long, jobClsId: Long) {
        CollaborationHttpService.getInstance()
            .getJobClsInfo(projectId, jobClsId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(
                { jobClsInfo ->
                    jobClsInfo?.let { jobClsInfoService.saveJobClsInfo(it) }
                },
                { error ->
                    error.printStackTrace()
                }
            )
    }

    /**
     * Returns null for other paths or an unparsable filter. Otherwise it looks up the local store
     * by job_cls_id.
     */
    fun getJobClsInfo(path: String, jsonData: String): CollaborationJobClsInfo? {
        val elevationIssueListData = parseElevationData(path, jsonData)
        return elevationIssueListData?.let { jobClsInfoService.getJobClsInfo(it.job_cls_id) }
    }

    /**
     * Any non-elevation path, missing data or exception gives false. With a concrete issue_grp_id,
     * only that group's creator list decides; a missing group or config counts as an empty list.
     * Otherwise, any matching group of the project and job class gives true.
     */
    fun needsIssueGroupCreation(path: String, jsonData: String): Boolean {
        if (path != "collaboration/elevation") {
            return false
        }
        return try {
            val data: ElevationIssueListData = Gson().fromJson(jsonData, ElevationIssueListData::class.java)
            val invalidValue = DefaultValues.LONG_INVALID_NUMBER
            if (invalidValue != data.issue_grp_id) {
                // A specific issue group: the current user has to be one of its issue creators
                val createIssueUsers = issueGroupService.getIssueGroup(data.issue_grp_id)
                    ?.config_info
                    ?.create_issue_users
                (createIssueUsers ?: emptyList()).any { it == UserSession.getInstance().userId }
            } else {
                // Collected only to test for emptiness, so one matching group is enough.
                val elevationIssueGroups = ArrayList<CollaborationIssueGroup>()
                val issueGroups = issueGroupService.getIssueGroupList(data.project_id, data.job_cls_id)
                issueGroups.forEach { issueGroup ->
                    if (matchesIssueGroup(issueGroup, data)) {
                        elevationIssueGroups.add(issueGroup)
                    }
                }
                !ListUtil.isEmpty(elevationIssueGroups)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * All three checks must pass: the current user is in create_issue_users, the root category
     * matches, and the area matches.
     */
    fun matchesIssueGroup(
        issueGroup: CollaborationIssueGroup,
        data: ElevationIssueListData
    ): Boolean {
        val hasUserPermission = issueGroup.config_info.create_issue_users
            .contains(UserSession.getInstance().userId)
        // The category is compared as a string, so root_category_id 12 matches a resolved category
        // of "12".
        val matchesCategory = issueGroup.root_category_id.toString() == resolveCategory(data)
        // Each group area becomes a prefix of its path followed by its id, e.g. path "/5/" and id
        // 9 give "/5/9/". A group with no areas matches any location.
        val areaPrefixes = issueGroup.area?.let { areaInfos ->
            areaInfos.map { "${it.path}${it.id}/" }
        }
        val hasMatchingArea = if (ListUtil.isEmpty(areaPrefixes)) {
            true
        } else {
            // Area path of the elevation data, matched against the group's area paths
            val invalidValue = DefaultValues.LONG_INVALID_NUMBER
            // Ids that are invalid or 0 are skipped. For example, building 5, floor 0 and house 9
            // give "/5/9/"; with no valid building the path starts at "/".
            var areaPath = if (invalidValue == data.building_id || data.building_id == 0L) "/" else "/${data.building_id}/"
            if (!(invalidValue == data.floor_id || data.floor_id == 0L)) {
                areaPath = "$areaPath${data.floor_id}/"
            }
            if (!(invalidValue == data.house_id || data.house_id == 0L)) {
                areaPath = "$areaPath${data.house_id}/"
            }
            // The match uses contains, not startsWith, so a prefix "/9/" also matches "/5/9/".
            areaPrefixes?.any { prefix ->
                areaPath.contains(prefix)
            } ?: false
        }
        return hasUserPermission && matchesCategory && hasMatchingArea
    }

    /**
     * Takes the first non-empty segment of category_path, e.g. "/12/34/" gives "12". When the path
     * is empty or only slashes, category_key is used instead.
     */
    private fun resolveCategory(elevationData: ElevationIssueListData): String? {
        val categories = TextUtils.split(elevationData.category_path, "/")
        val nonEmptyCategories = ArrayList<String>()
        categories.forEach { category ->
            if (!TextUtils.isEmpty(category)) {
                nonEmptyCategories.add(category)
            }
        }
        return nonEmptyCategories.getOrNull(0) ?: elevationData.category_key
    }

    /**
     * Returns null for other paths and on parse errors. Gson can also yield null for empty input,
     * and that is returned as is.
     */
    fun parseElevationData(path: String, jsonData: String): ElevationIssueListData? {
        if (path != "collaboration/elevation") {
            return null
        }
        return try {
            Gson().fromJson(jsonData, ElevationIssueListData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * postValue can be called from any thread. If several posts happen before delivery on the main
     * thread, only the last value is delivered.
     */
    private fun postIssueList(issueList: List<Any>) {
        this.issueList.postValue(issueList)
    }

    /**
     * Shared by the doFinally step and the branch for a request that could not be built.
     */
    private fun hideLoading() {
        loadingState.postValue(false)
    }
}
