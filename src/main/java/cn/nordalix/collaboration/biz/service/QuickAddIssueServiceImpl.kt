/*
 * Backs the quick add-issue entry points: whether the current user may create issues in a group,
 * which issue types a job class offers, and which groups the user can add to. Each entry point
 * first refreshes the local cache from the server when the device is online. It then answers from
 * the local database, so a failed request and offline use both fall back to cached data. Results
 * reach the caller only through untyped callbacks. init must run first, because the stored context
 * feeds the network checks and the issue-type labels.
 */
package cn.nordalix.collaboration.biz.service

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueGroup
import cn.nordalix.brirevio.entity.biz.BasicItemEntity
import cn.nordalix.brirevio.service.define.ModuleAddIssueService
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Collections

import app.name.UserSession

import com.alibaba.android.arouter.facade.annotation.Route

import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/collaboration/service/add_issue")
class QuickAddIssueServiceImpl : ModuleAddIssueService {

    private var context: Context? = null

    /**
     * Both collaborating services are fetched from the router once, when the instance is
     * constructed.
     */
    private val issueGroupService = ARouter.getInstance().navigation(IssueGroupService::class.java)

    private val jobClsInfoService = ARouter.getInstance().navigation(JobClsInfoService::class.java)

    override fun init(context: Context?) {
        this.context = context
    }

