/*
 * Shows a paged list of collaboration issues in a two-column card grid, with tabs for the related
 * type, a filter panel, swipe refresh, load-more and an add-issue button. The view is built once
 * in onCreateView, which reads the ids from the arguments into issueFilterCondition, subscribes to
 * IssueListViewModel and wires the widgets. Tabs, the filter listener, setProblemGrpId, swipe
 * refresh and activity results all go through reloadIssues, which restarts at page 1, while
 * load-more calls loadIssues directly. Results come back through issueListLive and loadingLive,
 * which fill the adapter and drive the refresh spinner.
 */
package cn.nordalix.collaboration.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.base3.BaseActivity
import cn.nordalix.brirevio.crash.exception.BizException
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssue
import cn.nordalix.brirevio.db.dataobject.collaboration.CollaborationIssueFieldList
import cn.nordalix.collaboration.R
import cn.nordalix.collaboration.biz.helper.AddIssueHelper
import cn.nordalix.collaboration.biz.manager.AddIssueSyncManager
import cn.nordalix.collaboration.biz.vm.IssueListViewModel
import cn.nordalix.collaboration.biz.vm.UploadIssueViewModel
import cn.nordalix.collaboration.entity.condition.IssueFilterCondition
import cn.nordalix.collaboration.ui.activity.IssueDetailActivity
import cn.nordalix.collaboration.ui.activity.IssueListActivity
import cn.nordalix.collaboration.ui.adapter.IssueCardAdapter
import cn.nordalix.collaboration.ui.widget.filter.IssueFilterView
import cn.nordalix.util.common.ClickFilter
import cn.nordalix.widget.fragment.BaseFragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayout

import app.base2.DefaultValues
import util.DensityUtils
import app.exception.BizExceptions

import it.sephiroth.android.library.tooltip.Tooltip

import tooltip.TooltipHelper

open class IssuePhotoFragment : BaseFragment() {
  /**
   * Kept across view recreation so onCreateView inflates and sets up only once;
   * FilterChangeListener also reads it to reach the filter icon.
   */
  internal var rootView: View? = null
  /**
   * The four ids hold the invalid default until readArguments runs; setProblemGrpId can later
   * replace issueGrpId.
   */
  private var groupId: Long = DefaultValues.LONG_INVALID_NUMBER
  private var jobClsId: Long = DefaultValues.LONG_INVALID_NUMBER
  private var projectId: Long = DefaultValues.LONG_INVALID_NUMBER
  private var issueGrpId: Long = DefaultValues.LONG_INVALID_NUMBER

  /**
   * Scoped to this fragment, so the view model and its LiveData last as long as the fragment
   * rather than its activity.
   */
  private val issueListViewModel: IssueListViewModel by lazy {
    ViewModelProviders.of(this).get(IssueListViewModel::class.java)
  }
  private val uploadIssueViewModel: UploadIssueViewModel by lazy {
    ViewModelProviders.of(this).get(UploadIssueViewModel::class.java)
  }

  private lateinit var emptyView: View
  /**
   * Every load sends this object; FilterChangeListener may replace it with the filter view's
   * condition, and the tabs and setProblemGrpId edit its fields.
   */
  internal var issueFilterCondition = IssueFilterCondition()
  private var issueAdapter: BaseQuickAdapter<CollaborationIssue, BaseViewHolder>? = null
  /**
   * Created when the first field list arrives and reused until removeFilterView drops it.
   */
  private var filterView: IssueFilterView? = null

