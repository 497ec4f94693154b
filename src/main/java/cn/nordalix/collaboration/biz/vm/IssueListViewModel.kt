/*
 * Keeps the state of an issue list screen in LiveData and fills it from the network when a
 * connection exists, otherwise from local storage. Job class info and field lists follow one path:
 * fetch on the io scheduler, save the response through a service, then read it back from local
 * storage and post it, so observers see the stored copy whether or not the request succeeds.
 * Issues load one page per call, with currentPage tracking the next page to request. Groups come
 * back from every server page merged into one list, with a placeholder group in front. The config
 * helpers pick how issues are shown for a job class.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.DefaultValues
import app.base3.BaseActivity
import cn.nordalix.bizbase.util.PreferenceStore
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsConfigDetail
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsFunctionConfig
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationJobClsInfo
import cn.nordalix.brirevio.service.base.TeamService
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.IssueService
import cn.nordalix.collaboration.biz.service.JobClsInfoService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.entity.response.DraftCountResponse
import cn.nordalix.collaboration.entity.response.IssueListResponse
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import java.util.Collections

class IssueListViewModel : ViewModel() {

    /**
     * Initial values are set so observers get an empty list or null, not an unset value, before
     * the first load.
     */
    private val groupList =
        MutableLiveData<List<CollaborationIssueGroup>>().apply { value = (emptyList()) }
    private val issueGroup =
        MutableLiveData<CollaborationIssueGroup?>().apply { value = (null) }
    private val issueList =
        MutableLiveData<List<CollaborationIssue>>().apply { value = (Collections.emptyList()) }
    private val jobClsInfo =
        MutableLiveData<CollaborationJobClsInfo?>().apply { value = (null) }
    private val fieldList =
        MutableLiveData<CollaborationIssueFieldList?>().apply { value = (null) }
    private val loading = MutableLiveData(false)

    private val draftCount =
        MutableLiveData(0)

    /**
     * Services are looked up through ARouter once, when the view model is created.
     */
    private val issueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)
    private val jobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)
    private val teamService = ARouter.getInstance().navigation(TeamService::class.java)

    // 问题列表当前页码 默认请求第一页
    var currentPage: Int = 1
    /**
     * Number of issues requested per server page.
     */
    private val pageSize = 10

    val loadingLive get() = loading
    val groupListLive get() = groupList
    val issueGroupLive get() = issueGroup
    val jobClsInfoLive get() = jobClsInfo
    val fieldListLive get() = fieldList
    val issueListLive get() = issueList
    val draftCountLive get() = draftCount
    fun getCurrentTeamId() = teamService.currentTeamId

    /**
     * Returns an empty list when the input is null or empty, when no entry has function_type 1, or
     * when that entry's config is null. Only the first matching entry is used, and only its
     * details with isIs_enable set.
     */
    fun filterEnabledConfigDetails(functionConfigList: List<CollaborationJobClsFunctionConfig>?): List<CollaborationJobClsConfigDetail> {
        if (functionConfigList == null || ListUtil.isEmpty(functionConfigList)){
            return listOf()
        }
        return functionConfigList.firstOrNull { it.function_type == 1 }?.config?.filter {
            it.isIs_enable
        } ?: emptyList()
    }

    /**
     * Tries in order: the detail saved in preferences for this job class, then the first one
     * flagged default, then element 0. When neither of the first two matches, the list must be
     * non-empty.
     */
    fun resolveConfigDetail(jobClsId: Long, configDetailList: List<CollaborationJobClsConfigDetail>): CollaborationJobClsConfigDetail? {
        val key = "collaboration_issue_show_way_$jobClsId"
        val preference = PreferenceStore.getInstance().getUserString(key)
        var specified: CollaborationJobClsConfigDetail? = null
        if (!TextUtils.isEmpty(preference)) {
            try {
                // A malformed stored string is caught and logged, so resolution falls through to
                // the default entry.
                val store = Gson().fromJson(preference, CollaborationJobClsConfigDetail::class.java) as CollaborationJobClsConfigDetail
                // The saved detail counts only while its en_name still exists in the current list.
                // The stored object itself is returned, not the list element that matched.
                if (configDetailList.any { it.en_name == store.en_name }) {
                    specified = store
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return specified ?: configDetailList.firstOrNull { it.isIs_default } ?: configDetailList[0]
    }

    /**
     * False when the job class info or its sub_issue_types is null, or when no type-41 entry is
     * enabled.
     */
    fun hasEnabledSubIssueType(jobClsId: Long): Boolean {
        return CollaborationModuleHelper.getJobClsInfo(jobClsId)?.sub_issue_types?.let { list ->
            val enabled = list.filter { it.type == 41 }
            enabled.isNotEmpty() && enabled.any { it.isEnable }
        } ?: false
    }

    /**
     * Offline, only local data is posted. Online, a non-null response is saved first. Both success
     * and error then reload from local storage, so jobClsInfo is posted on every path. The
     * subscription is tied to the activity lifecycle.
     */
    fun loadJobClsInfo(activity: BaseActivity, projectId: Long, job_cls_id: Long) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            loadLocalJobClsInfo(job_cls_id)
            return
        }
        CollaborationHttpService.getInstance()
            .getJobClsInfo(projectId, job_cls_id, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe({ dto ->
                if (dto != null) {
                    jobClsInfoService.saveJobClsInfo(dto)
                }
                loadLocalJobClsInfo(job_cls_id)
            }, { it.printStackTrace()
                loadLocalJobClsInfo(job_cls_id)
            })
    }

    private fun loadLocalJobClsInfo(jobClsId: Long) {
        // May post null when nothing is stored for this id.
        val info = jobClsInfoService.getJobClsInfo(jobClsId)
        jobClsInfo.postValue(info)
    }

    fun loadIssueGroup(issueGrpId: Long) {
        // The invalid id means "no group", so nothing is posted and issueGroup keeps its previous
        // value.
        if (issueGrpId == DefaultValues.invalidLong) {
            return
        }

        val group = issueGroupService.getIssueGroup(issueGrpId)
        issueGroup.postValue(group)
    }

    fun loadGroupList(activity: BaseActivity, projectId: Long, jobClsId: Long) {
        // Emits page numbers 1, 2, 3 and so on. concatMap requests them one at a time, in order.
        Observable.range(1, Int.MAX_VALUE)
            .concatMap { page ->
                CollaborationHttpService.getInstance()
                    .getIssueGroupList(jobClsId, projectId, page, Schedulers.io())
                    .toObservable()
            }
            .takeUntil { response -> response.page >= response.total_page }
            .map { it.issue_grp_list }
            .reduce { mergedGroups, pageGroups ->
                val list = ArrayList(mergedGroups)
                // Each step copies into a new list, so the list from page 1 is never changed.
                list.addAll(pageGroups)
                list
            }
            .compose(activity.bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ groups ->
                issueGroupService.saveIssueGroups(projectId, jobClsId, groups)
                val result = arrayListOf<CollaborationIssueGroup>()
                // The placeholder with the invalid id goes in front only when there are two or
                // more groups. One group is posted alone, and no groups gives an empty list.
                if (!ListUtil.isEmpty(groups) && groups.size > 1) {
                    val issueGrp = CollaborationIssueGroup().apply {
                        id = DefaultValues.invalidLong
                    }
                    // 在列表的第一位添加一个默认分组
                    result.addAll(mutableListOf(issueGrp))
                }
                result.addAll(groups)
                groupListLive.postValue(result)
            }, {
                it.printStackTrace()
            })
    }

    fun loadIssueDraftCount(context: Context, jobClsId: Long, projectId: Long, issueGroupId: Long) {
        // Offline, the count is left unchanged. This request is not bound to any lifecycle.
        if (!NetworkUtil.isNetworkConnected(context)) return

        CollaborationHttpService.getInstance().getDraftCount(jobClsId, projectId, issueGroupId, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                draftCountLive.postValue(response.count)
            }, {
                it.printStackTrace()
            })

    }

    fun loadIssueFieldList(context: Context, job_cls_id: Long, groupId: Long, projectId: Long) {
        if (!NetworkUtil.isNetworkConnected(context)) {
            loadLocalFieldList(job_cls_id, groupId)
            return
        }
        // Offline, after a save, and on error alike, the list is read back from local storage
        // filtered by group, so fieldList is always posted.
        CollaborationHttpService.getInstance().getIssueFieldList(job_cls_id, projectId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.let {
                        issueService.saveIssueFieldList(it)
                    }
                loadLocalFieldList(job_cls_id, groupId)
        }, {
            it.printStackTrace()
                loadLocalFieldList(job_cls_id, groupId)
        })
    }

    private fun loadLocalFieldList(jobClsId: Long, issueGroupId: Long) {
        val fields = issueService.getIssueFieldList(jobClsId, issueGroupId, 0)
        fieldList.postValue(fields)
    }

    /**
     * Each call loads one page and advances currentPage. The value set on loading at 214 requires
     * the main thread. Every result is posted on its own, so observers receive a single page, not
     * a merged list.
     */
    fun loadIssueList(fragment: BaseFragment, condition: IssueFilterCondition, loadFailCallback: () -> Unit) {
        if (!NetworkUtil.isNetworkConnected(fragment.requireContext())) {
            loading.postValue(false)
            // Offline with currentPage 1, local page 0 is read and currentPage becomes 2.
            loadLocalIssues(condition.job_cls_id, condition.project_id, condition.issue_grp_id, condition.issue_related_type, condition)
            currentPage ++
            return
        }
        loading.value = true
        // On the first page, locally stored issues are posted right away, before the server
        // answers.
        if (currentPage == 1) {
            postIssueList(issueService
                .getIssueIds(condition.job_cls_id, getCurrentTeamId(), condition.project_id, condition.issue_grp_id).toMutableList())
        }
        CollaborationHttpService.getInstance().getIssueList(condition, currentPage, pageSize, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(fragment.bindToLifecycle())
            .subscribe({
                currentPage ++
                if (it.issue_list.isNotEmpty()) {
                    // The whole page is handed to deleteIssues before issues with a positive
                    // delete_at are dropped.
                    issueService.deleteIssues(it.issue_list)
                    // 去除被删除的问题
                    val issueList = it.issue_list.filter { issue ->
                        issue.delete_at == null || issue.delete_at.toLong() <= 0
                    }.toMutableList()
                    if (ListUtil.isEmpty(issueList)) {
                        // When every issue on the page was deleted, currentPage has already
                        // advanced, so the next page is requested instead of posting an empty
                        // result.
                        loadIssueList(fragment, condition, loadFailCallback)
                    } else {
                        postIssueList(issueList)
                    }
                } else {
                    // An empty page is posted as an empty list.
                    postIssueList(it.issue_list)
                }

                loading.postValue(false)
            }, {
                it.printStackTrace()
                // On a first-page error, local issues are shown and the page advances. On a later
                // page, the callback runs and currentPage stays, so a retry requests the same
                // page.
                if (currentPage == 1) {
                    loadLocalIssues(condition.job_cls_id, condition.project_id, condition.issue_grp_id, condition.issue_related_type, condition)
                    currentPage ++
                } else {
                    loadFailCallback.invoke()
                }

                loading.postValue(false)
            })
    }

    private fun postIssueList(dtos: List<CollaborationIssue>?) {
        issueList.postValue(dtos)
    }
    private fun loadLocalIssues(jobClsId: Long, projectId: Long, issueGroupId: Long, issueRelatedType: Int, filterCondition: IssueFilterCondition) {
        // Local pages are zero-based. This runs before currentPage is incremented, so currentPage
        // 1 reads page 0.
        val page = currentPage - 1
        postIssueList(issueService.getIssueListByFilter(jobClsId, projectId, issueGroupId, issueRelatedType, filterCondition, false, page))
    }
}
