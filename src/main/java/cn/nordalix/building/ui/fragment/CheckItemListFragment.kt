/*
 * Lists building issues for one task inside a CheckActivity, filtered through a category tree.
 * Arguments supply the task id and user role; initData loads the task, then initViews builds the
 * issue adapter and the tree. Tree callbacks record either a category key or a check-item key, and
 * only a check-item pick shows the list and calls loadIssues. loadIssues also runs on every resume
 * and after request code 19 returns RESULT_OK, choosing a sort from the activity's list type and
 * the user role.
 */
package cn.nordalix.building.ui.fragment

import cn.nordalix.widget.recyclerview.DividerItemDecoration
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.building.helper.CategoryCache
import app.building.helper.CheckItemCache
import cn.nordalix.brirevio.db.dataobject.building.BuildingIssue
import cn.nordalix.brirevio.db.dataobject.building.BuildingTask
import cn.nordalix.brirevio.helper.AttachmentDisplayHelper
import cn.nordalix.building.R
import cn.nordalix.building.biz.presenter.MarkerView
import cn.nordalix.building.biz.presenter.TaskRepository
import cn.nordalix.building.biz.presenter.TaskView2
import cn.nordalix.building.ui.CheckActivity
import cn.nordalix.building.ui.activity.issue.AddIssueActivity
import cn.nordalix.building.ui.activity.issue.IssueDetailActivity
import cn.nordalix.building.widget.CategoryTreeLayout
import cn.nordalix.util.common.ClickFilter
import app.building.adapter.IssueListAdapter

class CheckItemListFragment : BaseIssueListFragment(), MarkerView {

    /**
     * Loaded in initData from the TASK_ID argument; loadCategoryTree and the add-issue callback
     * read it, so it must be set before the tree is built.
     */
    private lateinit var task: BuildingTask
    /**
     * Read from the USER_ROLE argument, 0 when absent; only 1, 2 and 3 pick a sort in loadIssues.
     */
    private var userRole: Int = 0
    /**
     * After any tree callback at most one of these two keys is non-null; both null means the tree
     * is at its root.
     */
    private var categoryKey: String? = null
    private var checkItemKey: String? = null
    private lateinit var parentActivity: CheckActivity

    private lateinit var taskPresenter: TaskView2

    /**
     * Requires a CheckActivity host and non-null arguments, otherwise the cast or the !! throws;
     * must run before initViews.
     */
    private fun initData() {
        val activity = activity as CheckActivity
        parentActivity = activity
        taskPresenter = TaskRepository(this)
        val taskId = arguments!!.getLong("TASK_ID")
        task = taskPresenter.getBuildingTask(taskId)
        userRole = arguments!!.getInt("USER_ROLE")
    }

    private fun initViews() {
        presenter = IssueListAdapter(activity, null)
        presenter.setIssueClickListener { issue ->
            startAddIssue(issue)
        }

        rootView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.also {
            it.addItemDecoration(DividerItemDecoration(it.context))
            it.adapter = presenter
            it.layoutManager = LinearLayoutManager(activity)
            presenter.setOnItemClickListener { _, _, position ->
                openIssueDetail(position)
            }
        }

        loadCategoryTree()
    }

    private fun startAddIssue(issue: BuildingIssue) {
        activity?.let {
            AddIssueActivity.launchWithDetails(
                it,
                13,
                issue.task_id,
                issue.uuid
            )
        }
    }

    /**
     * Returns early when ClickFilter reports a fast click or the position has no issue, so nothing
     * is launched.
     */
    private fun openIssueDetail(position: Int) {
        if (ClickFilter.isFastClick()) {
            return
        }
        val issue = presenter.getIssue(position) ?: return
        IssueDetailActivity.launch(hostActivity, 13, issue.uuid)
    }

