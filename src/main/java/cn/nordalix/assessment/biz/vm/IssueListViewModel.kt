/*
 * Pages through a task's issues and publishes each page to `issueListLiveData`, replacing the
 * previous value. When the device is online the server is used, and the local `IssueService` is
 * queried when offline or when the first server page fails. The public `page` counter starts at 1
 * and is shared by both paths. Each successful fetch advances it, so the next call asks for the
 * following page.
 */
package cn.nordalix.assessment.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.nordalix.assessment.biz.service.IssueService
import cn.nordalix.assessment.biz.sync.api.AssessmentHttpService
import cn.nordalix.assessment.entity.condition.IssueFilterCondition
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentIssue
import cn.nordalix.brirevio.db.dataobject.assessment.AssessmentTask
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.fragment.BaseFragment
import app.assessment.util.AssessmentConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class IssueListViewModel : ViewModel() {

    private val issueService: IssueService = ARouter.getInstance().navigation(IssueService::class.java)
    private val pageSize = 10
    var page = 1
    val issueListLiveData = MutableLiveData<List<AssessmentIssue>>().apply {
        value = emptyList()
    }

    private fun requestIssues(task: AssessmentTask) {
        issueService.queryIssues(IssueFilterCondition().apply {
            taskUuid = task.task_uuid
            round = task.round
            // For example, page 3 gives offset 20 and limit 10.
            offset = pageSize * (page - 1)
            limit = pageSize
        }).let {
            postIssueList(it)
        }
    }

    private fun postIssueList(issueList: List<AssessmentIssue>) {
        // This replaces the value rather than appending to it. Setting `value` must happen on the
        // main thread.
        issueListLiveData.value = issueList
    }

    fun loadIssueList(fragment: BaseFragment, task: AssessmentTask, loadFailCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(fragment.activity)) {
            val assessmentHttpService = AssessmentHttpService.getInstance()
            assessmentHttpService.requestIssueList(AssessmentConfig.getSessionTimeout(),
                AssessmentConfig.getStartTime(),
                AssessmentConfig.getEndTime(),
                task.project_id.toLong(), task.task_uuid, task.round,
                page, pageSize, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({
                    // `page` is advanced before the result is examined, so any recursive call
                    // below requests the next page.
                    page++
                    if (it.issue_list.isNotEmpty()) {
                        // The whole server page, including issues not marked deleted, is passed to
                        // `deleteIssues` before filtering.
                        issueService.deleteIssues(it.issue_list)
                        // Issues whose `delete_at` is null or not positive are kept as live. A
                        // positive value means the issue is dropped from the posted list.
                        it.issue_list.filter { issue -> (issue.delete_at ?: 0L) <= 0L }.toList().let { list ->
                            if (ListUtil.isEmpty(list)) {
                                // If every issue on this page was deleted, the next page is
                                // fetched at once instead of posting an empty list. This repeats
                                // until a page has a live issue or the server returns an empty
                                // page.
                                loadIssueList(fragment, task, loadFailCallback)
                            } else {
                                postIssueList(list)
                            }
                        }
                    } else {
                        // An empty server page is posted as is.
                        postIssueList(it.issue_list)
                    }
                }, {
                    it.printStackTrace()
                    // Only a failure on page 1 falls back to local data. A failure on a later page
                    // calls `loadFailCallback` and leaves `page` unchanged.
                    when (page) {
                        1 -> {
                            requestIssues(task)
                            page++
                        }
                        else -> {
                            loadFailCallback.invoke()
                        }
                    }
                })
        } else {
            // Offline, the current page is read from local storage, and then `page` advances.
            requestIssues(task)
            page++
        }
    }

}
