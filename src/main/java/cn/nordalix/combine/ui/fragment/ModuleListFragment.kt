/*
 * Lists modules grouped under titles, with a throttled search box, pull-to-refresh used only as a
 * loading indicator, and scrolling to a chosen item. The presenter produces the lists and calls
 * back into showCallbackList, scrollToIndex and the loading methods. The host MainActivity does
 * the actual module loading when the fragment resumes or a child screen returns. Flags carry state
 * across lifecycle calls: onPause marks the list for refresh, onActivityResult may store a project
 * id to locate, and the next list shown with an empty search applies it. Scrolling to an item
 * below the visible range takes two steps, and the scroll listener finishes it once scrolling goes
 * idle.
 */
package cn.nordalix.combine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import combine.binding.ModuleListFragmentBinding
import cn.nordalix.combine.R
import cn.nordalix.combine.biz.presenter.module.ModuleCallback
import cn.nordalix.combine.biz.presenter.module.ModuleListPresenter
import cn.nordalix.combine.biz.presenter.module.ModuleSettingsView
import cn.nordalix.combine.biz.util.AppModuleHelper
import cn.nordalix.combine.biz.util.OrganizationHelper
import cn.nordalix.combine.entity.ModuleItemBO
import cn.nordalix.combine.entity.ModuleTitleBO
import cn.nordalix.combine.ui.activity.MainActivity
import cn.nordalix.combine.ui.activity.MoreModuleActivity
import cn.nordalix.combine.ui.adapter.ModuleTitleAdapter2
import cn.nordalix.combine.ui.adapter.OnModuleClickListener
import cn.nordalix.widget.fragment.BaseFragment
import cn.nordalix.widget.recyclerview.DividerItemDecoration
import com.growingio.android.sdk.autotrack.inject.ViewClickInjector
import app.base2.DefaultValues
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.constants.IntConstants
import com.jakewharton.rxbinding2.widget.RxTextView
import util.ViewIdGenerator
import java.util.Locale
import java.util.concurrent.TimeUnit

class ModuleListFragment : BaseFragment(), ModuleCallback {
    /**
     * Set in initPresenter during the first onCreateView; the search pipeline and the adapter read
     * it, so neither may run before that.
     */
    lateinit var mPresenter: ModuleSettingsView
    private lateinit var mAdapter: ModuleTitleAdapter2
    /**
     * Project id waiting to be located; it holds LONG_INVALID_NUMBER when nothing is pending.
     */
    private var locateProjectId = DefaultValues.LONG_INVALID_NUMBER

    /**
     * Kept across view recreation, so onCreateView inflates and wires the layout only once per
     * fragment instance.
     */
    private var rootView: View? = null
    private var binding: ModuleListFragmentBinding? = null

    private var needsRefresh = true

    // 首次输入成功筛选之前，不执行筛选操作。
    private var hasTypedQuery = false

    /**
     * Together with pendingScrollPosition, this carries a scroll started toward an item below the
     * screen until the list stops, when the item is aligned.
     */
    private var scrollPending = false
    private var pendingScrollPosition = 0
    /**
     * Holds the last value of getModuleShowWay, which hasOrganizationChanged compares against to
     * detect a switch.
     */
    private var lastOrganizationId = OrganizationHelper.getModuleShowWay()

    override fun showLoading() {
        // Refresh is enabled only while loading and disabled again in hideLoading, so the user
        // cannot start a pull on their own.
        binding?.swipeRefreshLayout?.isEnabled = true
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    override fun hideLoading() {
        binding?.swipeRefreshLayout?.isRefreshing = false
        binding?.swipeRefreshLayout?.isEnabled = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            binding = ModuleListFragmentBinding.inflate(inflater, container, false)
            rootView = binding?.root
            initPresenter()
            initViews(rootView!!)
        }
        return rootView
    }

    private fun initPresenter() {
        mPresenter = ModuleListPresenter(this)
    }

