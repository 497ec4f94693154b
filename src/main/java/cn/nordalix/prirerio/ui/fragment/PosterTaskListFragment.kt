/*
 * Shows one project's poster tasks in a paged, pull-to-refresh list where the user can search,
 * filter and multi-select tasks, then opens a share web page for the selection. onCreateView
 * builds the view once and runs initArguments before initRecyclerView, so the LiveData observer
 * exists before any load starts. Search text, the filter panel and pull-to-refresh all update the
 * shared filterCondition and call reloadData, which resets to page 1 and asks the view model for
 * tasks. The observer then either replaces or appends adapter data. Sharing first checks the
 * network and the project's poster setting, and a false setting shows a dialog offering to skip or
 * to open settings.
 */
package cn.nordalix.prirerio.ui.fragment

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import app.prirerio.adapter.PosterTaskAdapter
import app.base2.DefaultValues
import app.ui.binding.PosterTaskListBinding

import cn.nordalix.prirerio.R
import cn.nordalix.prirerio.biz.helper.ReportNavigator
import cn.nordalix.prirerio.biz.viewmodel.PosterTaskListViewModel
import cn.nordalix.prirerio.domain.condition.TaskFilterCondition
import cn.nordalix.prirerio.ui.activity.PosterShareWebViewActivity
import cn.nordalix.prirerio.ui.activity.PosterTaskListActivity
import cn.nordalix.prirerio.ui.widget.filter.PosterTaskFilterView
import cn.nordalix.publicui.util.SoftKeyboardHelper
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.util.common.NetworkUtil
import cn.nordalix.widget.filter.BaseConditionFilterView3
import cn.nordalix.widget.fragment.BaseFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import keyboard.KeyboardUtils
import util.DensityUtils

import com.jakewharton.rxbinding2.widget.RxTextView

import widget.dialog.DialogUtils

import java.util.concurrent.TimeUnit

class PosterTaskListFragment : BaseFragment() {
    companion object {
        val tag: String = PosterTaskListFragment::class.java.simpleName

        /**
         * The id is stored under "PROJECT_ID", the same key initArguments reads back.
         */
        fun newInstance(projectId: Long): PosterTaskListFragment = PosterTaskListFragment().apply {
            val bundle = Bundle()
            bundle.putLong("PROJECT_ID", projectId)
            arguments = bundle
        }
    }

    private lateinit var viewBinding: PosterTaskListBinding
    private var rootView: View? = null
    private var emptyView: View? = null
    private var adapter: PosterTaskAdapter? = null
    private var filterView: PosterTaskFilterView? = null

    /**
     * Stays at the invalid value when no arguments were given, and search changes are ignored
     * while it does.
     */
    private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
    /**
     * Created on first use and scoped to this fragment, so its pageNo survives view rebuilds
     * within the same fragment instance.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(PosterTaskListViewModel::class.java)
    }
    /**
     * Shared query state read by loads, sharing and the filter panel; FilterViewListener may
     * replace the whole object, so the project id and status set in initArguments then come from
     * the panel's condition.
     */
    private var filterCondition: TaskFilterCondition = TaskFilterCondition()

