/*
 * Shows a screen for arranging modules in two lists: a draggable joined list (rvList,
 * joinAdapter), where rows can be pinned, unpinned, reordered or removed, and a non-scrolling list
 * of available modules (rvListReverse, authorizedAdapter), where rows can be added. The presenter
 * fills the joined list through onTitlesLoaded and the available list through onTitlesUpdated.
 * Each user change edits the adapters first, then passes the new joined data to the presenter and
 * sets RESULT_OK. A throttled search box looks up both lists on an IO thread and replaces them on
 * the main thread.
 */
package cn.nordalix.combine.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base3.TitleActivity
import combine.binding.OrderModuleBinding
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.module.ModuleBatchPresenter
import cn.nordalix.combine.biz.presenter.module.ModuleTitleCallback
import cn.nordalix.combine.biz.presenter.module.ModuleTitleListView
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.adapter.ProjectDragAdapter
import cn.nordalix.combine.ui.adapter.ProjectReverseAdapter
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.jakewharton.rxbinding2.widget.RxTextView
import util.ViewIdGenerator

class OrderModuleActivity : TitleActivity(), ModuleTitleCallback {

    private var binding: OrderModuleBinding? = null
    lateinit var presenter: ModuleTitleListView
    private lateinit var joinAdapter: ProjectDragAdapter
    private lateinit var authorizedAdapter: ProjectReverseAdapter
    /**
     * Only non-null while onItemDragEnd runs, so moveSelectedToTop does nothing when it is called
     * from onItemDragStart.
     */
    private var selectedModule: ModuleTitleBO? = null
    private val disposables = CompositeDisposable()
    /**
     * Starts false so the initial empty text is ignored; it turns true on the first non-empty text
     * and is never reset, so clearing the box later reloads both full lists.
     */
    private var searchActive = false

