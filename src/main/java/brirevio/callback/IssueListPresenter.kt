/*
 * Loads the notice issue list when a progress event arrives and forwards the outcome to a
 * TaskCallback on the main thread. Each event calls onStart2, then either onListLoaded or onError,
 * and always onComplete afterwards. Every in-flight request is held in a CompositeDisposable.
 * detach disposes the pending requests and drops the view, so later callbacks become no-ops.
 */
package brirevio.callback

import app.exception.BizExceptions
import app.figure.BuildingHttpService
import cn.nordalix.building.domain.notice.NoticeIssueListItem
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class IssueListPresenter(private var view: TaskCallback?) : ProgressListener {

    private val disposable = CompositeDisposable()

    override fun onProgress(statisticsIssueListId: String, taskId: Long, appName: String) {
        view?.onStart2()
        BuildingHttpService.getInstance()
                .getNoticeIssueList(statisticsIssueListId, taskId, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :SingleObserver<List<NoticeIssueListItem>>{
                    // Kept so a finished request can be removed from the composite; delete removes
                    // it without disposing the other requests.
                    private var subscription: Disposable? = null

                    override fun onSuccess(data: List<NoticeIssueListItem>) {
                        subscription?.let { disposable.delete(it) }
                        view?.onListLoaded(data)
                        view?.onComplete()
                    }

                    override fun onSubscribe(d: Disposable) {
                        subscription = d
                        disposable.add(d)
                    }

                    override fun onError(throwable: Throwable) {
                        subscription?.let { disposable.delete(it) }
                        throwable.printStackTrace()
                        // Wraps the failure with the code "B13"; !! assumes the wrapper returns
                        // non-null.
                        val gcException = BizExceptions.wrapException(throwable, "B13")
                        view?.onError(gcException!!)
                        view?.onComplete()
                    }

                })
    }

    /**
     * clear disposes every pending request while leaving the composite usable for later onProgress
     * calls.
     */
    fun detach() {
        disposable.clear()
        view = null
    }
}
