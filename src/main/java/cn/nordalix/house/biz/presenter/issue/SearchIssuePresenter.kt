/*
 * Keeps a project's issue search cache in step with the local issue database and runs text
 * searches against it for a view. loadIssues refreshes the cache on a background thread.
 * showIssueList stores the current query in config, each query with its own CancellationSignal,
 * runs the search on the io scheduler and posts the result on the main thread. hideProgress
 * cancels the stored query's signal and clears config, and showIssueList calls it before replacing
 * a different query.
 */
package cn.nordalix.house.biz.presenter.issue

import android.os.CancellationSignal
import cn.nordalix.house.biz.service.issue.IssueSearchService
import cn.nordalix.house.domain.biz.issue.SearchIssueConfig
import cn.nordalix.house.domain.biz.issue.SearchIssueResult
import cn.nordalix.house.domain.condition.IssueFilterCondition
import app.house.helper.IssueDataHelper
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class SearchIssuePresenter(private var view: IssueSearchView?) : IssueView {

    private var config: SearchIssueConfig? = null
    private val issueSearchService: IssueSearchService = ARouter.getInstance().navigation(IssueSearchService::class.java)

    override fun loadIssues(projectId: Long) {
        // Both counts and any rebuild run on a new plain thread, so the caller returns at once and
        // nothing is reported back. For example, 12 database issues against 10 cached ones trigger
        // a full query and update, while 12 cached ones only log.
        thread {
            val condition = IssueFilterCondition().apply {
                this.projectId = projectId
            }
            val countIssues = IssueDataHelper.getInstance().countIssues(condition)
            val countCacheIssues = issueSearchService.countIssues(projectId)
            // Only rebuild when the cache holds fewer issues than the local database
            if (countCacheIssues < countIssues) {
                val listIssues = IssueDataHelper.getInstance().queryIssues(condition)
                issueSearchService.updateIssues(listIssues)
            } else {
                Logger.debug("search_issue:不需要更新搜索缓存")
            }
        }

    }

    override fun hideProgress() {
        config?.let {
            if (it.cancellationSignal != null && !it.cancellationSignal.isCanceled) {
                it.cancellationSignal.cancel()
            }
        }
        config = null
    }

    override fun showIssueList(projectId: Long, taskIds: MutableList<Long>, texts: MutableList<String>, target: Int) {
        if (texts.isEmpty()) {
            view?.showSearchResult(null)
            return
        }
        config?.let {
            val oldIssue = it.texts
            val oldTarget = config!!.target
            // The old query counts as unchanged when the sizes match, every new text is in the old
            // list and the target is the same. So [a, b] followed by [b, a] is skipped, and with
            // duplicates, old [a, b] and new [a, a] also count as unchanged.
            if (oldIssue.size == texts.size && oldIssue.containsAll(texts) && oldTarget == target) {
                Logger.debug("search_issue:搜索目标不变$oldIssue")
                return
            } else {
                hideProgress()
            }
        }
        config = SearchIssueConfig().apply {
            this.projectId = projectId
            this.taskIds = taskIds
            this.texts.addAll(texts)
            this.target = target
            this.cancellationSignal = CancellationSignal()
        }

        view?.onSearchFinish()

        Logger.debug("search_issue:开始搜索$texts")
        // Captured in a local so the background search keeps using this query even if hideProgress
        // later sets the field to null.
        val searchConfig = config!!
        Single.create<SearchIssueResult> {
            val searchIssueResult = issueSearchService.searchIssues(searchConfig)
            searchIssueResult?.let { result ->
                it.onSuccess(result)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    view?.showSearchResult(result)
                }, { e ->
                    e.printStackTrace()
                    view?.onSearchStart()
                })
    }

}