    private fun updateOrganizationViews() {
        val isAggregation = OrganizationHelper.isAggregation()
        if (isAggregation) {
            binding?.llSearchModuleBar?.visibility = View.GONE
            // Padding is applied in a post, so it runs after this call returns, when the search
            // field's height can be read.
            binding?.swipeRefreshLayout?.post { resetRefreshLayoutPadding() }
        } else {
            binding?.llSearchModuleBar?.visibility = View.VISIBLE
            binding?.swipeRefreshLayout?.post { applyRefreshLayoutPadding() }
        }
    }

    private fun resetRefreshLayoutPadding() {
        ViewIdGenerator.setPadding(binding?.swipeRefreshLayout, false, 0, 0, 0, 0)
    }

    private fun applyRefreshLayoutPadding() {
        // If the binding or the search field is gone, no padding is applied.
        val searchBarHeight = binding?.etSearch?.height ?: return
        // For example, a search field 120 tall gives a value of 140 passed to setPadding.
        val bottomPadding = searchBarHeight + 20
        ViewIdGenerator.setPadding(binding?.swipeRefreshLayout, false, 0, 0, bottomPadding, 0)
    }

    private fun initViews(view: View) {
        binding?.etSearch?.let {
            // textChanges emits the current text on subscribe as well as each later change;
            // throttleLast then passes on only the newest text of each 600 ms window.
            RxTextView.textChanges(it)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .filter { text ->
                        if (text.isNotEmpty()) {
                            hasTypedQuery = true
                        }
                        // Either user inputs something successfully or deletes all the inputs, the query
                        // can perform.
                        if (hasTypedQuery) {
                            // Clearing the box after a search skips the background step and shows
                            // the full list at once, because findSettings with an empty query runs
                            // here on the main thread.
                            if (text.isEmpty()) {
                                // Update the list view manually.
                                showCallbackList(mPresenter.findSettings(""))
                                return@filter false
                            } else {
                                return@filter true
                            }
                        } else {
                            return@filter false
                        }
                    }
                    .observeOn(Schedulers.io())
                    .switchMap { text -> Observable.just(mPresenter.findSettings(text.toString().uppercase(Locale.getDefault()))) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Any> {
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(list: Any) {
                            // The presenter's result is treated as a list, and showCallbackList
                            // narrows it further to ModuleTitleBO items.
                            showResults(list as List<*>)
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onComplete() {

                        }

                        private fun showResults(list: List<*>) {
                            showCallbackList(list)
                        }
                    })
        }
        binding?.btnMoreProject?.setOnClickListener {
            ViewClickInjector.viewOnClick(null, it)
            startActivity(Intent(hostActivity, MoreModuleActivity::class.java))
        }
        val data = ArrayList<ModuleTitleBO>()
        mAdapter = object : ModuleTitleAdapter2(data, object : OnModuleClickListener {
            override fun onModuleClick(teamId: Long, projectId: Long, moduleItemBO: ModuleItemBO) {
                // Clicking a module starts it with the team and project ids supplied by the
                // adapter and the item's app id.
                AppModuleHelper.startModule(activity!!, teamId, projectId, moduleItemBO.appId, "平铺")
            }
        }) {
            override fun isTitleBarShown(): Boolean {
                // Title bars are shown only when the presenter's settings mode is off.
                return !mPresenter.isSettingsEnabled
            }
        }

        val inflater = LayoutInflater.from(requireContext())
        mAdapter.setEmptyView(inflater.inflate(R.layout.layout_empty_list_hint, null))
        binding?.rvModuleList?.adapter = mAdapter
        binding?.rvModuleList?.layoutManager = LinearLayoutManager(hostActivity)
        binding?.rvModuleList?.addItemDecoration(DividerItemDecoration(hostActivity,
                DividerItemDecoration.VERTICAL))
        binding?.rvModuleList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Once a far scroll has stopped, the target is inside the visible range, so this
                // second call takes the align branch.
                if (scrollPending && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollPending = false
                    scrollToPosition(pendingScrollPosition)
                }
            }
        })
    }

    private fun hasOrganizationChanged(): Boolean {
        // Returns true only when the show way differs from the one seen on the previous call, or
        // at construction, and records the current value either way.
        val changed = lastOrganizationId != OrganizationHelper.getModuleShowWay()
        lastOrganizationId = OrganizationHelper.getModuleShowWay()
        return changed
    }

    override fun showCallbackList(list: List<*>) {
        // Unchecked cast: every element of the list passed here is treated as a ModuleTitleBO.
        mAdapter.setList(list as List<ModuleTitleBO>)

        (activity as MainActivity).refreshWorkbenchTab()

        if (locateProjectId != DefaultValues.LONG_INVALID_NUMBER) {
            // A locate request is applied only when the search box is empty; otherwise the id
            // stays pending for a later list.
            if (TextUtils.isEmpty(binding?.etSearch?.text)) {
                mPresenter.setSettingsId(locateProjectId)

                // Reset params.
                locateProjectId = DefaultValues.LONG_INVALID_NUMBER
            }
        }
    }

    override fun onResume() {
        super.onResume()
        updateOrganizationViews()
        // When not in tiling mode, returning here leaves needsRefresh and autoTrack as they were
        // for the next resume.
        if (!OrganizationHelper.isTiling()) {
            return
        }
        if (needsRefresh) {
            // Clearing the box also feeds the search stream; after a first query, it shows the
            // unfiltered list through the empty-text branch.
            binding?.etSearch?.setText("")

            (activity as? MainActivity)?.loadModule(hasOrganizationChanged())
        } else if (autoTrack) {
            (activity as? MainActivity)?.loadModule(hasOrganizationChanged())
        }

        needsRefresh = false
        // Cleared after use, so autoTrack triggers at most one reload until it is set again.
        autoTrack = false
    }

    override fun onPause() {
        super.onPause()
        // Set on every pause, so each later resume takes the refresh branch. A project id not yet
        // applied is dropped here, so only one that request code 6 returns before that resume is kept.
        needsRefresh = true
        locateProjectId = DefaultValues.LONG_INVALID_NUMBER
    }

    override fun scrollToIndex(position: Int) {
        // A position of -1 scrolls to the top instead.
        if (position != -1) {
            scrollToPosition(position)
        } else {
            scrollToPosition(0)
        }
    }

    private fun scrollToPosition(position: Int) {
        binding?.rvModuleList?.let { rv ->
            val firstPosition = rv.getChildAdapterPosition(rv.getChildAt(0))
            val lastPosition = rv.getChildAdapterPosition(rv.getChildAt(rv.childCount - 1))
            // A target above the visible range is reached in one smooth scroll, with no pending
            // follow-up.
            if (position < firstPosition) {
                rv.smoothScrollToPosition(position)
            } else if (position <= lastPosition) {
                // For a visible target, scrolling by its child's top moves it to the top edge; for
                // example, first 5 and target 8 give offset 3, so the list scrolls by child 3's
                // top.
                val offset = position - firstPosition
                if (offset >= 0 && offset < rv.childCount) {
                    rv.smoothScrollBy(0, rv.getChildAt(offset).top)
                }
            } else {
                // Target is below the visible items: scroll there first, then align it once scrolling stops.
                rv.smoothScrollToPosition(position)
                pendingScrollPosition = position
                scrollPending = true
            }
        }
    }

    fun refreshModules(isSettingsVisible: Boolean) {
        mPresenter.setSettingsVisible(isSettingsVisible)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These three request codes reload, with the organization-changed flag set to true, when
        // the child screen returns OK.
        val shouldRefresh = requestCode == IntConstants.valueOne || requestCode == IntConstants.valueTwo ||
                requestCode == IntConstants.valueThree
        if (shouldRefresh) {
            if (resultCode == Activity.RESULT_OK) {
                (activity as? MainActivity)?.loadModule(true)
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // An id other than LONG_INVALID_NUMBER is stored for the next showCallbackList to
            // locate.
            val projectId = data?.getLongExtra("PROJECT_ID", DefaultValues.LONG_INVALID_NUMBER)
            if (projectId != null && projectId != DefaultValues.LONG_INVALID_NUMBER) {
                locateProjectId = projectId
            }
        }
    }

    companion object {
        private val TAG = ModuleListFragment::class.java.simpleName

        val tag: String
            get() = TAG
    }
}
