/*
 * Keeps a search table in step with the local issue store and runs text searches over it for an
 * IssueSearchView. showIssues refills the search table on a background thread. searchIssues builds
 * a SearchIssueConfig, keeps it in the shared config field, runs the search on the io scheduler
 * and delivers the result on the main thread. showIssueEmpty cancels the kept config's
 * CancellationSignal and clears the field. A new search with different texts or target therefore
 * stops the previous one first, while repeating the same texts and target skips the search
 * entirely.
 */
package cn.nordalix.building.biz.presenter.issue

import android.os.CancellationSignal
import cn.nordalix.building.biz.service.issue.BuildingIssueSearchService
import cn.nordalix.building.domain.biz.IssueFilterCondition
import cn.nordalix.building.domain.biz.issue.SearchIssueConfig
import cn.nordalix.building.domain.biz.issue.SearchIssueResult
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import logging.Logger
import app.building.helper.BuildingIssueManager
import com.alibaba.android.arouter.launcher.ARouter

class SearchIssuePresenter(view: IssueSearchView?) :
    IssueListView {

    private val searchService: BuildingIssueSearchService =
        ARouter.getInstance()
            .navigation(BuildingIssueSearchService::class.java)
    private var config: SearchIssueConfig? = null

    private var view: IssueSearchView? = view
    override fun showIssues(projectId: Long) {
        // Runs on a newly started plain thread rather than an Rx scheduler, so no result or error
        // is passed back to the view.
        thread {
            //查询当前问题簿缓存条数
            val issueFilterCondition = IssueFilterCondition()
            issueFilterCondition.projectId = projectId
            //查询本地的问题数
            val localIssueCount: Int = BuildingIssueManager.getInstance().countIssues(issueFilterCondition)
            // Both counts are taken for the same projectId, so the comparison below is per
            // project.
            val searchIssueCount: Long = searchService.countIssues(projectId)
            // The search table is only touched when it holds fewer issues than the local issue
            // table for this project. Then every local issue of the project is passed to
            // saveIssues.
            if (searchIssueCount < localIssueCount) {
                //search_issue 表的数量少于本地数量
                searchService.saveIssues(
                    BuildingIssueManager.getInstance().queryIssues(issueFilterCondition)
                )
            } else {
                Logger.log("search_issue:不需要更新搜索缓存")
            }
        }
    }

    override fun showIssueEmpty() {
        // The signal is cancelled at most once; a signal that is already cancelled is left alone.
        config?.cancellationSignal?.let { signal ->
            if (!signal.isCanceled) {
                signal.cancel()
            }
        }
        // Clearing config makes the next searchIssues call with non-empty texts always start a
        // fresh search.
        config = null
    }

    override fun searchIssues(
        projectId: Long,
        taskIds: List<Long>,
        texts: List<String>,
        target: Int
    ) {
        // With empty texts the view gets a null result, and any running search and the kept config
        // are left untouched.
        if (texts.isEmpty()) {
            view?.showSearchResult(null)
            return
        }

        config?.let { searchIssueConfig ->
            val config_queryTextList = searchIssueConfig.texts
            val config_target = searchIssueConfig.target
            // Order is ignored: kept ["a","b"] and new ["b","a"] with the same target count as
            // unchanged. projectId and taskIds are not compared.
            if (config_queryTextList.size == texts.size && config_queryTextList.containsAll(
                    texts
                ) &&
                config_target == target
            ) {
                Logger.log("search_issue:搜索目标不变$config_queryTextList")
                return
            } else {
                // A changed query cancels the previous search's signal before its config is
                // replaced below.
                showIssueEmpty()
            }
        }
        val searchIssueConfig = SearchIssueConfig()
        searchIssueConfig.projectId = projectId
        searchIssueConfig.taskIds = taskIds
        searchIssueConfig.texts.addAll(texts)
        searchIssueConfig.target = target
        // Each search gets its own signal, so showIssueEmpty cancels only the search held in
        // config at that moment.
        searchIssueConfig.cancellationSignal = CancellationSignal()

        config = searchIssueConfig
        view?.showSearchLoading()
        Logger.log("search_issue:开始搜索$texts")
        // If searchService.searchIssues returns null, the emitter never fires, so neither
        // showSearchResult nor hideSearch is called.
        Single.create { emitter: SingleEmitter<SearchIssueResult> ->
            searchService.searchIssues(searchIssueConfig)?.let { searchIssueResult ->
                emitter.onSuccess(searchIssueResult)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ searchIssueResult ->
                view?.showSearchResult(searchIssueResult)
            }) { throwable ->
                throwable.printStackTrace()
                // On failure the view's search is hidden instead of being given a result.
                view?.hideSearch()
            }
    }
}
