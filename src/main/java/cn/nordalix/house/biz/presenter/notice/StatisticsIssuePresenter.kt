/*
 * Loads the issue list behind a statistics notice for a project and hands it to a NoticeListView,
 * keeping the subscription in a CompositeDisposable.
 */
package cn.nordalix.house.biz.presenter.notice

import house.api.HouseHttpService
import cn.nordalix.house.domain.notice.NoticeIssueListItem
import app.exception.BizExceptions
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StatisticsIssuePresenter(private var view: NoticeListView?) : NoticeView {
    private val disposables = CompositeDisposable()

    override fun updateNotice(statisticsIssueListId: String, project_id: Long, appName: String) {
        view?.showProgress()
        HouseHttpService.getInstance()
                .getNoticeIssueList(statisticsIssueListId, project_id, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<List<NoticeIssueListItem>> {
                    override fun onSuccess(data: List<NoticeIssueListItem>) {
                        view?.showNoticeList(data)
                        view?.hideProgress()
                    }

                    override fun onError(throwable: Throwable) {
                        throwable.printStackTrace()
                        // Failures are wrapped under the House23 code before the view shows them.
                        // Progress is hidden after the list or the error in both cases.
                        val exception = BizExceptions.wrapException(throwable, "House23")
                        view?.showError(exception)
                        view?.hideProgress()
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })
    }
}