    override fun openAddIssue(extraBundle: Bundle, callback: (Any?) -> Unit) {
        // Bundle.getLong yields 0 for a missing key, so an absent id is looked up as 0.
        val jobClsId = extraBundle.getLong("job_cls_id")
        val projectId = extraBundle.getLong("PROJECT_ID")
        val groupId = extraBundle.getLong("issue_grp_id")

        if (NetworkUtil.isNetworkConnected(context)) {
            CollaborationHttpService.getInstance()
                    .getIssueGroupDetail(jobClsId, projectId, groupId, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A non-null group detail is passed to updateIssueGroup; a null result
                        // skips the update.
                        it?.run {
                            issueGroupService.updateIssueGroup(it)
                        }
                        checkIssueGroupCreatePermission(groupId, callback)
                    }, {
                        it.printStackTrace()
                        // A failed request still answers from whatever group is cached, so the
                        // caller gets a result.
                        checkIssueGroupCreatePermission(groupId, callback)
                    })
        } else {
            checkIssueGroupCreatePermission(groupId, callback)
        }
    }

    /**
     * Same pattern as openAddIssue: refresh the cached job class info when online, then
     * build the list from the database either way.
     */
    override fun openAddIssueDialog(projectId: Long, jobClsId: Long, callback: (Any?) -> Unit) {
        if (NetworkUtil.isNetworkConnected(context)) {
            CollaborationHttpService.getInstance()
                    .getJobClsInfo(projectId, jobClsId, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it?.run {
                            jobClsInfoService.saveJobClsInfo(it)
                        }
                        loadIssueTypes(jobClsId, callback)
                    }, {
                        it.printStackTrace()
                        loadIssueTypes(jobClsId, callback)
                    })
        } else {
            loadIssueTypes(jobClsId, callback)
        }
    }

    /**
     * Loads the groups the user may create issues in; loadingCallback brackets the work with true
     * and then false.
     */
    override fun addIssueWithCallbacks(
            projectId: Long,
            jobClsId: Long,
            loadingCallback: (Any?) -> Unit,
            hasPermissionCallback: (Any?) -> Unit,
            callback: (Any?) -> Unit
    ) {
        dispatchLoadIssueGroupList(context, projectId, jobClsId, loadingCallback, hasPermissionCallback, callback)
    }

    /**
     * Adds entries only for the codes 10, 20 and 30 found in the comma-separated issue_types, and
     * drops any other code; a missing job class gives an empty list. For example, "10,30" yields
     * two entries: record and issue with audit.
     */
    private fun loadIssueTypes(jobClsId: Long, callback: (Any?) -> Unit) {
        val issueTypes = mutableListOf<BasicItemEntity>()

        val jobClsInfo = jobClsInfoService.getJobClsInfo(jobClsId)
        if (jobClsInfo != null) {
            val issueTypeStrArr = TextUtils.split(jobClsInfo.issue_types, ",")
            issueTypeStrArr?.forEach {
                when (it) {
                    "10" -> issueTypes.add(BasicItemEntity(10, context?.resources?.getString(R.string.collaboration_issue_type_record)))
                    "20" -> issueTypes.add(BasicItemEntity(20, context?.resources?.getString(R.string.collaboration_issue_type_issue)))
                    "30" -> issueTypes.add(BasicItemEntity(30, context?.resources?.getString(R.string.collaboration_issue_type_issue_with_audit)))
                }
            }
        }

        // The callback always receives a list, which may be empty.
        callback(issueTypes)
    }

    private fun dispatchLoadIssueGroupList(
            context: Context?,
            projectId: Long?,
            jobClsId: Long,
            loadingCallback: (Any?) -> Unit,
            hasPermissionCallback: (Any?) -> Unit,
            callback: (Any?) -> Unit
    ) {

        if (projectId == null) {
            callback(Collections.emptyList<Any>())
            return
        }

        loadingCallback(true)

        if (NetworkUtil.isNetworkConnected(context)) {
            loadIssueGroupListFromNetwork(projectId, jobClsId, loadingCallback, hasPermissionCallback, callback)
        } else {
            loadIssueGroupListLocal(projectId, jobClsId, loadingCallback, hasPermissionCallback, callback)
        }
    }

    private fun loadIssueGroupListLocal(
            projectId: Long,
            jobClsId: Long,
            loadingCallback: (Any?) -> Unit,
            hasPermissionCallback: (Any?) -> Unit,
            callback: (Any?) -> Unit
    ) {

        val issueGroups = mutableListOf<Any>()

        val locIssueGroupList = issueGroupService.getIssueGroupList(projectId, jobClsId)
        if (!ListUtil.isEmpty(locIssueGroupList)) {
            val currentUserId = UserSession.getInstance().userId
            // hasPermissionCallback receives the negation: it gets true when no cached group lists
            // the current user as an issue creator. With an empty cache it is not called at all.
            val hasCreatePermission = locIssueGroupList.any { it.config_info.create_issue_users.contains(currentUserId) }
            hasPermissionCallback(!hasCreatePermission)

            // Each permitted group becomes a Pair of its id narrowed to Int and its name, in cache
            // order.
            locIssueGroupList.forEach {
                if (it.config_info.create_issue_users.contains(currentUserId)) {
                    issueGroups.add(Pair(it.id.toInt(), it.name))
                }
            }
        }

        // Results are delivered before the loading indicator is cleared.
        callback(issueGroups)
        loadingCallback(false)
    }

    private fun loadIssueGroupListFromNetwork(
            projectId: Long,
            jobClsId: Long,
            loadingCallback: (Any?) -> Unit,
            hasPermissionCallback: (Any?) -> Unit,
            callback: (Any?) -> Unit
    ) {
        // Fetches pages 1, 2, 3 and onward one at a time, because concatMap waits for each request
        // before starting the next. takeUntil passes the page whose page reaches total_page and
        // then stops. With total_page 3, exactly three requests run; a total_page of 0 or 1 stops
        // after page 1.
        Observable.range(1, Integer.MAX_VALUE)
                .concatMap { page ->
                    CollaborationHttpService.getInstance()
                            .getIssueGroupList(jobClsId, projectId, page, Schedulers.io())
                            .toObservable()
                }
                .takeUntil { it.page >= it.total_page }
                .map { it.issue_grp_list }
                .reduce { mergedGroups: List<CollaborationIssueGroup>, pageGroups: List<CollaborationIssueGroup> ->
                    val list = mutableListOf<CollaborationIssueGroup>()
                    // The merged groups come first, so the combined list keeps page order.
                    list.addAll(mergedGroups)
                    list.addAll(pageGroups)
                    list
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    loadIssueGroupListLocal(projectId, jobClsId, loadingCallback, hasPermissionCallback, callback)
                }
                .subscribe({ collaborationIssueGroups ->
                    issueGroupService.saveIssueGroups(projectId, jobClsId, collaborationIssueGroups)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Passes true only when the group is cached and its create_issue_users contains the session
     * user; otherwise it passes false.
     */
    private fun checkIssueGroupCreatePermission(groupId: Long, callback: (Any?) -> Unit) {
        val issueGroup = issueGroupService.getIssueGroup(groupId)
        if (issueGroup != null) {
            val userId = UserSession.getInstance().userId
            callback(issueGroup.config_info.create_issue_users.contains(userId))
        } else {
            callback(false)
        }
    }
}