    override fun isPageStatsDisabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderModuleBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        setTitleRes(R.string.combine_adjustment)
        presenter = ModuleBatchPresenter(this)
        // initViews must run before the presenter starts, because the callbacks use the lateinit
        // adapters, which would throw if the presenter called back before they were assigned.
        initViews()
        presenter.onTitleStart()
        presenter.onTitleResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the search subscription that onSubscribe registered.
        disposables.clear()
    }

    private fun initViews() {
        // throttleLast passes on only the latest text in each 800 ms window, so typing "abc"
        // quickly leads to a single lookup.
        binding?.etSearch
            ?.let { searchEditText ->
                RxTextView.textChanges(searchEditText)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .throttleLast(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter {
                        if (it.isNotEmpty()) {
                            searchActive = true
                        }
                        if (searchActive.not()) {
                            return@filter false
                        }
                        joinAdapter.keyword = it.toString()
                        // Highlights the available list only while a keyword is present.
                        authorizedAdapter.setSelected(TextUtils.isEmpty(it.toString()).not())
                        // An empty query after a search is answered right here, on the main
                        // thread, with the unfiltered lists, and it stops the emission so
                        // switchMap never sees it.
                        if (it.isEmpty()) {
                            onTitlesLoaded(presenter.findTitles(""))
                            onTitlesUpdated(presenter.findTitleModules(""))
                            false
                        } else {
                            true
                        }
                    }
                    .observeOn(Schedulers.io())
                    .switchMap { cs ->
                        val key = cs.toString().uppercase(Locale.getDefault())
                        // The keyword is uppercased in the default locale before lookup, so "ab"
                        // is searched as "AB". Both lookups run on the IO scheduler, and the pair
                        // is delivered back on the main thread.
                        val titles = presenter.findTitles(key)
                        val titleModules = presenter.findTitleModules(key)
                        Observable.just(Pair(titles, titleModules))
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Pair<List<ModuleTitleBO>, List<ModuleTitleBO>>> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(result: Pair<List<ModuleTitleBO>, List<ModuleTitleBO>>) {
                            onTitlesLoaded(result.first)
                            onTitlesUpdated(result.second)
                        }

                        override fun onError(e: Throwable) {
                            // An error only prints its trace; the stream then terminates, so later
                            // typing no longer filters.
                            e.printStackTrace()
                        }

                        override fun onComplete() {
                        }
                    })
                // Posting defers the call until the search box has been laid out, because its
                // height is 0 before that; the measured height is passed to setMargins for svList.
                searchEditText.post {
                    ViewIdGenerator.setMargins(binding?.svList, false, 0, 0, searchEditText.height, 0)
                }
            }

        joinAdapter = ProjectDragAdapter(ArrayList()).apply {
            // Clicks on these child views reach the listener below, which dispatches on the view
            // id.
            addChildClickViewIds(R.id.tv_stick, R.id.iv_delete)
            setOnItemChildClickListener { adapter, view, position ->
                val dragAdapter = adapter as ProjectDragAdapter
                val bo = dragAdapter.getItem(position)
                when (view.id) {
                    R.id.tv_stick -> toggleTop(dragAdapter, bo, position)
                    R.id.iv_delete -> removeFromJoin(dragAdapter, bo, position)
                    else -> Unit
                }
            }
        }
        binding?.rvList?.apply {
            addItemDecoration(DividerItemDecoration(this@OrderModuleActivity, DividerItemDecoration.VERTICAL))
            adapter = joinAdapter
            layoutManager = LinearLayoutManager(this@OrderModuleActivity)
        }
        joinAdapter.draggableModule.apply {
            isDragEnabled = true
            isSwipeEnabled = true
            // Drags start from the iv_exchange handle; swiping is enabled as well.
            toggleViewId = R.id.iv_exchange
            setOnItemDragListener(object : OnItemDragListener {
                override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    moveSelectedToTop(position)
                }

                override fun onItemDragMoving(
                    source: RecyclerView.ViewHolder,
                    from: Int,
                    target: RecyclerView.ViewHolder,
                    to: Int
                ) {
                }

                override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder, position: Int) {
                    // Repositioned at drag end; cleared so that the next drag start moves nothing.
                    selectedModule = joinAdapter.getItem(position)
                    moveSelectedToTop(position)
                    selectedModule = null
                }
            })
        }

        authorizedAdapter = ProjectReverseAdapter(ArrayList()).apply {
            addChildClickViewIds(R.id.iv_add)
            setOnItemChildClickListener { adapter, view, position ->
                val reverseAdapter = adapter as ProjectReverseAdapter
                val bo = reverseAdapter.getItem(position)
                if (view.id == R.id.iv_add) {
                    addToJoin(reverseAdapter, bo, position)
                }
            }
        }
        binding?.rvListReverse?.apply {
            adapter = authorizedAdapter
            // The available list never scrolls vertically by itself.
            layoutManager = object : LinearLayoutManager(this@OrderModuleActivity) {
                override fun canScrollVertically(): Boolean = false
            }
            addItemDecoration(DividerItemDecoration(this@OrderModuleActivity, DividerItemDecoration.VERTICAL))
        }
    }

    // Keeps the dragged module inside its own section: pinned modules stay before the first
    // unpinned one, unpinned modules stay after the last pinned one.
    private fun moveSelectedToTop(position: Int) {
        // Example: with data [C, A*, B*, D] after C is dragged to 0 (* = pinned), the last pinned
        // index is 2, so C is moved from 0 to 2, giving [A*, B*, C, D]. With [B*, C, D, A*] after
        // A is dragged to 3, the first unpinned index is 1, so A is moved to 1, giving [B*, A*, C,
        // D].
        selectedModule?.let { module ->
            val dataList = joinAdapter.data
            val newPosition = if (module.top) {
                dataList.indexOfFirst { it.top.not() }
                    .let { firstStick ->
                        if (firstStick >= 0 && firstStick <= position) firstStick else position
                    }
            } else {
                dataList.indexOfLast { it.top }
                    .let { lastStick ->
                        if (lastStick < 0 || position > lastStick) position else lastStick
                    }
            }
            if (newPosition != position) {
                joinAdapter.removeAt(position)
                joinAdapter.addData(newPosition, module)
            }
            // The presenter is told about the order and the result is set even when the module did
            // not move.
            presenter.showTitleList(joinAdapter.data)
            setResult(Activity.RESULT_OK)
        }
    }

    // Position at the boundary between pinned and unpinned modules where a toggled module goes.
    private fun findStickInsertIndex(top: Boolean): Int {
        // It is called before the toggled module's flag changes, so that module still counts with
        // its old value. Pinning returns the first unpinned index; unpinning returns the index
        // before it, which after removing the module from the pinned block is the first unpinned
        // slot. If no module is unpinned, it returns the last index.
        for ((index, value) in joinAdapter.data.withIndex()) {
            if (value.top.not()) {
                return if (top) {
                    index
                } else {
                    if (index == 0) 0 else index - 1
                }
            }
        }
        return joinAdapter.data.lastIndex
    }

    private fun toggleTop(adapter: ProjectDragAdapter, bo: ModuleTitleBO, position: Int) {
        // Example: in [A*, B*, C, D], unpinning A gives index 1, and removing A then inserting it
        // yields [B*, A, C, D]. Pinning D gives 2, yielding [A*, B*, D*, C].
        val top = !bo.top
        val newPosition = findStickInsertIndex(top)
        bo.top = top
        if (position == newPosition) {
            // The row keeps its place but is rebound so the new pin state is shown.
            adapter.setData(position, bo)
        } else {
            adapter.removeAt(position)
            adapter.addData(newPosition, bo)
        }
        presenter.showTitleList(joinAdapter.data)
        setResult(Activity.RESULT_OK)
    }

    private fun addToJoin(adapter: ProjectReverseAdapter, bo: ModuleTitleBO, position: Int) {
        adapter.removeAt(position)
        // The added module is appended after every existing joined row.
        joinAdapter.addData(bo)
        presenter.showTitleModules(joinAdapter.data, bo)
        setResult(Activity.RESULT_OK)
    }

    private fun removeFromJoin(adapter: ProjectDragAdapter, bo: ModuleTitleBO, position: Int) {
        adapter.removeAt(position)
        // The pin flag is cleared and the module is put first in the available list, so it is
        // unpinned if it is added back.
        bo.top = false
        authorizedAdapter.addData(0, bo)
        presenter.updateTitleModules(joinAdapter.data, bo)
        setResult(Activity.RESULT_OK)
    }

    override fun onTitlesLoaded(titles: List<ModuleTitleBO>) {
        // toMutableList copies the list, so later removeAt and addData calls on the adapter leave
        // the presenter's list untouched.
        joinAdapter.setList(titles.toMutableList())
    }

    override fun onTitlesUpdated(titles: List<ModuleTitleBO>) {
        authorizedAdapter.setList(titles.toMutableList())
    }

    companion object
}
