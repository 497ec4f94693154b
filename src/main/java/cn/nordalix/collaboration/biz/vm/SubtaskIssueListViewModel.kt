/*
 * Loads one page of a subtask's issues per call from the collaboration HTTP service and publishes
 * it through LiveData. Each successful response advances the page counter, and issues with a
 * positive delete_at are dropped. If a page is left empty after that, the next page is fetched. An
 * empty response, an error or no network clears the list and resets paging to page 1.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil

import app.base3.BaseActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SubtaskIssueListViewModel : ViewModel() {

    val issues = MutableLiveData<List<CollaborationIssue>>().apply { value = emptyList() }
    private val pageSize = 10
    /**
     * One-based page number, incremented on every successful response, including pages whose
     * issues were all filtered out.
     */
    var page = 1


    private fun resetIssueList() {
        postIssues(ArrayList())
        page = 1
    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    private fun postIssues(list: List<CollaborationIssue>) {
        issues.postValue(list)
    }

    fun loadIssueList(activity: BaseActivity, stJobClsId: Long, projectId: Long, issueUuid: String, subTaskId: Long, loadFailCallback: () -> Unit) {
        if (NetworkUtil.isNetworkConnected(activity)) {
            CollaborationHttpService.getInstance()
                    .getSubtaskIssueList(stJobClsId, projectId, issueUuid, subTaskId, page, pageSize, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindToLifecycle())
                    .subscribe({ response ->
                        page++
                        if (response.issue_list.isNotEmpty()) {
                            // An issue is kept when delete_at is null, 0 or negative, and dropped
                            // when it is, for example, 5.
                            response.issue_list.filter {
                                val deleteAt = it.delete_at
                                deleteAt == null || deleteAt <= 0L
                            }.toList().let { list ->
                                if (!ListUtil.isEmpty(list)) {
                                    postIssues(list)
                                } else {
                                    // Every issue on this page was deleted, so fetch the next page
                                    loadIssueList(activity, stJobClsId, projectId, issueUuid, subTaskId, loadFailCallback)
                                }
                            }
                        } else {
                            // Paging past the last page clears the list and restarts paging at
                            // page 1.
                            resetIssueList()
                        }
                    }, {
                        it.printStackTrace()
                        resetIssueList()
                        // The callback runs only on a request error, not when the device is
                        // offline.
                        loadFailCallback()
                    })
        } else {
            resetIssueList()
        }
    }

}