  private fun initViews() {
    val tabTitle: MutableList<String> = mutableListOf(
        resources.getString(R.string.collaboration_tab_all),
        resources.getString(R.string.collaboration_tab_my_to_do),
        resources.getString(R.string.collaboration_tab_start_with_me),
        resources.getString(R.string.collaboration_tab_copy_to_me))
    setupTabs(tabTitle)

    setupFilterButton()

    // Inflated with no parent and handed to the adapter, which shows it while the list is empty.
    emptyView = LayoutInflater.from(context).inflate(R.layout.layout_empty_list_hint_2, null, false)
    rootView?.findViewById<RecyclerView>(R.id.rv_issue)?.let {
      issueAdapter = createIssueAdapter()
      it.adapter = issueAdapter
      issueAdapter?.setEmptyView(emptyView)
      issueAdapter?.loadMoreModule?.setOnLoadMoreListener {
        onLoadMoreRequested()
      }
      it.layoutManager = createLayoutManager(it)
      issueAdapter?.setOnItemClickListener { _, _, position -> onIssueItemClick(position) }
    }

    rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener {
      onSwipeRefresh()
    }

    rootView?.findViewById<Button>(R.id.btn_add_issue)?.let {
      // The button and its tooltip appear only when AddIssueHelper allows creating an issue for
      // these ids; the click listener is set either way.
      if (AddIssueHelper.canCreateIssue(projectId, jobClsId, issueGrpId)) {
        it.visibility = View.VISIBLE
        TooltipHelper.showTooltip(1009, it, R.string.collaboration_try_to_add_a_issue, Tooltip.Gravity.TOP)
      } else {
        it.visibility = View.GONE
      }
      it.setOnClickListener { view -> onAddIssueClick(view) }
    }
  }

  protected open fun createIssueAdapter(): BaseQuickAdapter<CollaborationIssue, BaseViewHolder> = IssueCardAdapter(ArrayList())

