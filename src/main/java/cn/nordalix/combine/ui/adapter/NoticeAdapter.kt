/*
 * Pages through notices from NoticeService into the list. refresh copies the filter, cancels any
 * pending load, clears the rows and starts the first load; the load-more listener then calls
 * loadMoreData for each further page. Each load queries off the main thread with the current row
 * count as offset and appends the results on the main thread.
 */
package cn.nordalix.combine.ui.adapter

import com.chad.library.adapter.base.module.LoadMoreModule
import androidx.recyclerview.widget.RecyclerView
import cn.nordalix.brirevio.db.dataobject.combine.CombineNotice
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.service.NoticeService
import cn.nordalix.combine.biz.util.formatReportTime
import cn.nordalix.combine.biz.util.isUnread
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.filter2.QueryFilter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.alibaba.android.arouter.launcher.ARouter

class NoticeAdapter(data: MutableList<CombineNotice>):
        BaseQuickAdapter<CombineNotice, BaseViewHolder>(R.layout.combine_item_notice,data),LoadMoreModule {
    private val noticeService: NoticeService =
            (ARouter.getInstance().navigation(NoticeService::class.java)) as NoticeService
    private var condition = QueryFilter()
    private var loadDisposable: Disposable? = null

    companion object {}

    override fun convert(helper: BaseViewHolder, item: CombineNotice) {
        helper.setText(R.id.tv_notice_time, item.formatReportTime(context, true))
                .setText(R.id.tv_notice_title, item.title)
                .setText(R.id.tv_notice_message,item.description)
                .setVisible(R.id.iv_notice_not_read_flag,!item.isUnread)
    }



    fun refresh(queryFilter: QueryFilter, recyclerView: RecyclerView) {
        // Copied so that later changes to the caller's filter do not affect pages loaded under
        // this condition.
        this.condition = queryFilter.copy()
        // Disposing the old load keeps its results from being appended after the list is cleared.
        loadDisposable?.dispose()
        setList(null)
        loadMoreModule.setOnLoadMoreListener { loadMoreData() }
        loadMoreData()
    }

    private fun loadMoreData() {
        // Read on the calling thread before the query starts; for example, after two full pages it
        // is 40.
        val offset = data.size
        loadDisposable = Observable.create<List<CombineNotice>> { emitter ->
            val queryFilter = condition.copy()
            val pageCount = 20
            // page offset (maxValue) is the number of notices already loaded
            queryFilter.maxValue = offset
            // minValue carries the page size, 20.
            queryFilter.minValue = pageCount
            val noticeList = noticeService.queryNoticeList(queryFilter)
            emitter.onNext(noticeList)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ noticeList ->
                    if (noticeList.isNotEmpty()) {
                        addData(noticeList)
                        loadMoreModule.loadMoreComplete()
                    }else {
                        loadMoreModule.loadMoreEnd()
                    }
                }, {
                    it.printStackTrace()
                    // A failed query marks load-more as failed; rows already loaded are kept.
                    loadMoreModule.loadMoreFail()
                })
    }
}
