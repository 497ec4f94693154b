/*
 * Shows a category and check-item tree for the apartment held in the activity-scoped
 * ApartmentViewModel, and below it a list of issues once a check item is picked. The filter
 * condition belongs to the host ApartmentActivity. refreshIssueList writes the selected check-item
 * key into that condition, then either applies the default order or rebuilds the tree. Tree
 * callbacks keep categoryKey and checkItemKey in step with the selection and hide or show the
 * list. onViewCreated must run initViewModel before any refresh, because building the tree
 * dereferences viewModel with !!.
 */
package cn.nordalix.house.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import house.adapter.IssueAdapter
import app.tabs.ItemTypeAdapter
import app.house.task.sortedCategoryList
import app.house.helper.CheckItemService2
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.house.biz.viewmodel.ApartmentViewModel
import cn.nordalix.house.domain.condition.IssueFilterCondition
import cn.nordalix.house.ui.activity.ApartmentActivity
import cn.nordalix.house.ui.activity.issue.AddIssueActivity
import cn.nordalix.house.ui.activity.issue.IssueDetailActivity
import cn.nordalix.house.widget.CategoryTreeLayout
import cn.nordalix.util.common.ClickFilter
import house.categorylog.HouseBaseService
import house.categorylog.HouseTaskPresenter
import house.categorylog.IssueListView
import house.binding.CheckItemListBinding
import cn.nordalix.widget.recyclerview.DividerItemDecoration

class CheckItemListFragment : BaseIssueListFragment(), IssueListView {

    private var viewModel: ApartmentViewModel? = null

    lateinit var presenter: HouseBaseService
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    private var binding: CheckItemListBinding? = null
    private var isFirstLoad = true
    /**
     * Returns null when the host is not an ApartmentActivity; refreshIssueList and
     * showCheckItemTree then return without doing anything.
     */
    private fun getFilterCondition(): IssueFilterCondition? {
        val fatherActivity = activity
        val button = (fatherActivity as? ApartmentActivity)
        return button?.getFilterCondition()
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders.of(hostActivity).get(ApartmentViewModel::class.java)
        // The presenter is given this fragment as its IssueListView.
        presenter = HouseTaskPresenter(this)
    }

    private fun initRecyclerView() {
        val issueController = IssueAdapter(activity, null)
        this.issueListController = issueController
        binding?.issueList?.addItemDecoration(DividerItemDecoration(requireContext()))
        binding?.issueList?.adapter=issueListController
        binding?.issueList?.layoutManager=(LinearLayoutManager(activity))
        // Rapid repeated taps are dropped by ClickFilter, and positions with no selectable issue
        // are ignored.
        issueListController.setOnItemClickListener { adapter, view, position ->
            if (ClickFilter.isFastClick()) return@setOnItemClickListener
            val issue = issueListController.getSelectableIssue(issueListController, position) ?: return@setOnItemClickListener
            val issueUuid = issue.uuid
            IssueDetailActivity.start(hostActivity, issueUuid, 106)
        }
    }

    private fun showCheckItemTree() {
        val task = viewModel!!.task
        val conditionCheckItem = getFilterCondition() ?: return

        binding?.categoryTree?.setData(task, task.sortedCategoryList, conditionCheckItem, object : CategoryTreeLayout.CategoryTreeListener {
            override fun onCheckItemSelected(checkItemKey: String) {
                binding?.issueList?.visibility=View.VISIBLE
                // Clearing the category leaves only checkItemKey set, so the following
                // refreshIssueList takes the applyDefaultOrder branch instead of rebuilding the
                // tree.
                categoryKey = null
                this@CheckItemListFragment.checkItemKey = checkItemKey
                refreshIssueList()
            }

            override fun onInfoClick(checkItemKey: String) {
                openCheckItem(checkItemKey)
            }

            override fun onRootSelected() {
                issueListController.resetIssues()
                binding?.issueList?.visibility=View.GONE
                categoryKey = null
                this@CheckItemListFragment.checkItemKey = null
            }

            override fun onAddIssueClick(checkItemKey: String) {
                val taskId = viewModel!!.task.getTask_id()
                val areaId = viewModel!!.area.id
                // taskId!! throws if the task has no id.
                AddIssueActivity.start(hostActivity, 106, taskId!!, null, areaId, null, checkItemKey)
            }

            override fun onCategorySelected(categoryKey: String) {
                // Choosing a category empties and hides the list; only a check-item selection
                // shows issues.
                issueListController.resetIssues()
                binding?.issueList?.visibility=View.GONE
                // If a refresh happens now, the non-empty categoryKey sends it to
                // applyDefaultOrder with a null check-item key, so the tree is not rebuilt.
                this@CheckItemListFragment.categoryKey = categoryKey
                this@CheckItemListFragment.checkItemKey = null
            }
        })

        // Every tree rebuild starts with the list hidden until a check item is chosen.
        binding?.issueList?.visibility = View.GONE
        // From here on, refreshes made while something is selected skip rebuilding the tree.
        isFirstLoad = false
    }

    private fun openCheckItem(checkItemKey: String) {
        val checkItem = CheckItemService2.getInstance().findItem(checkItemKey) ?: return
        AttachmentDisplayHelper.openCheckItemAttachments(hostActivity, checkItem)
    }

    override fun onDestroyView() {
        autoTrack = false
        // Resetting the flag and the keys makes the first refresh of a recreated view rebuild the
        // tree.
        isFirstLoad = true
        resetFilterKeys()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setPageTitle("移动验房-App-户详情页-检查项模式")
        initViewModel()
        initRecyclerView()
    }

    override fun refreshIssueList() {
        val conditionCheckItem = getFilterCondition() ?: return
        // The key is set before branching so both paths see the current selection; after a root or
        // category pick it is null.
        conditionCheckItem.setCheckItemKey(checkItemKey)
        // The tree is rebuilt on first load or when nothing is selected
        if (!isFirstLoad && (!TextUtils.isEmpty(categoryKey) || !TextUtils.isEmpty(checkItemKey))) {
            // For example, after the first load with checkItemKey "A" this branch runs; with both
            // keys null the tree is rebuilt instead.
            applyDefaultOrder(conditionCheckItem)
        } else {
            showCheckItemTree()
        }
        // Runs after either branch.
        binding?.categoryTree?.refresh()
    }

    fun resetFilterKeys() {
        categoryKey = null
        checkItemKey = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = CheckItemListBinding.inflate(inflater, container, false)
        return binding?.root
    }
}
