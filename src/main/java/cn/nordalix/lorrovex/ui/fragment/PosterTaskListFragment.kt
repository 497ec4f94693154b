/*
 * Shows a paged, searchable and filterable list of poster tasks for one project and lets the user
 * pick tasks and share them. The project id from the arguments is written into a single
 * TaskFilterCondition. Search text, the filter panel and pull-to-refresh all change that condition
 * and then call resetAndReload, which sets the view model back to page 1 and requests tasks.
 * Results come back through the view model's taskList LiveData and either replace or extend the
 * adapter data. Sharing checks the network, then the poster settings, and then either launches the
 * share page with the adapter's checked selection or offers to open the settings.
 */
package cn.nordalix.lorrovex.ui.fragment

import app.nodes.adapter.PosterTaskListAdapter
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import cn.nordalix.lorrovex.R
import cn.nordalix.lorrovex.biz.helper.OwnerInspectionNavigator
import cn.nordalix.lorrovex.biz.viewmodel.PosterTaskListViewModel
import cn.nordalix.lorrovex.domain.condition.TaskFilterCondition
import cn.nordalix.lorrovex.ui.activity.PosterShareWebViewActivity
import cn.nordalix.lorrovex.ui.activity.PosterTaskListActivity
import cn.nordalix.lorrovex.ui.widget.filter.PosterTaskFilterView
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.filter.BaseConditionFilterView3
import cn.nordalix.widget.fragment.BaseFragment
import app.base2.DefaultValues
import lorrovex.binding.PosterTaskListBinding
import widget.dialog.DialogUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.widget.RxTextView
import util.DensityUtils
import keyboard.KeyboardUtils

class PosterTaskListFragment : BaseFragment() {

    /**
     * Cached so that onCreateView inflates and initializes only once; later calls return this same
     * view.
     */
    private var rootView: View? = null
    private var emptyView: View? = null
    private var adapter: PosterTaskListAdapter? = null
    /**
     * Stays LONG_INVALID_NUMBER until initData reads the argument, and the search pipeline drops
     * keywords while it holds that value.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    private val viewModel: PosterTaskListViewModel by lazy {
        ViewModelProviders.of(this).get(PosterTaskListViewModel::class.java)
    }

    /**
     * Shared by search, loading and sharing; search changes its desc in place, while the filter
     * panel swaps in a whole new condition object.
     */
    private var filterCondition = TaskFilterCondition()
    /**
     * Built on the first filter tap and dropped when the fragment is hidden, so the next tap
     * builds a new one.
     */
    private var filterView: PosterTaskFilterView? = null
    private lateinit var binding: PosterTaskListBinding

    /**
     * The permission callback refreshes the options menu only when the host is a
     * PosterTaskListActivity.
     */
    private fun check() {
        viewModel.getUserPermission(this, projectId) {
            (activity as? PosterTaskListActivity)?.refreshOptionsMenu()
        }
    }

    private fun share() {
        // Without an adapter this falls back to two empty lists, so the share page still opens
        // with nothing selected.
        val shareData = adapter?.getCheckedSelection() ?: (ArrayList<Long>() to ArrayList<Long>())
        PosterShareWebViewActivity.launch(
                requireContext(), viewModel.getTeamId(), viewModel.getTeamIdOfProject(projectId), projectId,
                resources.getString(R.string.node_poster_share_web_view_title),
                shareData.first, shareData.second, filterCondition)
    }

    private fun initData() {
        // If there are no arguments, the invalid id is used, which keeps search from starting.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        filterCondition.project_id = projectId
        filterCondition.status = 15
        viewModel.taskList.observe(this, Observer {
            // A null or empty page ends load-more so no further pages are requested; the spinner
            // is still hidden below.
            if (it.isNullOrEmpty()) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                // Page 1 means a fresh load from resetAndReload, so the list is replaced. For
                // example, a reset sets pageNum to 1, setList runs, nextPage moves it to 2, and
                // the next load-more response is appended.
                if (viewModel.pageNum == 1) {
                    adapter?.setList(it)
                } else {
                    adapter?.addData(it)
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                // The page number advances only after a non-empty result.
                viewModel.nextPage()
            }
            hideLoading()
        })
    }

    private fun showFilterView() {
        // The first open builds the panel and attaches the listener; later opens reset the
        // existing panel instead.
        if (filterView == null) {
            filterView = PosterTaskFilterView(requireContext())
            filterView?.showFragment(activity, filterCondition)
            filterView?.setFilterViewChangeListener(FilterChangeListener(filterView ?: return))
            if (DensityUtils.hasNavigationBar(activity)) {
                filterView?.setFilterViewHeight(DensityUtils.getAppContentRect(activity))
            }
        } else {
            filterView?.resetFilter()
        }
        filterView?.show()
    }

