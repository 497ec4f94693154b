/*
 * Searches a project's safety tasks by keyword on the IO scheduler and shows the matches in a
 * SafetyTaskView on the main thread. savePhoto starts a search, and hidePhotoLoading cancels the
 * search held in searchConfig and clears it. A new keyword calls hidePhotoLoading first, so only
 * the newest search can update the view.
 */
package cn.nordalix.building.biz.presenter.safety

import android.os.CancellationSignal
import cn.nordalix.brirevio.db.dataobject.safety.SafetyTask
import cn.nordalix.building.biz.service.safety.SafetyTaskService
import cn.nordalix.building.domain.biz.SearchSafetyTaskConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter
import logging.Logger

class SearchSafetyTaskPresenter(view: SafetyTaskView?) : SafetyPhotoView {

    /**
     * Readable from outside, but only the presenter can change it.
     */
    var view: SafetyTaskView? = view
        private set

    private val safetyTaskService: SafetyTaskService = ARouter.getInstance().navigation(SafetyTaskService::class.java)

    private var searchConfig: SearchSafetyTaskConfig? = null

    override fun hidePhotoLoading() {
        searchConfig?.let {
            if (it.cancellationSignal != null && !(it.cancellationSignal!!.isCanceled)) {
                it.cancellationSignal!!.cancel()
            }
        }
        searchConfig = null
    }

    override fun savePhoto(projectId: Long, keyWord: String) {
        // An empty keyword clears the view. Unlike a new keyword, it leaves searchConfig and any
        // running search as they are.
        if (keyWord.isEmpty()) {
            view?.showTasks(ArrayList())
            return
        }
        searchConfig?.let {
            if (it.keyWord == keyWord) {
                Logger.log("search_issue:搜索目标不变" + it.keyWord)
                return
            } else {
                hidePhotoLoading()
            }
        }
        searchConfig = SearchSafetyTaskConfig()
        searchConfig!!.projectId = projectId
        searchConfig!!.keyWord = keyWord
        searchConfig!!.cancellationSignal = CancellationSignal()
        Logger.log("search_inspection_object:开始搜索projectId:$projectId,keyword:$keyWord")
        // Captured before subscribing so the callback tests this search's signal; by then
        // searchConfig may hold a newer search or be null.
        val signal = searchConfig!!.cancellationSignal
        Single.create<List<SafetyTask>> { it ->
            val list = safetyTaskService.searchSafetyTask(projectId, keyWord)
            it.onSuccess(list)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (signal?.isCanceled != true) {
                        view?.showTasks(it)
                    }
                },
                        {
                            // Errors are only printed, and the view keeps what it showed before.
                            it.printStackTrace()
                        })
    }
}