    /**
     * Runs at view setup and whenever loadIssues finds both keys empty, giving the tree fresh root
     * categories and the current filter condition.
     */
    private fun loadCategoryTree() {
        val categories = CategoryCache.getInstance()
            .getRootCategories(task.project_id, task)
        val filterCondition = parentActivity.getFilterCondition()

        rootView?.findViewById<CategoryTreeLayout>(R.id.layout_check_item_tree)
            ?.setData(task, categories, filterCondition, object :
                CategoryTreeLayout.CategoryTreeListener {

                override fun onCheckItemSelected(checkItemKey: String) {
                    rootView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.visibility = View.VISIBLE
                    this@CheckItemListFragment.categoryKey = null
                    this@CheckItemListFragment.checkItemKey = checkItemKey
                    loadIssues()
                }

                override fun onShowInfo(checkItemKey: String) {
                    showCheckItemDetail(checkItemKey)
                }

                // Clears both keys and the list, so the next loadIssues rebuilds the tree instead
                // of sorting.
                override fun onBackToRoot() {
                    presenter.clearIssues()
                    rootView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.visibility = View.GONE
                    this@CheckItemListFragment.categoryKey = null
                    this@CheckItemListFragment.checkItemKey = null
                }

                override fun onAddIssueByCheckItem(checkItemKey: String) {
                    AddIssueActivity.launchWithDetails(
                            hostActivity,
                            13,
                            task.task_id,
                            null,
                            parentActivity.getAreaId(),
                            checkItemKey = checkItemKey
                    )
                }

                // Only records the category; nothing loads here and the list stays hidden until a
                // check item is picked.
                override fun onCategorySelected(categoryKey: String) {
                    presenter.clearIssues()
                    rootView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.visibility = View.GONE
                    this@CheckItemListFragment.categoryKey = categoryKey
                    this@CheckItemListFragment.checkItemKey = null
                }
            }
        )

        rootView?.findViewById<RecyclerView>(R.id.rv_issue_list)?.visibility = View.GONE
    }

    private fun showCheckItemDetail(checkItemKey: String) {
        val checkItem = CheckItemCache.getInstance().getCheckItem(checkItemKey) ?: return
        AttachmentDisplayHelper.openCheckItemAttachments(hostActivity, checkItem)
    }

    override fun onResume() {
        super.onResume()
        loadIssues()
    }

    /**
     * Refreshes the tree, then writes the check-item key into the filter condition. Example: list
     * type CARE with role 2 uses applyPlanEndSort, roles 1 and 3 use applyStatusSort, other roles
     * apply nothing; DYNAMIC uses applyUpdateSort for any role; other list types apply nothing.
     */
    override fun loadIssues() {
        rootView?.findViewById<CategoryTreeLayout>(R.id.layout_check_item_tree)?.notifyDataChanged()

        val filterCondition = parentActivity.getFilterCondition()
        filterCondition.setCheckItemKey(this.checkItemKey)
        val listType = parentActivity.getListType()

        // With a category chosen but no check item this check passes, so a sort still runs with a
        // null check-item key.
        if (TextUtils.isEmpty(this.categoryKey) && TextUtils.isEmpty(this.checkItemKey)) {
            loadCategoryTree()
            return
        }

        if (listType == "CARE") {
            when (userRole) {
                1 -> {
                    applyStatusSort(filterCondition)
                }
                2 -> {
                    applyPlanEndSort(filterCondition)
                }
                3 -> {
                    applyStatusSort(filterCondition)
                }
            }
        } else if (listType == "DYNAMIC") {
            applyUpdateSort(filterCondition)
        }
    }

    /**
     * Only clears the keys; list and tree stay unchanged until the next loadIssues, which then
     * reloads the tree.
     */
    fun clearFilters() {
        this.categoryKey = null
        this.checkItemKey = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView is kept across view re-creation, so initData and initViews run once per
        // fragment instance and later calls return the same view.
        if (rootView == null) {
            rootView =
                inflater.inflate(R.layout.building_fragment_check_item_list, container, false)
            initData()
            initViews()
        }
        return rootView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled results leave the list as it is.
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            loadIssues()
        }
    }

    companion object {
        private val TAG = "CHECK_ITEM_LIST_FRAGMENT_TAG"
        fun getTag(): String = TAG
    }
}
