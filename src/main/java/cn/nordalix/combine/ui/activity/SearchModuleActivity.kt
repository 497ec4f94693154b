/*
 * Searches app modules as the user types and lists the matches in sections without title bars.
 * initViews, called through BaseSearchActivity, sets up the result RecyclerView. It then turns the
 * search field's text changes into a throttled stream. Each keyword is filtered by
 * ModuleSearchViewModel away from the main thread, and the results return to the main thread to
 * replace the adapter's list. Tapping a module passes its org id, doc id and app id to
 * AppModuleHelper.startModule.
 */
package cn.nordalix.combine.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.base3.BaseSearchActivity
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.vm.ModuleSearchViewModel
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.adapter.ModuleTitleAdapter2
import cn.nordalix.combine.ui.adapter.OnModuleClickListener
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding3.widget.textChanges

class SearchModuleActivity : BaseSearchActivity() {

    private val searchModuleViewModel by lazy { ViewModelProviders.of(this).get(ModuleSearchViewModel::class.java) }

    /**
     * Assigned in initViews before the search stream is subscribed, so showResults never sees it
     * uninitialised.
     */
    private lateinit var resultAdapter: ModuleTitleAdapter2

    companion object {
        fun startFrom(fragment: Fragment) {
            fragment.startActivity(Intent(fragment.activity, SearchModuleActivity::class.java))
        }
    }

    override fun getSearchHintResId() = R.string.combine_search_module

    override fun initViews() {
        super.initViews()

        val resultList: ArrayList<ModuleTitleBO> = ArrayList()
        resultAdapter = SearchModuleResultAdapter(resultList, ModuleItemClickListener(this))
        getResultRecyclerView()?.let {
            it.adapter = resultAdapter
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        }

        getSearchEditText()?.let {
            // throttleLast emits only the latest text in each 600 ms window, so typing "a", "ab",
            // "abc" within one window runs a single search for "abc". filterModules runs inside
            // the switchMap function on an io thread. Observable.just then carries the finished
            // list. switchMap drops a pending result once a newer keyword arrives. bindToLifecycle
            // ends the stream with this activity.
            it.textChanges().subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .observeOn(Schedulers.io())
                    .switchMap { keyword -> Observable.just(searchModuleViewModel.filterModules(keyword.toString())).subscribeOn(Schedulers.newThread()) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle<Any>())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(list: Any) {
                            showResults(list as List<Any>)
                        }

                        // Errors are only printed. Under the Rx contract the stream then
                        // terminates, so later typing starts no new search.
                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**
     * The list replaces all previous results. The empty hint is attached only after the first
     * result arrives and is inflated once, so it cannot show before any search has completed.
     */
    private fun showResults(list: List<Any>) {
        resultAdapter.setList(list as List<ModuleTitleBO>)
        if (!resultAdapter.hasEmptyView()) {
            val resultEmptyView = LayoutInflater.from(this).inflate(R.layout.combine_layout_search_module_empty_list_hint, null)
            resultAdapter.setEmptyView(resultEmptyView)
        }
    }

    class ModuleItemClickListener(private val activity: SearchModuleActivity) : OnModuleClickListener {

        /**
         * Only the app id is taken from the clicked item. The org and doc ids come from the
         * adapter's callback.
         */
        override fun onModuleClick(orgId: Long, docId: Long, moduleItemBO: ModuleItemBO) {
            AppModuleHelper.startModule(activity, orgId, docId, moduleItemBO.appId, "\u7ec4\u7ec7\u67b6\u6784-\u6240\u6709\u5e94\u7528")
        }
    }

    class SearchModuleResultAdapter(list: ArrayList<ModuleTitleBO>, listener: OnModuleClickListener) :
            ModuleTitleAdapter2(list, listener) {

        /**
         * Returning false tells the inherited ModuleTitleAdapter2 not to show its title bar for
         * these search results.
         */
        override fun isTitleBarShown(): Boolean {
            return false
        }
    }
}