  protected open fun createLayoutManager(recyclerView: RecyclerView): RecyclerView.LayoutManager {
    val manager = GridLayoutManager(recyclerView.context, 2)
    // With no issues the single cell holds the empty view and spans both columns; otherwise each
    // card takes one of the two.
    manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        val issueEmpty = issueAdapter?.data?.isEmpty() ?: false
        return if (issueEmpty) 2 else 1
      }
    }
    return manager
  }

  /**
   * Sent to setPageTitle in onCreateView; subclasses may override it.
   */
  protected open val pageTitle = "工程协同-App-任务列表-清单模式"

  private fun onAddIssueClick(view: View) {
    // Ignores a tap that ClickFilter treats as too soon after the previous one.
    if (ClickFilter.isFastClick()) {
      return
    }
    // Passes the job class info requested by reloadIssues, which is null until a value has been
    // posted.
    AddIssueHelper.openAddIssue(requireActivity(), groupId, projectId, jobClsId, issueGrpId, issueListViewModel.jobClsInfoLive.value)
  }

  private fun onLoadMoreRequested() {
    // A page still on its way shows the next load-more when it arrives; asking now would ask twice,
    // and the earlier answer would hide the spinner of a pull made before the later one. A load-more
    // the adapter posted before the fragment was removed (the view mode switched) is skipped too.
    if (!isAdded || issueListViewModel.loadingLive.value == true) return
    loadIssues()
  }

  private fun onIssueItemClick(position: Int) {
    if (ClickFilter.isFastClick()) {
      return
    }
    // The position comes from the adapter's click callback and indexes its data list directly.
    val issueList = issueAdapter?.data ?: return

    val issueItem = issueList[position] ?: return
    IssueDetailActivity.start(requireActivity(), issueItem.job_cls_id, issueItem.group_id, issueItem.project_id,
        issueItem.issue_grp_id, issueItem.uuid, issueItem.issue_type)
  }

  private fun onSwipeRefresh() {
    // Pending local issues are sent before the list restarts from page 1.
    uploadPendingIssues()
    reloadIssues()
  }

  private fun loadIssues() {
    // The callback only marks the load-more as failed; results arrive through issueListLive, not
    // as a return value.
    issueListViewModel.loadIssueList(this, issueFilterCondition) {
      issueAdapter?.loadMoreModule?.loadMoreFail()
    }
  }

  private fun setupTabs(list: List<String>) {
    rootView?.findViewById<TabLayout>(R.id.tl_issue)?.let {
      it.isTabIndicatorFullWidth = false
      it.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
          val view = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
          view.run {
            view?.isSelected = false
            view?.textSize = 15f
          }
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
          val view = tab?.customView?.findViewById<TextView>(R.id.tv_tab_title)
          view.run {
            view?.isSelected = true
            view?.textSize = 18f
          }

          // The isAdded check drops a selection that arrives after the fragment is removed.
          tab?.let {
            if (!isAdded) {
              return
            }
            // Tab position to the related-type value of the filter
            issueFilterCondition.issue_related_type = when (it.position) {
              1 ->
                10
              2 ->
                20
              3 ->
                30
              else ->
                0
            }
            reloadIssues()

          }
        }
      })

      // The listener above is already attached, so adding tab 0 as selected runs onTabSelected,
      // setting the related type to 0 and reloading; the adapter is not created yet at that point,
      // so its calls there do nothing.
      for (i in list.indices) {
        val tab = it.newTab()
        val view = tab.setCustomView(R.layout.layout_tab_view).customView!!
        val title = view.findViewById<TextView>(R.id.tv_tab_title)!!
        title.text = list[i]
        title.isSelected = false
        if (i == 0) {
          title.textSize = 18f
        }
        it.addTab(tab, i == 0)
      }
    }
  }

  internal fun uploadPendingIssues() {
    // Uploads only when AddIssueSyncManager counts stored issues or logs for these ids; both
    // outcomes refresh the upload tip when the host is IssueListActivity.
    if (AddIssueSyncManager.countIssueAndLogs(jobClsId, groupId, projectId, issueGrpId) > 0) {
      uploadIssueViewModel.addIssue(this, jobClsId, groupId, projectId, issueGrpId, object : UploadIssueViewModel.UploadListener {
        override fun onSuccess() {
          val activity = activity
          if (activity is IssueListActivity) {
            activity.refreshUploadTip()
          }
        }

        override fun onError(portKey: String, bizException: BizException) {
          val activity = activity
          if (activity is IssueListActivity) {
            activity.refreshUploadTip()
          }
          // An error also opens an exception dialog whose confirm listener holds this fragment.
          doOnUploadPending(activity, bizException)
        }
      })
    }
  }

  private fun hideRefreshing() {
    rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
  }

  private fun showRefreshing() {
    rootView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = true
  }

  private fun doOnUploadPending(activity: Activity?, bizException: BizException) {
    BizExceptions.showExceptionDialog(activity, bizException, true, false, IssuePhotoUploadConfirmListener(this))
  }

  /**
   * Resets to page 1 and clears the cards at once so old results do not linger during the request;
   * job class info is refreshed only when the host is a BaseActivity.
   */
  internal fun reloadIssues() {
    issueListViewModel.currentPage = 1
    issueAdapter?.data?.clear()
    issueAdapter?.notifyDataSetChanged()
    (activity as? BaseActivity)?.let {
      issueListViewModel.loadJobClsInfo(it, projectId, jobClsId)
    }
    loadIssues()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request 5 reloads only on RESULT_OK, while 106 reloads for any result.
    when (requestCode) {
      5 -> {
        if (resultCode == Activity.RESULT_OK) {
          reloadIssues()
        }
      }
      106 -> reloadIssues()
    }
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    // Hiding removes the filter view from the window, so the next filter click builds a new one.
    if (hidden) {
      removeFilterView()
    }
  }

  private fun readArguments() {
    // Bundle.getLong returns 0 for a missing key, so the invalid default applies only when
    // arguments is null, except for issue_grp_id: with no problemGrpId, issueGrpId becomes -1.
    groupId = arguments?.getLong("GROUP_ID") ?: DefaultValues.LONG_INVALID_NUMBER
    jobClsId = arguments?.getLong("job_cls_id") ?: DefaultValues.LONG_INVALID_NUMBER
    projectId = arguments?.getLong("PROJECT_ID") ?: DefaultValues.LONG_INVALID_NUMBER
    issueGrpId = arguments?.getLong("issue_grp_id", DefaultValues.LONG_INVALID_NUMBER) ?: DefaultValues.LONG_INVALID_NUMBER
    // Scopes every later load to this job class, project and group.
    issueFilterCondition.job_cls_id = jobClsId
    issueFilterCondition.project_id = projectId
    issueFilterCondition.issue_grp_id = issueGrpId

    // Both observers use the fragment as owner and are registered once, since readArguments runs
    // only on the first onCreateView.
    issueListViewModel.issueListLive.observe(this, Observer { list ->
      updateIssueList(list!!)
    })
    issueListViewModel.loadingLive.observe(this, Observer { loading ->
      loading.applyRefreshState()
    })
  }

  private fun updateIssueList(list: List<CollaborationIssue>) {
    // An empty page ends load-more on any page; page 1 replaces the list, and later pages append
    // and finish the load-more. For example, when currentPage is 3 and 10 issues arrive, they are
    // added after the existing cards.
    when {
      list.isEmpty() -> {
        issueAdapter?.loadMoreModule?.loadMoreEnd()
        issueAdapter?.notifyDataSetChanged()
      }
      issueListViewModel.currentPage == 1 ->  {
        issueAdapter?.setList(list)
      }
      else -> {
        issueAdapter?.addData(list)
        issueAdapter?.loadMoreModule?.loadMoreComplete()
        issueAdapter?.notifyDataSetChanged()
      }
    }
  }

  /**
   * Maps each loadingLive value to the swipe spinner: true shows it, false hides it.
   */
  private fun Boolean.applyRefreshState() {
    if (this) showRefreshing() else hideRefreshing()
  }

  private fun setupFilterButton() {
    // Clicking the filter only asks for the field list; the panel opens when this observer
    // receives it.
    issueListViewModel.fieldListLive.observe(this, Observer {
      onFilterFieldsLoaded(it)
    })
    rootView?.findViewById<ImageView>(R.id.iv_filter_issue)?.let {
      it.setOnClickListener {
        onFilterClick(it)
      }
    }

  }

  private fun onFilterFieldsLoaded(fieldList: CollaborationIssueFieldList?) {
    if (fieldList == null) {
      return
    }
    // The panel is built once with the current condition and group; later field lists just show it
    // again.
    if (filterView == null) {
      filterView = IssueFilterView(requireContext())
      filterView?.showFilterFragment(activity, groupId, issueFilterCondition)
      filterView?.setFilterViewChangeListener(FilterChangeListener(filterView!!, this))
      // With a navigation bar present, the panel height is fitted to the app content area.
      if (DensityUtils.hasNavigationBar(activity)) {
        filterView?.let {
          it.setFilterViewHeight(DensityUtils.getAppContentRect(activity))
        }
      }
    }
    filterView?.show()
  }

  private fun onFilterClick(view: View?) {
    issueListViewModel.loadIssueFieldList(requireContext(), jobClsId, groupId, projectId)
  }

  private fun removeFilterView() {
    if (filterView != null) {
      filterView?.removeFromWindow()
      filterView = null
    }
  }

  /**
   * Switches the issue group: the id, filter condition, add-button visibility and filter panel are
   * updated, then the list reloads from page 1; the tooltip from initViews is not shown again.
   */
  fun setProblemGrpId(issueGroupId: Long) {
    issueGrpId = issueGroupId
    issueFilterCondition.issue_grp_id = issueGrpId

    rootView?.findViewById<Button>(R.id.btn_add_issue)?.let {
      it.visibility = if (AddIssueHelper.canCreateIssue(projectId, jobClsId, issueGroupId)) View.VISIBLE else View.GONE
    }
    filterView?.setTeamId(issueGroupId)
    reloadIssues()
  }

  override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
    // A recreated view returns the cached root and skips arguments, observers and widget setup.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.collaboration_fragment_issue_list, parent, false)
      setPageTitle(pageTitle)
      readArguments()
      initViews()
    }
    return rootView
  }

  companion object {
    val TAG: String = IssuePhotoFragment::class.java.simpleName
    val logTag: String
      get() = TAG

    /**
     * Stores the ids under the same keys that readArguments reads back.
     */
    fun newInstance(jobClsId: Long, groupId: Long, projectId: Long, problemGrpId: Long?): IssuePhotoFragment {
      val fragment = IssuePhotoFragment()
      val args = Bundle()
      args.putLong("job_cls_id", jobClsId)
      args.putLong("GROUP_ID", groupId)
      args.putLong("PROJECT_ID", projectId)

      // When problemGrpId is null the key is omitted, and readArguments then reads -1.
      if (problemGrpId != null) {
        args.putLong("issue_grp_id", problemGrpId)
      }
      fragment.arguments = args
      return fragment
    }
  }
}
