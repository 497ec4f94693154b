/*
 * Loads draft issues from the collaboration service one page at a time, drops the deleted ones,
 * and publishes each page through draftList. pageNum is shared state: each successful response
 * moves it up by one, so repeated calls fetch pages 1, 2, 3 and so on, each of size PAGE_SIZE.
 * Setting pageNum back to 1 starts again from the first page. A page whose issues are all deleted
 * makes the method call itself for the next page. draftList holds only the latest page, not
 * everything loaded so far.
 */
package cn.nordalix.collaboration.biz.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base2.DefaultValues
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.collaboration.biz.sync.CollaborationHttpService
import cn.nordalix.util.common.ListUtil
import cn.nordalix.util.common.NetworkUtil
import widget.dialog.DialogUtils
import cn.nordalix.widget.fragment.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Collections

class DraftViewModel : ViewModel() {

    val draftList = MutableLiveData<List<CollaborationIssue>>().apply {
        value = Collections.emptyList()
    }

    private val selectedIssues = MutableLiveData<List<CollaborationIssue>?>().apply {
        value = null
    }

    val loading = MutableLiveData(false)

    /**
     * postValue applies the list on the main thread later, so reading draftList right after this
     * call may still return the old page.
     */
    private fun setDraftList(list: List<CollaborationIssue>?) {
        draftList.postValue(list)
    }

    private val PAGE_SIZE = 10

    var pageNum = 1

    fun loadDraftList(
        fragment: BaseFragment,
        projectId: Long,
        jobClsId: Long,
        loadFailCallback: () -> Unit
    ) {
        if (NetworkUtil.isNetworkConnected(fragment.requireActivity())) {
            loading.postValue(true)
            CollaborationHttpService.getInstance()
                .getDraftList(projectId, jobClsId, DefaultValues.invalidLong,
                    pageNum, PAGE_SIZE, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe({
                    // pageNum goes up before the page is checked, so empty pages and fully deleted
                    // pages also move on to the next page.
                    pageNum++
                    if (it.issue_list.isNotEmpty()) {
                        // An issue is kept when delete_at is null or not positive. For example, a
                        // delete_at of 0 is kept and one of 5 is dropped.
                        val filter =
                            it.issue_list.filter { issue -> issue.delete_at == null || issue.delete_at.toLong() <= 0 }.toList()
                        // Every issue on this page is deleted, so fetch the next page instead
                        if (ListUtil.isEmpty(filter)) {
                            // The recursion continues until a page has at least one live issue,
                            // the server returns an empty page, or a request fails.
                            loadDraftList(fragment, projectId, jobClsId, loadFailCallback)
                        } else {
                            setDraftList(filter)
                        }
                    } else {
                        // An empty page replaces the current list with an empty one, and every
                        // further call past the last page posts an empty list again.
                        setDraftList(it.issue_list)
                    }
                    loading.postValue(false)
                }, {
                    it.printStackTrace()
                    // pageNum is not advanced on failure, so calling loadDraftList again retries
                    // the same page.
                    loadFailCallback.invoke()
                    loading.postValue(false)
                })

        } else {
            // When offline, loading and the fail callback are both left alone; only the dialog
            // appears.
            DialogUtils.showNoNetworkDialog(fragment.requireActivity())
        }
    }

}
