/*
 * Runs a notice list screen. It reads notices from the local notice store on the io scheduler and
 * reports each result to the NoticeListCallback on the main thread. showNoticeTask loads notices
 * by filter, then hands them to markNoticesRead, which saves the ones with read_status 1 and
 * uploads their read state. updateNoticeTask fetches changed notices from the server and deletes
 * them locally. onDone clears tracked subscriptions and drops the view, so later results reach no
 * one.
 */
package cn.nordalix.combine.biz.presenter.notice

import android.content.Context
import app.filter2.QueryFilter
import cn.nordalix.bizbase.util.StatisticsTracker
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.brirevio.service.common.HttpPortService
import cn.nordalix.brirevio.service.common.ModuleService
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.NoticeService
import cn.nordalix.combine.biz.sync.api.CombineHttpService
import cn.nordalix.combine.biz.util.toUploadReadStatus
import cn.nordalix.network.response.EmptyResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.alibaba.android.arouter.launcher.ARouter

class NoticeListPresenter(
        private val context: Context,
        view: NoticeListCallback?
) : NoticeListView {

    /**
     * Both services are looked up through ARouter once, when the presenter is built.
     */
    private val noticeService = ARouter.getInstance().navigation(NoticeService::class.java)
    private val moduleService = ARouter.getInstance().navigation(ModuleService::class.java)
    private val disposables = CompositeDisposable()
    /**
     * This is nulled by onDone. Every callback uses a safe call, so results that arrive afterwards
     * are dropped.
     */
    private var view: NoticeListCallback? = view

    override fun showNoticeTask( condition: QueryFilter) {
        view?.onListEmpty()
        Single.create<List<CombineNotice>> { emitter ->
            emitter.onSuccess(noticeService.queryNoticeList(condition))
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ noticeList ->
                    markNoticesRead(noticeList)
                }, {
                    it.printStackTrace()
                })
    }

    /**
     * Keeps only notices with read_status 1; for example, statuses [0, 1, 1] keep two. The local
     * save and the server upload both start from here without waiting on each other.
     */
    private fun markNoticesRead(noticeList: List<CombineNotice>) {
        // 更新 UI
        val shownNoticeList = noticeList.filter { it.read_status == 1 }
        view?.onListEmpty()
        Completable.create { emitter ->
            noticeService.saveNotices(shownNoticeList)
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    // doFinally runs after success or error, so onListRefresh fires even when the
                    // save fails.
                    view?.onListRefresh()
                }.subscribe({
                    view?.onListShown()
                }, {
                    it.printStackTrace()
                })
        // 更新服务器
        val requestDataList = shownNoticeList.map {
            it.toUploadReadStatus()
        }
        // The upload result is ignored apart from printing an error. An empty list is still sent
        // when the filter kept nothing.
        CombineHttpService.getService(context).setNoticeReadStatus(requestDataList, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmptyResponseObserver())
    }

    override fun setNoticeStatus(position: Int, id: Long) {
        val notice = noticeService.queryNotice(id)
        if (notice != null) {
            view?.onListItemSelected(position, notice)
        }
    }

    override fun updateNoticeTask(isOnlyUpdateLocal: Boolean, condition: QueryFilter, isPullAction: Boolean) {
        // When isPullAction is true, onListStart here is paired with onListStop in doFinally,
        // whether the request succeeds or fails.
        if (isPullAction) {
            view?.onListStart()
        }
        if (isOnlyUpdateLocal) {
            view?.onListShown()
        }
        // Server changes are requested from the moment stored under the key "A01".
        val since = ARouter.getInstance().navigation(HttpPortService::class.java).getUpdatedSecond("A01")
        CombineHttpService.getService(context).applyNoticeList(since, Schedulers.io())
                .map { noticeList ->
                    noticeService.deleteNotices(noticeList)
                    noticeList
                }.observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    if (isPullAction) {
                        view?.onListStop()
                    }
                }.subscribe(object : SingleObserver<List<CombineNotice>> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is tracked so that onDone can dispose it.
                        disposables.add(d)
                    }
                    override fun onSuccess(noticeList: List<CombineNotice>) {
                        // An empty server result does not trigger a redraw.
                        if (noticeList.isNotEmpty()) {
                            view?.onListShown()
                        }
                    }
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })

    }

    private fun trackViewNotice(notice: CombineNotice) {
        // The module name falls back to the system notify string when the notice's app_id matches
        // no module.
        StatisticsTracker.trackEvent("view_notice", hashMapOf(
                Pair("module_name", moduleService.getCombineModuleById(notice.app_id)?.name ?: context.getString(R.string.combine_sys_notify)),
                Pair("notice_title", notice.title),
                Pair("notice_sub_title", notice.description) 
        ))
    }

    override fun showNotice(notice: CombineNotice) {
        trackViewNotice(notice)
        view?.onListNoticeChanged(notice)
    }

    override fun updateNotice(notice: CombineNotice) {
        // Sends one notice through the same save-and-upload path. If its read_status is not 1, the
        // filter leaves an empty list.
        markNoticesRead(listOf(notice))
    }

    override fun isNoticeTaskValid(noticeFilterCondition: QueryFilter): Boolean {
        // copy() leaves the caller's filter untouched. The check returns true only when no notice
        // matches with minValue set to 1.
        val condition = noticeFilterCondition.copy().apply {
            minValue = 1
        }
        return noticeService.queryNoticeList(condition).isEmpty()
    }

    override fun onDone() {
        // clear() disposes the tracked subscriptions but keeps the container usable.
        disposables.clear()
        this.view = null
    }

    /**
     * Discards successful upload responses and only prints errors.
     */
    class EmptyResponseObserver : SingleObserver<EmptyResponse> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onSuccess(it: EmptyResponse) {
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
}
