/*
 * Builds the list of issue groups for a project and job class, including a summary row that totals
 * the counts of all groups. When online, it fetches every page from the server, merges the pages
 * and stores them. It then always rebuilds the list from the local store, as the offline path
 * does. The local read applies a keyword filter and posts the result with a loading flag; a
 * separate call posts whether the user's job class setting is valid.
 */
package cn.nordalix.collaboration.biz.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.CollaborationModuleHelper
import cn.nordalix.collaboration.biz.service.IssueGroupService
import cn.nordalix.collaboration.biz.service.ProjectJobClsSettingService
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.collaboration.entity.condition.IssueGroupFilterCondition
import cn.nordalix.collaboration.entity.response.IssueGroupListResponse
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import app.house.constant.Constants
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import app.name.UserSession

class GroupListViewModel : ViewModel() {

    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)
    /**
     * Resolved lazily, on the first call to checkPermission.
     */
    private val projectJobClsSettingService by lazy {
        ARouter.getInstance().navigation(ProjectJobClsSettingService::class.java)
    }

    val groupListLiveData = MutableLiveData<List<CollaborationIssueGroup>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val permissionLiveData = MutableLiveData<Boolean>()

    fun checkPermission(projectId: Long, jobClsId: Long) {
        val hasPermission = projectJobClsSettingService
                .isJobClsSettingValid(projectId, jobClsId, UserSession.getInstance().userId)
        permissionLiveData.postValue(hasPermission)
    }

    /**
     * A null projectId posts an empty list with setValue, so it must be called on the main thread,
     * and the loading flag is left unchanged.
     */
    fun loadIssueGroupList(fragment: BaseFragment, projectId: Long?, jobClsId: Long, searchKeyword: String = "") {
        if (projectId == null) {
            groupListLiveData.value = emptyList()
            return
        }
        loadingLiveData.postValue(true)
        if (NetworkUtil.isNetworkConnected(fragment.requireActivity())) {
            loadIssueGroupListFromNetwork(fragment, projectId, jobClsId, searchKeyword)
        } else {
            loadIssueGroupListFromLocal(fragment.requireActivity(), projectId, jobClsId, searchKeyword)
        }
    }

    /**
     * Pages are requested strictly in order, because concatMap waits for each response. takeUntil
     * passes on the response that satisfies its test and then stops. With total_page 3, pages 1, 2
     * and 3 are fetched; with total_page 0, only page 1 is fetched.
     */
    private fun loadIssueGroupListFromNetwork(fragment: BaseFragment, projectId: Long, jobClsId: Long, searchKeyword: String) {
        // Request pages one after another until the last page, then merge them
        Observable.range(1, Int.MAX_VALUE)
                .concatMap { page ->
                    CollaborationHttpService.getInstance()
                            .getIssueGroupList(CollaborationModuleHelper.getCurrentSourceId(), projectId, page, Schedulers.io())
                            .toObservable()
                }
                .takeUntil(Predicate<IssueGroupListResponse> { it.page >= it.total_page })
                .map {
                    // Each page's groups are appended to a new list, so reduce ends with one list
                    // of all groups in page order.
                    it.issue_grp_list
                }
                .reduce { mergedGroups: List<CollaborationIssueGroup>, pageGroups: List<CollaborationIssueGroup> ->
                    val newList = ArrayList<CollaborationIssueGroup>()
                    newList.addAll(mergedGroups)
                    newList.addAll(pageGroups)
                    newList
                }
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // Runs after a save or a failure, so the screen shows the locally stored
                    // groups in both cases.
                    loadIssueGroupListFromLocal(fragment.requireActivity(), projectId, jobClsId, searchKeyword)
                }
                .subscribe(
                        { list ->
                            issueGroupService.saveIssueGroups(projectId, jobClsId, list)
                        },
                        {
                            it.printStackTrace()
                        }
                )
    }

    /**
     * The order argument is passed to the store's filter condition; the keyword is matched here in
     * memory, not in the query.
     */
    fun loadIssueGroupListFromLocal(context: Context?, projectId: Long, jobClsId: Long, searchKeyword: String? = "", order: Int = 1) {
        var issueGroupList = mutableListOf<CollaborationIssueGroup>()
        issueGroupList.addAll(issueGroupService.getIssueGroupList(projectId, jobClsId,
                IssueGroupFilterCondition().apply { this.order = order }))
        // The summary row is added only when there are two or more groups. Keyword filtering
        // applies whether or not the summary row is added.
        var allGroupItem: CollaborationIssueGroup? = null
        // A summary row is built only for two or more groups, so a single group appears without
        // it.
        if (issueGroupList.isNotEmpty() && issueGroupList.size > 1) {
            allGroupItem = CollaborationIssueGroup().apply {
                // When context is null, the summary row gets an empty name.
                this.name = context?.getString(R.string.collaboration_all_group) ?: ""
                // The summary row takes the default id, and the project and group ids of the first
                // group.
                this.id = Constants.DEFAULT_ID
                this.project_id = issueGroupList[0].project_id
                this.group_id = issueGroupList[0].group_id
                issueGroupList.forEach {
                    this.total_cnt += it.total_cnt
                    this.unfinished_cnt += it.unfinished_cnt
                    this.overdue_unfinished_cnt += it.overdue_unfinished_cnt
                    this.finish_cnt += it.finish_cnt
                    // audit_cnt is nullable, so each null count is treated as 0 while it is summed
                    // into the summary row.
                    this.audit_cnt = if (this.audit_cnt != null) {
                        this.audit_cnt!! + (it.audit_cnt ?: 0)
                    } else {
                        it.audit_cnt ?: 0
                    }
                }
            }
        }
        // The totals were taken before this filter, so the summary row still counts groups the
        // keyword hides. contains is case-sensitive.
        if (!searchKeyword.isNullOrEmpty()) {
            issueGroupList = issueGroupList.filter {
                it.name.contains(searchKeyword)
            }.toMutableList()
        }
        // The summary row is inserted after filtering, at the top, so it stays visible even when
        // its name doesn't match the keyword.
        allGroupItem?.let { issueGroupList.add(0, it) }
        // postValue lets this run from a background thread.
        groupListLiveData.postValue(issueGroupList)
        loadingLiveData.postValue(false)
    }

}