    private fun initArguments() {
        // Bundle.getLong returns 0, not the invalid value, when the key is missing, so the
        // fallback only covers a null arguments bundle.
        projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
        filterCondition.project_id = projectId
        filterCondition.status = 15
        // A null or empty page ends load-more without touching the list. Otherwise page 1 replaces
        // the list and later pages append. nextPage is called only after a non-empty page, and
        // stopRefreshing runs in every case.
        viewModel.taskListLiveData.observe(this) {
            if (it.isNullOrEmpty()) {
                adapter?.loadMoreModule?.loadMoreEnd()
            } else {
                if (viewModel.pageNo == 1) {
                    adapter?.setList(it)
                } else {
                    adapter?.addData(it)
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
                viewModel.nextPage()
            }
            stopRefreshing()
        }
    }

    private fun openPosterShare() {
        // The adapter returns two id lists; without an adapter both are empty.
        val (report, info) = this.adapter?.getSelectedIds() ?: (ArrayList<Long>() to ArrayList<Long>())
        // The project's team id falls back to the invalid value when the lookup gives null.
        PosterShareWebViewActivity.start(requireActivity(), viewModel.currentTeamId, viewModel.getTeamIdOfProject(projectId) ?: DefaultValues.LONG_INVALID_NUMBER,
                projectId, requireContext().getString(R.string.owner_poster_share_web_view_title), report, info, filterCondition)
    }

    private fun showFilterView() {
        // The panel is built once and reused; later opens clear it first. onHiddenChanged drops
        // it, so the next open builds a fresh one.
        if (filterView == null) {
            filterView = PosterTaskFilterView(requireActivity())
            filterView?.showFilterFragment(activity, filterCondition)
            filterView?.setFilterViewChangeListener(FilterViewListener(filterView!!, this))
            // The height is only adjusted when the device shows a navigation bar.
            if (DensityUtils.hasNavigationBar(activity))
                filterView?.setFilterViewHeight(DensityUtils.getAppContentRect(activity))
        } else {
            filterView?.clearFilter()
        }
        filterView?.show()
    }

    private fun initClickListeners() {
        viewBinding.filterImage.setOnClickListener {
            KeyboardUtils.hideSoftInput(activity, viewBinding.filterImage)
            showFilterView()
        }
    }

    private fun initSearchView() {
        // Keystrokes are throttled to the last value in each 600 ms window. RxBinding's
        // textChanges also emits the current text on subscribe, so this can trigger a load as soon
        // as the view is set up.
        RxTextView.textChanges(viewBinding.searchEdit).subscribeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .throttleLast(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .filter { projectId != DefaultValues.LONG_INVALID_NUMBER && !viewBinding.refreshLayout.isRefreshing }
                .switchMap { Observable.just(it.toString()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    filterCondition.desc = it
                    reloadData()
                }, {
                    it.printStackTrace()
                })
    }

    private fun initRecyclerView() {
        // Inflated without a parent and handed to the adapter below, with its hint text replaced.
        emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.base_layout_empty_view_sync_task, null, false)
        emptyView?.findViewById<TextView>(R.id.tv_sync_base_hint)?.text = requireContext().getString(R.string.owner_poster_task_report_list_empty)
        with(viewBinding.taskList) {
            adapter = PosterTaskAdapter().apply {
                // Each selection change updates the bottom count text and enables the share button
                // only when something is selected.
                setSelectionListener(object : PosterTaskAdapter.OnSelectionChangedListener {
                    override fun onSelectionChanged() {
                        val selectCountText = this@PosterTaskListFragment.adapter?.getSelectCountText() ?: ""
                        setSelectInfo(selectCountText, this@PosterTaskListFragment.adapter?.hasAnySelected() ?: false)
                    }
                })
            }.also { this@PosterTaskListFragment.adapter = it }
            // The non-null assertion holds because emptyView was assigned just above.
            this@PosterTaskListFragment.adapter?.setEmptyView(emptyView!!)
            // Load-more reuses the current filterCondition and whatever pageNo the observer left.
            this@PosterTaskListFragment.adapter?.loadMoreModule?.setOnLoadMoreListener {
                loadTaskList()
            }
            layoutManager = LinearLayoutManager(context)
        }
        // A pull also reloads user permission, whose callback refreshes the host activity's
        // options menu.
        viewBinding.refreshLayout.setOnRefreshListener {
            reloadData()
            loadUserPermission()
        }
        viewBinding.bottomLayout.clearSelectButton.setOnClickListener {
            adapter?.clearSelection()
            updateSelectResult()
        }
        viewBinding.bottomLayout.shareButton.setOnClickListener {
            // Rapid repeat taps are ignored so only one setting request starts.
            if (ClickFilter.isFastClick()) {
                return@setOnClickListener
            }
            requestPosterSetting()
        }
        // When the keyboard hides, the filter panel is resized back to the app content area.
        SoftKeyboardHelper.attach(requireActivity(), object : SoftKeyboardHelper.SoftKeyboardChangeListener {
            override fun onKeyboardHidden(i: Int) {
                filterView?.setFilterViewHeight(DensityUtils.getAppContentRect(activity))
            }

            override fun onKeyboardShown(i: Int) {
            }
        })
        initClickListeners()
        initSearchView()
        loadUserPermission()
    }

    /**
     * Resets the bottom bar to zero counts and disables sharing. It runs on clear and on every
     * reload, since the list is emptied then.
     */
    private fun updateSelectResult() {
        val str = requireContext().getString(R.string.owner_poster_task_group_select_result, "0", "0")
        setSelectInfo(str, false)
    }

    private fun showShareSettingDialog() {
        AlertDialog.Builder(requireContext())
                .setMessage(requireContext().getString(R.string.owner_poster_share_setting_dialog_title))
                .setNegativeButton(R.string.skip) { dialog, _ ->
                    openPosterShare()
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.owner_poster_share_setting_dialog_go_to_set) { dialog, _ ->
                    ReportNavigator.openSharePoster(requireActivity())
                    dialog.dismiss()
                }
                .show()
    }

    private fun setSelectInfo(info: String, enabled: Boolean) {
        viewBinding.bottomLayout.selectNumText.text = info
        viewBinding.bottomLayout.shareButton.isEnabled = enabled
    }

    private fun stopRefreshing() {
        viewBinding.refreshLayout.isRefreshing = false
    }

    private fun startRefreshing() {
        viewBinding.refreshLayout.isRefreshing = true
    }

    /**
     * pageNo must be 1 before the request so the observer calls setList rather than addData. The
     * adapter data is cleared first so the old rows and selection do not linger during the
     * refresh.
     */
    private fun reloadData() {
        startRefreshing()
        viewModel.pageNo = 1
        adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        updateSelectResult()
        loadTaskList()
    }

    private fun loadTaskList() {
        viewModel.loadPosterTasks(this, filterCondition)
    }

    private fun requestPosterSetting() {
        if (NetworkUtil.isNetworkConnected(requireContext())) {
            // The callback's boolean picks the path: true opens sharing directly, false asks via
            // showShareSettingDialog.
            viewModel.loadPosterSetting(this, projectId) {
                if (it) openPosterShare() else showShareSettingDialog()
            }
        } else {
            DialogUtils.showNoNetworkDialog(requireContext())
        }
    }

    private fun loadUserPermission() {
        viewModel.loadUserPermission(this, projectId) {
            (activity as? PosterTaskListActivity)?.refreshOptionsMenu()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding removes the panel from the window and nulls the field, so showFilterView rebuilds
        // it next time.
        if (hidden) {
            filterView?.apply {
                removeFromWindow()
                filterView = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is cached, so a recreated view reuses the same binding and initialisation
        // runs once per fragment instance.
        if (rootView == null) {
            viewBinding = PosterTaskListBinding.inflate(inflater)
            rootView = viewBinding.root
            initArguments()
            initRecyclerView()
        }
        return rootView
    }

    /**
     * Bridges panel changes to the fragment by holding both the panel and the fragment.
     */
    private class FilterViewListener(private val view: PosterTaskFilterView, private val fragment: PosterTaskListFragment) : BaseConditionFilterView3.ConditionFilterListener3 {
        override fun onFilterChanged(isShowing: Boolean) {
            if (isShowing) {
                // After 200 ms, a non-null current condition replaces the fragment's condition
                // wholesale and triggers a reload; a null one does nothing.
                view.postDelayed({
                    view.getCurrentCondition()?.apply {
                        fragment.filterCondition = this
                        fragment.reloadData()
                    }
                }, 200)
            }
            // The icon is updated immediately on every change, before the delayed reload, and
            // shows the selected variant whenever the condition is not the default.
            if (view.getCurrentCondition()?.isConditionDefault == true) {
                fragment.viewBinding.filterImage.setImageResource(R.mipmap.ic_task_filter)
            } else {
                fragment.viewBinding.filterImage.setImageResource(R.mipmap.ic_task_filter_selected)
            }
        }
    }
}