    private fun initFilterButton() {
        binding.filterIcon.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity, binding.filterIcon)
            showFilterView()
        }
    }

    private fun initSearchView() {
        val searchView = binding.searchEdit
        // Text changes are throttled to the last value in each 600 ms window and checked off the
        // main thread. The keyword is applied back on the main thread, so a burst of typing causes
        // one reload.
        RxTextView.textChanges(searchView)
                .subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle<CharSequence>())
                .throttleLast(600L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                // Search only once a project is known and no refresh is running
                .filter { return@filter projectId != DefaultValues.LONG_INVALID_NUMBER && !binding.refreshLayout.isRefreshing }
                .switchMap { keyword -> Observable.just(keyword.toString()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // RxTextView emits the current text on subscribe, so this path also performs
                    // the first load once a project id is set.
                    filterCondition.desc = it
                    resetAndReload()
                }, { return@subscribe it.printStackTrace() })
    }

    private fun initViews() {
        // The adapter shows this view whenever its list is empty, including right after
        // resetAndReload clears it.
        emptyView = LayoutInflater.from(context).inflate(R.layout.base_layout_empty_view_sync_task, null, false)
        val error = emptyView?.findViewById<TextView>(R.id.tv_sync_base_hint)
        error?.text = resources.getString(R.string.node_poster_task_report_list_empty)
        val rvTask = binding.taskRecyclerView
        adapter = PosterTaskListAdapter().apply {
            // Each change of checked items rewrites the bottom-bar summary and enables sharing
            // only while something is checked.
            setSelectionListener(object : PosterTaskListAdapter.SelectionListener {
                override fun onSelectionChanged() {
                    setSelectResult(adapter?.getSelectionSummary()
                            ?: "", adapter?.hasAnyChecked() ?: false)
                }
            })
        }
        rvTask.adapter = adapter
        adapter?.setEmptyView(emptyView!!)
        // Load-more requests the page the view model currently points at, which nextPage has
        // already advanced.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            loadTasks()
        }
        rvTask.layoutManager = LinearLayoutManager(rvTask.context)
        // Pull-to-refresh reloads from page 1 and checks permissions again.
        binding.refreshLayout.setOnRefreshListener {
            resetAndReload()
            check()
        }
        binding.bottomBar.clearSelectButton.setOnClickListener {
            adapter?.resetChecks()
            resetSelectResult()
        }
        binding.bottomBar.shareButton.setOnClickListener {
            // Taps that come too fast are dropped, so one tap cannot start two settings requests.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            dealPosterSetting()
        }

        // The filter panel is resized whenever the soft keyboard appears.
        SoftKeyboardHelper.attach(requireActivity(), object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardShown(keyboardHeightInPx: Int) {
                filterView?.setFilterViewHeight(DensityUtils.getAppContentRect(activity))
            }

            override fun onKeyboardHidden(keyboardHeightInPx: Int) {
            }
        })
        initFilterButton()
        initSearchView()
        check()
    }

    private fun resetSelectResult() {
        // Resets the summary to zero counts and disables the share button.
        setSelectResult(resources.getString(R.string.node_poster_task_group_select_result, "0", "0"), false)
    }

    private fun loadTasks() {
        viewModel.getPosterTaskList(this, filterCondition)
    }

    private fun showShareSettingDialog() {
        AlertDialog.Builder(context)
                .setMessage(resources.getString(R.string.node_poster_share_setting_dialog_title))
                .setNegativeButton(R.string.skip) { dialog, _ ->
                    share()
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.node_poster_share_setting_dialog_go_to_set) { dialog, _ ->
                    OwnerInspectionNavigator.openSharePoster(requireActivity())
                    dialog.dismiss()
                }
                .show()
    }

    private fun setSelectResult(summary: String, hasSelection: Boolean) {
        binding.bottomBar.selectNumText.text = summary
        binding.bottomBar.shareButton.isEnabled = hasSelection
    }

    private fun hideLoading() {
        // Clearing the refreshing flag also lets the search pipeline through again.
        binding.refreshLayout.isRefreshing = false
    }

    private fun showLoading() {
        binding.refreshLayout.isRefreshing = true
    }

    /**
     * Loading is shown first so that search events during the reload are filtered out. The page is
     * reset before loading so the response replaces the list instead of being appended.
     */
    private fun resetAndReload() {
        showLoading()
        viewModel.pageNum = 1
        // The list is cleared in place and redrawn so that stale rows and their checks disappear
        // at once.
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        resetSelectResult()
        loadTasks()
    }

    private fun dealPosterSetting() {
        if (NetworkUtil.isNetworkConnected(context)) {
            // If the callback gets true, sharing starts directly; if false, a dialog lets the user
            // skip and share anyway, or go to the settings.
            viewModel.getPosterPosterSetting(this, projectId) {
                if (it) {
                    share()
                } else {
                    showShareSettingDialog()
                }
            }
        } else {
            DialogUtils.showNoNetworkDialog(context)
        }
    }

    /**
     * Removing the panel from the window and dropping the reference keeps a hidden fragment from
     * leaving its filter overlay on screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            filterView?.removeFromWindow()
            filterView = null
        }
    }

    private inner class FilterChangeListener(val view: PosterTaskFilterView) : BaseConditionFilterView3.ConditionFilterListener3 {
        override fun onFilterChanged(isShown: Boolean) {
            if (isShown) {
                // The condition is read 200 ms later, and only when isShown is true; a null
                // condition leaves the list unchanged.
                view.postDelayed({
                    val condition = view.getCurrentCondition() ?: return@postDelayed
                    filterCondition = condition
                    resetAndReload()
                }, 200)
            }
            val condition = view.getCurrentCondition()
            // A null condition counts as non-default, so the icon shows the selected state.
            if (condition != null && condition.isConditionDefault) {
                binding.filterIcon.setImageResource(R.mipmap.ic_task_filter)
            } else {
                binding.filterIcon.setImageResource(R.mipmap.ic_task_filter_selected)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The fragment is built once per instance; both init steps rely on binding being set
        // first.
        if (rootView == null) {
            binding = PosterTaskListBinding.inflate(inflater)
            rootView = binding.root
            initData()
            initViews()
        }
        return rootView
    }

    companion object {
        private val TAG = PosterTaskListFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * The id is stored under the same "PROJECT_ID" key that initData reads.
         */
        fun newInstance(projectId: Long): PosterTaskListFragment {
            return PosterTaskListFragment().also { fragment ->
                fragment.arguments = Bundle().also { it.putLong("PROJECT_ID", projectId) }
            }
        }
    }
}
